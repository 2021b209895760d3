/*
 * Connects one dashboard dog list item layout to an ActivityDashboardItemViewModel, pushing the
 * model's name, avatar, battery, sync state, intensity minutes and counts into the item's views.
 * Each observed property owns one bit in a long dirty mask. setViewModel, property-change
 * callbacks and invalidateAll set bits and schedule a pass. executeBindings takes a snapshot of
 * the mask, reads only the properties whose bits are set and updates only the views that depend on
 * them. Bit 17 is in every update mask, and bit 0 is in every mask except the one that attaches
 * the click listener, so either bit refreshes the whole item; clicks on the card go to the model's
 * onItemClicked.
 */
package com.garmin.android.apps.gdog.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.binding.DefaultBindingAdapters;
import com.garmin.android.apps.gdog.dashboard.activity.viewModel.ActivityDashboardItemViewModel;

public class ActivityDashboardDogListItemBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout pulls in no other binding layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression, mapped to their slot in the bindings
        // array; last_sync_text takes slot 18, the last of the 19 slots that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.last_sync_text, 18);
    }
    // views
    @NonNull
    public final android.widget.ImageView batteryImage;
    @NonNull
    public final android.widget.ImageView dogImage;
    @NonNull
    public final android.widget.TextView dogName;
    @NonNull
    public final android.widget.TextView lastSyncText;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final com.garmin.android.apps.gdog.activity.widgets.IntensityGraphView mboundView14;
    @NonNull
    private final android.widget.ImageView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    @NonNull
    public final android.support.v7.widget.CardView rootItem;
    @NonNull
    public final android.widget.ImageView syncImage;
    @NonNull
    public final android.widget.LinearLayout syncLayout;
    @NonNull
    public final android.widget.ImageView syncProgress;
    @NonNull
    public final android.widget.TextView syncText;
    // variables
    @Nullable
    private ActivityDashboardItemViewModel mViewModel;
    // listeners
    private final android.view.View.OnClickListener mCallback3;

    // runtime flags
    private long mDirtyFlags = -1L;

    public ActivityDashboardDogListItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot; slot 0 is the view model, registered in
        // setViewModel and dispatched through onFieldChange.
        super(bindingComponent, root, 1);
        // Walks the inflated tree once and fills 19 view slots; lastSyncText is found through the
        // id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        // Fails at construction rather than later in executeBindings, which calls
        // getDefaultBindingAdapters on the component for the battery, avatar and intensity views.
        ensureBindingComponentIsNotNull(DefaultBindingAdapters.class);
        this.batteryImage = (android.widget.ImageView) bindings[2];
        // Each bound view has its tag cleared once it is found; lastSyncText, found only by id, is
        // left untouched and is never written in executeBindings.
        this.batteryImage.setTag(null);
        this.dogImage = (android.widget.ImageView) bindings[3];
        this.dogImage.setTag(null);
        this.dogName = (android.widget.TextView) bindings[4];
        this.dogName.setTag(null);
        this.lastSyncText = (android.widget.TextView) bindings[18];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.garmin.android.apps.gdog.activity.widgets.IntensityGraphView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Slot 1 is the card; slot 0, mboundView0, is the layout root and a different view.
        this.rootItem = (android.support.v7.widget.CardView) bindings[1];
        this.rootItem.setTag(null);
        this.syncImage = (android.widget.ImageView) bindings[7];
        this.syncImage.setTag(null);
        this.syncLayout = (android.widget.LinearLayout) bindings[5];
        this.syncLayout.setTag(null);
        this.syncProgress = (android.widget.ImageView) bindings[8];
        this.syncProgress.setTag(null);
        this.syncText = (android.widget.TextView) bindings[6];
        this.syncText.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(root);
        // listeners
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the starting all-ones mask with bit 17 alone and schedules the first pass,
        // which binds every view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because bit 17 is in every update mask in
                // executeBindings, so any finer bits still pending would add nothing.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a model swap, a property change or invalidateAll, means
            // some view is stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry point for callers that know only variable ids; 96 is the viewModel id, and any other
     * id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        
            // viewModel
            case 96 :
                setViewModel((ActivityDashboardItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ActivityDashboardItemViewModel ViewModel) {
        // Moves the slot-0 observer to the new model so changes from the old one stop arriving;
        // with a null model every view falls back to null, 0 or false on the next pass.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0 appears in every read mask, so a new model refreshes every view; the click
            // listener is the exception, since it does not depend on the model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    @Nullable
    public ActivityDashboardItemViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ActivityDashboardItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id reported by the model to its dirty bit and returns true so a rebind
     * follows; unknown ids return false. Example: a batteryLevel change (id 7) sets 0x2, and only
     * the mask 0x20003 contains that bit, so only batteryImage is rebound.
     */
    private boolean onChangeViewModel(ActivityDashboardItemViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // all properties
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // avatarImageBytes
            case 3: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // barkCount
            case 4: {
                // Each count has its own bit (bark 0x10000, kat 0x8000), so only the matching
                // formatted text is rebuilt and rewritten.
                synchronized(this) {
                        mDirtyFlags |= 0x10000L;
                }
                return true;
            }
            // batteryLevel
            case 7: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // hasActivityData
            case 38: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            // hasCollar
            case 39: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // highIntensityMinutes
            case 49: {
                synchronized(this) {
                        mDirtyFlags |= 0x4000L;
                }
                return true;
            }
            // highIntensityString
            case 50: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            // katCount
            case 57: {
                synchronized(this) {
                        mDirtyFlags |= 0x8000L;
                }
                return true;
            }
            // lowIntensityMinutes
            case 62: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            // lowIntensityString
            case 63: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
            // medIntensityMinutes
            case 67: {
                synchronized(this) {
                        mDirtyFlags |= 0x2000L;
                }
                return true;
            }
            // medIntensityString
            case 68: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
            // name
            case 71: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // supportsKats
            case 85: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            // syncText
            case 87: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // syncing
            case 88: {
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
        // Taking the snapshot and clearing it under the lock means changes that arrive during this
        // pass set fresh bits in mDirtyFlags rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // These locals start at null, 0 or false and keep those values when the model is null or
        // when their read is skipped; a skipped value is never written, because each write block
        // below tests exactly the same mask as its read block.
        java.lang.String stringValueOfKatCountGetResourcesGetStringRStringTag_count = null;
        int katCount = 0;
        byte[] avatarImageBytes = null;
        java.lang.String viewModelSyncText = null;
        int lowIntensityMinutes = 0;
        java.lang.String lowIntensityString = null;
        java.lang.String viewModelBarkCountStringValueOfBarkCountGetResourcesGetStringRStringBark_count = null;
        java.lang.String name = null;
        int medIntensityMinutes = 0;
        int viewModelHighIntensityMinutes = 0;
        int viewModelVisibilityHasCollar0ViewandroidViewGONE = 0;
        boolean viewModelHasActivityData = false;
        int viewModelSyncVisible0Viewandroid8 = 0;
        java.lang.Byte viewModelBatteryLevel = null;
        java.lang.String medIntensityString = null;
        int viewModelVisibilitySupportsKats0Viewandroid8 = 0;
        // The model is read once, so every property in this pass comes from the same object even
        // if setViewModel runs in the meantime.
        com.garmin.android.apps.gdog.dashboard.activity.viewModel.ActivityDashboardItemViewModel viewModel = mViewModel;
        int viewModelSyncNotVisible0ViewGONE = 0;
        boolean viewModelSyncing = false;
        boolean viewModelHasCollar = false;
        int viewModelVisibilityHasActivityData0Viewandroid8 = 0;
        java.lang.String highIntensityString = null;
        boolean viewModelSupportsKats = false;
        int viewModelBarkCount = 0;

        // 0x3ffff covers bits 0 to 17, which are all the bits that can require a read.
        if ((dirtyFlags & 0x3ffffL) != 0) {
                // Bark text is rebuilt on bit 16, 0 or 17 by formatting R.string.bark_count with
                // the count as an Integer argument; with no model the count is 0 and is still
                // formatted.
                if ((dirtyFlags & 0x30001L) != 0) {

                        // read viewModel != null ? viewModel.getBarkCount() : 0
                        viewModelBarkCount = ((viewModel) != null) ? viewModel.getBarkCount() : 0;


                        // read getRoot().getResources().getString(R.string.bark_count, barkCount)
                        viewModelBarkCountStringValueOfBarkCountGetResourcesGetStringRStringBark_count = getRoot().getResources().getString(R.string.bark_count, java.lang.Integer.valueOf(viewModelBarkCount));
                }
                // The activity panel is VISIBLE only when hasActivityData is true; when it is
                // false or there is no model, the panel is GONE.
                if ((dirtyFlags & 0x20081L) != 0) {

                        // read viewModel != null ? viewModel.getHasActivityData() : false
                        viewModelHasActivityData = ((viewModel) != null) ? viewModel.getHasActivityData() : false;
                    if((dirtyFlags & 0x20081L) != 0) {
                        if(viewModelHasActivityData) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }


                        // read hasActivityData ? android.view.View.VISIBLE : android.view.View.GONE
                        viewModelVisibilityHasActivityData0Viewandroid8 = ((viewModelHasActivityData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x24001L) != 0) {

                        // read viewModel != null ? viewModel.getHighIntensityMinutes() : 0
                        viewModelHighIntensityMinutes = ((viewModel) != null) ? viewModel.getHighIntensityMinutes() : 0;
                }
                if ((dirtyFlags & 0x20021L) != 0) {

                        // read viewModel != null ? viewModel.getSyncText() : null
                        viewModelSyncText = ((viewModel) != null) ? viewModel.getSyncText() : null;
                }
                if ((dirtyFlags & 0x20005L) != 0) {

                        // read viewModel != null ? viewModel.getAvatarImageBytes() : null
                        avatarImageBytes = ((viewModel) != null) ? viewModel.getAvatarImageBytes() : null;
                }
                if ((dirtyFlags & 0x20801L) != 0) {

                        // read viewModel != null ? viewModel.getLowIntensityString() : null
                        lowIntensityString = ((viewModel) != null) ? viewModel.getLowIntensityString() : null;
                }
                // Syncing drives two opposite visibilities: when it is true the progress image
                // shows and the static sync image is GONE; when it is false or there is no model,
                // the reverse holds.
                if ((dirtyFlags & 0x20041L) != 0) {

                        // read viewModel != null ? viewModel.isSyncing() : false
                        viewModelSyncing = ((viewModel) != null) ? viewModel.isSyncing() : false;
                    if((dirtyFlags & 0x20041L) != 0) {
                        if(viewModelSyncing) {
                                dirtyFlags |= 0x80000L;
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x400000L;
                        }
                    }


                        // read syncing ? android.view.View.VISIBLE : android.view.View.GONE
                        viewModelSyncVisible0Viewandroid8 = ((viewModelSyncing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                        // read syncing ? android.view.View.GONE : android.view.View.VISIBLE
                        viewModelSyncNotVisible0ViewGONE = ((viewModelSyncing) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // The whole sync row is shown only when the model reports a collar, and it is GONE
                // when there is no model.
                if ((dirtyFlags & 0x20011L) != 0) {

                        // read viewModel != null ? viewModel.getHasCollar() : false
                        viewModelHasCollar = ((viewModel) != null) ? viewModel.getHasCollar() : false;
                    if((dirtyFlags & 0x20011L) != 0) {
                        if(viewModelHasCollar) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }


                        // read hasCollar ? android.view.View.VISIBLE : android.view.View.GONE
                        viewModelVisibilityHasCollar0ViewandroidViewGONE = ((viewModelHasCollar) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x20201L) != 0) {

                        // read viewModel != null ? viewModel.getHighIntensityString() : null
                        highIntensityString = ((viewModel) != null) ? viewModel.getHighIntensityString() : null;
                }
                if ((dirtyFlags & 0x21001L) != 0) {

                        // read viewModel != null ? viewModel.getLowIntensityMinutes() : 0
                        lowIntensityMinutes = ((viewModel) != null) ? viewModel.getLowIntensityMinutes() : 0;
                }
                if ((dirtyFlags & 0x20401L) != 0) {

                        // read viewModel != null ? viewModel.getMedIntensityString() : null
                        medIntensityString = ((viewModel) != null) ? viewModel.getMedIntensityString() : null;
                }
                if ((dirtyFlags & 0x22001L) != 0) {

                        // read viewModel != null ? viewModel.getMedIntensityMinutes() : 0
                        medIntensityMinutes = ((viewModel) != null) ? viewModel.getMedIntensityMinutes() : 0;
                }
                // Battery level stays a boxed Byte, so with no model the adapter receives null
                // rather than 0.
                if ((dirtyFlags & 0x20003L) != 0) {

                        // read viewModel != null ? viewModel.getBatteryLevel() : null
                        viewModelBatteryLevel = ((viewModel) != null) ? viewModel.getBatteryLevel() : null;
                }
                // The one supportsKats value controls three views: the container mboundView10,
                // mboundView15 and the kat count text mboundView16.
                if ((dirtyFlags & 0x20101L) != 0) {

                        // read viewModel != null ? viewModel.getSupportsKats() : false
                        viewModelSupportsKats = ((viewModel) != null) ? viewModel.getSupportsKats() : false;
                    if((dirtyFlags & 0x20101L) != 0) {
                        if(viewModelSupportsKats) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }


                        // read supportsKats ? android.view.View.VISIBLE : android.view.View.GONE
                        viewModelVisibilitySupportsKats0Viewandroid8 = ((viewModelSupportsKats) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Kat text is formatted through R.string.tag_count in the same way as the bark
                // text, using 0 when there is no model.
                if ((dirtyFlags & 0x28001L) != 0) {

                        // read viewModel != null ? viewModel.getKatCount() : 0
                        katCount = ((viewModel) != null) ? viewModel.getKatCount() : 0;


                        // read getRoot().getResources().getString(R.string.tag_count, katCount)
                        stringValueOfKatCountGetResourcesGetStringRStringTag_count = getRoot().getResources().getString(R.string.tag_count, java.lang.Integer.valueOf(katCount));
                }
                if ((dirtyFlags & 0x20009L) != 0) {

                        // read viewModel != null ? viewModel.getName() : null
                        name = ((viewModel) != null) ? viewModel.getName() : null;
                }
        }
        // Each write below tests the same mask as its matching read, so a view is touched only
        // when one of its inputs, the model itself, or full invalidation is dirty.
        if ((dirtyFlags & 0x20003L) != 0) {

            this.mBindingComponent.getDefaultBindingAdapters().bindBatteryLevel(this.batteryImage, viewModelBatteryLevel);
        }
        if ((dirtyFlags & 0x20005L) != 0) {

            // The avatar_dog_circle drawable is resolved from the image view's resources on each
            // avatar update and passed to the adapter along with the bytes, which are null when
            // there is no model.
            this.mBindingComponent.getDefaultBindingAdapters().setImageBytes(this.dogImage, avatarImageBytes, getDrawableFromResource(dogImage, R.drawable.avatar_dog_circle));
        }
        if ((dirtyFlags & 0x20009L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dogName, name);
        }
        // One visibility value is applied to all three kat views, so they are shown or hidden
        // together.
        if ((dirtyFlags & 0x20101L) != 0) {

            this.mboundView10.setVisibility(viewModelVisibilitySupportsKats0Viewandroid8);
            this.mboundView15.setVisibility(viewModelVisibilitySupportsKats0Viewandroid8);
            this.mboundView16.setVisibility(viewModelVisibilitySupportsKats0Viewandroid8);
        }
        if ((dirtyFlags & 0x20201L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, highIntensityString);
        }
        if ((dirtyFlags & 0x20401L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, medIntensityString);
        }
        if ((dirtyFlags & 0x20801L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, lowIntensityString);
        }
        // The intensity graph is fed by three adapters, each gated by its own bit (0x1000, 0x2000,
        // 0x4000), so a change to one band's minutes calls only that adapter; bit 0 or 17 calls
        // all three in low, medium, high order.
        if ((dirtyFlags & 0x21001L) != 0) {

            this.mBindingComponent.getDefaultBindingAdapters().bindLowIntensityMinutes(this.mboundView14, lowIntensityMinutes);
        }
        if ((dirtyFlags & 0x22001L) != 0) {

            this.mBindingComponent.getDefaultBindingAdapters().bindMedIntensityMinutes(this.mboundView14, medIntensityMinutes);
        }
        if ((dirtyFlags & 0x24001L) != 0) {

            this.mBindingComponent.getDefaultBindingAdapters().bindHighIntensityMinutes(this.mboundView14, viewModelHighIntensityMinutes);
        }
        if ((dirtyFlags & 0x28001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, stringValueOfKatCountGetResourcesGetStringRStringTag_count);
        }
        if ((dirtyFlags & 0x30001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, viewModelBarkCountStringValueOfBarkCountGetResourcesGetStringRStringBark_count);
        }
        if ((dirtyFlags & 0x20081L) != 0) {

            this.mboundView9.setVisibility(viewModelVisibilityHasActivityData0Viewandroid8);
        }
        // Only bit 17 attaches the listener, so it is set on the first pass and after
        // invalidateAll but not on a model swap; it needs no rebinding because the model is looked
        // up when the click happens.
        if ((dirtyFlags & 0x20000L) != 0) {

            this.rootItem.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x20041L) != 0) {

            this.syncImage.setVisibility(viewModelSyncNotVisible0ViewGONE);
            this.syncProgress.setVisibility(viewModelSyncVisible0Viewandroid8);
        }
        if ((dirtyFlags & 0x20011L) != 0) {

            this.syncLayout.setVisibility(viewModelVisibilityHasCollar0ViewandroidViewGONE);
        }
        if ((dirtyFlags & 0x20021L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.syncText, viewModelSyncText);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.garmin.android.apps.gdog.dashboard.activity.viewModel.ActivityDashboardItemViewModel viewModel = mViewModel;



        // The model is read into a local once, so the null check and the call use the same
        // reference; a click while no model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemClicked();
        }
    }
    /**
     * Inflates through DataBindingUtil with the caller's parent and attach choice, using the
     * default binding component.
     */
    @NonNull
    public static ActivityDashboardDogListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDashboardDogListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityDashboardDogListItemBinding)android.databinding.DataBindingUtil.<ActivityDashboardDogListItemBinding>inflate(inflater, com.garmin.android.apps.gdog.R.layout.activity_dashboard_dog_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDashboardDogListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDashboardDogListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the returned root directly.
        return bind(inflater.inflate(com.garmin.android.apps.gdog.R.layout.activity_dashboard_dog_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDashboardDogListItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDashboardDogListItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag records which layout the view came from; a view from any other layout, or
        // one whose tag was changed, fails with a RuntimeException that names the tag found.
        if (!"layout/activity_dashboard_dog_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDashboardDogListItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.batteryLevel
        flag 2 (0x4L): viewModel.avatarImageBytes
        flag 3 (0x8L): viewModel.name
        flag 4 (0x10L): viewModel.hasCollar
        flag 5 (0x20L): viewModel.syncText
        flag 6 (0x40L): viewModel.syncing
        flag 7 (0x80L): viewModel.hasActivityData
        flag 8 (0x100L): viewModel.supportsKats
        flag 9 (0x200L): viewModel.highIntensityString
        flag 10 (0x400L): viewModel.medIntensityString
        flag 11 (0x800L): viewModel.lowIntensityString
        flag 12 (0x1000L): viewModel.lowIntensityMinutes
        flag 13 (0x2000L): viewModel.medIntensityMinutes
        flag 14 (0x4000L): viewModel.highIntensityMinutes
        flag 15 (0x8000L): viewModel.katCount
        flag 16 (0x10000L): viewModel.barkCount
        flag 17 (0x20000L): null
        flag 18 (0x40000L): !viewModel.syncing
        flag 19 (0x80000L): viewModel.syncing
        flag 20 (0x100000L): !viewModel.supportsKats
        flag 21 (0x200000L): viewModel.supportsKats
        flag 22 (0x400000L): !viewModel.syncing
        flag 23 (0x800000L): viewModel.syncing
        flag 24 (0x1000000L): !viewModel.hasActivityData
        flag 25 (0x2000000L): viewModel.hasActivityData
        flag 26 (0x4000000L): !viewModel.hasCollar
        flag 27 (0x8000000L): viewModel.hasCollar
    flag mapping end*/
}
