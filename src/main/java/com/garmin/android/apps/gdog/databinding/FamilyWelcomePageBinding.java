/*
 * Binds the family welcome page to a FamilyWelcomePage model. The title shows
 * R.string.family_intro_name formatted with the model's mName and is visible only when the model
 * reports a first name. The create and join buttons forward clicks to onCreateClicked and
 * onJoinClicked. Two slots are observed, the model and its mName ObservableString; each change
 * only sets a dirty bit and requests a rebind, and executeBindings then recomputes and writes just
 * the values whose masks include the bits that were set.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.binding.ObservableString;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyWelcomePage;

public class FamilyWelcomePageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The image and three fixed texts are found by id at slots 4 to 7; slots 0 to 3 (root,
        // title and both buttons) are found by binding tag.
        sViewsWithIds.put(R.id.family_welcome_image, 4);
        sViewsWithIds.put(R.id.welcome_sub_text, 5);
        sViewsWithIds.put(R.id.youre_in_charge_text, 6);
        sViewsWithIds.put(R.id.or_text, 7);
    }
    // views
    public final Button familyWelcomeCreateBtn;
    public final ImageView familyWelcomeImage;
    public final TextView familyWelcomeTitle;
    private final RelativeLayout mboundView0;
    public final TextView orText;
    public final Button welcomeJoinFamilyBtn;
    public final TextView welcomeSubText;
    public final TextView youreInChargeText;
    // variables
    private FamilyWelcomePage mModel;
    // listeners
    private OnClickListenerImpl mCreateClickListener;
    private OnClickListenerImpl1 mJoinClickListener;
    // dirty flag bits
    private long mDirtyFlags = -1L;

    public FamilyWelcomePageBinding(DataBindingComponent bindingComponent, View root) {
        // 2 observable slots: 0 for the model, 1 for its mName.
        super(bindingComponent, root, 2);
        // Eight slots, indexed as in the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.familyWelcomeCreateBtn = (Button) bindings[2];
        this.familyWelcomeCreateBtn.setTag(null);
        // Views found by id keep their tags; only views found by tag are cleared.
        this.familyWelcomeImage = (ImageView) bindings[4];
        this.familyWelcomeTitle = (TextView) bindings[1];
        this.familyWelcomeTitle.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orText = (TextView) bindings[7];
        this.welcomeJoinFamilyBtn = (Button) bindings[3];
        this.welcomeJoinFamilyBtn.setTag(null);
        this.welcomeSubText = (TextView) bindings[5];
        this.youreInChargeText = (TextView) bindings[6];
        setRootTag(root);
        // Marks everything dirty so the first pass runs even with no model set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask (0x9, 0xb, 0xd) in executeBindings, so every bound
                // value is recomputed.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 70 is accepted; other ids return false.
            case 70:
                setModel((FamilyWelcomePage) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setModel(FamilyWelcomePage Model) {
        // Points slot 0 at the new model; slot 1 moves to the new model's mName during the next
        // executeBindings, not here.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 is in every mask, so a new model refreshes the title text, its visibility and
            // both listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    public FamilyWelcomePage getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((FamilyWelcomePage) object, fieldId);
            // Slot 1 changes come from the mName ObservableString, not from the model.
            case 1 :
                return onChangeMNameModel((ObservableString) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change (id 0) sets 0x1 like a new model; id 40 sets 0x4, which only the
     * visibility mask 0xd contains; other ids are ignored.
     */
    private boolean onChangeModel(FamilyWelcomePage Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 40: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A change of the observed mName with id 0 sets 0x2, which only the title text mask 0xb
     * contains.
     */
    private boolean onChangeMNameModel(ObservableString MNameModel, int fieldId) {
        switch (fieldId) {
            case 0: {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock, so changes during the pass schedule a new
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model.getHasFirstName() ? View.VISIBLE : View.INVISIBLE
        int modelHasFirstNameViewVISIBLEViewINVISIBLE = 0;
        // model.getHasFirstName()
        boolean modelHasFirstName = false;
        com.garmin.android.apps.gdog.binding.ObservableString mNameModel = null;
        java.lang.String modelMNameGetJavaLangStringFormatModelMNameGetJavaLangObjectNull = null;
        com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyWelcomePage model = mModel;
        android.view.View.OnClickListener modelOnClickListenerAndroidViewViewOnClickListenerNull = null;
        android.view.View.OnClickListener modelOnClickListener1AndroidViewViewOnClickListenerNull = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Example: a change with id 40 gives dirtyFlags 0x4; 0x4 & 0xd is nonzero but 0x4 &
            // 0xb and 0x4 & 0x9 are 0, so only the title's visibility is recomputed. Without a
            // model the title is INVISIBLE, keeping its space.
            if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {
                    // read model.getHasFirstName()
                    modelHasFirstName = model.getHasFirstName();
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(modelHasFirstName) {
                            dirtyFlags |= 0x20L;
                    }                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read model.getHasFirstName() ? View.VISIBLE : View.INVISIBLE
                    modelHasFirstNameViewVISIBLEViewINVISIBLE = ((modelHasFirstName) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // Runs for a new model, an mName change or a full invalidate.
            if ((dirtyFlags & 0xbL) != 0) {

                if (model != null) {
                    // read model.mName
                    mNameModel = model.mName;
                }
                // Re-points slot 1 at the mName of the current model, so a replaced mName object
                // is observed from now on; with no model the slot gets null.
                updateRegistration(1, mNameModel);


                    // read getString(R.string.family_intro_name, model.mName)
                    modelMNameGetJavaLangStringFormatModelMNameGetJavaLangObjectNull = getRoot().getResources().getString(R.string.family_intro_name, mNameModel);
            }
            // Listeners depend only on which model is set, so only 0x1 or 0x8 (mask 0x9) rebuilds
            // them; without a model both stay null and the buttons get null listeners.
            if ((dirtyFlags & 0x9L) != 0) {

                if (model != null) {
                    // read model.onCreateClicked(_)
                    if (mCreateClickListener == null) {
                        // Created once and reused; setValue only repoints it.
                        mCreateClickListener = new OnClickListenerImpl();
                    }
                    modelOnClickListenerAndroidViewViewOnClickListenerNull = mCreateClickListener.setValue(model);
                    // read model.onJoinClicked(_)
                    if (mJoinClickListener == null) {
                        mJoinClickListener = new OnClickListenerImpl1();
                    }
                    modelOnClickListener1AndroidViewViewOnClickListenerNull = mJoinClickListener.setValue(model);
                }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.familyWelcomeCreateBtn.setOnClickListener(modelOnClickListenerAndroidViewViewOnClickListenerNull);
            this.welcomeJoinFamilyBtn.setOnClickListener(modelOnClickListener1AndroidViewViewOnClickListenerNull);
        }
        // The title gets its text here and its visibility below under a different mask, so each
        // part updates on its own.
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.familyWelcomeTitle, modelMNameGetJavaLangStringFormatModelMNameGetJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.familyWelcomeTitle.setVisibility(modelHasFirstNameViewVISIBLEViewINVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * The model that the next join click is forwarded to.
         */
        private FamilyWelcomePage value;
        public OnClickListenerImpl1 setValue(FamilyWelcomePage value) {
            this.value = value;
            // Returns null for a null model, so no listener is set rather than one that would call
            // onJoinClicked on null.
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onJoinClicked(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl1 but for the create button, forwarding to
     * onCreateClicked.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FamilyWelcomePage value;
        public OnClickListenerImpl setValue(FamilyWelcomePage value) {
            this.value = value;
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCreateClicked(arg0); 
        }
    }
    public static FamilyWelcomePageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FamilyWelcomePageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates family_welcome_page through DataBindingUtil, which creates this binding for the
        // inflated root.
        return (FamilyWelcomePageBinding)DataBindingUtil.<FamilyWelcomePageBinding>inflate(inflater, R.layout.family_welcome_page, root, attachToRoot, bindingComponent);
    }
    public static FamilyWelcomePageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FamilyWelcomePageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly, so the tag check in bind applies.
        return bind(inflater.inflate(R.layout.family_welcome_page, null, false), bindingComponent);
    }
    public static FamilyWelcomePageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FamilyWelcomePageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's root tag.
        if (!"layout/family_welcome_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FamilyWelcomePageBinding(bindingComponent, view);
    }
}
