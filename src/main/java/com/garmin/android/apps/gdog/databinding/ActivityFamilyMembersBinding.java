/*
 * Binds the family members screen: the root CoordinatorLayout, the toolbar and the people_dog_list
 * RecyclerView are found once and exposed for other code to fill. No model value reaches any view:
 * setVariable accepts id 96 without storing it, setViewModel does nothing, getViewModel returns
 * null, and executeBindings only takes and clears the dirty flags. invalidateAll and onFieldChange
 * still set bits the way the other bindings do, and the next pass clears those bits without
 * touching a view.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

public class ActivityFamilyMembersBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The toolbar and people_dog_list are found by id into slots 1 and 2 of a three-slot
        // array; slot 0 is the tagged root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garmin.android.apps.gdog.R.id.toolbar, 1);
        sViewsWithIds.put(com.garmin.android.apps.gdog.R.id.people_dog_list, 2);
    }
    // views
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView peopleDogList;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * The root's binding tag is cleared and setRootTag links this binding to the root;
     * invalidateAll then sets 0x2, the only full-invalidation bit here.
     */
    public ActivityFamilyMembersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.peopleDogList = (android.support.v7.widget.RecyclerView) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits, so hasPendingBindings reports true until the next
                // pass clears the flags.
                mDirtyFlags = 0x2L;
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
        // Id 96 returns true, so callers see the variable as accepted, but no field changes and no
        // rebind is requested; every other id returns false.
        switch (variableId) {
            case 96 :
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garmin.android.apps.gdog.family.viewModel.FamilyMembersViewModel ViewModel) {
        // the variable is accepted but not bound
    }
    @Nullable
    public com.garmin.android.apps.gdog.family.viewModel.FamilyMembersViewModel getViewModel() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes notices from observed object 0 to onChangeViewModel; other local ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.garmin.android.apps.gdog.family.viewModel.FamilyMembersViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.garmin.android.apps.gdog.family.viewModel.FamilyMembersViewModel ViewModel, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true to ask for a rebind; other ids return false.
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
        // Clearing under the lock makes hasPendingBindings false after a pass; the snapshot is not
        // used to update any view.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    @NonNull
    public static ActivityFamilyMembersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot true, the inflated layout is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFamilyMembersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFamilyMembersBinding)DataBindingUtil.<ActivityFamilyMembersBinding>inflate(inflater, com.garmin.android.apps.gdog.R.layout.activity_family_members, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFamilyMembersBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFamilyMembersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then bind checks the root tag.
        return bind(inflater.inflate(com.garmin.android.apps.gdog.R.layout.activity_family_members, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFamilyMembersBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFamilyMembersBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_family_members_0 is accepted; any other root throws a
        // RuntimeException showing the tag it found.
        if (!"layout/activity_family_members_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFamilyMembersBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
    flag mapping end*/
}
