/*
 * Binds an invite dialog layout to an InviteMessageDialogViewModel: the view model's message fills
 * a text view, and its onOkClicked handler is attached to a button. Setters and property callbacks
 * only set bits in a shared dirty-flag word under the instance lock and then request a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. Instances come from the static inflate or bind factories, which check the root view's
 * layout tag before building the binding. The constructor starts with a full invalidation so the
 * first pass sets every view.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.family.familySetupWizard.model.InviteMessageDialogViewModel;

public class InviteDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because every bound view is found through its binding tag, so mapBindings needs no
     * view-id table.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final Button mboundView2;

    // variables
    private InviteMessageDialogViewModel mViewModel;

    /**
     * Cached listener reused across rebinds: each pass only points it at the current view model
     * instead of allocating a new one.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public InviteDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observable local fields, matching registration slot 0 used by
        // setViewModel; mapBindings then collects three tagged views, indices 0 to 2.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags only served to locate the views during mapping, so each is cleared once its
        // view is captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // A full invalidation here makes the first executeBindings pass write both the text and
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, and it lies inside both masks used in
                // executeBindings (0x7 and 0x5). The assignment replaces any earlier bits rather
                // than adding to them.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter, a property change or invalidateAll, means a
            // binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id except the view model's, so callers can tell whether this layout
     * declares that variable. A wrong object type fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // viewModel
            case 96 :
                setViewModel((InviteMessageDialogViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(InviteMessageDialogViewModel ViewModel) {
        // Registers the view model on slot 0, so its property changes arrive through
        // onFieldChange; a null model leaves nothing to observe.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 means the whole view model was replaced, which falls in both masks and so
            // rebinds both the message and the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    public InviteMessageDialogViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class the change affects this binding; any slot other than
        // 0 is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((InviteMessageDialogViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(InviteMessageDialogViewModel viewModel, int fieldId) {
        // Property id 0 means any property may have changed and is treated like a new view model.
        // The message id sets only 0x2, which is inside mask 0x7 but not 0x5, so only the text is
        // rewritten. Other ids return false.
        switch (fieldId) {
            // all properties
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // viewModel.message
            case 69: {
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
        // Flags are copied and cleared in one locked step. A change that arrives while the views
        // are being updated then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garmin.android.apps.gdog.family.familySetupWizard.model.InviteMessageDialogViewModel viewModel = mViewModel;
        java.lang.String viewModelMessage = null;
        android.view.View.OnClickListener viewModelOnCl = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model both values stay null, which clears the text and removes
                // the button's click listener.
                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                }
        // Example: a message change alone leaves dirtyFlags at 0x2, and 0x2 & 0x5 is 0, so the
        // listener is kept. A new view model (0x1) or invalidateAll (0x4) rebinds it.
        if ((dirtyFlags & 0x5L) != 0) {

                // read (viewModel) ? (viewModel::onOkClicked) : (null)
                viewModelOnCl = ((viewModel) != (null)) ? (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(viewModel)) : (null);
        }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelMessage);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView2.setOnClickListener(viewModelOnCl);
        }
    }

    public static InviteDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static InviteDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<InviteDialogBinding>inflate(inflater, com.garmin.android.apps.gdog.R.layout.invite_dialog, root, attachToRoot, bindingComponent);
    }
    public static InviteDialogBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static InviteDialogBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and then goes through bind so the root's layout tag
        // is checked.
        return bind(inflater.inflate(com.garmin.android.apps.gdog.R.layout.invite_dialog, null, false), bindingComponent);
    }
    public static InviteDialogBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static InviteDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is anything else, null included, was not inflated from this layout, so
        // binding fails with a RuntimeException.
        if (!"layout/invite_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InviteDialogBinding(bindingComponent, view);
    }

    /**
     * One instance serves across view model changes; setValue returns null for a null model so
     * that no listener gets installed.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private InviteMessageDialogViewModel value;
        public OnClickListenerImpl setValue(InviteMessageDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the view model that was current when this listener was last bound.
            this.value.onOkClicked(arg0);
        }
    }
}
