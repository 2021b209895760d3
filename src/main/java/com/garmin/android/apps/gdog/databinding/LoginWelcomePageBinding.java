/*
 * Connects a LoginWelcomePage model to the login_welcome_page layout, exposing its title, image,
 * sub text and two buttons. executeBindings wires the sign-in and create buttons to the model's
 * onSignInClicked and onCreateClicked through two small listener classes. Each listener is created
 * once, cached in a field and pointed at the current model on each pass. setModel and
 * invalidateAll only mark bits and request a rebind; the wiring happens in the next
 * executeBindings pass, and with no model both buttons get a null listener.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.login.loginWizard.model.LoginWelcomePage;

public class LoginWelcomePageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Cached so that repeated passes reuse one listener per button instead of allocating new ones;
     * stays null until a pass runs with a model set.
     */
    private OnClickListenerImpl1 createListenerImpl;
    private OnClickListenerImpl signInListenerImpl;
    private LoginWelcomePage mModel;
    private final RelativeLayout boundRootLayout;

    public final Button welcomeCreateBtn;

    public final ImageView welcomeImage;

    public final Button welcomeSignInBtn;

    public final TextView welcomeSubText;

    public final TextView welcomeTitle;

    /**
     * Bit 1 is set by setModel and bit 2 by invalidateAll; either one causes both buttons to be
     * rewired.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.welcome_title, 3);
        sViewsWithIds.put(R.id.welcome_image, 4);
        sViewsWithIds.put(R.id.welcome_sub_text, 5);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public LoginWelcomePageBinding(DataBindingComponent bindingComponent, View root) {
        // No fields are observed, so the model's own property changes never trigger rewiring; only
        // setModel or invalidateAll do.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: the root at 0, the sign-in button at 1 and the create button at 2, found by
        // their binding tags, then the title, image and sub text at 3 to 5, found through the ids
        // in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.boundRootLayout = (RelativeLayout) bindings[0];
        this.boundRootLayout.setTag(null);
        this.welcomeCreateBtn = (Button) bindings[2];
        this.welcomeCreateBtn.setTag(null);
        this.welcomeImage = (ImageView) bindings[4];
        this.welcomeSignInBtn = (Button) bindings[1];
        this.welcomeSignInBtn.setTag(null);
        this.welcomeSubText = (TextView) bindings[5];
        this.welcomeTitle = (TextView) bindings[3];
        setRootTag(root);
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
                setModel((LoginWelcomePage) variable);
                return true;
            default:
                return false;
        }
    }

    public void setModel(LoginWelcomePage Model) {
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    public LoginWelcomePage getModel() {
        return this.mModel;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        View.OnClickListener modelOnSignInClickedAndroidViewViewOnClickListener = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LoginWelcomePage loginWelcomePage = this.mModel;
        View.OnClickListener modelOnCreateClickedAndroidViewViewOnClickListener = null;
        // Listeners are built only when a pass is due and a model exists; otherwise both stay null
        // and the buttons lose their listeners below.
        if (!((dirtyFlags & 3) == 0 || loginWelcomePage == null)) {
            OnClickListenerImpl onClickListenerImpl;
            if (this.signInListenerImpl == null) {
                onClickListenerImpl = new OnClickListenerImpl();
                this.signInListenerImpl = onClickListenerImpl;
            } else {
                onClickListenerImpl = this.signInListenerImpl;
            }
            // setValue stores the model and returns the listener itself, or null for a null model,
            // which cannot occur here because the null case skips this block.
            modelOnSignInClickedAndroidViewViewOnClickListener = onClickListenerImpl.setValue(loginWelcomePage);
            OnClickListenerImpl1 onClickListenerImpl1;
            if (this.createListenerImpl == null) {
                onClickListenerImpl1 = new OnClickListenerImpl1();
                this.createListenerImpl = onClickListenerImpl1;
            } else {
                onClickListenerImpl1 = this.createListenerImpl;
            }
            modelOnCreateClickedAndroidViewViewOnClickListener = onClickListenerImpl1.setValue(loginWelcomePage);
        }
        // For example, setModel(null) sets bit 1, the block above is skipped, and both
        // setOnClickListener calls receive null. The cached listeners keep their previous model
        // but are no longer attached.
        if ((dirtyFlags & 3) != 0) {
            this.welcomeCreateBtn.setOnClickListener(modelOnCreateClickedAndroidViewViewOnClickListener);
            this.welcomeSignInBtn.setOnClickListener(modelOnSignInClickedAndroidViewViewOnClickListener);
        }
    }

    public static LoginWelcomePageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LoginWelcomePageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LoginWelcomePageBinding) DataBindingUtil.inflate(inflater, R.layout.login_welcome_page, root, attachToRoot, bindingComponent);
    }

    public static LoginWelcomePageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LoginWelcomePageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.login_welcome_page, null, false), bindingComponent);
    }

    public static LoginWelcomePageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LoginWelcomePageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag matches this layout is accepted; any other tag throws a
        // RuntimeException naming it.
        if ("layout/login_welcome_page_0".equals(view.getTag())) {
            return new LoginWelcomePageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Forwards a click, together with the clicked view, to the stored model's onCreateClicked.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private LoginWelcomePage value;

        public OnClickListenerImpl1 setValue(LoginWelcomePage value) {
            this.value = value;
            // Returning null for a null model lets the caller attach no listener rather than one
            // whose onClick would have no model to call.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // There is no null check here; the listener relies on setValue having stored a
            // non-null model before it was attached.
            this.value.onCreateClicked(arg0);
        }
    }

    /**
     * Follows the same pattern as OnClickListenerImpl1, but forwards the click to onSignInClicked.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private LoginWelcomePage value;

        public OnClickListenerImpl setValue(LoginWelcomePage value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onSignInClicked(arg0);
        }
    }
}
