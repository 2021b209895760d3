/*
 * Binds the firmware_update_send_page layout to a FirmwareUpdateSendPage model, filling three text
 * views and a progress bar from it; the progress image is left to callers through its public
 * field. setModel, setVariable and onFieldChange set bits in mDirtyFlags and request a rebind.
 * executeBindings then reads and clears the bits and refreshes only the views whose bits are set.
 * Each displayed value has its own bit, so a progress change does not reformat the name strings.
 * The inflate and bind factories all end in the constructor, which marks everything dirty for the
 * first pass.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateSendPage;

public class FirmwareUpdateSendPageBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the progress_image view at slot 5 of the mapBindings result, after the five bound
        // views in slots 0 to 4.
        sViewsWithIds.put(R.id.progress_image, 5);
    }

    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final ProgressBar mboundView3;
    private final TextView mboundView4;
    public final ImageView progressImage;
    /**
     * Bit 1 is set when the model is replaced or reports field 0, bit 2 for field 20, 4 for field
     * 76, 8 for field 17, 16 for field 65, 32 for field 22, and 64 by invalidateAll; 127 covers
     * them all.
     */
    private long mDirtyFlags;
    private FirmwareUpdateSendPage mModel;

    public FirmwareUpdateSendPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.progressImage = (ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 64 lies in every mask executeBindings tests (67, 69, 73, 81 and 97), so a full
            // invalidation rewrites all five values.
            this.mDirtyFlags = 64;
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
                setModel((FirmwareUpdateSendPage) variable);
                return true;
            default:
                return false;
        }
    }

    public void setModel(FirmwareUpdateSendPage Model) {
        // Re-registers the listener at local field id 0 on the new model, so later property
        // changes from it reach onChangeModel.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    public FirmwareUpdateSendPage getModel() {
        return this.mModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((FirmwareUpdateSendPage) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModel(FirmwareUpdateSendPage Model, int fieldId) {
        // Each field id maps to one bit; returning false for any other id leaves the flags and
        // views untouched.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 17:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            case 20:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            case 22:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            case 65:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            case 76:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        String androidStringSending = null;
        String progressStringModel = null;
        int maxProgressModel = 0;
        String dogNameModel = null;
        int currentProgressModel = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FirmwareUpdateSendPage Model = this.mModel;
        String deviceNameModel = null;
        // Mask 127 skips every model read when nothing is dirty.
        if ((127 & dirtyFlags) != 0) {
            // 97 is 64 + 32 + 1, so the keep_collar_near_device text is rebuilt on a full
            // invalidation, on field 22, or on a new model. For example, if only field 22 changed,
            // flags are 32; 32 & 97 is nonzero while 32 & 67 is zero, so only this string is
            // rebuilt.
            if ((97 & dirtyFlags) != 0) {
                if (Model != null) {
                    dogNameModel = Model.getDogName();
                }
                // The string is formatted even when the model is null, with a null argument in
                // place of the dog name.
                dogNameModel = getRoot().getResources().getString(R.string.keep_collar_near_device, new Object[]{dogNameModel});
            }
            if ((81 & dirtyFlags) != 0) {
                if (Model != null) {
                    maxProgressModel = Model.getMaxProgress();
                }
            }
            if ((69 & dirtyFlags) != 0) {
                if (Model != null) {
                    progressStringModel = Model.getProgressString();
                }
            }
            if ((73 & dirtyFlags) != 0) {
                if (Model != null) {
                    currentProgressModel = Model.getCurrentProgress();
                }
            }
            if ((67 & dirtyFlags) != 0) {
                if (Model != null) {
                    deviceNameModel = Model.getDeviceName();
                }
                androidStringSending = getRoot().getResources().getString(R.string.sending_update_to_device, new Object[]{deviceNameModel});
            }
        }
        // These masks repeat the ones above, so a view is written only when its value was just
        // computed; otherwise the local would still hold its null or 0 default.
        if ((67 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, androidStringSending);
        }
        if ((69 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, progressStringModel);
        }
        if ((73 & dirtyFlags) != 0) {
            // The bar's progress and maximum are set independently, each only when its own bit (8
            // or 16) is dirty.
            this.mboundView3.setProgress(currentProgressModel);
        }
        if ((81 & dirtyFlags) != 0) {
            this.mboundView3.setMax(maxProgressModel);
        }
        if ((97 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, dogNameModel);
        }
    }

    public static FirmwareUpdateSendPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FirmwareUpdateSendPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FirmwareUpdateSendPageBinding) DataBindingUtil.inflate(inflater, R.layout.firmware_update_send_page, root, attachToRoot, bindingComponent);
    }

    public static FirmwareUpdateSendPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FirmwareUpdateSendPageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then relies on bind to check the root's tag.
        return bind(inflater.inflate(R.layout.firmware_update_send_page, null, false), bindingComponent);
    }

    public static FirmwareUpdateSendPageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FirmwareUpdateSendPageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; any other tag, or no tag, throws
        // RuntimeException.
        if ("layout/firmware_update_send_page_0".equals(view.getTag())) {
            return new FirmwareUpdateSendPageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
