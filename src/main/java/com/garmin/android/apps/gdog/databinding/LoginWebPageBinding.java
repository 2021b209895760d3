/*
 * Wraps the login_web_page layout, whose root view is itself the WebView, and exposes that view as
 * webView. No variables are accepted and nothing is observed, so the dirty-flag pass only clears
 * the flags and never changes the view. Callers drive the WebView directly.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garmin.android.apps.gdog.R;

public class LoginWebPageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public final WebView webView;

    private long mDirtyFlags;

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public LoginWebPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Overwritten by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1;
        // A single slot, holding the root, which is the WebView.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.webView = (WebView) bindings[0];
        // Clears the binding marker tag on the view; setRootTag then stores this binding on the
        // root.
        this.webView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The only bit used. It records that a pass is pending, so hasPendingBindings returns
            // true until executeBindings runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are known here, so any value passed in is rejected with false.
        return false;
    }

    /**
     * Only resets the flags, which is what makes hasPendingBindings return false afterwards.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static LoginWebPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LoginWebPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LoginWebPageBinding) DataBindingUtil.inflate(inflater, R.layout.login_web_page, root, attachToRoot, bindingComponent);
    }

    public static LoginWebPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LoginWebPageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.login_web_page, null, false), bindingComponent);
    }

    public static LoginWebPageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LoginWebPageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag matches this layout is accepted; any other tag throws a
        // RuntimeException naming it.
        if ("layout/login_web_page_0".equals(view.getTag())) {
            return new LoginWebPageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
