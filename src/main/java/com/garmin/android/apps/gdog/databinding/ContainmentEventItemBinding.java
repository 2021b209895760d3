/*
 * Keeps the views of one containment-event row in step with a ContainmentEventViewModel: time,
 * event text and its color, correction text, and three icons whose visibility follows boolean
 * flags. setViewModel and property changes from the observed model set dirty bits and request a
 * rebind; executeBindings reads only the properties whose bits are set and writes only the views
 * that depend on them. Bits run from 0x1, model replaced or all properties, through one bit per
 * property up to 0x80, with 0x100 meaning refresh everything, so each update mask contains 0x1 and
 * 0x100.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.containmentEventsWizard.model.ContainmentEventViewModel;

public class ContainmentEventItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null, so no view is mapped by its id alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView correctionType;
    public final TextView eventType;
    public final ImageView stimType;
    public final TextView time;
    public final ImageView toneType;
    public final ImageView vibeType;
    private final LinearLayout rootLayout;
    /**
     * May be null; executeBindings then uses null text, INVISIBLE icons and color 0.
     */
    private ContainmentEventViewModel mViewModel;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x100.
     */
    private long mDirtyFlags = -1;

    public ContainmentEventItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field: slot 0 holds the view model, matching updateRegistration(0,
        // ...) and case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Slots: 0 root, 1 time, 2 event text, 3 tone, 4 vibe, 5 stim, 6 correction text.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.correctionType = (TextView) bindings[6];
        this.correctionType.setTag(null);
        this.eventType = (TextView) bindings[2];
        this.eventType.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stimType = (ImageView) bindings[5];
        this.stimType.setTag(null);
        this.time = (TextView) bindings[1];
        this.time.setTag(null);
        this.toneType = (ImageView) bindings[3];
        this.toneType.setTag(null);
        this.vibeType = (ImageView) bindings[4];
        this.vibeType.setTag(null);
        setRootTag(root);
        // Forces the first pass to refresh each bound view before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 sits one bit above the highest property bit, 0x80, and every mask in
            // executeBindings contains it.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only this variable id is accepted; other ids return false, and a value of another
            // type fails the cast.
            case 96: // viewModel
                setViewModel((ContainmentEventViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(ContainmentEventViewModel ViewModel) {
        // Moves the slot 0 change listener to the new model, or drops it for null, so property
        // changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x1 is in each update mask, so a new model refreshes all six bound child views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public ContainmentEventViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; other slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ContainmentEventViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ContainmentEventViewModel ViewModel, int fieldId) {
        // Gives each property id its own bit; unknown ids return false and schedule nothing.
        // Example: a correctionColor change sets 0x4, which matches only the 0x105 mask, so
        // eventType gets a new text color while its text, under 0x109, is left alone.
        switch (fieldId) {
            case 0: // all properties
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 12: // correctionColor
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 29: // eventString
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            case 45: // hasTone
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 46: // hasVibe
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            case 44: // hasStim
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            case 13: // correctionString
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            case 90: // timeString
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, then binds outside it, so a change arriving
        // mid-bind is kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults for a null view model: null strings, false flags giving INVISIBLE icons, and
        // color 0, which as an ARGB int is fully transparent.
        java.lang.String viewModelCorrectionString = null;
        boolean viewModelHasStim = false;
        int viewModelHasToneVisible = 0;

        int viewModelHasVibeVisible = 0;
        boolean viewModelHasTone = false;
        java.lang.String viewModelEventString = null;
        java.lang.String viewModelTimeString = null;
        int viewModelHasStimVisible = 0;
        ContainmentEventViewModel viewModel = mViewModel;
        int viewModelCorrectionColor = 0;
        boolean viewModelHasVibe = false;

        // 0x1ff covers all nine input bits; with none set, nothing is read.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is correctionString's 0x80 plus 0x100 and 0x1; each later mask follows this
            // pattern.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.correctionString
                        viewModelCorrectionString = viewModel.getCorrectionString();
                    }
            }
            // 0x141 selects hasStim's 0x40; here it drives only the stim icon, with no number tied
            // to it.
            if ((dirtyFlags & 0x141L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hasStim
                        viewModelHasStim = viewModel.getHasStim();
                    }
                if((dirtyFlags & 0x141L) != 0) {
                    if(viewModelHasStim) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.hasStim ? View.VISIBLE : View.INVISIBLE
                    viewModelHasStimVisible = viewModelHasStim ? View.VISIBLE : View.INVISIBLE;
            }
            // 0x111 selects hasTone's 0x10. INVISIBLE, unlike GONE, keeps the icon's space in the
            // row.
            if ((dirtyFlags & 0x111L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hasTone
                        viewModelHasTone = viewModel.getHasTone();
                    }
                if((dirtyFlags & 0x111L) != 0) {
                    if(viewModelHasTone) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.hasTone ? View.VISIBLE : View.INVISIBLE
                    viewModelHasToneVisible = viewModelHasTone ? View.VISIBLE : View.INVISIBLE;
            }
            // 0x109 selects eventString's 0x8.
            if ((dirtyFlags & 0x109L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.eventString
                        viewModelEventString = viewModel.getEventString();
                    }
            }
            // 0x103 selects timeString's 0x2.
            if ((dirtyFlags & 0x103L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.timeString
                        viewModelTimeString = viewModel.getTimeString();
                    }
            }
            // 0x121 selects hasVibe's 0x20.
            if ((dirtyFlags & 0x121L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hasVibe
                        viewModelHasVibe = viewModel.getHasVibe();
                    }
                if((dirtyFlags & 0x121L) != 0) {
                    if(viewModelHasVibe) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.hasVibe ? View.VISIBLE : View.INVISIBLE
                    viewModelHasVibeVisible = viewModelHasVibe ? View.VISIBLE : View.INVISIBLE;
            }
            // 0x105 selects correctionColor's 0x4; it is read apart from eventString though both
            // end up on eventType.
            if ((dirtyFlags & 0x105L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.correctionColor
                        viewModelCorrectionColor = viewModel.getCorrectionColor();
                    }
            }
        }
        // Write phase: each view is touched only when its own mask matched, using the value read
        // under that mask.
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.correctionType, viewModelCorrectionString);
        }
        // Color and text of eventType use separate masks, so a color-only change keeps the
        // existing text and a text-only change keeps the color.
        if ((dirtyFlags & 0x105L) != 0) {

            this.eventType.setTextColor(viewModelCorrectionColor);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            TextViewBindingAdapter.setText(this.eventType, viewModelEventString);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            this.stimType.setVisibility(viewModelHasStimVisible);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            TextViewBindingAdapter.setText(this.time, viewModelTimeString);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            this.toneType.setVisibility(viewModelHasToneVisible);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            this.vibeType.setVisibility(viewModelHasVibeVisible);
        }
    }

    /**
     * Uses the default binding component and delegates to the four-argument overload.
     */
    public static ContainmentEventItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ContainmentEventItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates containment_event_item, optionally into root, and returns its
        // binding.
        return (ContainmentEventItemBinding) android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.containment_event_item, root, attachToRoot, bindingComponent);
    }

    public static ContainmentEventItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ContainmentEventItemBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then binds through the tag check.
        return bind(inflater.inflate(R.layout.containment_event_item, null, false), bindingComponent);
    }

    public static ContainmentEventItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ContainmentEventItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for containment_event_item passes; any other tag, or none, throws
        // RuntimeException.
        if (!"layout/containment_event_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContainmentEventItemBinding(bindingComponent, view);
    }
}
