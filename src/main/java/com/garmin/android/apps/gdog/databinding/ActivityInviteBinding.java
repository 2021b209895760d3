/*
 * Wraps a view tree inflated from the activity_invite layout and maps its root LinearLayout and
 * three views with ids into typed fields. With no variables and no observed fields, a rebind only
 * sets and then clears a single dirty flag. The inflate overloads build the view tree. bind()
 * checks the root's layout tag before the constructor maps the views.
 */
package com.garmin.android.apps.gdog.databinding;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.BR;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

/**
 * Binding for the invitation screen. It has no variables; the activity finds its toolbar, image
 * and button by id.
 */
public class ActivityInviteBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view resource ids and values are slots in the array that mapBindings returns.
        // Slot 0 holds the root, so the three ids take slots 1 to 3, as the casts in the
        // constructor expect.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.progress_image, 2);
        sViewsWithIds.put(R.id.ok_button, 3);
    }
    // views
    @NonNull
    public final android.widget.Button okButton;
    @NonNull
    public final android.widget.ImageView progressImage;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityInviteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 is the number of slots: the root plus the three views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.okButton = (android.widget.Button) bindings[3];
        this.progressImage = (android.widget.ImageView) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind() checked, since the views are mapped by now; setRootTag
        // then links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in the mapping below. Setting it makes hasPendingBindings
                // return true until executeBindings clears it.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields to super, so no local field id can arrive here
        // and every change is reported as not handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under the same lock as invalidateAll means a flag set
            // meanwhile on another thread is seen by a later pass. No view has a bound value, so
            // nothing else happens.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
    @NonNull
    public static ActivityInviteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInviteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the given parent and builds this binding from the tagged
        // root.
        return DataBindingUtil.<ActivityInviteBinding>inflate(inflater, R.layout.activity_invite, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityInviteBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInviteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent and attachToRoot false returns the layout's own root, which
        // bind() then checks.
        return bind(inflater.inflate(R.layout.activity_invite, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityInviteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInviteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from activity_invite lacks this tag, so binding it throws rather
        // than casting views of another layout.
        if (!"layout/activity_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInviteBinding(bindingComponent, view);
    }
}
