/*
 * Binds the rename dialog's text input to a FamilyRenameDialogViewModel. The model's text watcher
 * and editor-action handler are attached to the field, and the model's observable name is pushed
 * into it through the component's default binding adapters. Two observed slots drive the updates:
 * slot 0 holds the view model and slot 1 holds its name, and changes to them set bits 0x1 and 0x2
 * in mDirtyFlags. executeBindings reads those bits to decide whether to swap the listeners, rebind
 * the text, or both. It re-registers the name on each pass, so a new view model's name is the one
 * being watched.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.viewModel.FamilyRenameDialogViewModel;

public class RenameFamilyDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    /**
     * Slot 1 of mapBindings; executeBindings writes listeners and text into it.
     */
    @NonNull
    private final android.support.design.widget.TextInputEditText nameInput;
    /**
     * Reused across passes: setValue points it at the current view model, so no new listener
     * object is made on each rebind.
     */
    @Nullable
    private OnEditorActionListen mOnEditorActionListen;
    // variables
    private FamilyRenameDialogViewModel mViewModel;

    /**
     * The last watcher added to nameInput, kept so the next pass can remove it before adding a
     * replacement. Without it, watchers from earlier view models would stay attached and fire
     * together.
     */
    private android.text.TextWatcher mOldViewModelTextWatcher;

    /**
     * Overwritten with 0x4 by the constructor's invalidateAll; zero means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    public RenameFamilyDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: the view model and its name.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Fails at construction when no component is supplied. executeBindings calls
        // mBindingComponent.getDefaultBindingAdapters() and would otherwise fail later, in the
        // middle of a pass.
        ensureBindingComponentIsNotNull(com.garmin.android.apps.gdog.binding.DefaultBindingAdapters.class);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.nameInput = (android.support.design.widget.TextInputEditText) bindings[1];
        this.nameInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both the 0x5 and 0x7 masks, so a full pass reattaches the
                // listeners and rebinds the text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 96 is the only variable this layout accepts; any other id returns false.
            case 96 :
                setViewModel((com.garmin.android.apps.gdog.family.viewModel.FamilyRenameDialogViewModel) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.garmin.android.apps.gdog.family.viewModel.FamilyRenameDialogViewModel viewModel) {
        // Moves the slot-0 observation to the new view model, so its notifications reach
        // onChangeViewModel and the old model's no longer do.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    @Nullable
    public com.garmin.android.apps.gdog.family.viewModel.FamilyRenameDialogViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.garmin.android.apps.gdog.family.viewModel.FamilyRenameDialogViewModel) object, fieldId);
            case 1 :
                // Slot 1 holds the ObservableString registered in executeBindings; its change sets
                // 0x2, so only the text is rebound.
                return onChangeName((com.garmin.android.apps.gdog.binding.ObservableString) object, fieldId);
        }
        return false;
    }
    /**
     * Only field 0, a whole-model change, matters here; any other property notification from the
     * view model returns false and causes no rebind.
     */
    private boolean onChangeViewModel(com.garmin.android.apps.gdog.family.viewModel.FamilyRenameDialogViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeName(com.garmin.android.apps.gdog.binding.ObservableString Name, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that lands during the pass sets new
        // bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.TextWatcher viewModelTextWatcher = null;
        com.garmin.android.apps.gdog.family.viewModel.FamilyRenameDialogViewModel viewModel = mViewModel;
        com.garmin.android.apps.gdog.binding.ObservableString viewModelName = null;
        android.widget.TextView.OnEditorActionListener viewModelOnEditorActionAndroidWidgetTextViewOnEditorActionListener = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // The listeners depend only on the view model, so they are reread for bit 0x1 or
                // 0x4 but not for a name-only change. With a null view model both stay null.
                if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
                    // read viewModel.textWatcher
                    viewModelTextWatcher = viewModel.mTextWatcher;
                    // read viewModel::onEditorAction
                    viewModelOnEditorActionAndroidWidgetTextViewOnEditorActionListener = (((mOnEditorActionListen == null) ? (mOnEditorActionListen = new OnEditorActionListen()) : mOnEditorActionListen).setValue(viewModel));
                }

                // The name is reread whenever any bit is set, because bindEditText below needs it
                // even when only the text changed.
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.mName;
                }
            // Points slot 1 at the current name object, so its changes reach onChangeName. With a
            // null view model this passes null and no name is watched.
            updateRegistration(1, viewModelName);
        }
        // Example: setViewModel sets 0x1, and 0x1 & 0x5 is nonzero, so the old watcher is removed
        // and the new one added. A name change sets only 0x2, 0x2 & 0x5 is zero, and the listeners
        // stay in place.
        if ((dirtyFlags & 0x5L) != 0) {

            if (mOldViewModelTextWatcher != null) {
                this.nameInput.removeTextChangedListener(mOldViewModelTextWatcher);
            }
            if (viewModelTextWatcher != null) {
                this.nameInput.addTextChangedListener(viewModelTextWatcher);
            }
            mOldViewModelTextWatcher = viewModelTextWatcher;
            // A null listener, which setValue returns for a null view model, clears any previous
            // handler.
            this.nameInput.setOnEditorActionListener(viewModelOnEditorActionAndroidWidgetTextViewOnEditorActionListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on every pass that has any of the three bits, including name-only passes.
            this.mBindingComponent.getDefaultBindingAdapters().bindEditText(this.nameInput, viewModelName);
        }
    }

    @NonNull
    public static RenameFamilyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RenameFamilyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RenameFamilyDialogBinding)DataBindingUtil.<RenameFamilyDialogBinding>inflate(inflater, R.layout.rename_family_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RenameFamilyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RenameFamilyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then routes through bind, so the tag check applies here
        // too.
        return bind(inflater.inflate(R.layout.rename_family_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static RenameFamilyDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RenameFamilyDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view throws before the
        // constructor casts its children.
        if (!"layout/rename_family_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RenameFamilyDialogBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): null
    flag mapping end*/
    public static class OnEditorActionListen implements android.widget.TextView.OnEditorActionListener{
        private com.garmin.android.apps.gdog.family.viewModel.FamilyRenameDialogViewModel value;
        /**
         * Returns null rather than this when given null, so the field gets no listener instead of
         * one that would dereference a null view model.
         */
        public OnEditorActionListen setValue(com.garmin.android.apps.gdog.family.viewModel.FamilyRenameDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onEditorAction(android.widget.TextView arg0, int arg1, android.view.KeyEvent arg2) {
            // Forwards the event and returns the view model's answer, so the view model decides
            // whether the action is consumed.
            return this.value.onEditorAction(arg0,arg1,arg2);
        }
    }
}
