/*
 * Connects the family_progress_page layout to a FamilySyncProgressPage model field and exposes its
 * progress_image view. The static inflate and bind methods either inflate the layout or check an
 * existing view's layout tag, and the constructor then maps the views and calls invalidateAll to
 * schedule a first rebind. The only state shared between calls is the dirty-flag mask, which is
 * written under the object's lock and emptied by executeBindings without touching any view.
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
 * Binding for the family sync progress page. The model is held but nothing in the layout reads
 * it; the fragment animates progressImage.
 */
public class FamilyProgressPageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps progress_image to slot 1 of the array built by mapBindings; slot 0 holds the root,
        // which is why the constructor asks for 2 slots.
        sViewsWithIds.put(R.id.progress_image, 1);
    }
    // views
    @NonNull
    public final android.widget.ImageView progressImage;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilySyncProgressPage mModel;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FamilyProgressPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observed fields, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // mapBindings walks the tree under root and fills the array by slot, so adding an id above
        // also needs a larger count here and a matching cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.progressImage = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind checked, now that the views are mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that DataBindingUtil lookups on that view return it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the constant-expression flag alone; the
                // model flag 0x1 stays clear.
                mDirtyFlags = 0x2L;
        }
        // Only schedules executeBindings; it does not run it on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed, from construction until executeBindings
            // zeroes the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model id is accepted, and null passes the cast; a value of another type throws
        // ClassCastException here.
        if (BR.model == variableId) {
            setModel((com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilySyncProgressPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The layout declares the variable but no expression reads it, so it is only held.
     */
    public void setModel(@Nullable com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilySyncProgressPage Model) {
        // No dirty flag is set and no rebind is requested, so swapping the model leaves
        // hasPendingBindings unchanged.
        this.mModel = Model;
    }
    @Nullable
    public com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilySyncProgressPage getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change report is refused and never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the mask in one locked step means a flag set while a rebind runs is
        // kept for the next one.
        synchronized(this) {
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
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
    //end
    @NonNull
    public static FamilyProgressPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FamilyProgressPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching only when attachToRoot is
        // true, and builds this binding from the layout id.
        return DataBindingUtil.<FamilyProgressPageBinding>inflate(inflater, R.layout.family_progress_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FamilyProgressPageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FamilyProgressPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params apply, and then goes through bind
        // for the tag check.
        return bind(inflater.inflate(R.layout.family_progress_page, null, false), bindingComponent);
    }
    @NonNull
    public static FamilyProgressPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FamilyProgressPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with no tag fails equals because the tag is null and lands here with "null" in
        // the message; a root from another layout fails the same way.
        if (!"layout/family_progress_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding, so binding one view twice gives two objects over the
        // same views.
        return new FamilyProgressPageBinding(bindingComponent, view);
    }
}
