/*
 * Binds one session event row to a SessionEventViewModel. The time, intensity and duration strings
 * go into text views, and the tone, vibe and stim flags show or hide their icons. The view model
 * is the single observed slot, and onChangeViewModel turns each property notification into its own
 * dirty bit. executeBindings tests each value against a mask made of that property's bit plus 0x1
 * (a new or wholly changed view model) and 0x80 (full invalidation). As a result, a change to one
 * property rereads only that getter and touches only the views that property drives.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionEventViewModel;

public class SessionEventItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view in the row is reached through its binding tag; the constructor
     * clears each of those tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final android.widget.TextView correctionNumber;
    public final android.widget.TextView duration;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView stimType;
    public final android.widget.TextView time;
    public final android.widget.ImageView toneType;
    public final android.widget.ImageView vibeType;
    // variables
    private SessionEventViewModel mViewModel;

    /**
     * Replaced by 0x80 in the constructor's invalidateAll; zero means the row matches the view
     * model.
     */
    private long mDirtyFlags = -1L;

    public SessionEventItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Seven slots: 0 is the root and 1 to 6 are the row's views, cast in the order assigned
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.correctionNumber = (android.widget.TextView) bindings[5];
        this.correctionNumber.setTag(null);
        this.duration = (android.widget.TextView) bindings[6];
        this.duration.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stimType = (android.widget.ImageView) bindings[4];
        this.stimType.setTag(null);
        this.time = (android.widget.TextView) bindings[1];
        this.time.setTag(null);
        this.toneType = (android.widget.ImageView) bindings[2];
        this.toneType.setTag(null);
        this.vibeType = (android.widget.ImageView) bindings[3];
        this.vibeType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 appears in every mask executeBindings tests, so a full invalidation rereads
                // and rewrites all seven properties.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 96 is the only variable this layout accepts; any other id returns false.
            case 96 :
                setViewModel((com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionEventViewModel) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionEventViewModel viewModel) {
        // Moves the slot-0 observation to the new view model, so its property notifications reach
        // onChangeViewModel.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    public com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionEventViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionEventViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each notification to one bit. Field 0 sets 0x1 for the whole model, and fields 90, 45,
     * 46, 44, 52 and 23 set 0x2 through 0x40, which the flag mapping names timeString, hasTone,
     * hasVibe, hasStim, intensity and durationString. Unlisted fields return false and trigger no
     * pass.
     */
    private boolean onChangeViewModel(com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionEventViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 90: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 45: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 46: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 44: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 52: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 23: {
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
        // The snapshot is taken and cleared under the lock, so a notification that arrives while
        // the views are being written sets fresh bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults stand when the view model is null: the strings stay null and every flag
        // stays false, so the tone, vibe and stim icons are GONE and correctionNumber is
        // INVISIBLE.
        java.lang.String viewModelIntensity = null;
        int viewModelHasToneViewVISIBLEViewGONE = 0;
        boolean viewModelHasTone = false;
        int viewModelHasStimViewVISIBLEViewINVISIBLE = 0;
        java.lang.String viewModelDurationString = null;
        int viewModelHasStimViewVISIBLEViewGONE = 0;
        int viewModelHasVibeViewVISIBLEViewGONE = 0;
        boolean viewModelHasStim = false;
        com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionEventViewModel viewModel = mViewModel;
        java.lang.String viewModelTimeString = null;
        boolean viewModelHasVibe = false;

        // 0xff covers all eight defined bits; when the snapshot is zero, no getter is read.
        if ((dirtyFlags & 0xffL) != 0) {

                // 0xa1 is 0x80 | 0x20 | 0x1: full invalidation, intensity, or a new view model.
                if ((dirtyFlags & 0xa1L) != 0 && viewModel != null) {
                    // read viewModel.intensity
                    viewModelIntensity = viewModel.getIntensity();
                }
                // 0x85 is 0x80 | 0x4 | 0x1, the hasTone bit plus the two shared bits.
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

                        // read viewModel.hasTone ? View.VISIBLE : View.GONE
                        viewModelHasToneViewVISIBLEViewGONE = ((viewModelHasTone) ? (View.VISIBLE) : (View.GONE));
                }
                // 0xc1 is 0x80 | 0x40 | 0x1, the durationString bit plus the two shared bits.
                if ((dirtyFlags & 0xc1L) != 0 && viewModel != null) {
                    // read viewModel.durationString
                    viewModelDurationString = viewModel.getDurationString();
                }
                // 0x91 adds 0x10 for hasStim, and one read feeds two visibilities. Example: a
                // hasStim notification sets 0x10. 0x10 & 0x91 is nonzero, while 0x10 & 0xa1, 0x85,
                // 0xc1, 0x83 and 0x89 are all zero, so only hasStim is read and only
                // correctionNumber and stimType change.
                if ((dirtyFlags & 0x91L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.hasStim
                            viewModelHasStim = viewModel.getHasStim();
                        }
                    if((dirtyFlags & 0x91L) != 0) {
                        if(viewModelHasStim) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                        }
                    }

                        // read viewModel.hasStim ? View.VISIBLE : View.INVISIBLE
                        viewModelHasStimViewVISIBLEViewINVISIBLE = ((viewModelHasStim) ? (View.VISIBLE) : (View.INVISIBLE));
                        // read viewModel.hasStim ? View.VISIBLE : View.GONE
                        viewModelHasStimViewVISIBLEViewGONE = ((viewModelHasStim) ? (View.VISIBLE) : (View.GONE));
                }
                // 0x83 adds 0x2 for timeString.
                if ((dirtyFlags & 0x83L) != 0 && viewModel != null) {
                    // read viewModel.timeString
                    viewModelTimeString = viewModel.getTimeString();
                }
                // 0x89 adds 0x8 for hasVibe.
                if ((dirtyFlags & 0x89L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.hasVibe
                            viewModelHasVibe = viewModel.getHasVibe();
                        }
                    if((dirtyFlags & 0x89L) != 0) {
                        if(viewModelHasVibe) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }

                        // read viewModel.hasVibe ? View.VISIBLE : View.GONE
                        viewModelHasVibeViewVISIBLEViewGONE = ((viewModelHasVibe) ? (View.VISIBLE) : (View.GONE));
                }
        }
        // correctionNumber turns INVISIBLE rather than GONE, so it keeps its space in the row
        // while the stim icon collapses.
        if ((dirtyFlags & 0x91L) != 0) {

            this.correctionNumber.setVisibility(viewModelHasStimViewVISIBLEViewINVISIBLE);
            this.stimType.setVisibility(viewModelHasStimViewVISIBLEViewGONE);
        }
        // Each write repeats the mask used to read its value. Without that match, a view could be
        // overwritten with a local that still held its null or false default.
        if ((dirtyFlags & 0xa1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.correctionNumber, viewModelIntensity);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.duration, viewModelDurationString);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, viewModelTimeString);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            this.toneType.setVisibility(viewModelHasToneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            this.vibeType.setVisibility(viewModelHasVibeViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static SessionEventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SessionEventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (SessionEventItemBinding)DataBindingUtil.<SessionEventItemBinding>inflate(inflater, R.layout.session_event_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SessionEventItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SessionEventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag is still checked.
        return bind(inflater.inflate(R.layout.session_event_item, null, false), bindingComponent);
    }
    @NonNull
    public static SessionEventItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SessionEventItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag; any other view throws before the constructor
        // casts its children.
        if (!"layout/session_event_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SessionEventItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.timeString
        flag 2 (0x4L): viewModel.hasTone
        flag 3 (0x8L): viewModel.hasVibe
        flag 4 (0x10L): viewModel.hasStim
        flag 5 (0x20L): viewModel.intensity
        flag 6 (0x40L): viewModel.durationString
        flag 7 (0x80L): null
    flag mapping end*/
}
