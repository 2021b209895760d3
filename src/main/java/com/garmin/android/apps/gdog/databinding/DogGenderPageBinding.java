/*
 * Binds the dog_gender_page layout to a DogGenderPage view model. The dog's name fills two
 * formatted strings, the avatar and cover image bytes go to the portrait button and test image
 * through DefaultBindingAdapters, nextEnabled drives the next button, and clicks on that button
 * call nextClicked. Each observed property has its own dirty bit, set by onChangeViewModel.
 * executeBindings calls only the getters whose bit group is set and updates only the matching
 * views. Bit 0x1 (model replaced) and bit 0x20 (rebind everything) belong to every group, so
 * either one refreshes every bound view.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.binding.DefaultBindingAdapters;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogGenderPage;

public class DogGenderPageBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with ids but no expressions take slots 6 to 11. Slots 0 to 5 are the tagged bound
        // views.
        sViewsWithIds.put(R.id.gender_title, 6);
        sViewsWithIds.put(R.id.gender_radio_group, 7);
        sViewsWithIds.put(R.id.male_radio_button, 8);
        sViewsWithIds.put(R.id.female_radio_button, 9);
        sViewsWithIds.put(R.id.breed_input_layout, 10);
        sViewsWithIds.put(R.id.select_breed_text, 11);
    }
    // views
    public final TextInputLayout breedInputLayout;
    public final TextView dogNameGender;
    public final TextView dogNameTitle;
    public final RadioButton femaleRadioButton;
    public final RadioGroup genderRadioGroup;
    public final TextView genderTitle;
    public final RadioButton maleRadioButton;
    private final RelativeLayout mboundView0;
    public final Button nextButton;
    public final ImageButton portraitButton;
    public final AutoCompleteTextView selectBreedText;
    public final ImageView testImage;
    // variables
    private DogGenderPage mViewModel;
    // listeners
    private final android.view.View.OnClickListener mNextClickCallback;

    /* dirty flag mapping
        0x1L: viewModel
        0x2L: viewModel.dogName
        0x4L: viewModel.avatarImage
        0x8L: viewModel.coverImage
        0x10L: viewModel.nextEnabled
        0x20L: rebind everything
    */
    private long mDirtyFlags = -1L;
    public DogGenderPageBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 means one observable slot, used for the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // executeBindings calls getDefaultBindingAdapters on the binding component, so the
        // presence of a component is checked here at construction rather than at the first bind.
        ensureBindingComponentIsNotNull(DefaultBindingAdapters.class);
        this.breedInputLayout = (TextInputLayout) bindings[10];
        this.dogNameGender = (TextView) bindings[4];
        this.dogNameGender.setTag(null);
        this.dogNameTitle = (TextView) bindings[1];
        this.dogNameTitle.setTag(null);
        this.femaleRadioButton = (RadioButton) bindings[9];
        this.genderRadioGroup = (RadioGroup) bindings[7];
        this.genderTitle = (TextView) bindings[6];
        this.maleRadioButton = (RadioButton) bindings[8];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton = (Button) bindings[5];
        this.nextButton.setTag(null);
        this.portraitButton = (ImageButton) bindings[2];
        this.portraitButton.setTag(null);
        this.selectBreedText = (AutoCompleteTextView) bindings[11];
        this.testImage = (ImageView) bindings[3];
        this.testImage.setTag(null);
        setRootTag(root);
        // listeners
        mNextClickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in every mask used by executeBindings, and it is the only bit that
                // attaches the click listener.
                mDirtyFlags = 0x20L;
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
            // 96 is the only variable id accepted; any other id returns false.
            case 96 :
                setViewModel((com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogGenderPage) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogGenderPage ViewModel) {
        // Slot 0 registration routes the new model's property changes into onFieldChange as local
        // field 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    public com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogGenderPage getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogGenderPage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogGenderPage ViewModel, int fieldId) {
        switch (fieldId) {
            // Field 0 means every property changed, so it sets the model bit 0x1, which each group
            // includes. The other cases map one property id to the bit listed for it in the flag
            // map.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 22: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 2: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 14: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 73: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        // Unknown field ids return false, so no rebind is requested for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock leaves any change made during this pass
            // to set new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dogNameGenderAndroidStringDogIsAViewModelDogName = null;
        boolean viewModelNextEnabled = false;
        com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogGenderPage ViewModel = mViewModel;
        java.lang.String dogNameTitleAndroidStringDogsPortraitViewModelDogName = null;
        byte[] viewModelCoverImage = null;
        byte[] viewModelAvatarImage = null;
        java.lang.String viewModelDogName = null;

        // 0x3f covers all six bits.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Each mask is the property's bit plus 0x1 and 0x20. For example, 0x29 = 0x20 | 0x8 |
            // 0x1, so the cover image is reread only after a full rebind, a model swap or a
            // coverImage change.
            if (((dirtyFlags & 0x29L) != 0)) {

                    if (ViewModel != null) {
                        // read ViewModel.coverImage
                        viewModelCoverImage = ViewModel.getCoverImage();
                    }
            }

            // 0x31 = 0x20 | 0x10 | 0x1. With a null model the value stays false, which disables
            // the next button.
            if (((dirtyFlags & 0x31L) != 0)) {

                    if (ViewModel != null) {
                        // read ViewModel.nextEnabled
                        viewModelNextEnabled = ViewModel.getNextEnabled();
                    }
            }

            // 0x23 = 0x20 | 0x2 | 0x1. Both strings are formatted even when the model is null, and
            // in that case the name argument passed to getString is null.
            if (((dirtyFlags & 0x23L) != 0)) {


                    if (ViewModel != null) {
                        // read ViewModel.dogName
                        viewModelDogName = ViewModel.getDogName();
                    }


                    // read R.string.dog_is_a, ViewModel.dogName
                    dogNameGenderAndroidStringDogIsAViewModelDogName = getRoot().getResources().getString(R.string.dog_is_a, viewModelDogName);


                    // read R.string.dogs_portrait, ViewModel.dogName
                    dogNameTitleAndroidStringDogsPortraitViewModelDogName = getRoot().getResources().getString(R.string.dogs_portrait, viewModelDogName);
            }

            // 0x25 = 0x20 | 0x4 | 0x1, the avatar image group.
            if (((dirtyFlags & 0x25L) != 0)) {

                    if (ViewModel != null) {
                        // read ViewModel.avatarImage
                        viewModelAvatarImage = ViewModel.getAvatarImage();
                    }
            }
        }
        // A dogName change updates both the title and the gender line, since both strings embed
        // the same name.
        if ((dirtyFlags & 0x23L) != 0) {

            TextViewBindingAdapter.setText(this.dogNameGender, dogNameGenderAndroidStringDogIsAViewModelDogName);
            TextViewBindingAdapter.setText(this.dogNameTitle, dogNameTitleAndroidStringDogsPortraitViewModelDogName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.nextButton.setEnabled(viewModelNextEnabled);
        }
        // The click callback reads mViewModel when the click happens, so it does not depend on
        // which model is set and is attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {

            this.nextButton.setOnClickListener(mNextClickCallback);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // The portrait button passes the vd_pic drawable as the adapter's third argument,
            // whereas the test image below passes null.
            this.mBindingComponent.getDefaultBindingAdapters().setImageBytes(this.portraitButton, viewModelAvatarImage, getDrawableFromResource(portraitButton, R.drawable.vd_pic));
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.mBindingComponent.getDefaultBindingAdapters().setImageBytes(this.testImage, viewModelCoverImage, (Drawable) null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogGenderPage ViewModel = mViewModel;



        // The model is read when the click happens. A click after setViewModel reaches the current
        // model, and a click with no model does nothing.
        viewModelJavaLangObjectNull = (ViewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            ViewModel.nextClicked();
        }
    }

    public static DogGenderPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DogGenderPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DogGenderPageBinding) DataBindingUtil.inflate(inflater, R.layout.dog_gender_page, root, attachToRoot, bindingComponent);
    }
    public static DogGenderPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DogGenderPageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dog_gender_page, null, false), bindingComponent);
    }
    /**
     * Uses the default binding component, which must supply DefaultBindingAdapters for the
     * constructor check to pass.
     */
    public static DogGenderPageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DogGenderPageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag, and any other view throws before slot
        // indices are trusted.
        if (!"layout/dog_gender_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DogGenderPageBinding(bindingComponent, view);
    }
}
