/*
 * Binds the fragment_stats layout to a StatsViewModel. The back and forward buttons are shown or
 * hidden from the model's previous-date and next-date flags, and the model's graph name is pushed
 * into the date spinner through the binding component's DefaultBindingAdapters. setViewModel
 * observes the model in slot 0; onChangeViewModel turns property change ids into dirty bits 0x2,
 * 0x4 and 0x8, and invalidateAll uses 0x10. executeBindings snapshots the bits and, using one mask
 * per view, updates only the views whose inputs changed.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.viewModel.StatsViewModel;
import com.garmin.android.apps.gdog.binding.DefaultBindingAdapters;

public class FragmentStatsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps views found by id to binding slots: date_bar to 4 and scene_root to 5; slots 0 to 3 are
     * found through their layout tags.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.date_bar, 4);
        viewsWithIds.put(R.id.scene_root, 5);
    }
    /**
     * Bits: 0x1 the model itself, 0x2 hasPrevDate, 0x4 graphName, 0x8 hasNextDate, 0x10
     * invalidateAll; -1L sets them all before the first pass.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout rootLayout;
    // variables
    @Nullable
    private StatsViewModel boundViewModel;

    @Nullable
    public final ImageButton backButton;
    @Nullable
    public final RelativeLayout dateBar;
    @Nullable
    public final Spinner dateSpinner;
    @Nullable
    public final ImageButton forwardButton;
    @Nullable
    public final FrameLayout sceneRoot;
    public FragmentStatsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Asks for six slots, 0 to 5, covering the root, the three tagged views and the two
        // id-mapped ones.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.backButton = (ImageButton) bindings[1];
        this.backButton.setTag(null);
        this.dateBar = (RelativeLayout) bindings[4];
        // Fails early when no binding component is supplied, since executeBindings calls its
        // getDefaultBindingAdapters.
        ensureBindingComponentIsNotNull(DefaultBindingAdapters.class);
        this.dateSpinner = (Spinner) bindings[2];
        this.dateSpinner.setTag(null);
        this.forwardButton = (ImageButton) bindings[3];
        this.forwardButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // sceneRoot and dateBar were found by id, so their tags are left in place.
        this.sceneRoot = (FrameLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x10, which lies inside every mask in executeBindings, so the next
                // pass refreshes both buttons and the spinner.
                mDirtyFlags = 0x10L;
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
            // viewModel
            case 96 :
                setViewModel((StatsViewModel) variable);
                variableSet= true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable StatsViewModel viewModel) {
        // Moves observation in slot 0 to the new model, so its later property changes reach
        // onFieldChange; a null model ends observation.
        updateRegistration(0, viewModel);
        this.boundViewModel = viewModel;
        synchronized(this) {
            // ORs 0x1, which is in all three view masks, so a new model refreshes every bound
            // view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    public StatsViewModel getViewModel() {
        return boundViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((StatsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(StatsViewModel ViewModel, int fieldId) {
        // Each property id sets its own bit: for example, only hasNextDate changing gives 0x8, and
        // 0x8&0x13=0, 0x8&0x19=0x8, 0x8&0x15=0, so only forwardButton is updated; any unlisted id
        // returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // hasNextDate
            case 42: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // graphName
            case 36: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // hasPrevDate
            case 43: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flag snapshot; with a null model the buttons fall back to INVISIBLE and
        // the spinner receives null.
        final StatsViewModel viewModel = boundViewModel;
        // 0x1f is the OR of all five bits; with none set the method does nothing.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x13 is 0x10|0x2|0x1: a full invalidate, a new model or a hasPrevDate change.
            if ((dirtyFlags & 0x13L) != 0) {
                // read viewModel.hasPrevDate
                final boolean hasPrevDate = (viewModel != null) ? viewModel.getHasPrevDate() : false;
                if ((dirtyFlags & 0x13L) != 0) {
                    if(hasPrevDate) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read !viewModel.hasPrevDate ? View.INVISIBLE : View.VISIBLE
                final int hasPrevDateViewINVISIBLEViewVISIBLE = (hasPrevDate) ? View.VISIBLE : View.INVISIBLE;

                if ((dirtyFlags & 0x13L) != 0) {

                    this.backButton.setVisibility(hasPrevDateViewINVISIBLEViewVISIBLE);
                }
            }
            // 0x19 is 0x10|0x8|0x1, the bits that can change hasNextDate.
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.hasNextDate
                final boolean hasNextDate = (viewModel != null) ? viewModel.getHasNextDate() : false;
                if ((dirtyFlags & 0x19L) != 0) {
                    if(hasNextDate) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read !viewModel.hasNextDate ? View.INVISIBLE : View.VISIBLE
                final int hasNextDateViewINVISIBLEViewVISIBLE = (hasNextDate) ? View.VISIBLE : View.INVISIBLE;

                if ((dirtyFlags & 0x19L) != 0) {

                    this.forwardButton.setVisibility(hasNextDateViewINVISIBLEViewVISIBLE);
                }
            }
            // 0x15 is 0x10|0x4|0x1, the bits that can change graphName.
            if ((dirtyFlags & 0x15L) != 0) {
                // read viewModel.graphName
                final String graphName = (viewModel != null) ? viewModel.getGraphName() : null;

                if ((dirtyFlags & 0x15L) != 0) {

                    // The spinner text is set by the adapter from the component, not by a method
                    // on the Spinner itself.
                    this.mBindingComponent.getDefaultBindingAdapters().bindTextToSpinner(this.dateSpinner, graphName);
                }
            }
        }
    }

    @NonNull
    public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentStatsBinding.inflate( inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked by bind before the constructor maps the six
        // slots.
        return bind(inflater.inflate(R.layout.fragment_stats, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater,  @Nullable ViewGroup root,  boolean attachToRoot) {
        return FragmentStatsBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentStatsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_stats, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentStatsBinding bind(@NonNull View view) {
        return FragmentStatsBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentStatsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is anything other than this exact string, or null, makes bind throw a
        // RuntimeException naming the tag.
        if (!"layout/fragment_stats_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentStatsBinding(bindingComponent, view);
    }
}
