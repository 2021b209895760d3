/*
 * Fills two text views from a ManualFirmwareUpdateConnectingPage and refreshes each one only when
 * its own property changes. setModel and onChangeModel just set bits in mDirtyFlags under the
 * instance lock and ask for a rebind. executeBindings later takes those bits, reads getMainText or
 * getInfoText for the bits that are set, and writes the results to mboundView1 and mboundView2.
 * The model sits in observable slot 0, which is why the constructor passes 1 as the slot count and
 * onFieldChange handles only case 0. Every static inflate and bind method ends in the constructor,
 * and bind first checks the root view's tag.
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
 * Binds a ManualFirmwareUpdateConnectingPage to the firmware_update_connecting_page layout: the
 * main text and the info text, each rebound when the model notifies its property.
 */
public class FirmwareUpdateConnectingPageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // progress_image has an id but no binding expression, so mapBindings finds it by id and
        // puts it at index 3 of the bindings array, which becomes progressImage.
        sViewsWithIds.put(R.id.progress_image, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.ImageView progressImage;
    // variables
    @Nullable
    private com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateConnectingPage mModel;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FirmwareUpdateConnectingPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Builds a 4-element array: indexes 0 to 2 are the views that binding expressions use, and
        // index 3 is progressImage, taken from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view that a binding expression writes to has its tag cleared once it is mapped;
        // progressImage is left as it is.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.progressImage = (android.widget.ImageView) bindings[3];
        // Links this binding object to the root view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full refresh and is part of both masks, 0xb and 0xd, so the next
                // executeBindings reads and writes both texts.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and true again after
            // any setModel call or accepted model notification.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is refused with false, and the model stays as it was.
        if (BR.model == variableId) {
            setModel((com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateConnectingPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateConnectingPage Model) {
        // Moves observable slot 0 to the new model so that its notifications reach onFieldChange;
        // passing null empties the slot.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 is inside both 0xb and 0xd, so a new model, even null, rewrites both text views.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding object that its model property changed; the views
        // themselves are refreshed through the dirty flags.
        notifyPropertyChanged(BR.model);
        // Schedules executeBindings instead of running it now, so several changes can be applied
        // in one pass.
        super.requestRebind();
    }
    @Nullable
    public com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateConnectingPage getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so any other slot id falls through to
                // false.
                return onChangeModel((com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateConnectingPage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateConnectingPage Model, int fieldId) {
        // A whole-object notification is treated like a new model: bit 0x1 makes both texts be
        // read again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.mainText) {
            synchronized(this) {
                    // A mainText change sets only 0x2, which is in 0xb but not in 0xd, so only
                    // mboundView1 is rewritten.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.infoText) {
            synchronized(this) {
                    // For an infoText change, 0x4 & 0xb is 0 and 0x4 & 0xd is 4, so only
                    // mboundView2 is rewritten.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Returning false for any other property id means no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed under the lock, so a notification that arrives during
            // this pass sets bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelMainText = null;
        java.lang.String modelInfoText = null;
        // Read into a local so that the whole pass works from one model reference.
        com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateConnectingPage model = mModel;

        // 0xf is the union of all four bits, so this outer check passes whenever any flag is set.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xbL) != 0) {

                    // With a null model the strings stay null, and null is still passed to the
                    // text setters below.
                    if (model != null) {
                        // read model.mainText
                        modelMainText = model.getMainText();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.infoText
                        modelInfoText = model.getInfoText();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelMainText);
        }
        // Runs for bits 0x1, 0x4 or 0x8; a pure mainText change (0x2) skips it.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelInfoText);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.mainText
        flag 2 (0x4L): model.infoText
        flag 3 (0x8L): null
    flag mapping end*/
    //end
    @NonNull
    public static FirmwareUpdateConnectingPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FirmwareUpdateConnectingPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding, attaching the result to root
        // only when attachToRoot is true.
        return DataBindingUtil.<FirmwareUpdateConnectingPageBinding>inflate(inflater, R.layout.firmware_update_connecting_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FirmwareUpdateConnectingPageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FirmwareUpdateConnectingPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check still
        // applies.
        return bind(inflater.inflate(R.layout.firmware_update_connecting_page, null, false), bindingComponent);
    }
    @NonNull
    public static FirmwareUpdateConnectingPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FirmwareUpdateConnectingPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that does not carry this layout's root tag, including a view with no tag at all,
        // is rejected with a RuntimeException that shows the tag found.
        if (!"layout/firmware_update_connecting_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FirmwareUpdateConnectingPageBinding(bindingComponent, view);
    }
}
