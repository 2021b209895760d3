/*
 * Connects a KatEventsPage model to the kat_events_page layout and copies the model's header text
 * into the title view. setModel, or a change reported by the observed model, sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * same lock and, if any are set, rewrites the title. The bark event list is only exposed as a
 * field; nothing here fills it.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.katEventsWizard.model.KatEventsPage;

public class KatEventsPageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private KatEventsPage mModel;
    public final RecyclerView barkEventList;
    private final LinearLayout boundRootLayout;

    public final TextView titleText;

    /**
     * Pending-change bits: 1 means the model was replaced or reported field 0, 2 means it reported
     * field 48, and 4 means a full redraw. executeBindings treats all three the same way.
     */
    private long mDirtyFlags;

    /**
     * Only local field 0 is watched, and setModel fills it with the model; any other slot returns
     * false, so no rebind is requested.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((KatEventsPage) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Returns true only for the two field ids it marks dirty, which tells the base class a rebind
     * is needed; any other property change on the model is ignored.
     */
    private boolean onChangeModel(KatEventsPage Model, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 48:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    public KatEventsPageBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, which setModel fills with the model.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // mapBindings walks the root and fills a three-slot array: slot 0 is the root, slot 1 the
        // title, and slot 2 the list, found by the id placed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.barkEventList = (RecyclerView) bindings[2];
        this.boundRootLayout = (LinearLayout) bindings[0];
        // Clearing the tags removes the binding markers read during mapping; the root then gets
        // this binding's own tag from setRootTag.
        this.boundRootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Replaces the -1 set above with the full-redraw bit and schedules the first pass, so the
        // title is written even if no model is ever set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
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
                setModel((KatEventsPage) variable);
                return true;
            default:
                return false;
        }
    }

    public void setModel(KatEventsPage Model) {
        // Starts listening to the new model's property changes as local field 0 and drops the
        // listener on the old model; passing null just ends the observation.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Uses the same id that setVariable accepts, so observers of this binding learn that the
        // model changed.
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    public KatEventsPage getModel() {
        return this.mModel;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        String modelHeaderText = null;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives while the
            // views are updating sets fresh bits and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        KatEventsPage katEventsPage = this.mModel;
        // For example, after setModel the flags are 1, 1 & 7 is non-zero, and the header text is
        // read. With a null model the text stays null and the title is cleared.
        if (!((dirtyFlags & 7) == 0 || katEventsPage == null)) {
            modelHeaderText = katEventsPage.getHeaderText();
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.titleText, modelHeaderText);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the list needs an id lookup; the root and the title are found by their binding
        // tags.
        sViewsWithIds.put(R.id.bark_event_list, 2);
    }

    public static KatEventsPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static KatEventsPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (KatEventsPageBinding) DataBindingUtil.inflate(inflater, R.layout.kat_events_page, root, attachToRoot, bindingComponent);
    }

    public static KatEventsPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static KatEventsPageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.kat_events_page, null, false), bindingComponent);
    }

    public static KatEventsPageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static KatEventsPageBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry the tag written for this layout; a view from another layout, or
        // one with no tag, causes a RuntimeException that names the tag it found.
        if ("layout/kat_events_page_0".equals(view.getTag())) {
            return new KatEventsPageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
