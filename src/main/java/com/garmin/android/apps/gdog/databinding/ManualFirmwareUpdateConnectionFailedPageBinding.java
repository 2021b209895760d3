/*
 * Binds the connection-failed page layout to a ManualFirmwareUpdateConnectionFailedPage model and
 * fills one text view with a troubleshooting string built around the model's device name. Updates
 * travel as bits in mDirtyFlags. setModel, onChangeModel and invalidateAll set bits and ask for a
 * rebind. executeBindings then snapshots and clears the bits, and rewrites the text when any of
 * the three defined bits is set. The static inflate and bind methods build the binding either from
 * the layout resource or from an already inflated view whose root tag matches.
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
import com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateConnectionFailedPage;

public class ManualFirmwareUpdateConnectionFailedPageBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no bound expression, each keyed to its slot in the mapBindings
     * array; the two entries fill slots 2 and 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dog_phone_image, 2);
        sViewsWithIds.put(R.id.toggle_airplane_mode, 3);
    }
    // views
    public final android.widget.TextView collarNotFoundText;
    /**
     * Located through sViewsWithIds rather than a binding tag, so the constructor leaves its tag
     * alone; executeBindings never writes to it.
     */
    public final android.widget.ImageView dogPhoneImage;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView toggleAirplaneMode;
    // variables
    private ManualFirmwareUpdateConnectionFailedPage mModel;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any pass runs; zero means the views already match the model.
     */
    private long mDirtyFlags = -1L;

    public ManualFirmwareUpdateConnectionFailedPageBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local slots; slot 0 holds the model registered in
        // setModel.
        super(bindingComponent, root, 1);
        // Returns the views indexed by binding slot: 0 is the root, 1 is the tagged text view, and
        // 2 and 3 come from sViewsWithIds; 4 is the array size.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.collarNotFoundText = (android.widget.TextView) bindings[1];
        this.collarNotFoundText.setTag(null);
        this.dogPhoneImage = (android.widget.ImageView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toggleAirplaneMode = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Schedules the first pass, so the text gets set even if no model is ever supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 belongs to no variable, but it lies inside the 0x7 mask, so the next
                // pass rebinds everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one added by onChangeModel after the last pass, means a pass
            // is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 70 is the only variable this layout accepts; any other id returns false, so the
            // caller can tell the value was not applied.
            case 70 :
                setModel((com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateConnectionFailedPage) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateConnectionFailedPage model) {
        // Moves the slot-0 observation to the new model, so its property changes arrive through
        // onFieldChange and the previous model's changes no longer do.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the variable changed, then schedules a pass.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    public com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateConnectionFailedPage getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed slot; any other slot returns false.
                return onChangeModel((com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateConnectionFailedPage) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 marks the whole model dirty with bit 0x1, and field 20 sets 0x2, the bit the flag
     * mapping lists as model.deviceName. Returning true tells the base class a rebind is needed;
     * all other fields are ignored.
     */
    private boolean onChangeModel(com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateConnectionFailedPage Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 20: {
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
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being written sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelDeviceName = null;
        java.lang.String viewAndroidStringCollarNotFoundTroubleshootModelDeviceName = null;
        com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateConnectionFailedPage model = mModel;

        // Any of the model bit, the deviceName bit or a full invalidation recomputes the text. For
        // example, a deviceName change gives 0x2 & 0x7 = 0x2, so the string is formatted again.
        if ((dirtyFlags & 0x7L) != 0) {

                if (model != null) {
                    // read model.deviceName
                    modelDeviceName = model.getDeviceName();
                }
                // read @string/device_not_found_troubleshoot(modelDeviceName)
                viewAndroidStringCollarNotFoundTroubleshootModelDeviceName = getRoot().getResources().getString(R.string.device_not_found_troubleshoot, modelDeviceName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The view is written under the same mask that computed the string, so a pass with no
            // relevant bit leaves it untouched.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.collarNotFoundText, viewAndroidStringCollarNotFoundTroubleshootModelDeviceName);
        }
    }

    @NonNull
    public static ManualFirmwareUpdateConnectionFailedPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component; the four-argument form lets the caller supply
        // its own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManualFirmwareUpdateConnectionFailedPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ManualFirmwareUpdateConnectionFailedPageBinding)DataBindingUtil.<ManualFirmwareUpdateConnectionFailedPageBinding>inflate(inflater, R.layout.manual_firmware_update_connection_failed_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ManualFirmwareUpdateConnectionFailedPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManualFirmwareUpdateConnectionFailedPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check still runs.
        return bind(inflater.inflate(R.layout.manual_firmware_update_connection_failed_page, null, false), bindingComponent);
    }
    @NonNull
    public static ManualFirmwareUpdateConnectionFailedPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManualFirmwareUpdateConnectionFailedPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout root carries this tag. Any other view is rejected with a RuntimeException
        // before the constructor casts its children.
        if (!"layout/manual_firmware_update_connection_failed_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManualFirmwareUpdateConnectionFailedPageBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.deviceName
        flag 2 (0x4L): null
    flag mapping end*/
}
