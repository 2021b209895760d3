/*
 * Binds the fragment_activity_profile layout to a binding object whose only mapped view is the
 * root LinearLayout, and tracks pending work in a lock-guarded dirty-flag word. The inflate
 * overloads either inflate the layout and pass the view to bind, or hand inflation to
 * DataBindingUtil. bind checks the root's tag before the constructor maps the view. The
 * constructor ends with invalidateAll, which sets a flag and asks for a rebind; executeBindings
 * later takes and clears the flags. A view-model change reported through onFieldChange with field
 * id 0 sets a separate bit.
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
import android.widget.LinearLayout;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.viewModel.DogActivityViewModel;

public class FragmentActivityProfileBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Starts at -1L, so every bit is set and hasPendingBindings is true even before the
     * constructor's invalidateAll replaces the value with 0x2L; every read and write in this class
     * holds the lock on this.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;


    public FragmentActivityProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Reserves one binding slot; with no included layouts and no id map, slot 0 holds the root
        // view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked once the view is mapped; setRootTag then records
        // this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a 0x1 bit left by onChangeViewModel is replaced by
                // the single 0x2 bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether 0x2 from invalidateAll or 0x1 from a
            // view-model change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 96, labelled viewModel, is accepted; any other id returns false, telling the
        // caller the variable does not belong to this layout.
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

    public void setViewModel(@Nullable DogActivityViewModel viewModel) {
    }
    public DogActivityViewModel getViewModel() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the one observable slot reserved by the super call's count of 1; other slot
        // ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DogActivityViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(DogActivityViewModel ViewModel, int fieldId) {
        // ORs in 0x1 so a pending 0x2 survives; any field id other than 0 returns false and marks
        // nothing.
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
            // Copies and zeroes the flags in one locked step, so a change that arrives during
            // binding sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentActivityProfileBinding.inflate( inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // applies.
        return bind(inflater.inflate(R.layout.fragment_activity_profile, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentActivityProfileBinding inflate(@NonNull LayoutInflater inflater,  @Nullable ViewGroup root,  boolean attachToRoot) {
        return FragmentActivityProfileBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and picks the binding class for it; the result is
        // cast to this type.
        return (FragmentActivityProfileBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_activity_profile, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentActivityProfileBinding bind(@NonNull View view) {
        return FragmentActivityProfileBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentActivityProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this exact string; a view from another layout, or one with a
        // null tag (equals returns false), throws a RuntimeException that names the tag found.
        if (!"layout/fragment_activity_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentActivityProfileBinding(bindingComponent, view);
    }
}
