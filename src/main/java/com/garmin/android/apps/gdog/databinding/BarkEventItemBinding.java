/*
 * Keeps the views of one bark-event row in step with a BarkEventViewModel. The constructor locates
 * the views and forces a first full bind. setViewModel and the observed model's property changes
 * set bits in mDirtyFlags and request a rebind; executeBindings later takes those bits and updates
 * only the views whose inputs changed. Each view-model property owns one bit, 0x1 means the model
 * was replaced or all its properties changed, and 0x80 means refresh everything, so each update
 * mask contains 0x1 and 0x80. The static inflate and bind methods are the ways to obtain an
 * instance.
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
import com.garmin.android.apps.gdog.activity.barkingEventsWizard.model.BarkEventViewModel;

public class BarkEventItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null, so mapBindings maps no view by its id alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView barkNumber;
    public final TextView correctionNumber;
    public final ImageView stimType;
    public final TextView time;
    public final ImageView toneType;
    public final ImageView vibeType;
    private final LinearLayout rootLayout;
    /**
     * May be null; executeBindings then falls back to null text and INVISIBLE icons.
     */
    private BarkEventViewModel mViewModel;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x80 before
     * any bind runs.
     */
    private long mDirtyFlags = -1;

    public BarkEventItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields: slot 0 is the view model, matching
        // updateRegistration(0, ...) in setViewModel and case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Returns seven views indexed by the slots read below: 0 root, 1 time, 2 tone, 3 vibe, 4
        // stim, 5 correction number, 6 bark number.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.barkNumber = (TextView) bindings[6];
        this.barkNumber.setTag(null);
        this.correctionNumber = (TextView) bindings[5];
        this.correctionNumber.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stimType = (ImageView) bindings[4];
        this.stimType.setTag(null);
        this.time = (TextView) bindings[1];
        this.time.setTag(null);
        this.toneType = (ImageView) bindings[2];
        this.toneType.setTag(null);
        this.vibeType = (ImageView) bindings[3];
        this.vibeType.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Forces the first executeBindings pass to refresh each bound view even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs because 0x80 alone matches every mask in executeBindings, so
            // any narrower bits would add nothing.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit remains, whether from invalidateAll, a new view model or a
            // property change not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only this variable id is accepted; any other id returns false so the caller knows
            // the variable was not taken. A value of another type fails the cast with
            // ClassCastException.
            case 96: // viewModel
                setViewModel((BarkEventViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(BarkEventViewModel ViewModel) {
        // Moves the change listener in slot 0 from the old model to the new one, or drops it for
        // null, so later property changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x1 is in each update mask, so a new model refreshes all six bound child views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public BarkEventViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed; any other slot returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((BarkEventViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(BarkEventViewModel ViewModel, int fieldId) {
        // Gives each property id its own dirty bit; returning true makes the base class schedule a
        // rebind, and an unknown id returns false. Example: a hasTone change sets 0x4, which in
        // executeBindings meets only the 0x85 mask, so just toneType is updated.
        switch (fieldId) {
            case 0: // all properties
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 45: // hasTone
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 46: // hasVibe
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            case 44: // hasStim
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 52: // intensity
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            case 6: // barksString
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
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
        // mid-bind sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults for a null view model: null strings and false flags, which turn every icon and
        // the correction number INVISIBLE.
        int viewModelHasToneVisible = 0;
        boolean viewModelHasStim = false;
        java.lang.String viewModelIntensity = null;
        int viewModelHasStimVisible = 0;
        int viewModelHasVibeVisible = 0;
        java.lang.String viewModelBarksString = null;
        java.lang.String viewModelTimeString = null;
        boolean viewModelHasVibe = false;
        BarkEventViewModel viewModel = mViewModel;
        boolean viewModelHasTone = false;

        // 0xff covers all eight input bits; with none set, nothing is read.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xa1 is intensity's 0x20 plus 0x1 and 0x80; each later mask follows this pattern
            // with one property bit.
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.intensity
                        viewModelIntensity = viewModel.getIntensity();
                    }
            }
            // 0x85 selects hasTone's 0x4. INVISIBLE, unlike GONE, keeps the hidden icon's space in
            // the row.
            if ((dirtyFlags & 0x85L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hasTone
                        viewModelHasTone = viewModel.getHasTone();
                    }
                if((dirtyFlags & 0x85L) != 0) {
                    if(viewModelHasTone) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.hasTone ? View.VISIBLE : View.INVISIBLE
                    viewModelHasToneVisible = viewModelHasTone ? View.VISIBLE : View.INVISIBLE;
            }
            // 0xc1 selects barksString's 0x40.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.barksString
                        viewModelBarksString = viewModel.getBarksString();
                    }
            }
            // 0x91 selects hasStim's 0x10; this one result drives two views, stimType and
            // correctionNumber.
            if ((dirtyFlags & 0x91L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hasStim
                        viewModelHasStim = viewModel.getHasStim();
                    }
                if((dirtyFlags & 0x91L) != 0) {
                    if(viewModelHasStim) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.hasStim ? View.VISIBLE : View.INVISIBLE
                    viewModelHasStimVisible = viewModelHasStim ? View.VISIBLE : View.INVISIBLE;
            }
            // 0x83 selects timeString's 0x2.
            if ((dirtyFlags & 0x83L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.timeString
                        viewModelTimeString = viewModel.getTimeString();
                    }
            }
            // 0x89 selects hasVibe's 0x8.
            if ((dirtyFlags & 0x89L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hasVibe
                        viewModelHasVibe = viewModel.getHasVibe();
                    }
                if((dirtyFlags & 0x89L) != 0) {
                    if(viewModelHasVibe) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.hasVibe ? View.VISIBLE : View.INVISIBLE
                    viewModelHasVibeVisible = viewModelHasVibe ? View.VISIBLE : View.INVISIBLE;
            }
        }
        // Write phase: each view is touched only when its mask matched, using the value read above
        // under that same mask.
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.barkNumber, viewModelBarksString);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // correctionNumber takes its visibility from hasStim but its text from intensity, so a
            // hasStim change alone shows or hides the number without rewriting it.
            this.correctionNumber.setVisibility(viewModelHasStimVisible);
            this.stimType.setVisibility(viewModelHasStimVisible);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            TextViewBindingAdapter.setText(this.correctionNumber, viewModelIntensity);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            TextViewBindingAdapter.setText(this.time, viewModelTimeString);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            this.toneType.setVisibility(viewModelHasToneVisible);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            this.vibeType.setVisibility(viewModelHasVibeVisible);
        }
    }

    /**
     * Uses the default binding component and delegates to the four-argument overload.
     */
    public static BarkEventItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BarkEventItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates bark_event_item, optionally attaching it to root, and returns
        // the binding created for it.
        return (BarkEventItemBinding) android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.bark_event_item, root, attachToRoot, bindingComponent);
    }

    public static BarkEventItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BarkEventItemBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind, so the root tag check
        // applies here too.
        return bind(inflater.inflate(R.layout.bark_event_item, null, false), bindingComponent);
    }

    public static BarkEventItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BarkEventItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for bark_event_item passes; any other tag, or none, throws
        // RuntimeException instead of mapping the wrong views.
        if (!"layout/bark_event_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BarkEventItemBinding(bindingComponent, view);
    }
}
