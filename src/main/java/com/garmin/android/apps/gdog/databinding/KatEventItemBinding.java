/*
 * Binds one row of an event list to a KatEventViewModel. The row shows time, tag name and
 * intensity texts plus tone, vibe and stim icons whose visibility follows the view model's boolean
 * flags. Each observable property has its own dirty bit, so a change to one property updates only
 * the views that depend on it. Replacing the view model or calling invalidateAll updates every
 * view. The static factories check the layout tag before constructing the binding.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.activity.katEventsWizard.model.KatEventViewModel;

public class KatEventItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because all seven views are found through their binding tags, so mapBindings needs no
     * view-id table.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    public final TextView correctionNumber;
    private final LinearLayout mboundView0;
    /**
     * The bound views are public so callers can reach them directly, but their text and visibility
     * are still rewritten by executeBindings.
     */
    public final TextView name;
    public final ImageView stimType;
    public final TextView time;
    public final ImageView toneType;
    public final ImageView vibeType;

    // variables
    private KatEventViewModel mViewModel;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public KatEventItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, used by setViewModel, and seven tagged views with indices 0 to 6.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Binding indices follow the layout: 1 time, 2 name, 3 tone icon, 4 vibe icon, 5 stim
        // icon, 6 correction number.
        this.correctionNumber = (TextView) bindings[6];
        this.correctionNumber.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.stimType = (ImageView) bindings[5];
        this.stimType.setTag(null);
        this.time = (TextView) bindings[1];
        this.time.setTag(null);
        this.toneType = (ImageView) bindings[3];
        this.toneType.setTag(null);
        this.vibeType = (ImageView) bindings[4];
        this.vibeType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit. Every per-view mask in executeBindings includes
                // it, so all six child views are rewritten.
                mDirtyFlags = 0x80L;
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

    public boolean setVariable(int variableId, Object variable)  {
        // Only the view model id is accepted. Any other id returns false, and a wrong object type
        // fails the cast with ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            // viewModel
            case 96 :
                setViewModel((KatEventViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(KatEventViewModel ViewModel) {
        // Registers the view model on slot 0, so its property notifications reach
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is part of every per-view mask, so replacing the view model rereads each getter
            // and rewrites every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    public KatEventViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks the base class to rebind; changes on any slot other than 0 are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((KatEventViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(KatEventViewModel viewModel, int fieldId) {
        // Each property id sets its own bit: 0x2 time, 0x4 tag name, 0x8 tone, 0x10 vibe, 0x20
        // stim, 0x40 intensity. Id 0 sets 0x1 and refreshes everything, and any unknown id returns
        // false without scheduling work.
        switch (fieldId) {
            // all properties
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // viewModel.timeString
            case 90: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // viewModel.tagName
            case 89: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // viewModel.hasTone
            case 45: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // viewModel.hasVibe
            case 46: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // viewModel.hasStim
            case 44: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // viewModel.intensity
            case 52: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are snapshotted and cleared in one locked step, so notifications that arrive
        // mid-pass set new bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garmin.android.apps.gdog.activity.katEventsWizard.model.KatEventViewModel viewModel = mViewModel;
        // These defaults hold when the view model is null: texts become null and the flags false,
        // so every icon and the correction number turn INVISIBLE.
        java.lang.String viewModelTagName = null;
        boolean hasVibeViewModel = false;
        boolean hasToneViewModel = false;
        java.lang.String viewModelTimeString = null;
        int viewModelHasVibeVisibility = 0;
        int viewModelHasStimVisibility = 0;
        java.lang.String viewModelIntensity = null;
        boolean hasStimViewModel = false;
        int viewModelHasToneVisibility = 0;

        // 0xff covers all eight bits, so this block runs whenever anything is dirty. Each inner
        // mask is one property bit plus 0x1 and 0x80.
        if ((dirtyFlags & 0xffL) != 0) {


            // Example: an intensity change gives 0x40, and 0x40 & 0xc1 is nonzero, so getIntensity
            // is called. Every other mask ANDs to zero, so those getters are skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.intensity
                        viewModelIntensity = viewModel.getIntensity();
                    }
            }
            if ((dirtyFlags & 0x85L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tagName
                        viewModelTagName = viewModel.getTagName();
                    }
            }
            // Mask 0x89 is the tone bit 0x8 plus 0x1 and 0x80. The boolean is read only when one
            // of those changed and then mapped to a visibility.
            if ((dirtyFlags & 0x89L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasTone
                        hasToneViewModel = viewModel.getHasTone();
                    }
                if((dirtyFlags & 0x89L) != 0) {
                    if(hasToneViewModel) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read viewModel.hasTone ? View.VISIBLE : View.INVISIBLE
                    viewModelHasToneVisibility = ((hasToneViewModel) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // hasStim feeds two views, so its mask 0xa1 gates the stim reading here and both
            // visibility updates below.
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasStim
                        hasStimViewModel = viewModel.getHasStim();
                    }
                if((dirtyFlags & 0xa1L) != 0) {
                    if(hasStimViewModel) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // read viewModel.hasStim ? View.VISIBLE : View.INVISIBLE
                    viewModelHasStimVisibility = ((hasStimViewModel) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Mask 0x83 is the time bit 0x2 plus 0x1 and 0x80.
            if ((dirtyFlags & 0x83L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeString
                        viewModelTimeString = viewModel.getTimeString();
                    }
            }
            // Mask 0x91 is the vibe bit 0x10 plus 0x1 and 0x80, and it gates only the vibe icon.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasVibe
                        hasVibeViewModel = viewModel.getHasVibe();
                    }
                if((dirtyFlags & 0x91L) != 0) {
                    if(hasVibeViewModel) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read viewModel.hasVibe ? View.VISIBLE : View.INVISIBLE
                    viewModelHasVibeVisibility = ((hasVibeViewModel) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // The correction number shares the stim visibility, so it is hidden whenever the event has
        // no stim, even while its intensity text is still set.
        if ((dirtyFlags & 0xa1L) != 0) {

            this.correctionNumber.setVisibility(viewModelHasStimVisibility);
            this.stimType.setVisibility(viewModelHasStimVisibility);
        }
        // The intensity text is written under its own mask, so a stim-only change leaves the text
        // untouched.
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.correctionNumber, viewModelIntensity);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelTagName);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, viewModelTimeString);
        }
        // INVISIBLE rather than GONE keeps each icon's space in the row, so hiding one icon does
        // not shift the others.
        if ((dirtyFlags & 0x89L) != 0) {

            this.toneType.setVisibility(viewModelHasToneVisibility);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            this.vibeType.setVisibility(viewModelHasVibeVisibility);
        }
    }

    public static KatEventItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static KatEventItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<KatEventItemBinding>inflate(inflater, com.garmin.android.apps.gdog.R.layout.kat_event_item, root, attachToRoot, bindingComponent);
    }
    public static KatEventItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static KatEventItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and then goes through bind so the root's layout tag
        // is checked.
        return bind(inflater.inflate(com.garmin.android.apps.gdog.R.layout.kat_event_item, null, false), bindingComponent);
    }
    public static KatEventItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static KatEventItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root whose tag differs, null included, was not inflated from this layout, so binding
        // fails with a RuntimeException.
        if (!"layout/kat_event_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new KatEventItemBinding(bindingComponent, view);
    }
}
