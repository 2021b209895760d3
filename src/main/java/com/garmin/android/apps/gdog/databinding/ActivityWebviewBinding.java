/*
 * Wraps a view tree inflated from the activity_webview layout and maps its root LinearLayout,
 * toolbar, progress bar and web view into typed fields. The layout has no variables and no
 * observed fields, so the binding cycle only tracks one dirty flag that is set on invalidation and
 * cleared on execution. The inflate overloads create the views, and bind() checks the root's
 * layout tag before the constructor maps them.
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
 * Binding for the web page screen. It has no variables and only exposes the toolbar, the load
 * progress bar and the web view.
 */
public class ActivityWebviewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so toolbar, progress bar and web view take slots 1, 2 and 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.web_view, 3);
    }
    // views
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.webkit.WebView webView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityWebviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot count is 4: the root and the three views with ids. Each cast below reads the
        // slot given in the static table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.webView = (android.webkit.WebView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tag has done its job once mapping is done, so it is cleared; setRootTag then
        // ties this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag in the mapping below. While it is set, hasPendingBindings
                // reports true and requestRebind schedules a pass.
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
        // The constructor declares 0 observed fields, so there is no case to match and any field
        // change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock that invalidateAll also takes, so an
            // invalidation racing this pass is kept for the next one. No view takes a bound value.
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
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the parent and returns the binding created for
        // its tagged root.
        return DataBindingUtil.<ActivityWebviewBinding>inflate(inflater, R.layout.activity_webview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the inflater returns the layout root itself, not attached anywhere,
        // which is then passed to bind().
        return bind(inflater.inflate(R.layout.activity_webview, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_webview carries this tag; any other view throws here
        // before its children could be cast to the wrong types.
        if (!"layout/activity_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebviewBinding(bindingComponent, view);
    }
}
