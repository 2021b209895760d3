/*
 * Binds the family invite page to a FamilyInvitePage model: the email field and its text watcher,
 * send, cancel and family-member-text clicks, a progress bar while sending, and the send button's
 * enabled state. Two observables are watched, the model in slot 0 and its mIsSending
 * ObservableBoolean in slot 1; executeBindings re-registers slot 1 whenever the model or the flag
 * changes. Changes set bits in mDirtyFlags under the object lock, and executeBindings takes and
 * clears them, reads only the model values those bits need, and updates the matching views. On
 * each model change it detaches the previous text watcher before attaching the new one.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.binding.DefaultBindingAdapters;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyInvitePage;

public class FamilyInvitePageBinding extends ViewDataBinding {
    /**
     * Null because this layout maps no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists four views that have ids but no binding expressions, at slots 6 to 9; they keep their
     * tags and are only exposed as fields.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout emailEditLayout;
    public final TextView errorText;
    public final EditText familyEmailEditText;
    public final Button familyInviteCancelBtn;
    public final Button familyInviteSendBtn;
    public final FrameLayout familyInviteSendBtnLayout;
    public final TextView familyInviteTitle;
    public final TextView familyMemberDoText;
    public final ProgressBar inviteProgressBar;
    /**
     * Three reused listener objects, one each for send, cancel and the family-member text; a
     * rebind only retargets them.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    private OnClickListenerImpl1 mAndroidViewViewOnCl1;
    private OnClickListenerImpl2 mAndroidViewViewOnCl2;
    /**
     * Pending-update bits: 0x1 model replaced, 0x2 sending flag, 0x4 email text, 0x8 send enabled,
     * 0x10 everything. Listeners and the watcher depend only on 0x1 and 0x10 (mask 0x11).
     */
    private long mDirtyFlags;
    private FamilyInvitePage mViewModel;
    /**
     * The watcher currently attached to the email field, kept so it can be removed before a
     * different one is added.
     */
    private TextWatcher mBoundTextWatcher;
    private final RelativeLayout mboundView0;
    
    static {
        sViewsWithIds = new SparseIntArray();
        FamilyInvitePageBinding.sViewsWithIds.put(R.id.family_invite_title, 6);
        FamilyInvitePageBinding.sViewsWithIds.put(R.id.email_edit_layout, 7);
        FamilyInvitePageBinding.sViewsWithIds.put(R.id.error_text, 8);
        FamilyInvitePageBinding.sViewsWithIds.put(R.id.family_invite_send_btn_layout, 9);
    }
    
    public FamilyInvitePageBinding(final DataBindingComponent bindingComponent, final View view) {
        // Two observable slots: 0 for the model and 1 for its mIsSending flag.
        super(bindingComponent, view, 2);
        this.mDirtyFlags = -1L;
        // Builds a 10-slot array: slots 0 to 5 are tagged bound views, and slots 6 to 9 come from
        // sViewsWithIds.
        final Object[] mapBindings = mapBindings(bindingComponent, view, 10, FamilyInvitePageBinding.sIncludes, FamilyInvitePageBinding.sViewsWithIds);
        // Fails early without a binding component, since the email step calls
        // getDefaultBindingAdapters on it.
        this.ensureBindingComponentIsNotNull(DefaultBindingAdapters.class);
        this.emailEditLayout = (RelativeLayout)mapBindings[7];
        this.errorText = (TextView)mapBindings[8];
        this.familyEmailEditText = (EditText)mapBindings[2];
        this.familyEmailEditText.setTag((Object)null);
        this.familyInviteCancelBtn = (Button)mapBindings[5];
        this.familyInviteCancelBtn.setTag((Object)null);
        this.familyInviteSendBtn = (Button)mapBindings[4];
        this.familyInviteSendBtn.setTag((Object)null);
        this.familyInviteSendBtnLayout = (FrameLayout)mapBindings[9];
        this.familyInviteTitle = (TextView)mapBindings[6];
        this.familyMemberDoText = (TextView)mapBindings[3];
        this.familyMemberDoText.setTag((Object)null);
        this.inviteProgressBar = (ProgressBar)mapBindings[1];
        this.inviteProgressBar.setTag((Object)null);
        this.mboundView0 = (RelativeLayout)mapBindings[0];
        this.mboundView0.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    public static FamilyInvitePageBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static FamilyInvitePageBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // Only a root tagged as this layout is accepted; any other tag, null included, throws.
        if ("layout/family_invite_page_0".equals(view.getTag())) {
            return new FamilyInvitePageBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    /**
     * Turns a model property id into a dirty bit and returns true only for known ids. Id 0 sets
     * 0x1; 24 sets 0x4, read by the email step (mask 0x15); 25 sets 0x8, read only by the
     * send-enabled step (mask 0x19). For example, id 25 re-evaluates isEmailValid without touching
     * the text or the listeners.
     */
    private boolean onChangeViewModel(final FamilyInvitePage familyInvitePage, final int n) {
        boolean b;
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                b = true;
            }
        }
        else if (n == 25) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                b = true;
            }
        }
        else {
            b = false;
            if (n == 24) {
                synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
                    b = true;
                }
            }
        }
        return b;
    }
    
    /**
     * Any change of the observed boolean arrives as id 0 and sets 0x2, so only the progress bar
     * step (mask 0x13) reruns.
     */
    private boolean onChangeMIsSendingVi(final ObservableBoolean observableBoolean, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public static FamilyInvitePageBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    public static FamilyInvitePageBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final DataBindingComponent dataBindingComponent) {
        return (FamilyInvitePageBinding)DataBindingUtil.inflate(layoutInflater, R.layout.family_invite_page, viewGroup, b, dataBindingComponent);
    }
    
    public static FamilyInvitePageBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static FamilyInvitePageBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent dataBindingComponent) {
        return bind(layoutInflater.inflate(R.layout.family_invite_page, (ViewGroup)null, false), dataBindingComponent);
    }

    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Reading and zeroing happen under one lock, so changes made while views update are
            // kept for the next pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final FamilyInvitePage mViewModel = this.mViewModel;
        final long n = 0x1FL & mDirtyFlags;
        View.OnClickListener onClickListener = null;
        View.OnClickListener onClickListener2 = null;
        TextWatcher mTextWatcher = null;
        ObservableBoolean mIsSending = null;
        boolean get = false;
        int visibility = 0;
        View.OnClickListener onClickListener3 = null;
        String email = null;
        boolean emailValid = false;
        if (n != 0L) {
            if ((0x11L & mDirtyFlags) != 0x0L && mViewModel != null) {
                if (this.mAndroidViewViewOnCl == null) {
                    final OnClickListenerImpl mAndroidViewViewOnCl = new OnClickListenerImpl();
                    this.mAndroidViewViewOnCl = mAndroidViewViewOnCl;
                }
                onClickListener = this.mAndroidViewViewOnCl.setValue(mViewModel);
                if (this.mAndroidViewViewOnCl1 == null) {
                    final OnClickListenerImpl1 mAndroidViewViewOnCl3 = new OnClickListenerImpl1();
                    this.mAndroidViewViewOnCl1 = mAndroidViewViewOnCl3;
                }
                onClickListener2 = this.mAndroidViewViewOnCl1.setValue(mViewModel);
                // The watcher is read straight from the model field, and only when the model
                // itself changes, not on later property changes.
                mTextWatcher = mViewModel.mTextWatcher;
                if (this.mAndroidViewViewOnCl2 == null) {
                    final OnClickListenerImpl2 mAndroidViewViewOnCl5 = new OnClickListenerImpl2();
                    this.mAndroidViewViewOnCl2 = mAndroidViewViewOnCl5;
                }
                onClickListener3 = this.mAndroidViewViewOnCl2.setValue(mViewModel);
            }
            if ((0x13L & mDirtyFlags) != 0x0L) {
                if (mViewModel != null) {
                    // The flag is re-read from the model's field each time, so swapping the model
                    // also swaps which boolean is observed.
                    mIsSending = mViewModel.mIsSending;
                }
                // Moves the slot 1 listener to the current ObservableBoolean; when the model or
                // its field is null the slot is left unregistered.
                this.updateRegistration(1, mIsSending);
                if (mIsSending != null) {
                    get = mIsSending.get();
                }
                if ((0x13L & mDirtyFlags) != 0x0L) {
                    if (get) {
                        mDirtyFlags |= 64L;
                    }
                    else {
                        mDirtyFlags |= 32L;
                    }
                }
                // Sending gives 0 (View.VISIBLE), otherwise 8 (View.GONE); with no model the flag
                // stays false and the bar is hidden.
                visibility = (get ? 0 : 8);
            }
            if ((0x15L & mDirtyFlags) != 0x0L && mViewModel != null) {
                email = mViewModel.getEmail();
            }
            if ((0x19L & mDirtyFlags) != 0x0L && mViewModel != null) {
                emailValid = mViewModel.isEmailValid();
            }
        }
        if ((0x15L & mDirtyFlags) != 0x0L) {
            // Runs before the watcher swap below, so on the first bind the email is written while
            // no watcher is attached yet.
            this.mBindingComponent.getDefaultBindingAdapters().bindEditText(this.familyEmailEditText, email);
        }
        if ((0x11L & mDirtyFlags) != 0x0L) {
            // Removing the old watcher first stops each model change from stacking another watcher
            // on the same field.
            if (this.mBoundTextWatcher != null) {
                this.familyEmailEditText.removeTextChangedListener(this.mBoundTextWatcher);
            }
            if (mTextWatcher != null) {
                this.familyEmailEditText.addTextChangedListener(mTextWatcher);
            }
            // Stored even when null, so the next swap knows nothing is attached.
            this.mBoundTextWatcher = mTextWatcher;
            // setValue returns null for a null model, so all three views lose their click
            // listeners together.
            this.familyInviteCancelBtn.setOnClickListener(onClickListener2);
            this.familyInviteSendBtn.setOnClickListener(onClickListener);
            this.familyMemberDoText.setOnClickListener(onClickListener3);
        }
        if ((0x19L & mDirtyFlags) != 0x0L) {
            // Send is enabled only when isEmailValid returns true; with no model it stays
            // disabled.
            this.familyInviteSendBtn.setEnabled(emailValid);
        }
        if ((0x13L & mDirtyFlags) != 0x0L) {
            this.inviteProgressBar.setVisibility(visibility);
        }
    }
    
    public FamilyInvitePage getViewModel() {
        return this.mViewModel;
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 0x10, part of every mask from 0x11 to 0x19, so the next pass rebinds every
            // view and listener.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }
    
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Slot 0 carries model changes and slot 1 the sending flag; changes on any other slot are
        // ignored.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeViewModel((FamilyInvitePage)o, n2);
            }
            case 1: {
                return this.onChangeMIsSendingVi((ObservableBoolean)o, n2);
            }
        }
    }
    
    public void setViewModel(final FamilyInvitePage mViewModel) {
        // Moves the slot 0 listener to the new model, so property changes on the old one no longer
        // trigger rebinds.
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
            this.setViewModel((FamilyInvitePage)o);
            return true;
        }
        return false;
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private FamilyInvitePage value;

        /**
         * Yields null for a null model, so the send button is never given a listener that would
         * dereference a null value on click.
         */
        public OnClickListenerImpl setValue(final FamilyInvitePage value) {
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
            // Delegates to the model held since the last setValue.
            this.value.onSendClicked(view);
        }
    }
    
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private FamilyInvitePage value;

        /**
         * Same null rule as the send listener, applied to the cancel button.
         */
        public OnClickListenerImpl1 setValue(final FamilyInvitePage value) {
            this.value = value;
            OnClickListenerImpl1 onClickListenerImpl1;
            if (value == null) {
                onClickListenerImpl1 = null;
            }
            else {
                onClickListenerImpl1 = this;
            }
            return onClickListenerImpl1;
        }
        
        public void onClick(final View view) {
            this.value.onCancelClicked(view);
        }
    }
    
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private FamilyInvitePage value;

        /**
         * Same null rule, applied to the family-member text view.
         */
        public OnClickListenerImpl2 setValue(final FamilyInvitePage value) {
            this.value = value;
            OnClickListenerImpl2 onClickListenerImpl2;
            if (value == null) {
                onClickListenerImpl2 = null;
            }
            else {
                onClickListenerImpl2 = this;
            }
            return onClickListenerImpl2;
        }
        
        public void onClick(final View view) {
            // Delegates the tap on the family-member text to the current model.
            this.value.onFamilyMemberDoClicked(view);
        }
    }
}
