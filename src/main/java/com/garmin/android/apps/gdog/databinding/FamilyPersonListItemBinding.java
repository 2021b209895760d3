/*
 * Binds one person row of a family list to a PersonItemViewModel. The row shows the person's first
 * and last name formatted through a string resource, shows the person image only when the model
 * reports admin, and shows a more button wired to the model's onMoreClicked. Setters and change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and refreshes only the views whose mask matches, so the model is read during
 * binding, not when a change arrives.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.viewModel.PersonItemViewModel;

public class FamilyPersonListItemBinding extends ViewDataBinding {
    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The card is located by its view id at binding slot 4, while slots 0 to 3 are found
        // through their binding tags.
        sViewsWithIds.put(R.id.root_item, 4);
    }
    // views
    public final ImageButton moreBtn;
    public final ImageView personImage;
    public final TextView personName;
    public final CardView rootItem;
    private final LinearLayout mboundView0;
    // variables
    private PersonItemViewModel mViewModel;
    // listeners
    private OnClickListenerImpl mMoreClickListener;
    // dirty flag bits
    private long mDirtyFlags = -1L;

    public FamilyPersonListItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots; slot 0 holds the view model registered in
        // setViewModel.
        super(bindingComponent, root, 1);
        // Resolves five views into an array whose index is the slot number used in the casts
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the binding tags after lookup leaves only the root tag, which setRootTag sets
        // below; rootItem is not cleared because it was found by id, not by tag.
        this.mboundView0.setTag(null);
        this.moreBtn = (ImageButton) bindings[3];
        this.moreBtn.setTag(null);
        this.personImage = (ImageView) bindings[1];
        this.personImage.setTag(null);
        this.personName = (TextView) bindings[2];
        this.personName.setTag(null);
        this.rootItem = (CardView) bindings[4];
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask checked in executeBindings (0x11, 0x13, 0x1d), so it
                // forces every view to refresh; it replaces any bits already set.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings still has work to do.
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
            // Only variable id 96 is accepted; any other id returns false so the caller can tell
            // the variable does not belong to this layout.
            case 96:
                setViewModel((PersonItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setViewModel(PersonItemViewModel ViewModel) {
        // Moves the observer in slot 0 to the new model, so its later change events arrive through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new model refreshes the whole row.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 96 changed, then schedules the rebind.
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    public PersonItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only observed slot, the view model.
            case 0 :
                return onChangeViewModel((PersonItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property change id to a dirty bit: 0 sets 0x1, the same bit a new model sets, so
     * everything refreshes; 1 sets 0x2 (admin image only); 34 and 60 set 0x4 and 0x8 (name text
     * only); any other id returns false and schedules nothing.
     */
    private boolean onChangeViewModel(PersonItemViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 1: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 34: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 60: {
                synchronized(this) {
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
        synchronized(this) {
            // Takes and clears the bits under the lock, so a change arriving while views are being
            // written sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.shouldShowMoreButton()
        boolean viewModelShowMoreButton = false;
        // viewModel.shouldShowMoreButton() ? View.VISIBLE : View.GONE
        int viewModelShowMoreButtonViewVISIBLEViewGONE = 0;
        java.lang.String viewModelLastName = null;
        java.lang.String viewModelFirstName = null;
        com.garmin.android.apps.gdog.family.viewModel.PersonItemViewModel viewModel = mViewModel;
        // viewModel.isAdmin()
        boolean viewModelLastNameJavaLangStringViewModelIsAdmin = false;
        // getString(R.string.first_last_name, viewModel.getFirstName(), viewModel.getLastName())
        java.lang.String viewModelFirstNameViewModelLastNameJavaLangStringFormatViewModelFirstNameViewModelLastNameJavaLangStringNull = null;
        // viewModel.isAdmin() ? View.VISIBLE : View.INVISIBLE
        int viewModelLastNameJavaLangStringViewModelIsAdminViewVISIBLEViewINVISIBLE = 0;
        android.view.View.OnClickListener viewModelOnClickListenerAndroidViewViewOnClickListenerNull = null;

        // 0x1f covers bits 0x1 to 0x10. With a null model the values stay at their defaults, which
        // become no listener, a GONE button, an INVISIBLE image and null name parts.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Only a new model or a full invalidate (mask 0x11) re-reads the more button; no
            // property change id maps to these bits.
            if ((dirtyFlags & 0x11L) != 0) {
                if (viewModel != null) {
                    // read viewModel.onMoreClicked(_)
                    if (mMoreClickListener == null) {
                        // Created once and reused; each pass only repoints it at the current
                        // model.
                        mMoreClickListener = new OnClickListenerImpl();
                    }
                    viewModelOnClickListenerAndroidViewViewOnClickListenerNull = mMoreClickListener.setValue(viewModel);
                    // read viewModel.shouldShowMoreButton()
                    viewModelShowMoreButton = viewModel.shouldShowMoreButton();
                }


                if ((dirtyFlags & 0x11L) != 0) {
                    if(viewModelShowMoreButton) {
                            dirtyFlags |= 0x100L;
                    }                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.shouldShowMoreButton() ? View.VISIBLE : View.GONE
                    viewModelShowMoreButtonViewVISIBLEViewGONE = ((viewModelShowMoreButton) ? (View.VISIBLE) : (View.GONE));
            }
            // Mask 0x13 adds bit 0x2, so a change with id 1 re-reads isAdmin alone; INVISIBLE
            // keeps the image's space in the row when not admin.
            if ((dirtyFlags & 0x13L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isAdmin()
                    viewModelLastNameJavaLangStringViewModelIsAdmin = viewModel.isAdmin();
                }
                if((dirtyFlags & 0x13L) != 0) {
                    if(viewModelLastNameJavaLangStringViewModelIsAdmin) {
                            dirtyFlags |= 0x40L;
                    }                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.isAdmin() ? View.VISIBLE : View.INVISIBLE
                    viewModelLastNameJavaLangStringViewModelIsAdminViewVISIBLEViewINVISIBLE = ((viewModelLastNameJavaLangStringViewModelIsAdmin) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // Mask 0x1d adds bits 0x4 and 0x8. Example: a change with id 34 sets 0x4; 0x4 & 0x11
            // and 0x4 & 0x13 are 0, but 0x4 & 0x1d is 0x4, so only the names are read again and
            // formatted.
            if ((dirtyFlags & 0x1dL) != 0) {


                // With no model both names stay null and are still passed as the format arguments.
                if (viewModel != null) {
                    // read viewModel.getLastName()
                    viewModelLastName = viewModel.getLastName();
                    // read viewModel.getFirstName()
                    viewModelFirstName = viewModel.getFirstName();
                }


                    // read getString(R.string.first_last_name, firstName, lastName)
                    viewModelFirstNameViewModelLastNameJavaLangStringFormatViewModelFirstNameViewModelLastNameJavaLangStringNull = getRoot().getResources().getString(R.string.first_last_name, viewModelFirstName, viewModelLastName);
            }
        }
        // Views are written only after all values are computed, each under the same mask that
        // produced its value.
        if ((dirtyFlags & 0x11L) != 0) {

            this.moreBtn.setVisibility(viewModelShowMoreButtonViewVISIBLEViewGONE);
            this.moreBtn.setOnClickListener(viewModelOnClickListenerAndroidViewViewOnClickListenerNull);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.personImage.setVisibility(viewModelLastNameJavaLangStringViewModelIsAdminViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            TextViewBindingAdapter.setText(this.personName, viewModelFirstNameViewModelLastNameJavaLangStringFormatViewModelFirstNameViewModelLastNameJavaLangStringNull);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Reused across rebinds; holds the model that the next click is sent to.
         */
        private PersonItemViewModel value;
        public OnClickListenerImpl setValue(PersonItemViewModel value) {
            this.value = value;
            // Returning null for a null model makes setOnClickListener receive null instead of a
            // listener that would call onMoreClicked on null.
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's onMoreClicked.
            this.value.onMoreClicked(arg0); 
        }
    }
    /**
     * Uses the default binding component; see the four-argument form.
     */
    public static FamilyPersonListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FamilyPersonListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates family_person_list_item through DataBindingUtil, which creates this binding for
        // the inflated root.
        return (FamilyPersonListItemBinding)DataBindingUtil.<FamilyPersonListItemBinding>inflate(inflater, R.layout.family_person_list_item, root, attachToRoot, bindingComponent);
    }
    public static FamilyPersonListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FamilyPersonListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result directly, so the tag check in bind applies.
        return bind(inflater.inflate(R.layout.family_person_list_item, null, false), bindingComponent);
    }
    public static FamilyPersonListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FamilyPersonListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not match this layout's root tag, so a binding is never
        // created over a different layout.
        if (!"layout/family_person_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FamilyPersonListItemBinding(bindingComponent, view);
    }
}
