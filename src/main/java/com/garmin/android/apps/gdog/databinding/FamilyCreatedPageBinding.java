/*
 * Binds the family_created_page layout to a FamilyCreatedPage model. The title shows the
 * family_created string formatted with the model's name, and the invite and later buttons forward
 * clicks to the model's onInviteClicked and onLaterClicked. setModel stores the model without
 * observing it. The name field, an ObservableString, is registered in slot 0 on every
 * executeBindings pass. As a result, edits to the name set bit 0x1 through onChangeModelName and
 * refresh only the title. A new model sets bit 0x2, which rebuilds the listeners and rereads the
 * name. Two small listener classes are created once and reused, each pointing at the current
 * model.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.binding.ObservableString;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyCreatedPage;

public class FamilyCreatedPageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The prompt and sub-text have ids but no expressions, so they take slots 4 and 5.
        sViewsWithIds.put(R.id.family_created_prompt, 4);
        sViewsWithIds.put(R.id.family_created_sub_text, 5);
    }
    // views
    public final Button familyCreatedInviteBtn;
    public final Button familyCreatedLaterBtn;
    public final TextView familyCreatedPrompt;
    public final TextView familyCreatedSubText;
    public final TextView familyCreatedTitle;
    private final RelativeLayout mboundView0;
    // variables
    private FamilyCreatedPage mModel;
    // listeners
    private OnClickListenerImpl mInviteClickListener;
    /**
     * Both listeners are created lazily on the first pass that has a model. After that they are
     * reused through setValue.
     */
    private OnClickListenerImpl1 mLaterClickListener;

    /* dirty flag mapping
        0x1L: model.name
        0x2L: model
        0x4L: rebind everything
    */
    private long mDirtyFlags = -1L;
    public FamilyCreatedPageBinding(DataBindingComponent bindingComponent, View root) {
        // The single observable slot holds the model's name, not the model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.familyCreatedInviteBtn = (Button) bindings[2];
        this.familyCreatedInviteBtn.setTag(null);
        this.familyCreatedLaterBtn = (Button) bindings[3];
        this.familyCreatedLaterBtn.setTag(null);
        this.familyCreatedPrompt = (TextView) bindings[4];
        this.familyCreatedSubText = (TextView) bindings[5];
        this.familyCreatedTitle = (TextView) bindings[1];
        this.familyCreatedTitle.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 70 :
                setModel((com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyCreatedPage) variable);
                return true;
        }
        return false;
    }

    public void setModel(com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyCreatedPage Model) {
        // The model itself is not registered, so its own property changes never trigger a rebind.
        // Only setModel, invalidateAll or a change to the registered name do.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    public com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyCreatedPage getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelName((com.garmin.android.apps.gdog.binding.ObservableString) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 from the name sets bit 0x1, and other ids return false without requesting a
     * rebind.
     */
    private boolean onChangeModelName(com.garmin.android.apps.gdog.binding.ObservableString ModelName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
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
            // The flags are copied and cleared under the lock, so changes made during this pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener modelInviteAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener modelLaterAndroidViewViewOnClickListener = null;
        com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyCreatedPage Model = mModel;
        java.lang.String familyCreatedTitleAndroidStringFamilyCreatedModelName = null;
        com.garmin.android.apps.gdog.binding.ObservableString modelName = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // 0x6 = 0x4 | 0x2, because the listeners depend only on the model. A change to the
            // name alone (0x1) leaves the buttons untouched.
            if ((dirtyFlags & 0x6L) != 0) {
                if (Model != null) {
                    // read Model::invite
                    modelInviteAndroidViewViewOnClickListener = (((mInviteClickListener == null) ? (mInviteClickListener = new OnClickListenerImpl()) : mInviteClickListener).setValue(Model));
                }
                if (Model != null) {
                    // read Model::later
                    modelLaterAndroidViewViewOnClickListener = (((mLaterClickListener == null) ? (mLaterClickListener = new OnClickListenerImpl1()) : mLaterClickListener).setValue(Model));
                }
            }

                // This runs on any of the three bits, since the title depends on both the model
                // and its name.
                if (Model != null) {
                    // read Model.name
                    modelName = Model.mName;
                }
                // Re-registering each pass makes slot 0 follow whichever name object the current
                // model holds. With a null model the name passed here is null.
                updateRegistration(0, modelName);


                // read R.string.family_created, Model.name
                familyCreatedTitleAndroidStringFamilyCreatedModelName = getRoot().getResources().getString(R.string.family_created, modelName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null model both listeners are null, which leaves the buttons with no click
            // handler.
            this.familyCreatedInviteBtn.setOnClickListener(modelInviteAndroidViewViewOnClickListener);
            this.familyCreatedLaterBtn.setOnClickListener(modelLaterAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The title is rewritten on any bit, including a name-only change.
            TextViewBindingAdapter.setText(this.familyCreatedTitle, familyCreatedTitleAndroidStringFamilyCreatedModelName);
        }
    }

    public static FamilyCreatedPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FamilyCreatedPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FamilyCreatedPageBinding) DataBindingUtil.inflate(inflater, R.layout.family_created_page, root, attachToRoot, bindingComponent);
    }
    public static FamilyCreatedPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FamilyCreatedPageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.family_created_page, null, false), bindingComponent);
    }
    public static FamilyCreatedPageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FamilyCreatedPageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag, and any other view throws instead of
        // being mapped.
        if (!"layout/family_created_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FamilyCreatedPageBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FamilyCreatedPage value;
        public OnClickListenerImpl setValue(FamilyCreatedPage value) {
            this.value = value;
            // Returns null for a null model, so the binding installs no listener rather than one
            // that would call through a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Uses whatever model the last setValue stored, read at click time.
            this.value.onInviteClicked(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private FamilyCreatedPage value;
        public OnClickListenerImpl1 setValue(FamilyCreatedPage value) {
            this.value = value;
            // Same contract as OnClickListenerImpl: returns null for a null model, otherwise this
            // listener pointing at the given model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's onLaterClicked.
            this.value.onLaterClicked(arg0);
        }
    }
}
