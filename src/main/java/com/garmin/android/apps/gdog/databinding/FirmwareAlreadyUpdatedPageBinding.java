/*
 * Shows a single text view saying a device's software is up to date, filled in from the model's
 * device name. setModel, or a deviceName change from the observed model, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears the bits, formats
 * R.string.device_software_up_to_date with the name and sets the result on the text view. The
 * static inflate and bind methods create the binding and check the root view's layout tag.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;

public class FirmwareAlreadyUpdatedPageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootContainer;
    @NonNull
    private final TextView deviceSoftwareText;
    // variables
    @Nullable
    private com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareAlreadyUpdatedPage mModel;

    public FirmwareAlreadyUpdatedPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // One observer slot is reserved for the model, and mapBindings returns the root container
        // and the text view in tag order.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootContainer = (LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.deviceSoftwareText = (TextView) bindings[1];
        this.deviceSoftwareText.setTag(null);
        // Attaches this binding to the root view; invalidateAll then schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits are 0x1 model, 0x2 deviceName and 0x4 full invalidation. This assignment
            // replaces the all-ones initial value, and since the text mask 0x7 covers all three
            // bits, any of them rewrites the text.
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

    @SuppressWarnings("unchecked")
	@Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 70 sets the model; any other id returns false.
            case 70 :
                setModel((com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareAlreadyUpdatedPage) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareAlreadyUpdatedPage Model) {

        // Moves observer slot 0 to this model, so its deviceName changes reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareAlreadyUpdatedPage getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareAlreadyUpdatedPage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareAlreadyUpdatedPage Model, int fieldId) {
        switch (fieldId) {
            // Field id 0 is treated as a change to the whole model, so it sets the same bit as
            // replacing it.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // deviceName
            case 20: {
                synchronized (this) {
                    // A deviceName change sets 0x2, which falls inside mask 0x7, so the text is
                    // reformatted.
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
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // update sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceSoftwareTextValueJavaLangString = null;
        com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareAlreadyUpdatedPage model = mModel;
        java.lang.String modelDeviceName = null;
        if ((dirtyFlags & 0x7L) != 0) {


                // With no model, the name stays null and is still passed to the format call, so
                // the text is set even before a model exists.
                if (model != null) {
                    // read model.deviceName
                    modelDeviceName = model.getDeviceName();
                }


                // read context.getString(R.string.device_software_up_to_date, model.deviceName)
                deviceSoftwareTextValueJavaLangString = getRoot().getResources().getString(R.string.device_software_up_to_date, modelDeviceName);
        }

        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.deviceSoftwareText, deviceSoftwareTextValueJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.deviceName
        flag 2 (0x4L): null
    flag mapping end*/
    @NonNull
    public static FirmwareAlreadyUpdatedPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FirmwareAlreadyUpdatedPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FirmwareAlreadyUpdatedPageBinding)DataBindingUtil.<FirmwareAlreadyUpdatedPageBinding>inflate(inflater, com.garmin.android.apps.gdog.R.layout.firmware_already_updated_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FirmwareAlreadyUpdatedPageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FirmwareAlreadyUpdatedPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params apply, and then binds through the
        // tag check in bind.
        return bind(inflater.inflate(com.garmin.android.apps.gdog.R.layout.firmware_already_updated_page, null, false), bindingComponent);
    }
    @NonNull
    public static FirmwareAlreadyUpdatedPageBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FirmwareAlreadyUpdatedPageBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout, or one whose tag the
        // constructor has already cleared, raises a RuntimeException.
        if (!"layout/firmware_already_updated_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FirmwareAlreadyUpdatedPageBinding(bindingComponent, view);
    }
}
