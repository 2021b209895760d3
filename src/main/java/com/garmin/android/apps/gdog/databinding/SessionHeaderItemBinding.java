/*
 * Shows a SessionHeaderViewModel's header string in the layout's single TextView and keeps it
 * current. setViewModel registers the view model in observable slot 0, and onChangeViewModel turns
 * that object's notifications into dirty bits. executeBindings reads getHeaderString and writes it
 * to mboundView1 whenever any bit is set. All flag changes happen under the instance lock, and a
 * rebind is requested after each change. The static inflate and bind methods all reach the
 * constructor, and bind first checks the root tag.
 */
package com.garmin.android.apps.gdog.databinding;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.BR;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

/**
 * Binding for the session_header_item layout. It shows the view model's header string in
 * mboundView1 and watches the view model for changes through observable slot 0.
 */
public class SessionHeaderItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id-only view; both views are reached through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    @Nullable
    private com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionHeaderViewModel mViewModel;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public SessionHeaderItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, is reserved for the view model.
        super(bindingComponent, root, 1);
        // Index 0 is the root LinearLayout and index 1 is the TextView that shows the header.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Both mapped views lose their binding tags once they are stored.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; it falls inside mask 0x7, so the next pass writes
                // the header text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings zeroes the flags, and true again after any accepted
            // change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is refused with false.
        if (BR.viewModel == variableId) {
            setViewModel((com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionHeaderViewModel ViewModel) {
        // Moves slot 0 to the new view model so that its notifications reach onFieldChange; with
        // null the slot is emptied.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 marks a new view model, including null, which leads to a null text write.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding object; the view refresh itself is driven by the flag
        // and the rebind request.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionHeaderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so every other slot id returns false.
                return onChangeViewModel((com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionHeaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionHeaderViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // A whole-object notification sets the same bit as a new view model.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.headerString) {
            synchronized(this) {
                    // A headerString change sets 0x2; the only mask is 0x7, so it leads to the
                    // same reread as 0x1 or 0x4.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Notifications for other properties are ignored and request no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock lets changes made during this pass set
            // bits for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHeaderString = null;
        // Read into a local so that the whole pass uses one view model reference.
        com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionHeaderViewModel viewModel = mViewModel;

        // 0x7 is the union of all three bits, so any set flag causes getHeaderString to be read
        // again and mboundView1 to be rewritten.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model the string stays null, and mboundView1 is given null.
                if (viewModel != null) {
                    // read viewModel.headerString
                    viewModelHeaderString = viewModel.getHeaderString();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelHeaderString);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.headerString
        flag 2 (0x4L): null
    flag mapping end*/
    //end
    @NonNull
    public static SessionHeaderItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SessionHeaderItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates session_header_item and builds this binding, attaching the
        // result to root only when attachToRoot is true.
        return DataBindingUtil.<SessionHeaderItemBinding>inflate(inflater, R.layout.session_header_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SessionHeaderItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SessionHeaderItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.session_header_item, null, false), bindingComponent);
    }
    @NonNull
    public static SessionHeaderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SessionHeaderItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not match this layout's root, including a view with a null tag,
        // causes a RuntimeException that shows the tag found.
        if (!"layout/session_header_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SessionHeaderItemBinding(bindingComponent, view);
    }
}
