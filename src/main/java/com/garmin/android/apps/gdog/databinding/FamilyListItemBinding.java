/*
 * Binds one family list row to a FamilyItemViewModel: it finds the row's views in the inflated
 * layout, records which model values changed as bits in mDirtyFlags, and on rebind writes only the
 * affected values into the views. setViewModel and the model's property callbacks set bits and
 * request a rebind. executeBindings later takes and clears the bits under the lock, then applies
 * the name text, the admin-only visibility and the two click listeners. The static inflate and
 * bind methods build instances, and bind checks the root view's layout tag first.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.viewModel.FamilyItemViewModel;

public class FamilyListItemBinding extends ViewDataBinding {

    /**
     * Both tables are null, so mapBindings locates all six views through their binding tags and
     * there are no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public final TextView dogName;
    public final TextView dogSubText;
    private final FrameLayout rootFrame;
    public final ImageButton moreBtn;
    public final CardView rootItem;
    public final Space spacer;
    /**
     * May be null; executeBindings then falls back to a null name, GONE visibility and no click
     * listeners.
     */
    private FamilyItemViewModel mViewModel;

    /**
     * Created on first use and reused, so each rebind only repoints the same listener object at
     * the current model.
     */
    private OnClickListenerImpl mItemClickListener;

    private OnClickListenerImpl1 mMoreClickListener;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it. The bits are
     * 0x1 for a new model or a whole-object change, 0x2 for field 1, 0x4 for field 71 and 0x8 for
     * a full invalidate, always read and written under the lock on this.
     */
    private long mDirtyFlags = -1L;

    public FamilyListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The six array slots follow the views' binding tags: 0 root frame, 1 card, 2 spacer, 3
        // name, 4 sub text, 5 more button.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.dogName = (TextView) bindings[3];
        this.dogName.setTag(null);
        this.dogSubText = (TextView) bindings[4];
        this.dogSubText.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.moreBtn = (ImageButton) bindings[5];
        this.moreBtn.setTag(null);
        this.rootItem = (CardView) bindings[1];
        this.rootItem.setTag(null);
        this.spacer = (Space) bindings[2];
        this.spacer.setTag(null);
        setRootTag(root);
        // Ensures the first pass fills every view even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 lies in every mask executeBindings tests (0xd,
                // 0x9, 0xb), so a full invalidate redoes every view update.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a rebind has been requested and executeBindings has not yet consumed the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // 96 is the only id accepted; any other id returns false so the caller knows it was
            // not applied, and a value of another type throws ClassCastException.
            case 96 :
                setViewModel((FamilyItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FamilyItemViewModel viewModel) {
        // Registers the model as local field 0, which is how its property changes come back
        // through onFieldChange. It replaces any previous registration in that slot.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Nullable
    public FamilyItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FamilyItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FamilyItemViewModel ViewModel, int fieldId) {
        // Maps the model's field id to a dirty bit: 0 (the whole object) to 0x1, like a new model;
        // 1 to 0x2; 71 to 0x4. Any other id returns false and schedules nothing.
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
            case 71: {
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
            // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int viewModelAdminVisibility = 0;
        java.lang.String dogNameAndroidStringFamilySettingsNameViewModelName = null;
        java.lang.String viewModelName = null;
        android.view.View.OnClickListener viewModelItemClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelMoreClickAndroidViewViewOnClickListener = null;
        FamilyItemViewModel viewModel = mViewModel;
        boolean viewModelAdmin = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x1|0x4|0x8, so the name is reformatted for a new model, a field 71 change or
            // a full invalidate. A field 1 change alone (0x2) skips it.
            if (((dirtyFlags & 0xdL) != 0)) {

                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
                // This runs even with a null model, passing a null name into the format string.
                dogNameAndroidStringFamilySettingsNameViewModelName = getRoot().getResources().getString(R.string.family_settings_name, viewModelName);
            }
            // Listeners change only with a new model or a full invalidate (0x9). With a null model
            // both stay null, so the views' listeners are cleared below.
            if (((dirtyFlags & 0x9L) != 0) && viewModel != null) {

                    if (mItemClickListener == null) {
                        mItemClickListener = new OnClickListenerImpl();
                    }
                    viewModelItemClickAndroidViewViewOnClickListener = mItemClickListener.setValue(viewModel);

                    if (mMoreClickListener == null) {
                        mMoreClickListener = new OnClickListenerImpl1();
                    }
                    viewModelMoreClickAndroidViewViewOnClickListener = mMoreClickListener.setValue(viewModel);
            }
            // 0xb = 0x1|0x2|0x8, so field 1 drives the admin-only views.
            if (((dirtyFlags & 0xbL) != 0)) {

                if (viewModel != null) {
                    // read viewModel.admin
                    viewModelAdmin = viewModel.isAdmin();
                }
                if((dirtyFlags & 0xbL) != 0) {
                    if(viewModelAdmin) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // Example: isAdmin() true gives VISIBLE; false, or a null model, gives GONE.
                viewModelAdminVisibility = ((viewModelAdmin) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.dogName, dogNameAndroidStringFamilySettingsNameViewModelName);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The sub text, more button and spacer always share one visibility.
            this.dogSubText.setVisibility(viewModelAdminVisibility);
            this.moreBtn.setVisibility(viewModelAdminVisibility);
            this.spacer.setVisibility(viewModelAdminVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.moreBtn.setOnClickListener(viewModelMoreClickAndroidViewViewOnClickListener);
            this.rootItem.setOnClickListener(viewModelItemClickAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static FamilyListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FamilyListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FamilyListItemBinding)DataBindingUtil.<FamilyListItemBinding>inflate(inflater, com.garmin.android.apps.gdog.R.layout.family_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FamilyListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FamilyListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.garmin.android.apps.gdog.R.layout.family_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static FamilyListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FamilyListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not this layout's tag, so a row from another layout
        // cannot be bound.
        if (!"layout/family_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FamilyListItemBinding(bindingComponent, view);
    }
    /**
     * Forwards row clicks to onItemClicked. setValue returns null for a null model, so the view
     * ends up with no listener rather than one with nothing to call.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FamilyItemViewModel value;
        public OnClickListenerImpl setValue(FamilyItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onItemClicked(arg0); 
        }
    }
    /**
     * Same pattern for the more button, forwarding to onMoreClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private FamilyItemViewModel value;
        public OnClickListenerImpl1 setValue(FamilyItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onMoreClicked(arg0); 
        }
    }
}
