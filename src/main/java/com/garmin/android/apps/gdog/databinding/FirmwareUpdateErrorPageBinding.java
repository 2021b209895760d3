/*
 * Binds the firmware_update_error_page layout to a FirmwareUpdateErrorPage model and writes the
 * model's message into the layout's one bound text view. A model comes in through setModel or
 * setVariable, and changes to it arrive through onFieldChange. Each of these paths sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits under the
 * same lock and updates the view. The static inflate and bind methods all end in the constructor,
 * which maps the views and marks everything dirty so the first pass writes the text.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateErrorPage;

public class FirmwareUpdateErrorPageBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the toggle_airplane_mode id to slot 2 of the array mapBindings returns, so the
     * constructor can read that view as bindings[2].
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toggle_airplane_mode, 2);
    }

    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    public final TextView toggleAirplaneMode;
    /**
     * Bit 1 is set when the model is replaced or reports field 0, bit 2 for field 69 and bit 4 by
     * invalidateAll; executeBindings tests all three with mask 7.
     */
    private long mDirtyFlags;
    private FirmwareUpdateErrorPage mModel;

    public FirmwareUpdateErrorPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // All bits start set, so hasPendingBindings reports true even before invalidateAll narrows
        // the value to 4.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.toggleAirplaneMode = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so earlier bits are dropped; 4 still falls inside mask
            // 7 and forces the text to be written.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean hasPending;
        synchronized (this) {
            hasPending = this.mDirtyFlags != 0;
        }
        return hasPending;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 70:
                setModel((FirmwareUpdateErrorPage) variable);
                return true;
            default:
                return false;
        }
    }

    public void setModel(FirmwareUpdateErrorPage Model) {
        // Moves the change listener at local field id 0 to the new model, which is why
        // onFieldChange treats id 0 as a model change.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    public FirmwareUpdateErrorPage getModel() {
        return this.mModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((FirmwareUpdateErrorPage) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModel(FirmwareUpdateErrorPage Model, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 69:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        String messageModel = null;
        synchronized (this) {
            // Reading and clearing under one lock means a change flagged while the views are being
            // updated stays dirty for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FirmwareUpdateErrorPage Model = this.mModel;
        if ((dirtyFlags & 7) != 0) {
            // With no model, messageModel stays null and that null is still passed to setText.
            if (Model != null) {
                messageModel = Model.getMessage();
            }
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, messageModel);
        }
    }

    public static FirmwareUpdateErrorPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FirmwareUpdateErrorPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FirmwareUpdateErrorPageBinding) DataBindingUtil.inflate(inflater, R.layout.firmware_update_error_page, root, attachToRoot, bindingComponent);
    }

    public static FirmwareUpdateErrorPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FirmwareUpdateErrorPageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.firmware_update_error_page, null, false), bindingComponent);
    }

    public static FirmwareUpdateErrorPageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FirmwareUpdateErrorPageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag names this layout is accepted; any other view, including one with
        // no tag, throws RuntimeException.
        if ("layout/firmware_update_error_page_0".equals(view.getTag())) {
            return new FirmwareUpdateErrorPageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
