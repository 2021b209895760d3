/*
 * Binds the barking-events page layout to a BarkingEventsPage model, filling the title from the
 * model's header text and exposing the event list RecyclerView to other code. setModel and
 * header-text changes set dirty bits (0x1 model replaced or all properties, 0x2 headerText, 0x4
 * refresh everything) and request a rebind, after which executeBindings applies them. Nothing here
 * writes to the list.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.barkingEventsWizard.model.BarkingEventsPage;

public class BarkingEventsPageBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * The list has no binding expression, so it is found by its id and placed in slot 2 of the
     * mapped array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bark_event_list, 2);
    }
    public final RecyclerView barkEventList;
    public final TextView titleText;
    private final LinearLayout rootLayout;
    private BarkingEventsPage mModel;
    private long mDirtyFlags = -1;

    public BarkingEventsPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Only located here; no code in this class fills it, which is left to the caller.
        this.barkEventList = (RecyclerView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Forces a first pass that writes the title even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the refresh-everything bit and lies inside the 0x7 mask used in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only this variable id is accepted; others return false, and a value of another type
            // fails the cast.
            case 70: // model
                setModel((BarkingEventsPage) variable);
                return true;
        }
        return false;
    }

    public void setModel(BarkingEventsPage Model) {
        // Moves the slot 0 change listener to the new model so headerText changes reach
        // onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    public BarkingEventsPage getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((BarkingEventsPage) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(BarkingEventsPage Model, int fieldId) {
        // Unknown property ids return false and schedule no rebind; 0 and headerText each set
        // their own bit.
        switch (fieldId) {
            case 0: // all properties
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 48: // headerText
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock so changes arriving during the bind are kept
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelHeaderText = null;
        BarkingEventsPage model = mModel;

        // All three bits feed the one title, so a single 0x7 mask guards both read and write.
        // Example: a headerText change sets 0x2, 0x2 & 0x7 is nonzero, and the title is reread.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {
                    // With a null model the header text stays null and that null is written to the
                    // title.
                    if (model != null) {
                        // read model.headerText
                        modelHeaderText = model.getHeaderText();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, modelHeaderText);
        }
    }

    public static BarkingEventsPageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BarkingEventsPageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (BarkingEventsPageBinding) android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.barking_events_page, root, attachToRoot, bindingComponent);
    }

    public static BarkingEventsPageBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BarkingEventsPageBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds through the tag check in bind.
        return bind(inflater.inflate(R.layout.barking_events_page, null, false), bindingComponent);
    }

    public static BarkingEventsPageBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BarkingEventsPageBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A root not tagged for barking_events_page, including an untagged one, throws
        // RuntimeException.
        if (!"layout/barking_events_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BarkingEventsPageBinding(bindingComponent, view);
    }
}
