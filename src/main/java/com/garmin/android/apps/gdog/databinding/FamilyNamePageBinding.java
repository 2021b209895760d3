/*
 * Binds the family-name setup page to a FamilyNamePage model: it locates nine views, tracks
 * changed model values as bits in mDirtyFlags, and on rebind pushes the name, save-button state,
 * reason visibility, click listeners and text watcher into the views. setModel and the model's
 * property callbacks set bits and request a rebind. executeBindings then takes and clears the bits
 * under the lock and updates only the views whose mask matches. The edit text's contents pass
 * through the binding component's DefaultBindingAdapters, which the constructor requires.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.binding.DefaultBindingAdapters;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyNamePage;

public class FamilyNamePageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These three views receive no model data and are found by id at array slots 6 to 8;
        // unlike the tagged views, their tags are left unchanged.
        sViewsWithIds.put(R.id.family_name_title, 6);
        sViewsWithIds.put(R.id.family_name_text_input_layout, 7);
        sViewsWithIds.put(R.id.family_name_info_text, 8);
    }

    public final Button familyNameCancelBtn;
    public final EditText familyNameEditText;
    public final TextView familyNameInfoText;
    public final Button familyNameSaveBtn;
    public final TextInputLayout familyNameTextInputLayout;
    public final TextView familyNameTitle;
    public final TextView gdprFamilyNameTitle;
    public final TextView gdprUsageReason;
    private final RelativeLayout rootLayout;
    private FamilyNamePage mModel;

    private OnClickListenerImpl mSaveClickListener;

    private OnClickListenerImpl1 mTitleClickListener;

    private OnClickListenerImpl2 mCancelClickListener;

    /**
     * Holds the watcher attached on the last pass so it can be removed before a new one is added.
     * Without it, each rebind would stack another watcher on the edit text.
     */
    private TextWatcher mOldModelTextWatcher;

    /**
     * The bits are 0x1 for a new model or whole-object change, 0x2 for field 71, 0x4 for field 84,
     * 0x8 for field 80 and 0x10 for a full invalidate, guarded by the lock on this.
     */
    private long mDirtyFlags = -1L;

    public FamilyNamePageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // executeBindings calls getDefaultBindingAdapters on mBindingComponent, so a missing
        // component fails here at construction rather than on the first rebind.
        ensureBindingComponentIsNotNull(DefaultBindingAdapters.class);
        this.familyNameCancelBtn = (Button) bindings[5];
        this.familyNameCancelBtn.setTag(null);
        this.familyNameEditText = (EditText) bindings[1];
        this.familyNameEditText.setTag(null);
        this.familyNameInfoText = (TextView) bindings[8];
        this.familyNameSaveBtn = (Button) bindings[4];
        this.familyNameSaveBtn.setTag(null);
        this.familyNameTextInputLayout = (TextInputLayout) bindings[7];
        this.familyNameTitle = (TextView) bindings[6];
        this.gdprFamilyNameTitle = (TextView) bindings[2];
        this.gdprFamilyNameTitle.setTag(null);
        this.gdprUsageReason = (TextView) bindings[3];
        this.gdprUsageReason.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every mask executeBindings tests (0x11, 0x13, 0x19, 0x15), so a
                // full invalidate refreshes every view.
                mDirtyFlags = 0x10L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // 70 is the only id accepted; other ids return false, and a value of another type
            // throws ClassCastException.
            case 70 :
                setModel((FamilyNamePage) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(@Nullable FamilyNamePage model) {
        // Registers the model as local field 0 so its property changes arrive at onFieldChange,
        // replacing any earlier registration.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Nullable
    public FamilyNamePage getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((FamilyNamePage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(FamilyNamePage Model, int fieldId) {
        // Maps field ids to bits: 0 to 0x1, 71 to 0x2, 84 to 0x4, 80 to 0x8. Example: a field 84
        // change sets 0x4, and only the mask 0x15 contains it, so only the reason visibility is
        // redone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 71: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 80: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 84: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps changes that arrive during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        android.view.View.OnClickListener modelCancelClickAndroidViewViewOnClickListener = null;
        TextWatcher modelTextWatcher = null;
        java.lang.String modelName = null;
        android.view.View.OnClickListener modelTitleClickAndroidViewViewOnClickListener = null;
        FamilyNamePage model = mModel;
        android.view.View.OnClickListener modelSaveClickAndroidViewViewOnClickListener = null;
        boolean modelSaveEnabled = false;
        boolean modelShowReason = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Listeners and the text watcher change only for a new model or a full invalidate
            // (0x11). The watcher is read from the model's mTextWatcher field directly, not
            // through a getter.
            if (((dirtyFlags & 0x11L) != 0) && model != null) {

                    if (mSaveClickListener == null) {
                        mSaveClickListener = new OnClickListenerImpl();
                    }
                    modelSaveClickAndroidViewViewOnClickListener = mSaveClickListener.setValue(model);

                    if (mTitleClickListener == null) {
                        mTitleClickListener = new OnClickListenerImpl1();
                    }
                    modelTitleClickAndroidViewViewOnClickListener = mTitleClickListener.setValue(model);

                    // read model.textWatcher
                    modelTextWatcher = model.mTextWatcher;

                    if (mCancelClickListener == null) {
                        mCancelClickListener = new OnClickListenerImpl2();
                    }
                    modelCancelClickAndroidViewViewOnClickListener = mCancelClickListener.setValue(model);
            }
            // 0x13 = 0x1|0x2|0x10: the name follows field 71.
            if (((dirtyFlags & 0x13L) != 0)) {

                if (model != null) {
                    // read model.name
                    modelName = model.getName();
                }
            }
            // 0x19 = 0x1|0x8|0x10: save state follows field 80. A null model leaves it false,
            // which disables the button.
            if (((dirtyFlags & 0x19L) != 0)) {

                if (model != null) {
                    // read model.saveEnabled
                    modelSaveEnabled = model.isSaveEnabled();
                }
            }
            // 0x15 = 0x1|0x4|0x10: reason visibility follows field 84.
            if (((dirtyFlags & 0x15L) != 0)) {

                if (model != null) {
                    // read model.showReason
                    modelShowReason = model.getShowReason();
                }
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.familyNameCancelBtn.setOnClickListener(modelCancelClickAndroidViewViewOnClickListener);
            // The old watcher is removed before the new one is added, so at most one model watcher
            // is attached. A null new watcher simply leaves none attached.
            if (mOldModelTextWatcher != null) {
                this.familyNameEditText.removeTextChangedListener(mOldModelTextWatcher);
            }
            if (modelTextWatcher != null) {
                this.familyNameEditText.addTextChangedListener(modelTextWatcher);
            }
            mOldModelTextWatcher = modelTextWatcher;
            this.familyNameSaveBtn.setOnClickListener(modelSaveClickAndroidViewViewOnClickListener);
            this.gdprFamilyNameTitle.setOnClickListener(modelTitleClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // The text goes through the binding component's adapter instead of a plain setText
            // call.
            this.mBindingComponent.getDefaultBindingAdapters().bindEditText(this.familyNameEditText, modelName);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.familyNameSaveBtn.setEnabled(modelSaveEnabled);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // FamilyNamePage's static helper turns the boolean into the reason text's visibility.
            FamilyNamePage.setVisibility(this.gdprUsageReason, modelShowReason);
        }
    }
    @NonNull
    public static FamilyNamePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FamilyNamePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FamilyNamePageBinding)DataBindingUtil.<FamilyNamePageBinding>inflate(inflater, com.garmin.android.apps.gdog.R.layout.family_name_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FamilyNamePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FamilyNamePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.garmin.android.apps.gdog.R.layout.family_name_page, null, false), bindingComponent);
    }
    @NonNull
    public static FamilyNamePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FamilyNamePageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as this layout's root.
        if (!"layout/family_name_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FamilyNamePageBinding(bindingComponent, view);
    }
    /**
     * Forwards cancel clicks to onCancelClicked. A null model makes setValue return null, so no
     * listener is set.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private FamilyNamePage value;
        public OnClickListenerImpl2 setValue(FamilyNamePage value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onCancelClicked(arg0); 
        }
    }
    /**
     * Forwards clicks on the GDPR title to onFamilyTitleClicked, with the same null handling.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private FamilyNamePage value;
        public OnClickListenerImpl1 setValue(FamilyNamePage value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onFamilyTitleClicked(arg0); 
        }
    }
    /**
     * Forwards save clicks to onSaveClicked, with the same null handling.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FamilyNamePage value;
        public OnClickListenerImpl setValue(FamilyNamePage value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onSaveClicked(arg0); 
        }
    }
}
