/*
 * Exposes the firmwareWaitProgressBar and the progressPercentTextView of the
 * firmware_update_complete_page layout as typed fields, with no variables bound. The static
 * factories either inflate the layout or check an existing root's layout tag, and the constructor
 * then finds the two views by id and queues a first rebind. The dirty-flag mask, kept under the
 * object's lock, is the only state, and executeBindings just zeroes it.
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
 * Binding for the page shown while the collar installs an update. It has no variables and only
 * exposes the wait progress bar and its percent text.
 */
public class FirmwareUpdateCompletePageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.firmwareWaitProgressBar, 1);
        // The ids fill slots 1 and 2, with the root LinearLayout in slot 0, which is why
        // mapBindings is asked for 3.
        sViewsWithIds.put(R.id.progressPercentTextView, 2);
    }
    // views
    @NonNull
    public final android.widget.ProgressBar firmwareWaitProgressBar;
    @NonNull
    public final android.widget.TextView progressPercentTextView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FirmwareUpdateCompletePageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are registered, which leaves onFieldChange with no cases.
        super(bindingComponent, root, 0);
        // Builds the slot array from the id table above; the count and the casts below have to
        // follow any change to it.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The casts depend on the layout's view types; a mismatch throws ClassCastException during
        // construction.
        this.firmwareWaitProgressBar = (android.widget.ProgressBar) bindings[1];
        this.progressPercentTextView = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root's layout marker tag after mapping.
        this.mboundView0.setTag(null);
        // Associates this binding with the root view for DataBindingUtil lookups.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the constant-expression flag, replacing the all-ones initial value.
                mDirtyFlags = 0x1L;
        }
        // Schedules the rebind instead of doing it right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit counts as pending work until executeBindings clears the mask.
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
        // Nothing is observed, so no local field id can match.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the mask in one locked step; since there are no expressions, nothing
        // more happens.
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
        flag 0 (0x1L): null
    flag mapping end*/
    //end
    @NonNull
    public static FirmwareUpdateCompletePageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FirmwareUpdateCompletePageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into root through DataBindingUtil, attaching only if attachToRoot is true.
        return DataBindingUtil.<FirmwareUpdateCompletePageBinding>inflate(inflater, R.layout.firmware_update_complete_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FirmwareUpdateCompletePageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FirmwareUpdateCompletePageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then calls bind, so the tag is still verified.
        return bind(inflater.inflate(R.layout.firmware_update_complete_page, null, false), bindingComponent);
    }
    @NonNull
    public static FirmwareUpdateCompletePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FirmwareUpdateCompletePageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for an untagged root, whose null tag fails equals, and for a root from any other
        // layout.
        if (!"layout/firmware_update_complete_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call returns a new binding around the given view.
        return new FirmwareUpdateCompletePageBinding(bindingComponent, view);
    }
}
