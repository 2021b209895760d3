/*
 * Binds the fragment_activity_graph layout, whose only view is a NativeView exposed through a
 * public field. invalidateAll and changes to field 0 of the view model set bits under the instance
 * lock. executeBindings clears those bits, after which hasPendingBindings turns false. The inflate
 * and bind factories all end in the constructor, which maps the single view and invalidates
 * everything.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.viewModel.GraphViewModel;
import com.garmin.android.lib.graphics.NativeView;

public class FragmentActivityGraphBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final NativeView nativeView;
    /**
     * Bit 1 is set by field 0 of the view model and bit 2 by invalidateAll; starting at -1 marks
     * every bit dirty before the constructor body calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public FragmentActivityGraphBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The array has a single slot, and its view becomes nativeView.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.nativeView = (NativeView) bindings[0];
        this.nativeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any earlier bits and leaves only bit 2.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean hasPending;
        synchronized (this) {
            hasPending = mDirtyFlags != 0;
        }
        return hasPending;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 96:
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(GraphViewModel ViewModel) {
    }

    public GraphViewModel getViewModel() {
        return null;
    }

    /**
     * Local field id 0 is routed to onChangeViewModel; any other id is ignored and reported as
     * unhandled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((GraphViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(GraphViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 1 and returns true, so the base class schedules a rebind.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        // Zeroing under the lock pairs with the locked writes elsewhere, so hasPendingBindings
        // returns false afterwards until invalidateAll or a field change sets a bit again.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentActivityGraphBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentActivityGraphBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentActivityGraphBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_activity_graph, root, attachToRoot, bindingComponent);
    }

    public static FragmentActivityGraphBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentActivityGraphBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent before binding.
        return bind(inflater.inflate(R.layout.fragment_activity_graph, null, false), bindingComponent);
    }

    public static FragmentActivityGraphBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentActivityGraphBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's name is accepted; anything else throws
        // RuntimeException with the tag in its message.
        if ("layout/fragment_activity_graph_0".equals(view.getTag())) {
            return new FragmentActivityGraphBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
