/*
 * Connects a LoginErrorPage model to the login_error_page layout, exposing the cancel button, the
 * progress image and the text view. Its only binding is a click callback on the cancel button,
 * attached in the first executeBindings pass after invalidateAll. When clicked, the callback
 * forwards to the model's onCancelClicked if a model is set. Because the model is read at click
 * time, setModel needs no view change.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.login.loginWizard.model.LoginErrorPage;

public class LoginErrorPageBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button cancelButton;
    /**
     * Created once in the constructor with source id 1 and kept for the binding's lifetime, so
     * each full redraw reattaches the same listener object.
     */
    private final View.OnClickListener mCallback2;
    private LoginErrorPage mModel;
    /**
     * Bit 1 marks a new model and bit 2 a full redraw; only bit 2 changes any view.
     */
    private long mDirtyFlags;
    private final RelativeLayout boundRootLayout;

    public final ImageView progressImage;

    public final TextView text;

    static {
        sViewsWithIds.put(R.id.progress_image, 2);
        sViewsWithIds.put(R.id.text, 3);
    }

    public LoginErrorPageBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no model fields are observed, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Four slots: the root at 0 and the cancel button at 1, found by their binding tags, then
        // the image and text at 2 and 3, found through the ids listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cancelButton = (Button) bindings[1];
        this.cancelButton.setTag(null);
        this.boundRootLayout = (RelativeLayout) bindings[0];
        this.boundRootLayout.setTag(null);
        this.progressImage = (ImageView) bindings[2];
        this.text = (TextView) bindings[3];
        setRootTag(root);
        // Built before invalidateAll so that the first pass has a listener to attach.
        this.mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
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
        switch (variableId) {
            case 70:
                setModel((LoginErrorPage) variable);
                return true;
            default:
                return false;
        }
    }

    public void setModel(LoginErrorPage Model) {
        // The model is not registered for property changes; a click reaches whichever model was
        // set last.
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    public LoginErrorPage getModel() {
        return this.mModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LoginErrorPage loginErrorPage = this.mModel;
        // Bit 1 alone, as set by setModel, leaves the button untouched, because the callback looks
        // up the model when clicked.
        if ((dirtyFlags & 2) != 0) {
            this.cancelButton.setOnClickListener(this.mCallback2);
        }
    }

    /**
     * Called through mCallback2 with the source id it was created with. There is only one
     * clickable view, so the id is not checked. With no model set, a click does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId, View view) {
        boolean modelNotNull;
        LoginErrorPage loginErrorPage = this.mModel;
        if (loginErrorPage != null) {
            modelNotNull = true;
        } else {
            modelNotNull = false;
        }
        if (modelNotNull) {
            loginErrorPage.onCancelClicked();
        }
    }

    public static LoginErrorPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LoginErrorPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LoginErrorPageBinding) DataBindingUtil.inflate(inflater, R.layout.login_error_page, root, attachToRoot, bindingComponent);
    }

    public static LoginErrorPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LoginErrorPageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.login_error_page, null, false), bindingComponent);
    }

    public static LoginErrorPageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LoginErrorPageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag matches this layout is accepted; any other tag throws a
        // RuntimeException naming it.
        if ("layout/login_error_page_0".equals(view.getTag())) {
            return new LoginErrorPageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
