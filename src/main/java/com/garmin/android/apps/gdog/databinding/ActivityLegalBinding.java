/*
 * Binds the inflated legal-screen layout into typed view fields and binds no data variables. The
 * constructor maps the view tree once into a slot array and keeps fixed references to the views.
 * All the static inflate and bind factories end in this constructor, either directly or through
 * DataBindingUtil. Dirty flags only record that a pass is pending, and executeBindings clears them
 * without updating any view.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;

public class ActivityLegalBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
     * the ids take slots 1 to 11.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.licenseAgreement, 2);
        sViewsWithIds.put(R.id.top_text, 3);
        sViewsWithIds.put(R.id.eula_button, 4);
        sViewsWithIds.put(R.id.license_accept_checkbox, 5);
        sViewsWithIds.put(R.id.privacy_policy, 6);
        sViewsWithIds.put(R.id.privacy_policy_text, 7);
        sViewsWithIds.put(R.id.privacy_policy_button, 8);
        sViewsWithIds.put(R.id.garmin_logo, 9);
        sViewsWithIds.put(R.id.bottom_layout, 10);
        sViewsWithIds.put(R.id.next_button, 11);
    }
    // views
    public final LinearLayout bottomLayout;
    public final Button eulaButton;
    public final ImageView garminLogo;
    public final CheckBox licenseAcceptCheckbox;
    public final LinearLayout licenseAgreement;
    private final CoordinatorLayout rootLayout;
    public final Button nextButton;
    public final LinearLayout privacyPolicy;
    public final Button privacyPolicyButton;
    public final TextView privacyPolicyText;
    public final Toolbar toolbar;
    public final TextView topText;

    /**
     * Starts with every bit set, so hasPendingBindings is already true before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityLegalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 12 slots: the root plus one per id in sViewsWithIds. A slot number changed here
        // must also change in the casts below and in the static map.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.bottomLayout = (LinearLayout) bindings[10];
        this.eulaButton = (Button) bindings[4];
        this.garminLogo = (ImageView) bindings[9];
        this.licenseAcceptCheckbox = (CheckBox) bindings[5];
        this.licenseAgreement = (LinearLayout) bindings[2];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root, once that tag has served
        // its purpose.
        this.rootLayout.setTag(null);
        this.nextButton = (Button) bindings[11];
        this.privacyPolicy = (LinearLayout) bindings[6];
        this.privacyPolicyButton = (Button) bindings[8];
        this.privacyPolicyText = (TextView) bindings[7];
        this.toolbar = (Toolbar) bindings[1];
        this.topText = (TextView) bindings[3];
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // returns this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because setVariable accepts nothing; setting it marks one
                // pass as pending.
                mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variables: every id returns false, so a caller can tell that the variable was
        // not taken.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor was given 0 observed fields, so no field change is ever reported
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock; nothing else is done with them, so a pass
            // only makes hasPendingBindings return false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityLegalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLegalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the binding is created for this layout id, whether or
        // not the view is attached to root.
        return android.databinding.DataBindingUtil.<ActivityLegalBinding>inflate(inflater, R.layout.activity_legal, root, attachToRoot, bindingComponent);
    }
    public static ActivityLegalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLegalBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attach set to false, so the view gets no parent layout
        // params before bind checks its tag.
        return bind(inflater.inflate(R.layout.activity_legal, null, false), bindingComponent);
    }
    public static ActivityLegalBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLegalBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with a different tag, for example one inflated from another layout, fails here
        // with a RuntimeException before the constructor casts any slot.
        if (!"layout/activity_legal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLegalBinding(bindingComponent, view);
    }
}
