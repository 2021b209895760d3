/*
 * Binds the dog activity screen's views to a DogActivityViewModel: it finds the layout's views
 * once, then pushes the model's cover image bytes, name and refreshing state into the image view,
 * toolbar and swipe-refresh layout. Changes come in through setViewModel, or through property
 * notices that onFieldChange passes to onChangeViewModel. Each of these sets bits in mDirtyFlags,
 * and executeBindings later takes and clears those bits and updates only the views whose mask
 * matches. When mCallback1 fires, it ends in _internalCallbackRun, which calls the model's
 * refresh.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.activity.viewModel.DogActivityViewModel;

/**
 * Implements the Runnable listener so that mCallback1, built in the constructor, can call back
 * into this binding through _internalCallbackRun.
 */
public class ActivityDogActivityBinding extends ViewDataBinding implements android.databinding.generated.callback.Runnable.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These views are found by id rather than by binding tag, and each goes into its slot (4
        // to 7) of the array that mapBindings returns; slots 0 to 3 hold the tagged views whose
        // tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garmin.android.apps.gdog.R.id.app_bar, 4);
        sViewsWithIds.put(com.garmin.android.apps.gdog.R.id.toolbar_layout, 5);
        sViewsWithIds.put(com.garmin.android.apps.gdog.R.id.last_sync_time, 6);
        sViewsWithIds.put(com.garmin.android.apps.gdog.R.id.graph_container, 7);
    }
    // views
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.widget.ImageView dogImage;
    @NonNull
    public final android.widget.FrameLayout graphContainer;
    @NonNull
    public final android.widget.TextView lastSyncTime;
    /**
     * The root CoordinatorLayout in slot 0, held so that its binding tag can be cleared.
     */
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.support.design.widget.CollapsingToolbarLayout toolbarLayout;
    // variables
    @Nullable
    private DogActivityViewModel mViewModel;
    // callbacks
    private final Runnable mCallback1;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Casts each slot of the eight-entry bindings array to its view, clears the tags on the views
     * that receive values, and ends with invalidateAll so that the first pass sets every bound
     * view; before that call mDirtyFlags starts at -1L, with all bits set.
     */
    public ActivityDogActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // executeBindings reaches every adapter through
        // mBindingComponent.getDefaultBindingAdapters(), so the component must supply
        // DefaultBindingAdapters before any pass runs.
        ensureBindingComponentIsNotNull(com.garmin.android.apps.gdog.binding.DefaultBindingAdapters.class);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[4];
        this.dogImage = (android.widget.ImageView) bindings[1];
        this.dogImage.setTag(null);
        this.graphContainer = (android.widget.FrameLayout) bindings[7];
        this.lastSyncTime = (android.widget.TextView) bindings[6];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[3];
        this.swipeRefresh.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        this.toolbar.setTag(null);
        this.toolbarLayout = (android.support.design.widget.CollapsingToolbarLayout) bindings[5];
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.Runnable(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than ORing them: 0x10 is the invalidateAll bit, and every mask
        // in executeBindings (0x13, 0x15, 0x19, 0x10) includes it, so all four view updates run on
        // the next pass.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits from a change whose rebind has not yet
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 96 is known and goes to setViewModel; any other id returns false, so
        // the caller can tell the variable was not taken.
        switch (variableId) {
            case 96 :
                setViewModel((DogActivityViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DogActivityViewModel ViewModel) {
        // Registers the model as observed object 0, the local field id that onFieldChange switches
        // on; passing null drops the earlier registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every data mask, so a new model refreshes the image, alpha, name
            // and refreshing state together.
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's own listeners that variable 96 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    @Nullable
    public DogActivityViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model registered by setViewModel, is observed; anything else
        // returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DogActivityViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(DogActivityViewModel ViewModel, int fieldId) {
        // Each known field id sets the bit that the flag mapping at the end of the class names: 0
        // sets 0x1, 15 sets 0x2, 71 sets 0x4 and 78 sets 0x8. Returning true asks for a rebind,
        // and unknown ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 15: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 71: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 78: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives while the views
        // update sets fresh bits and causes another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float dogCoverAlphaViewModelCoverImageBytesDogImageAlpha = 0;
        boolean viewModelRefreshing = false;
        byte[] viewModelCoverImageBytes = null;
        java.lang.String viewModelName = null;
        boolean viewModelCoverImageBytesNull = false;
        // Reads mViewModel once, so the whole pass uses one model; with a null model, refreshing
        // stays false, the name and bytes stay null, and the null bytes make alpha 1.0.
        DogActivityViewModel viewModel = mViewModel;

        // 0x1f is the union of bits 0 to 4; if none of them is set, no model value is read.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is the model, refreshing and invalidateAll bits.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.refreshing
                    viewModelRefreshing = viewModel.isRefreshing();
                }
            }
            // 0x13 is the model, coverImageBytes and invalidateAll bits, so the bytes and the
            // alpha taken from them are always computed together.
            if ((dirtyFlags & 0x13L) != 0) {
                if (viewModel != null) {
                    // read viewModel.coverImageBytes
                    viewModelCoverImageBytes = viewModel.getCoverImageBytes();
                }

                // read viewModel.coverImageBytes == null
                viewModelCoverImageBytesNull = viewModelCoverImageBytes == null;
                if((dirtyFlags & 0x13L) != 0) {
                    if(viewModelCoverImageBytesNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read viewModel.coverImageBytes == null ? 1.0f : 0.6f
                dogCoverAlphaViewModelCoverImageBytesDogImageAlpha = ((viewModelCoverImageBytesNull) ? (1.0f) : (0.6f));
            }
            // 0x15 is the model, name and invalidateAll bits.
            if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

                if (android.os.Build.VERSION.SDK_INT >= 11) {

                    // Null bytes give alpha 1.0 and any non-null array gives 0.6; View.setAlpha
                    // needs API 11, so on older versions the alpha is left as it was.
                    this.dogImage.setAlpha(dogCoverAlphaViewModelCoverImageBytesDogImageAlpha);
                }

                // Hands the bytes, which may be null, and the avatar_dog_full_bg drawable from
                // resources to the adapter's setImageBytesSync for this image view.
                this.mBindingComponent.getDefaultBindingAdapters().setImageBytesSync(this.dogImage, viewModelCoverImageBytes, getDrawableFromResource(dogImage, com.garmin.android.apps.gdog.R.drawable.avatar_dog_full_bg));
        }
        if ((dirtyFlags & 0x19L) != 0) {

                // Runs on a model, refreshing or full-invalidation change, so the refreshing state
                // follows isRefreshing, which is false when no model is set.
                this.mBindingComponent.getDefaultBindingAdapters().bindRefreshing(this.swipeRefresh, viewModelRefreshing);
        }
        if ((dirtyFlags & 0x10L) != 0) {

                // Only the invalidateAll bit triggers this, so the callback is attached on a full
                // invalidation and not on each model change; that is enough because the callback
                // reads mViewModel when it fires.
                this.mBindingComponent.getDefaultBindingAdapters().bindOnRefresh(this.swipeRefresh, this.mCallback1);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.toolbar.setTitle(viewModelName);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackRun(int sourceId ) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        DogActivityViewModel viewModel = mViewModel;


        // Reached when mCallback1 (source id 1) runs; the id goes unchecked because this binding
        // has one callback. The model is read at that moment, so a model set later still gets
        // refresh, and nothing happens if none is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.refresh();
        }
    }


    @NonNull
    public static ActivityDogActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDogActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDogActivityBinding)DataBindingUtil.<ActivityDogActivityBinding>inflate(inflater, com.garmin.android.apps.gdog.R.layout.activity_dog_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDogActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDogActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through bind so that the root's tag is
        // checked.
        return bind(inflater.inflate(com.garmin.android.apps.gdog.R.layout.activity_dog_activity, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDogActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDogActivityBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/activity_dog_activity_0; any other tag, or none,
        // throws a RuntimeException instead of producing a binding over mismatched views.
        if (!"layout/activity_dog_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDogActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.coverImageBytes
        flag 2 (0x4L): viewModel.name
        flag 3 (0x8L): viewModel.refreshing
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): viewModel.coverImageBytes == null ? 1.0f : 0.6f
        flag 6 (0x40L): viewModel.coverImageBytes == null ? 1.0f : 0.6f
    flag mapping end*/
}
