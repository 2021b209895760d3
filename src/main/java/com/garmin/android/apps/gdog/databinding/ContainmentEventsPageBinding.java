/*
 * Binds the containment_events_page layout to a ContainmentEventsPage model so the title TextView
 * always shows the model's header text. setModel, invalidateAll and property changes reported
 * through onFieldChange each set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the lock and writes the header text to the title. The static
 * inflate and bind methods build an instance either from the layout resource or from a view that
 * was already inflated. The RecyclerView is only exposed as a field for callers to fill, and
 * nothing here writes to it.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.containmentEventsWizard.model.ContainmentEventsPage;

public class ContainmentEventsPageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The list view has an id but no binding expression, so it is registered here and takes
        // slot 2 of the array mapBindings returns. Slots 0 and 1 are the tagged bound views.
        sViewsWithIds.put(R.id.containment_event_list, 2);
    }
    // views
    public final RecyclerView containmentEventList;
    private final LinearLayout mboundView0;
    public final TextView titleText;
    // variables
    private ContainmentEventsPage mModel;

    /* dirty flag mapping
        0x1L: model
        0x2L: model.headerText
        0x4L: rebind everything
    */
    private long mDirtyFlags = -1L;
    public ContainmentEventsPageBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots this binding can register, and slot 0 is the
        // only one, used for the model.
        super(bindingComponent, root, 1);
        // 3 is the total number of mapped views: the root, the title and the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.containmentEventList = (RecyclerView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Bound views carry a layout tag only so mapBindings can locate them, and the tag is
        // cleared once the reference is held.
        this.mboundView0.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings writes the title even if no model
        // is ever set; in that case the title gets null text.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, because bit 0x4 alone is enough: every
                // check in executeBindings tests mask 0x7, which includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // 70 is the only variable id accepted. Any other id returns false, so the caller can
            // tell the variable was not taken.
            case 70 :
                setModel((com.garmin.android.apps.gdog.activity.containmentEventsWizard.model.ContainmentEventsPage) variable);
                return true;
        }
        return false;
    }

    public void setModel(com.garmin.android.apps.gdog.activity.containmentEventsWizard.model.ContainmentEventsPage Model) {
        // Registering the model in slot 0 means its later property changes arrive in onFieldChange
        // as local field 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    public com.garmin.android.apps.gdog.activity.containmentEventsWizard.model.ContainmentEventsPage getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other local id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.garmin.android.apps.gdog.activity.containmentEventsWizard.model.ContainmentEventsPage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.garmin.android.apps.gdog.activity.containmentEventsWizard.model.ContainmentEventsPage Model, int fieldId) {
        switch (fieldId) {
            // Field id 0 is treated like a model swap (bit 0x1), and 48 sets the header-text bit
            // 0x2. Returning true tells the base class a rebind is needed, while unknown ids
            // return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 48: {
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
        // Copying and zeroing the flags under the lock means a change that arrives while the views
        // are being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ModelHeaderText = null;
        com.garmin.android.apps.gdog.activity.containmentEventsWizard.model.ContainmentEventsPage Model = mModel;

        // All three bits affect the title, so any of them rereads the header. With a null model
        // the text stays null and the title is cleared.
        if ((dirtyFlags & 0x7L) != 0) {



                if (Model != null) {
                    // read Model.headerText
                    ModelHeaderText = Model.getHeaderText();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, ModelHeaderText);
        }
    }

    public static ContainmentEventsPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ContainmentEventsPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ContainmentEventsPageBinding) DataBindingUtil.inflate(inflater, R.layout.containment_events_page, root, attachToRoot, bindingComponent);
    }
    public static ContainmentEventsPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ContainmentEventsPageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.containment_events_page, null, false), bindingComponent);
    }
    public static ContainmentEventsPageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ContainmentEventsPageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view, including one with no
        // tag, throws instead of being mapped with the wrong slot indices.
        if (!"layout/containment_events_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContainmentEventsPageBinding(bindingComponent, view);
    }
}
