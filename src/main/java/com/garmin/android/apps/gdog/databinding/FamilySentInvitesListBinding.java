/*
 * Holds direct references to the views of the sent-invites list screen, namely the toolbar,
 * progress bar, header, list and positive button, with no bound variables or expressions. Callers
 * work through the public fields; the dirty-flag and rebind methods keep the binding contract, but
 * executeBindings only clears the flag.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;

public class FamilySentInvitesListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Every view except the root is found by id at slots 1 to 5; slot 0 is the root, found by
        // its tag.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.sentInvitesProgressBar, 2);
        sViewsWithIds.put(R.id.sentInvitesHeader, 3);
        sViewsWithIds.put(R.id.sentInvitesListView, 4);
        sViewsWithIds.put(R.id.positive_btn, 5);
    }
    // views
    public final Button positiveBtn;
    public final TextView sentInvitesHeader;
    public final ListView sentInvitesListView;
    public final ProgressBar sentInvitesProgressBar;
    public final Toolbar toolbar;
    private final LinearLayout mboundView0;
    // dirty flag bits
    private long mDirtyFlags = -1L;

    public FamilySentInvitesListBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable slots, since nothing in this layout is bound to data.
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root carries a binding tag, so it is the only view whose tag is cleared before
        // setRootTag.
        this.mboundView0.setTag(null);
        this.positiveBtn = (Button) bindings[5];
        this.sentInvitesHeader = (TextView) bindings[3];
        this.sentInvitesListView = (ListView) bindings[4];
        this.sentInvitesProgressBar = (ProgressBar) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every set request reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flag is the whole pass; no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FamilySentInvitesListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FamilySentInvitesListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FamilySentInvitesListBinding)DataBindingUtil.<FamilySentInvitesListBinding>inflate(inflater, R.layout.family_sent_invites_list, root, attachToRoot, bindingComponent);
    }
    public static FamilySentInvitesListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FamilySentInvitesListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the result directly.
        return bind(inflater.inflate(R.layout.family_sent_invites_list, null, false), bindingComponent);
    }
    public static FamilySentInvitesListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FamilySentInvitesListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view's tag does not match this layout's root tag.
        if (!"layout/family_sent_invites_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FamilySentInvitesListBinding(bindingComponent, view);
    }
}
