/*
 * Shows either an enable-Bluetooth button or a progress image, depending on the model's
 * enablingBluetooth property, and sends button clicks back to the model. setModel registers the
 * model as observed field 0 and marks it dirty; later property changes come back through
 * onFieldChange and onChangeModel as dirty bits. executeBindings snapshots and clears those bits,
 * reads the property once and sets both visibilities together, and the click listener is installed
 * only when the constant-expression bit 0x4 is set by invalidateAll. The mask is always read and
 * written under the object's lock, while the click path reads mModel at click time.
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
 * Binds a FirmwareUpdateBluetoothDisabledPage to the firmware_update_bluetooth_disabled_page
 * layout. The button asks the model to enable Bluetooth through _internalCallbackOnClick with
 * source id 1; while the model reports enablingBluetooth, the progress image shows in place of
 * the button.
 */
public class FirmwareUpdateBluetoothDisabledPageBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id; both bound views are located by the binding tags that
        // mapBindings reads.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.ImageView bluetoothProgress;
    @NonNull
    public final android.widget.Button enableBluetoothButton;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateBluetoothDisabledPage mModel;
    /**
     * Made once in the constructor and reused, so it does not need to be rebuilt when the model
     * changes.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FirmwareUpdateBluetoothDisabledPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, which is local id 0 and holds the model.
        super(bindingComponent, root, 1);
        // Slot 1 is the button and slot 2 the progress image, with the root in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bluetoothProgress = (android.widget.ImageView) bindings[2];
        // Clears the binding tags so the views hold no stale markers after mapping; the same is
        // done for the button and the root.
        this.bluetoothProgress.setTag(null);
        this.enableBluetoothButton = (android.widget.Button) bindings[1];
        this.enableBluetoothButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback1 is assigned, so the rebind that installs the listener never sees
        // it null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4; its mask test 0x7 still passes, so the first rebind reads the
                // model and also installs the click listener.
                mDirtyFlags = 0x4L;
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
        // Only the model id is stored, and null is allowed; an object of the wrong type throws
        // ClassCastException in the cast.
        if (BR.model == variableId) {
            setModel((com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateBluetoothDisabledPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateBluetoothDisabledPage Model) {
        // Moves the observer from the previous model to this one, or drops it when Model is null,
        // so the old model's changes stop marking this binding dirty.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // The model bit alone makes executeBindings reread enablingBluetooth, but it does not
            // reinstall the click listener, because that needs 0x4.
            mDirtyFlags |= 0x1L;
        }
        // Lets anything observing this binding hear that its model changed.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateBluetoothDisabledPage getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the only registered field, so any other id falls through to false.
                return onChangeModel((com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateBluetoothDisabledPage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateBluetoothDisabledPage Model, int fieldId) {
        // A whole-object change marks the model bit, so every expression on the model is
        // recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.enablingBluetooth) {
            synchronized(this) {
                    // A change to enablingBluetooth marks bit 0x2; returning true tells the base
                    // class to schedule a rebind.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Changes to other properties are ignored and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both visibility values start at 0, and any rebind that passes the mask test overwrites
        // them before use.
        int modelEnablingBluetoothViewGONEViewVISIBLE = 0;
        int modelEnablingBluetoothViewVISIBLEViewGONE = 0;
        // Stays false when the model is null, which gives button VISIBLE and progress GONE.
        boolean modelEnablingBluetooth = false;
        // Copying mModel into a local makes the whole pass use one model even if setModel runs at
        // the same time.
        com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateBluetoothDisabledPage model = mModel;

        // Mask 0x7 combines the model, enablingBluetooth and constant bits, so any of them forces
        // the property to be reread.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.enablingBluetooth
                    modelEnablingBluetooth = model.getEnablingBluetooth();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(modelEnablingBluetooth) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read model.enablingBluetooth ? View.GONE : View.VISIBLE
                modelEnablingBluetoothViewGONEViewVISIBLE = ((modelEnablingBluetooth) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read model.enablingBluetooth ? View.VISIBLE : View.GONE
                modelEnablingBluetoothViewVISIBLEViewGONE = ((modelEnablingBluetooth) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.bluetoothProgress.setVisibility(modelEnablingBluetoothViewVISIBLEViewGONE);
            // Both views are always written together from one read, so exactly one of them is
            // visible; for example, true gives progress VISIBLE and button GONE.
            this.enableBluetoothButton.setVisibility(modelEnablingBluetoothViewGONEViewVISIBLE);
        }
        // The listener is set only when invalidateAll ran, but because mCallback1 reads mModel at
        // click time, a later setModel still reaches the new model.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.enableBluetoothButton.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateBluetoothDisabledPage model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        // sourceId is not checked because 1 is the only callback id; with no model set, a click
        // does nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            // Called on the local copy, so a setModel(null) running at the same time cannot cause
            // a NullPointerException between the check and this call.
            model.enableBluetooth();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.enablingBluetooth
        flag 2 (0x4L): null
        flag 3 (0x8L): model.enablingBluetooth ? View.GONE : View.VISIBLE
        flag 4 (0x10L): model.enablingBluetooth ? View.GONE : View.VISIBLE
        flag 5 (0x20L): model.enablingBluetooth ? View.VISIBLE : View.GONE
        flag 6 (0x40L): model.enablingBluetooth ? View.VISIBLE : View.GONE
    flag mapping end*/
    //end
    @NonNull
    public static FirmwareUpdateBluetoothDisabledPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FirmwareUpdateBluetoothDisabledPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only when asked, and builds this binding
        // type.
        return DataBindingUtil.<FirmwareUpdateBluetoothDisabledPageBinding>inflate(inflater, R.layout.firmware_update_bluetooth_disabled_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FirmwareUpdateBluetoothDisabledPageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FirmwareUpdateBluetoothDisabledPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.firmware_update_bluetooth_disabled_page, null, false), bindingComponent);
    }
    @NonNull
    public static FirmwareUpdateBluetoothDisabledPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FirmwareUpdateBluetoothDisabledPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is null or names another layout.
        if (!"layout/firmware_update_bluetooth_disabled_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Creates a new binding, and with it a new click callback, on each call.
        return new FirmwareUpdateBluetoothDisabledPageBinding(bindingComponent, view);
    }
}
