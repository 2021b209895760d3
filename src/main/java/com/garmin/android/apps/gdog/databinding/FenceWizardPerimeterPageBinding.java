/*
 * Binds a fence boundary picker model to a page with a numeric value, a units label and increment
 * and decrement buttons, updating only the views whose inputs changed. setModel, or a property
 * change from the observed model, sets bits in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits, calls only the model getters the set bits need, and pushes the
 * results to the views. The model is watched through observer slot 0, and onChangeModel maps its
 * property ids to bits. The static inflate and bind methods create the binding and require the
 * root view to carry this layout's tag.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.binding.DefaultBindingAdapters;

public class FenceWizardPerimeterPageBinding extends ViewDataBinding {

    /**
     * There are no included layouts and no id-only views, so mapBindings finds all five views
     * through their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final TextView boundaryRange;
    public final TextView boundaryUnits;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatImageButton incrementButton;
    @NonNull
    private final AppCompatImageButton decrementButton;
    // variables
    @Nullable
    private com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model.FenceBoundaryPickerModel mModel;
    /**
     * These listeners are created on first use and kept; later passes reuse the same objects and
     * only swap the model they call into.
     */
    private FenceWizardPerimeterPageBinding.OnClickListenerImpl mIncrementClickListener;
    private FenceWizardPerimeterPageBinding.OnClickListenerImpl1 mDecrementClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * The 1 passed to super reserves one observer slot, used for the model, and mapBindings
     * returns the five tagged views in tag order, with index 0 being the root.
     */
    public FenceWizardPerimeterPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Checks up front that a binding component is present, because executeBindings sets the
        // units label through its DefaultBindingAdapters.
        ensureBindingComponentIsNotNull(DefaultBindingAdapters.class);
        this.boundaryRange = (TextView) bindings[2];
        // Clearing each tag removes the binding marker the layout left there, so each view's tag
        // is free again.
        this.boundaryRange.setTag(null);
        this.boundaryUnits = (TextView) bindings[3];
        this.boundaryUnits.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.incrementButton = (AppCompatImageButton) bindings[1];
        this.incrementButton.setTag(null);
        this.decrementButton = (AppCompatImageButton) bindings[4];
        this.decrementButton.setTag(null);
        // Attaches this binding to the root view; invalidateAll then schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits are 0x1 model, 0x2 isLocked, 0x4 isIncrementable, 0x8 value, 0x10 labelRes,
            // 0x20 isDecrementable and 0x40 full invalidation. Every view mask in executeBindings
            // includes 0x40, so assigning it alone still refreshes all views.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until the first executeBindings, and again after any
            // setModel or observed property change.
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
            // 70 is the only variable id this layout accepts; any other id returns false, so the
            // caller can tell the variable was not applied.
            case 70 :
                setModel((com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model.FenceBoundaryPickerModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model.FenceBoundaryPickerModel Model) {

        // Moves the observer in slot 0 from the old model to this one, so later property changes
        // arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            // Only the model bit is set here, but it is part of every mask, so a new model rebinds
            // every view.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that the model variable changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model.FenceBoundaryPickerModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so changes reported for any other slot return false
        // and are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model.FenceBoundaryPickerModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model.FenceBoundaryPickerModel Model, int fieldId) {
        // Returning true makes the base class schedule a rebind; an unknown property id returns
        // false and changes nothing.
        switch (fieldId) {
            // Field id 0 is treated as a change to the whole model, so it sets the same bit as
            // replacing the model and refreshes every view.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // isDecrementable
            case 53: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // isIncrementable
            case 54: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // isLocked
            case 55: {
                synchronized (this) {
                    // For example, an isLocked change sets 0x2, which matches masks 0x63, 0x47 and
                    // 0x43. Both buttons' clickable state and the root alpha are rebound, while
                    // the value and units texts are left as they are.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // labelRes
            case 59: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // value
            case 94: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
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
            // The flags are copied and cleared under the lock, so a change that arrives while the
            // views are being updated sets fresh bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float boundaryUnitsAlpha = 0.0f;
        java.lang.String stringFloatToString = null;
        java.lang.String boundaryRangeValue = null;
        boolean modelIsNotLocked = false;
        boolean modelIsDecrementable = false;
        android.view.View.OnClickListener modelOnDecrementModelJavaLangObjectAndroidViewViewMBoolean = null;
        com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model.FenceBoundaryPickerModel model = mModel;
        boolean decrementableLockedRoot = false;
        boolean modelIsLocked = false;
        java.lang.Float modelValue = null;
        android.view.View.OnClickListener modelOnIncrementModelJavaLangObjectAndroidViewViewMBoolean = null;
        boolean modelValueJavaLangObjectNull = false;
        java.lang.Integer modelLabelRes = null;
        boolean incrementableLockedRoot = false;
        boolean modelIsIncrementable = false;
        // Model getters are read only when at least one input bit between 0x1 and 0x40 is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x63 covers model, isLocked, isDecrementable and full invalidation, which is
            // everything the decrement button depends on. With no model, the listener stays null
            // and modelIsDecrementable stays false.
            if ((dirtyFlags & 0x63L) != 0) {

                    if (model != null) {
                        // read model.isDecrementable
                        modelIsDecrementable = model.getIsDecrementable();
                        // click handler that calls model.decrement(view)
                        if (mDecrementClickListener == null) {
                            mDecrementClickListener = new OnClickListenerImpl1();
                        }
                        modelOnDecrementModelJavaLangObjectAndroidViewViewMBoolean = mDecrementClickListener.setValue(model);
                    }
                if ((dirtyFlags & 0x63L) != 0) {
                    // 0x4000 records that isDecrementable was true, and 0x2000 that it was false.
                    // Later, 0x4000 decides whether isLocked must be read for the button's
                    // clickable state.
                    if(modelIsDecrementable) {
                            dirtyFlags |= 0x4000L;
                    } else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            // 0x47 is the increment counterpart, covering model, isLocked, isIncrementable and
            // full invalidation.
            if ((dirtyFlags & 0x47L) != 0) {

                    if (model != null) {
                        // click handler that calls model.increment(view)
                        if (mIncrementClickListener == null) {
                            mIncrementClickListener = new OnClickListenerImpl();
                        }
                        modelOnIncrementModelJavaLangObjectAndroidViewViewMBoolean = mIncrementClickListener.setValue(model);
                        // read model.isIncrementable
                        modelIsIncrementable = model.getIsIncrementable();
                    }
                if ((dirtyFlags & 0x47L) != 0) {
                    if(modelIsIncrementable) {
                            // 0x400 records that isIncrementable was true; the 0x4400 test below
                            // checks this bit together with 0x4000.
                            dirtyFlags |= 0x400L;
                    } else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            // 0x49 covers model, value and full invalidation. A null model leaves modelValue null,
            // which later turns into empty text.
            if ((dirtyFlags & 0x49L) != 0) {

                    if (model != null) {
                        // read model.value
                        modelValue = model.getValue();
                    }


                    // read model.value != null
                    modelValueJavaLangObjectNull = modelValue != null;
                if ((dirtyFlags & 0x49L) != 0) {
                    if(modelValueJavaLangObjectNull) {
                            // 0x80 marks a non-null value; only then is the Float unboxed into
                            // text below.
                            dirtyFlags |= 0x80L;
                    } else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // 0x43 covers model, isLocked and full invalidation. The whole root layout is drawn at
            // 0.2 alpha when locked and 1.0 otherwise, and a null model counts as unlocked.
            if ((dirtyFlags & 0x43L) != 0) {

                    if (model != null) {
                        // read model.isLocked
                        modelIsLocked = model.getIsLocked();
                    }
                if ((dirtyFlags & 0x43L) != 0) {
                    if(modelIsLocked) {
                            dirtyFlags |= 0x1000L;
                    } else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read (model.isLocked) ? (0.2f) : (1.0f)
                    boundaryUnitsAlpha = ((modelIsLocked) ? (0.2f) : (1.0f));
            }
            // 0x51 covers model, labelRes and full invalidation. With no model, labelRes stays
            // null and is passed on as null.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (model != null) {
                        // read model.labelRes
                        modelLabelRes = model.getLabelRes();
                    }
            }
        }

        // For example, 25.0f gives "25.0" and 2.5f gives "2.5".
        if ((dirtyFlags & 0x80L) != 0) {

                // read model.value.toString()
                stringFloatToString = Float.toString(modelValue.floatValue());
        }
        // isLocked is read here only when the model enables at least one button (bit 0x400 or
        // 0x4000). A disabled button is not clickable whatever the lock state, so otherwise
        // modelIsNotLocked can keep its false default.
        if ((dirtyFlags & 0x4400L) != 0) {

                if (model != null) {
                    // read model.isLocked
                    modelIsLocked = model.getIsLocked();
                }
            if ((dirtyFlags & 0x43L) != 0) {
                if(modelIsLocked) {
                        dirtyFlags |= 0x1000L;
                } else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read !(model.isLocked)
                modelIsNotLocked = !(modelIsLocked);
        }
        if ((dirtyFlags & 0x49L) != 0) {

                // read model.value != null ? model.value.toString() : ""
                boundaryRangeValue = ((modelValueJavaLangObjectNull) ? (stringFloatToString) : (""));
        }
        // The increment button is clickable only when it is incrementable and not locked.
        // Incrementable with locked false gives true; locked true gives false.
        if ((dirtyFlags & 0x47L) != 0) {

                // read model.isIncrementable ? !(model.isLocked) : false
                incrementableLockedRoot = ((modelIsIncrementable) ? (modelIsNotLocked) : (false));
        }
        // The decrement button follows the same rule, using isDecrementable instead of
        // isIncrementable.
        if ((dirtyFlags & 0x63L) != 0) {

                // read model.isDecrementable ? !(model.isLocked) : false
                decrementableLockedRoot = ((modelIsDecrementable) ? (modelIsNotLocked) : (false));
        }

        if ((dirtyFlags & 0x49L) != 0) {

            // The text is set only when a value input changed, so rebinds caused by other
            // properties do not rewrite it.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.boundaryRange, boundaryRangeValue);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The units label text is set from the resource id through the component's
            // DefaultBindingAdapters, which the constructor checked for.
            this.mBindingComponent.getDefaultBindingAdapters().bindDefaultableTextRes(this.boundaryUnits, modelLabelRes);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // api target 11

            if (getBuildSdkInt() >= 11) { this.rootLayout.setAlpha(boundaryUnitsAlpha); }
        }
        if ((dirtyFlags & 0x47L) != 0) {

            // Sets both the click listener and whether the button is clickable; with no model the
            // listener is null.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.incrementButton, modelOnIncrementModelJavaLangObjectAndroidViewViewMBoolean, incrementableLockedRoot);
        }
        if ((dirtyFlags & 0x63L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.decrementButton, modelOnDecrementModelJavaLangObjectAndroidViewViewMBoolean, decrementableLockedRoot);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * This holds the model that increment clicks are forwarded to, and it is replaced on each
         * pass that rebinds the increment button.
         */
        private com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model.FenceBoundaryPickerModel value;
        /**
         * Returns null for a null model, so the button is left without a listener rather than with
         * one that holds no model.
         */
        public OnClickListenerImpl setValue(com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model.FenceBoundaryPickerModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.increment(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        /**
         * This is the decrement counterpart; its clicks go to the model's decrement.
         */
        private com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model.FenceBoundaryPickerModel value;
        public OnClickListenerImpl1 setValue(com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model.FenceBoundaryPickerModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.decrement(arg0);
        }
    }
    @NonNull
    public static FenceWizardPerimeterPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; DataBindingUtil inflates the layout and constructs
        // this binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FenceWizardPerimeterPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FenceWizardPerimeterPageBinding)DataBindingUtil.<FenceWizardPerimeterPageBinding>inflate(inflater, com.garmin.android.apps.gdog.R.layout.fence_wizard_perimeter_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FenceWizardPerimeterPageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FenceWizardPerimeterPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params apply, and then binds through the
        // tag check in bind.
        return bind(inflater.inflate(com.garmin.android.apps.gdog.R.layout.fence_wizard_perimeter_page, null, false), bindingComponent);
    }
    @NonNull
    public static FenceWizardPerimeterPageBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FenceWizardPerimeterPageBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or a root whose tag
        // the constructor has already cleared, raises a RuntimeException.
        if (!"layout/fence_wizard_perimeter_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FenceWizardPerimeterPageBinding(bindingComponent, view);
    }
}
