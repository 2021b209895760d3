/*
 * Binds the fragment_insights layout to a binding object whose only mapped view is its root
 * LinearLayout, with a dirty-flag word, guarded by the object lock, recording that a rebind is
 * due. The inflate overloads produce the view either directly, then pass it to bind for a tag
 * check, or through DataBindingUtil. The constructor maps the root and calls invalidateAll to mark
 * it dirty and request a rebind. executeBindings takes and clears the flags, and a view-model
 * change seen on field id 0 sets another bit.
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

public class FragmentInsightsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * The -1L start sets all bits, so hasPendingBindings answers true until a bind pass clears the
     * word.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;


    public FragmentInsightsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // A single slot with no include or id tables means bindings[0] is the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag that bind tested; setRootTag then stores this binding on the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole word with 0x2, discarding any 0x1 bit set earlier, then asks
                // for a rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags of either kind mean a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 96, labelled viewModel, returns true; all other ids return false.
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
        // Slot 0 is the only observable slot, matching the count of 1 given to super.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DogActivityViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(DogActivityViewModel ViewModel, int fieldId) {
        // Field id 0 adds 0x1 by OR, so bits already set remain; any other field id returns false.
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
            // Snapshot and reset share one lock, so bits set by a concurrent change are not
            // cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentInsightsBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentInsightsBinding.inflate( inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInsightsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment and hands the view to bind for its tag check.
        return bind(inflater.inflate(R.layout.fragment_insights, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentInsightsBinding inflate(@NonNull LayoutInflater inflater,  @Nullable ViewGroup root,  boolean attachToRoot) {
        return FragmentInsightsBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInsightsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and selects the binding for the layout id; the cast narrows it
        // to this class.
        return (FragmentInsightsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_insights, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentInsightsBinding bind(@NonNull View view) {
        return FragmentInsightsBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInsightsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match this string exactly; a mismatch or a null tag throws a
        // RuntimeException naming the tag seen.
        if (!"layout/fragment_insights_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInsightsBinding(bindingComponent, view);
    }
}
