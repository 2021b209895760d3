/*
 * Binds the family picker screen to a FamilyPickerViewModel by turning the model's
 * onJoinFamilyClicked and onCreateFamilyClicked methods into click listeners on the join and
 * create buttons. setViewModel, or a field-0 notice from the observed model, sets a dirty bit;
 * executeBindings then wraps the current model in two reusable listener objects and installs them.
 * With no model, both buttons get a null listener. The toolbar, top text and family list are only
 * found and exposed as fields.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.family.viewModel.FamilyPickerViewModel;

public class ActivityFamilyPickerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These four views are found by id into slots 3 to 6; the root and the two buttons in
        // slots 0 to 2 are found by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garmin.android.apps.gdog.R.id.app_bar, 3);
        sViewsWithIds.put(com.garmin.android.apps.gdog.R.id.toolbar, 4);
        sViewsWithIds.put(com.garmin.android.apps.gdog.R.id.top_text, 5);
        sViewsWithIds.put(com.garmin.android.apps.gdog.R.id.family_list, 6);
    }
    // views
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.widget.Button createFamilyBtn;
    @NonNull
    public final android.support.v7.widget.RecyclerView familyList;
    @NonNull
    public final android.widget.Button joinFamilyBtn;
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView topText;
    // variables
    @Nullable
    private FamilyPickerViewModel mViewModel;
    // listeners
    private OnClickListenerImpl mAndroidViewViewOnCl;
    /**
     * There is one listener object per button, created on the first pass that has a model and then
     * reused; each later pass only swaps the model held inside it.
     */
    private OnClickListenerImpl1 mAndroidViewViewOnCl1;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Clears the tags on the root and both buttons, then invalidateAll makes the first pass
     * install the listeners.
     */
    public ActivityFamilyPickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[3];
        this.createFamilyBtn = (android.widget.Button) bindings[2];
        this.createFamilyBtn.setTag(null);
        this.familyList = (android.support.v7.widget.RecyclerView) bindings[6];
        this.joinFamilyBtn = (android.widget.Button) bindings[1];
        this.joinFamilyBtn.setTag(null);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[4];
        this.topText = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, the invalidateAll bit, which the 0x3 mask in
                // executeBindings includes.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 96 goes to setViewModel; any other id returns false.
        switch (variableId) {
            case 96 :
                setViewModel((FamilyPickerViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FamilyPickerViewModel ViewModel) {
        // Registering the model as object 0 lets onFieldChange route its notices here; null drops
        // the earlier registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's own listeners that variable 96 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    @Nullable
    public FamilyPickerViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FamilyPickerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FamilyPickerViewModel ViewModel, int fieldId) {
        // Only field id 0 marks bit 0x1; any other id returns false, because no other model value
        // is read by this binding.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step, so a model set during the pass causes
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FamilyPickerViewModel viewModel = mViewModel;
        android.view.View.OnClickListener androidViewViewModelOnJoinFamilyClickedAndroidViewViewOnCl = null;
        android.view.View.OnClickListener androidViewViewModelOnCreateFamilyClickedAndroidViewViewOnCl1 = null;

        // 0x3 covers a new model (0x1) and a full invalidation (0x2); with a null model both
        // locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel::onJoinFamilyClicked
                androidViewViewModelOnJoinFamilyClickedAndroidViewViewOnCl = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(viewModel));
                // read viewModel::onCreateFamilyClicked
                androidViewViewModelOnCreateFamilyClickedAndroidViewViewOnCl1 = (((mAndroidViewViewOnCl1 == null) ? (mAndroidViewViewOnCl1 = new OnClickListenerImpl1()) : mAndroidViewViewOnCl1).setValue(viewModel));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both listeners are set under the same mask, so after setViewModel(null) the next
            // pass gives both buttons a null listener and clicks reach no model.
            this.createFamilyBtn.setOnClickListener(androidViewViewModelOnCreateFamilyClickedAndroidViewViewOnCl1);
            this.joinFamilyBtn.setOnClickListener(androidViewViewModelOnJoinFamilyClickedAndroidViewViewOnCl);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model whose onJoinFamilyClicked receives clicks; it is replaced on each pass because
         * the instance is shared.
         */
        private FamilyPickerViewModel value;
        /**
         * Returns null for a null model, so the caller installs no listener rather than one whose
         * onClick would dereference null.
         */
        public OnClickListenerImpl setValue(FamilyPickerViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and its view to the model from the last setValue; a later
            // setValue redirects clicks on a listener that is already installed.
            this.value.onJoinFamilyClicked(arg0); 
        }
    }
    /**
     * Works like OnClickListenerImpl but serves the create button, forwarding to
     * onCreateFamilyClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private FamilyPickerViewModel value;
        public OnClickListenerImpl1 setValue(FamilyPickerViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCreateFamilyClicked(arg0); 
        }
    }


    @NonNull
    public static ActivityFamilyPickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFamilyPickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFamilyPickerBinding)DataBindingUtil.<ActivityFamilyPickerBinding>inflate(inflater, com.garmin.android.apps.gdog.R.layout.activity_family_picker, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFamilyPickerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFamilyPickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then bind checks the root tag.
        return bind(inflater.inflate(com.garmin.android.apps.gdog.R.layout.activity_family_picker, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFamilyPickerBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFamilyPickerBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_family_picker_0 is accepted; any other root throws a
        // RuntimeException naming the tag it found.
        if (!"layout/activity_family_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFamilyPickerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
    flag mapping end*/
}
