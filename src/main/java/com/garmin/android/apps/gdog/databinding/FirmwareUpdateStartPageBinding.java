/*
 * Binds the firmware_update_start_page layout to a FirmwareUpdateStartPage model. One text view
 * shows a formatted ready message built from three model values, and the other shows the change
 * log. Replacing the model or changing its properties sets bits in mDirtyFlags and requests a
 * rebind. executeBindings reads and clears the bits under the lock and recomputes only the text
 * whose bits are set. The inflate and bind factories all reach the constructor, which marks
 * everything dirty for the first pass.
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
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateStartPage;

public class FirmwareUpdateStartPageBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id here, so all three slots of the bindings array are the bound
     * views.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    /**
     * Bit 1 is set when the model is replaced or reports field 0, bit 2 for field 95, 4 for field
     * 22, 8 for field 20, 16 for field 9, and 32 by invalidateAll; 63 covers them all.
     */
    private long mDirtyFlags;
    private FirmwareUpdateStartPage mModel;

    public FirmwareUpdateStartPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // All bits start set until invalidateAll narrows the value to 32.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 32 lies in both masks (47 and 49), so a full invalidation rewrites both texts.
            this.mDirtyFlags = 32;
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
                setModel((FirmwareUpdateStartPage) variable);
                return true;
            default:
                return false;
        }
    }

    public void setModel(FirmwareUpdateStartPage Model) {
        // Moves the listener at local field id 0 to the new model; onFieldChange routes id 0 back
        // to onChangeModel.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    public FirmwareUpdateStartPage getModel() {
        return this.mModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((FirmwareUpdateStartPage) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModel(FirmwareUpdateStartPage Model, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            // Field 9 sets bit 16, which only mask 49 contains, so it refreshes the change log
            // without reformatting the ready message.
            case 9:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            case 20:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            case 22:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            case 95:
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
        String androidStringFirmware = null;
        String changeLogModel = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FirmwareUpdateStartPage Model = this.mModel;
        String dogNameModel = null;
        String versionStringModel = null;
        String deviceNameModel = null;
        if ((63 & dirtyFlags) != 0) {
            // 49 is 32 + 16 + 1, so the change log is reread on invalidation, on field 9, or on a
            // new model.
            if ((49 & dirtyFlags) != 0) {
                if (Model != null) {
                    changeLogModel = Model.getChangeLog();
                }
            }
            // 47 is 32 + 8 + 4 + 2 + 1, so any of fields 20, 22 or 95 rebuilds the whole message
            // from all three values. For example, flags 8 give 8 & 47 = 8 and 8 & 49 = 0, so only
            // the first text view changes.
            if ((47 & dirtyFlags) != 0) {
                if (Model != null) {
                    versionStringModel = Model.getVersionString();
                    dogNameModel = Model.getDogName();
                    deviceNameModel = Model.getDeviceName();
                }
                // The message is formatted even with a null model, passing three null arguments to
                // firmware_update_ready.
                androidStringFirmware = getRoot().getResources().getString(R.string.firmware_update_ready, new Object[]{versionStringModel, dogNameModel, deviceNameModel});
            }
        }
        // Reusing the masks keeps each view from being written with a value that was not computed
        // in this pass.
        if ((47 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, androidStringFirmware);
        }
        if ((49 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, changeLogModel);
        }
    }

    public static FirmwareUpdateStartPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FirmwareUpdateStartPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FirmwareUpdateStartPageBinding) DataBindingUtil.inflate(inflater, R.layout.firmware_update_start_page, root, attachToRoot, bindingComponent);
    }

    public static FirmwareUpdateStartPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FirmwareUpdateStartPageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, leaving placement to the caller.
        return bind(inflater.inflate(R.layout.firmware_update_start_page, null, false), bindingComponent);
    }

    public static FirmwareUpdateStartPageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FirmwareUpdateStartPageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any root not tagged with this layout's name.
        if ("layout/firmware_update_start_page_0".equals(view.getTag())) {
            return new FirmwareUpdateStartPageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
