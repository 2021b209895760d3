/*
 * Keeps titleText equal to a SessionsEventsPage's header text and exposes the page's
 * sessionsEventList for the caller to fill. setModel registers the model in observable slot 0, and
 * onChangeModel turns its notifications into dirty bits in mDirtyFlags. executeBindings reads
 * getHeaderText and writes it to titleText whenever any bit is set. All flag changes happen under
 * the instance lock, and each one ends with a rebind request. The static inflate and bind methods
 * all reach the constructor, and bind first checks the root tag.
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
 * Binding for the sessions_events_page layout. It shows the model's header text in titleText and
 * watches the model for changes through observable slot 0.
 */
public class SessionsEventsPageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The list has no binding expression, so it is found by id and stored at index 2;
        // titleText comes in at index 1 through its tag.
        sViewsWithIds.put(R.id.sessions_event_list, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView sessionsEventList;
    @NonNull
    public final android.widget.TextView titleText;
    // variables
    @Nullable
    private com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionsEventsPage mModel;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public SessionsEventsPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, which holds the model.
        super(bindingComponent, root, 1);
        // A 3-element array: index 0 is the root, 1 is titleText and 2 is sessionsEventList.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sessionsEventList = (android.support.v7.widget.RecyclerView) bindings[2];
        this.titleText = (android.widget.TextView) bindings[1];
        // titleText and the root lose their binding tags; sessionsEventList was matched by id and
        // is left as it is.
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, and mask 0x7 includes it, so the next pass rewrites
                // titleText.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads true from construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is refused with false.
        if (BR.model == variableId) {
            setModel((com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionsEventsPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionsEventsPage Model) {
        // Moves slot 0 to the new model so that its notifications arrive in onFieldChange; a null
        // model empties the slot.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // A new model sets 0x1, which makes titleText be read again, and a null model gives
            // null text.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding object that model changed; the views update through
        // the flag and the rebind request.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionsEventsPage getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists, so every other slot id returns false.
                return onChangeModel((com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionsEventsPage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionsEventsPage Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // A whole-object notification is handled the same way as a new model.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.headerText) {
            synchronized(this) {
                    // A headerText change sets 0x2; the single mask 0x7 covers it, so the result
                    // is the same reread as a new model.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Any other property id is ignored and no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping the flags out under the lock means a change made during this pass sets bits
            // for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String modelHeaderText = null;
        // Kept in a local so that the whole pass reads from one model reference.
        com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionsEventsPage model = mModel;

        // 0x7 is the union of all three flags, so any set flag leads to getHeaderText and a write
        // to titleText.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no model the text stays null, and titleText is set to null.
                if (model != null) {
                    // read model.headerText
                    modelHeaderText = model.getHeaderText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelHeaderText);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.headerText
        flag 2 (0x4L): null
    flag mapping end*/
    //end
    @NonNull
    public static SessionsEventsPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SessionsEventsPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates sessions_events_page and builds this binding, adding the result
        // to root only when attachToRoot is true.
        return DataBindingUtil.<SessionsEventsPageBinding>inflate(inflater, R.layout.sessions_events_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SessionsEventsPageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SessionsEventsPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then routes through bind, so the tag check runs.
        return bind(inflater.inflate(R.layout.sessions_events_page, null, false), bindingComponent);
    }
    @NonNull
    public static SessionsEventsPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SessionsEventsPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException with the tag found when the view is not this layout's tagged
        // root, which also covers a null tag.
        if (!"layout/sessions_events_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SessionsEventsPageBinding(bindingComponent, view);
    }
}
