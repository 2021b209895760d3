/*
 * Binds the fragment_dog_edit_profile layout, whose single mapped view is a root FrameLayout, and
 * records pending rebinds in a dirty-flag word guarded by the object lock. Static inflate
 * overloads build the view hierarchy and reach the constructor either through bind, which checks
 * the root tag, or through DataBindingUtil. Construction finishes with invalidateAll, which marks
 * the binding dirty and requests a rebind, and executeBindings consumes the flags. An observed
 * view-model change with field id 0 adds its own bit without clearing others.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.viewModel.StatsViewModel;

public class FragmentDogEditProfileBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Every bit is set at the start, so the binding reads as pending until the first
     * executeBindings clears it; invalidateAll in the constructor narrows it to 0x2L.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout rootLayout;


    public FragmentDogEditProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // One slot is requested and no id map is given, so only the root lands in the array, at
        // index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // The layout tag is no longer needed after mapping; setRootTag then ties this binding to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: whatever bits were set before, the word becomes exactly 0x2
                // before the rebind request.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, whichever method set it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only id 96, labelled viewModel, and reports false for every other id.
        switch (variableId) {
            // viewModel
            case 96 :
                variableSet= true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable StatsViewModel viewModel) {
    }
    public StatsViewModel getViewModel() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only observable slot 0 exists, matching the count of 1 passed to super; changes on any
        // other slot are not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((StatsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(StatsViewModel ViewModel, int fieldId) {
        // Field id 0 ORs in 0x1, keeping bits already set; other field ids leave the flags
        // unchanged and return false.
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
            // Reading and zeroing happen under one lock, so a change landing mid-bind sets bits
            // that stay for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentDogEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentDogEditProfileBinding.inflate( inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDogEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated detached from any parent and checked by bind before the binding is
        // built.
        return bind(inflater.inflate(R.layout.fragment_dog_edit_profile, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDogEditProfileBinding inflate(@NonNull LayoutInflater inflater,  @Nullable ViewGroup root,  boolean attachToRoot) {
        return FragmentDogEditProfileBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDogEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation and choice of binding class are left to DataBindingUtil; the returned binding
        // is cast to this type.
        return (FragmentDogEditProfileBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_dog_edit_profile, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDogEditProfileBinding bind(@NonNull View view) {
        return FragmentDogEditProfileBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDogEditProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this string is accepted; any other tag, null included,
        // throws a RuntimeException quoting it.
        if (!"layout/fragment_dog_edit_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDogEditProfileBinding(bindingComponent, view);
    }
}
