/*
 * Binds one dog entry of a family list layout to a DogItemViewModel. It pulls eight views out of
 * the inflated tree, watches the model for property changes, and pushes the name, device name,
 * avatar bytes, firmware text, collar-dependent visibility and a click handler into those views.
 * Pending work is a bit set: setViewModel and onChangeViewModel set bits under the object lock,
 * and executeBindings takes and clears them, then touches only the views whose mask matches.
 * Instances come from inflate or bind, which require this layout's root tag, and the constructor
 * ends by marking every binding pending.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.binding.DefaultBindingAdapters;
import com.garmin.android.apps.gdog.family.viewModel.DogItemViewModel;

public class FamilyDogListItemBinding extends ViewDataBinding {
    /**
     * Null because this layout maps no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry an id but no binding expression to their slot in the
     * mapBindings array; here only root_item, at slot 7.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView dogImage;
    public final TextView dogName;
    public final TextView dogSubText;
    /**
     * A single listener object reused across rebinds; each pass only retargets it through
     * setValue.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    /**
     * Pending-update bits: 0x1 model replaced, 0x2 avatar, 0x4 name, 0x8 device name, 0x10 collar
     * visibility, 0x20 firmware text, 0x40 everything. Each bit is deduced from which
     * executeBindings mask reads it.
     */
    private long mDirtyFlags;
    private DogItemViewModel mViewModel;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView5;
    private final TextView mboundView6;
    public final CardView rootItem;
    
    static {
        sViewsWithIds = new SparseIntArray();
        FamilyDogListItemBinding.sViewsWithIds.put(R.id.root_item, 7);
    }
    
    public FamilyDogListItemBinding(final DataBindingComponent bindingComponent, final View view) {
        // Reserves one observable slot, slot 0, which setViewModel registers the model in and
        // onFieldChange dispatches on.
        super(bindingComponent, view, 1);
        // All bits are set until invalidateAll replaces them with 64 at the end of the
        // constructor.
        this.mDirtyFlags = -1L;
        // Fills an 8-slot array: slots 0 to 6 come from the binding tags in the layout, and slot 7
        // comes from sViewsWithIds.
        final Object[] mapBindings = mapBindings(bindingComponent, view, 8, FamilyDogListItemBinding.sIncludes, FamilyDogListItemBinding.sViewsWithIds);
        // Fails early without a binding component, since executeBindings calls
        // getDefaultBindingAdapters on it for the avatar.
        this.ensureBindingComponentIsNotNull(DefaultBindingAdapters.class);
        this.dogImage = (ImageView)mapBindings[2];
        // Clears the binding tag once the view is found, so the tag is no longer on the live view.
        this.dogImage.setTag((Object)null);
        this.dogName = (TextView)mapBindings[3];
        this.dogName.setTag((Object)null);
        this.dogSubText = (TextView)mapBindings[4];
        this.dogSubText.setTag((Object)null);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag((Object)null);
        this.mboundView1 = (LinearLayout)mapBindings[1];
        this.mboundView1.setTag((Object)null);
        this.mboundView5 = (LinearLayout)mapBindings[5];
        this.mboundView5.setTag((Object)null);
        this.mboundView6 = (TextView)mapBindings[6];
        this.mboundView6.setTag((Object)null);
        // rootItem is reached only by its id, so its tag is left alone.
        this.rootItem = (CardView)mapBindings[7];
        this.setRootTag(view);
        // Schedules the first full bind, so the views fill as soon as a model is set or the
        // pending bindings run.
        this.invalidateAll();
    }
    
    public static FamilyDogListItemBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static FamilyDogListItemBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // Accepts only a root whose tag marks it as this layout; any other tag, null included,
        // ends in the exception below.
        if ("layout/family_dog_list_item_0".equals(view.getTag())) {
            return new FamilyDogListItemBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    /**
     * Turns a property change id from the model into one dirty bit and returns true only for ids
     * it knows, which tells the caller a rebind is needed. Id 0 sets 0x1, which every mask
     * contains; 3 sets the avatar bit; 71 sets name; 20 sets device name; 39 sets collar; 33 sets
     * firmware. For example, id 71 sets 0x4, which only the 0x45 step reads, so only dogName is
     * rewritten.
     */
    private boolean onChangeViewModel(final DogItemViewModel dogItemViewModel, final int n) {
        boolean b;
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            b = true;
        }
        else if (n == 71) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                b = true;
            }
        }
        else if (n == 39) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                b = true;
            }
        }
        else if (n == 3) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                b = true;
            }
            return b;
        }
        else if (n == 20) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                b = true;
            }
            return b;
        }
        else {
            // Any other id leaves the flags untouched and reports no change.
            b = false;
            if (n == 33) {
                synchronized (this) {
                    this.mDirtyFlags |= 0x20L;
                    b = true;
                }
                return b;
            }
        }
        return b;
    }

    public static FamilyDogListItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    public static FamilyDogListItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final DataBindingComponent dataBindingComponent) {
        // Goes through DataBindingUtil so the binding is created for this layout; b decides
        // whether the new view is attached to viewGroup.
        return (FamilyDogListItemBinding)DataBindingUtil.inflate(layoutInflater, R.layout.family_dog_list_item, viewGroup, b, dataBindingComponent);
    }
    
    public static FamilyDogListItemBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static FamilyDogListItemBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent dataBindingComponent) {
        // Inflates without a parent and then runs the tag check in bind.
        return bind(layoutInflater.inflate(R.layout.family_dog_list_item, (ViewGroup)null, false), dataBindingComponent);
    }

    protected void executeBindings() {
        long mDirtyFlags;
        // Snapshot and reset happen together under the lock, so a change arriving while views
        // update sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final DogItemViewModel mViewModel = this.mViewModel;
        // Non-zero when any of the seven known bits is set; only then are model values read.
        final long n = 0x7FL & mDirtyFlags;
        String name = null;
        View.OnClickListener onClickListener = null;
        boolean hasCollar = false;
        int visibility = 0;
        String string = null;
        String deviceName = null;
        byte[] array = null;
        if (n != 0L) {
            // With a null model every value keeps its default: null bytes and texts, no listener,
            // and collar false.
            if ((0x43L & mDirtyFlags) != 0x0L && mViewModel != null) {
                array = mViewModel.getAvatarImageBytes();
            }
            if ((0x61L & mDirtyFlags) != 0x0L) {
                final String firmwareVersion = mViewModel != null ? mViewModel.getFirmwareVersion() : null;
                // The firmware string is formatted even without a model, in which case the
                // argument passed is null.
                string = this.getRoot().getResources().getString(R.string.firmware_version, new Object[] { firmwareVersion });
            }
            if ((0x41L & mDirtyFlags) != 0x0L && mViewModel != null) {
                if (this.mAndroidViewViewOnCl == null) {
                    final OnClickListenerImpl mAndroidViewViewOnCl = new OnClickListenerImpl();
                    this.mAndroidViewViewOnCl = mAndroidViewViewOnCl;
                }
                // setValue returns null for a null model, so the row's click listener is cleared
                // rather than left pointing at nothing.
                onClickListener = this.mAndroidViewViewOnCl.setValue(mViewModel);
            }
            if ((0x51L & mDirtyFlags) != 0x0L) {
                if (mViewModel != null) {
                    hasCollar = mViewModel.getHasCollar();
                }
                if ((0x51L & mDirtyFlags) != 0x0L) {
                    if (hasCollar) {
                        mDirtyFlags |= 256L;
                    }
                    else {
                        mDirtyFlags |= 128L;
                    }
                }
                // Collar present gives 0 (View.VISIBLE), absent gives 8 (View.GONE).
                visibility = (hasCollar ? 0 : 8);
            }
            if ((0x49L & mDirtyFlags) != 0x0L && mViewModel != null) {
                deviceName = mViewModel.getDeviceName();
            }
            if ((0x45L & mDirtyFlags) != 0x0L && mViewModel != null) {
                name = mViewModel.getName();
            }
        }
        if ((0x43L & mDirtyFlags) != 0x0L) {
            // Passes the avatar_dog_circle drawable alongside the model's bytes to the adapter in
            // DefaultBindingAdapters.
            this.mBindingComponent.getDefaultBindingAdapters().setImageBytes(this.dogImage, array, this.getDrawableFromResource(dogImage, R.drawable.avatar_dog_circle));
        }
        if ((0x45L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.dogName, name);
        }
        if ((0x49L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.dogSubText, deviceName);
        }
        if ((0x51L & mDirtyFlags) != 0x0L) {
            // One collar value drives two views, so the sub text and the mboundView5 row always
            // show or hide together.
            this.dogSubText.setVisibility(visibility);
            this.mboundView5.setVisibility(visibility);
        }
        if ((0x41L & mDirtyFlags) != 0x0L) {
            this.mboundView1.setOnClickListener(onClickListener);
        }
        if ((0x61L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.mboundView6, string);
        }
    }
    
    public DogItemViewModel getViewModel() {
        return this.mViewModel;
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 0x40, which is part of every mask from 0x41 to 0x61, so the next pass
            // refreshes every view.
            this.mDirtyFlags = 64L;
        }
        this.requestRebind();
    }

    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Only slot 0, the model, is observed; changes from any other slot are ignored.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeViewModel((DogItemViewModel)o, n2);
            }
        }
    }
    
    public void setViewModel(final DogItemViewModel mViewModel) {
        // Moves the change listener from the previous model to this one, so only the current
        // model's property changes reach onFieldChange.
        this.updateRegistration(0, mViewModel);
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // 96 is the same variable id that setVariable accepts for the model.
        this.notifyPropertyChanged(96);
        this.requestRebind();
    }
    
    public boolean setVariable(final int n, final Object o) {
        if (96 == n) {
            this.setViewModel((DogItemViewModel)o);
            return true;
        }
        return false;
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private DogItemViewModel value;

        /**
         * Returns null instead of itself when given no model, so a view never gets a listener
         * whose onClick would dereference a null value.
         */
        public OnClickListenerImpl setValue(final DogItemViewModel value) {
            this.value = value;
            OnClickListenerImpl onClickListenerImpl;
            if (value == null) {
                onClickListenerImpl = null;
            }
            else {
                onClickListenerImpl = this;
            }
            return onClickListenerImpl;
        }
        
        public void onClick(final View view) {
            // Forwards to whichever model the last setValue stored.
            this.value.onMoreClicked(view);
        }
    }
}
