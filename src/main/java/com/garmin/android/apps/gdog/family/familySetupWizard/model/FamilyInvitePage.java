/*
 * Wizard page where the user builds a list of email addresses and sends family invites for one
 * family id. The id comes from the constructor, the page arguments or restored state, and
 * onPageShown throws without it. onPageShown then creates the invite controller and a
 * FamilyConsentTracking object and registers a local broadcast receiver; onPageHidden drops the
 * controller and unregisters the receiver, so the two calls pair up. Sending hands the field text
 * to FamilyConsentTracking and sets mIsSending. The outcome arrives later as a local broadcast,
 * which clears mIsSending and shows a success dialog, a failure dialog, or a no-internet alert
 * followed by going back. Field edits, list changes and send state reach data binding through the
 * page's own PropertyChangeRegistry.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.model;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.databinding.PropertyChangeRegistry;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garmin.android.apps.gdog.ClientFamilyInviteControllerIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedFamilyInviteControllerIntf;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilyInviteWizardFragment;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.InviteMessageDialogFragment;
import com.garmin.android.apps.gdog.util.SimpleAlertDialogActivity;
import com.garmin.android.apps.gdog.util.SimpleTextWatcher;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

import java.util.ArrayList;
import java.util.Objects;

public class FamilyInvitePage extends FamilyPageBase implements Observable {
    private final static String TAG = FamilyInvitePage.class.getSimpleName();

    /**
     * Keys used only by saveState and restoreState. The argument key read in onPageShown is
     * "family_id".
     */
    private static final String CURRENT_EMAIL_KEY = "current email";
    private static final String EMAILS_LIST_KEY = "email list";
    private static final String FAMILY_ID_KEY = "family id";
    /**
     * Tags under which the result dialogs are shown and later found again in setupDialogs after
     * recreation.
     */
    private static final String INVITES_FAILED_DIALOG_TAG = "Invites Failed dialog";
    private static final String INVITES_SUCCESS_DIALOG_TAG = "Invites Success dialog";

    private DbIdType mFamilyId;

    /**
     * True from a send click until a status or no-internet broadcast arrives; isSendEnabled reads
     * it to block a second send.
     */
    public final ObservableBoolean mIsSending = new ObservableBoolean(false);

    /**
     * Created in onPageShown, or in restoreState when an id is known, and set to null in
     * onPageHidden. isEmailValid returns false while it is null.
     */
    private SharedFamilyInviteControllerIntf mController;

    private InviteMessageDialogFragment mSuccessDialog;
    private InviteMessageDialogFragment mFailDialog;
    private InviteMessageDialogViewModel mSuccessDialogViewModel;
    private InviteMessageDialogViewModel mFailDialogViewModel;

    /**
     * Implementation of android.databinding.Observable
      */
    private final PropertyChangeRegistry mCallbacks = new PropertyChangeRegistry();

    /**
     * Observable properties
     */
    private String mEmail = "";
    /**
     * Addresses queued for invites; onAddClicked keeps duplicates out.
     */
    private final ObservableList<String> mEmailList = new ObservableArrayList<>();
    /**
     * Created in onPageShown; until then the broadcast receiver ignores every message.
     */
    private FamilyConsentTracking mFamilyConsentTracking = null;

    public final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence aChar, int aStart, int aBefore, int aCount) {
            // Every keystroke goes through setEmail, which only notifies when the text really
            // changed.
            setEmail(aChar.toString());
        }
    };

    public FamilyInvitePage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag) {
        super(aActivity, aCallbacks, aTag);
        setupDialogs();
    }

    public FamilyInvitePage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag, DbIdType aFamilyId) {
        super(aActivity, aCallbacks, aTag);
        // Used by FamilyInviteWizardRoot, where no arguments bundle supplies the id.
        mFamilyId = aFamilyId;
        setupDialogs();
    }

    /**
     * Implementation of sdk callback
     */
    private final ClientFamilyInviteControllerIntf mInviteListener = new ClientFamilyInviteControllerIntf() {

        @Override
        public void sendSuccess() {
        }

        @Override
        public void sendFailed() {
        }
    };

    private void setupDialogs() {
        mFailDialogViewModel = new InviteMessageDialogViewModel(getContext()) {
            @Override
            public String getMessage() {
                return getContext().getString(R.string.family_invites_sent_failed);
            }

            @Override
            public void onOkClicked(View aView) {
                // The failure dialog only closes itself, so the user stays on this page and can
                // try again.
                mFailDialog.dismissAllowingStateLoss();
            }
        };

        mSuccessDialogViewModel = new InviteMessageDialogViewModel(getContext()) {
            @Override
            public String getMessage() {
                return getContext().getString(R.string.family_invites_sent);
            }

            @Override
            public boolean isCancellable() {
                // The success dialog cannot be cancelled, so the user must press OK, which is what
                // moves the wizard on.
                return false;
            }

            @Override
            public void onOkClicked(View aView) {
                mSuccessDialog.dismissAllowingStateLoss();
                // Continues only if this page is still current, so pressing OK after the page was
                // left does not move the wizard.
                if (mIsCurrentPage) {
                    performAction(WizardPageAction.CONTINUE, null);
                }
            }
        };

        // Dialogs restored by the fragment manager after recreation are put back into the fields
        // and given the new view models, so their OK handlers can dismiss them.
        FragmentManager theFragmentManager = getFragmentManager();
        Fragment theSuccessFragment = theFragmentManager.findFragmentByTag(INVITES_SUCCESS_DIALOG_TAG);
        if (theSuccessFragment instanceof InviteMessageDialogFragment) {
            mSuccessDialog = (InviteMessageDialogFragment) theSuccessFragment;
            mSuccessDialog.setViewModel(mSuccessDialogViewModel);
        }

        Fragment theFailDialog = theFragmentManager.findFragmentByTag(INVITES_FAILED_DIALOG_TAG);
        if (theFailDialog instanceof InviteMessageDialogFragment) {
            mFailDialog = (InviteMessageDialogFragment) theFailDialog;
            mFailDialog.setViewModel(mFailDialogViewModel);
        }
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);

        if (aBundle != null) {
            // An id in the arguments replaces one from the constructor or restored state. Without
            // any id the page cannot create a controller and throws.
            if (aBundle.containsKey("family_id")) {
                mFamilyId = aBundle.getParcelable("family_id");
            }
        }

        if (mFamilyId == null) {
            throw new IllegalArgumentException("Must put FAMILY_ID_KEY in arguments to this page");
        }

        // A new controller is made on each show because onPageHidden discards the previous one.
        mController = SharedFamilyInviteControllerIntf.create(mInviteListener, mFamilyId);

        // Raises a change notification now that mController is set, since isEmailValid returns
        // false while it is null.
        mCallbacks.notifyChange(this, 0);

        mFamilyConsentTracking = new FamilyConsentTracking(this.getContext(), mFamilyId, mController);

        // Registered on each show and unregistered in onPageHidden, so the receiver is active only
        // while the page is visible.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garmin.android.SEND_FAMILY_INVITE_STATUS_MESSAGE");
        intentFilter.addAction("com.garmin.android.SEND_FAMILY_INVITE_NO_INTERNET_MESSAGE");
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(mBroadcastReceiver, intentFilter);
        Log.d(TAG, "Register Local Broadcast Receiver");
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        if (mController != null ) {
            // The listener is detached before the controller is dropped so it no longer refers
            // back to this page.
            mController.setListener(null);
        }
        mController= null;
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(mBroadcastReceiver);
        Log.d(TAG, "Unregister Local Broadcast Receiver");
    }

    @Override
    public Bundle saveState() {
        Bundle theBundle = new Bundle();
        theBundle.putString(CURRENT_EMAIL_KEY, mEmail);
        // Copied into an ArrayList because Bundle stores string lists only as ArrayList.
        ArrayList<String> theEmails = new ArrayList<>();
        for (int i = 0; i < mEmailList.size(); i++) {
            theEmails.add(mEmailList.get(i));
        }
        theBundle.putStringArrayList(EMAILS_LIST_KEY, theEmails);
        theBundle.putParcelable(FAMILY_ID_KEY, mFamilyId);
        return theBundle;
    }

    @Override
    public void restoreState(Bundle aBundle) {
        setEmail(aBundle.getString(CURRENT_EMAIL_KEY, ""));

        // Saved addresses are appended to mEmailList one by one.
        ArrayList<String> theEmails = aBundle.getStringArrayList(EMAILS_LIST_KEY);
        if (theEmails != null) {
            for (int i = 0; i < theEmails.size(); i++) {
                mEmailList.add(theEmails.get(i));
            }
        }
        mFamilyId = aBundle.getParcelable(FAMILY_ID_KEY);

        // Creating the controller here lets isEmailValid work before onPageShown; an existing
        // controller is kept.
        if (mFamilyId != null && mController == null) {
            mController = SharedFamilyInviteControllerIntf.create(mInviteListener, mFamilyId);
        }
    }

    @Override
    public Fragment createFragment() {
        return FamilyInviteWizardFragment.newInstance(getKey());
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String aEmail) {
        // Objects.equals tolerates a null argument. Notifications fire only on a real change, so
        // identical text causes no binding refresh.
        if (!Objects.equals(aEmail, mEmail)) {
            mEmail = aEmail;
            mCallbacks.notifyChange(this, 24);
            mCallbacks.notifyChange(this, 25);

            mCallbacks.notifyChange(this, 83);
        }
    }

    public boolean isEmailValid() {
        // For example, before the page is shown the controller is null and any text counts as
        // invalid.
        return mController != null && mController.isValidEmailAddress(mEmail);
    }

    public boolean isSendEnabled() {
        // True only with at least one queued address and no send in flight. For example, one
        // address with mIsSending false gives true, and the same with mIsSending true gives false.
        return !mEmailList.isEmpty() && !mIsSending.get();
    }

    public boolean getShowError() {
        // An empty field never shows an error. For example, "" gives false, while "abc" rejected
        // by the controller gives true.
        return !isEmailValid() && !mEmail.isEmpty();
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback aCallback) {
        mCallbacks.add(aCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback aCallback) {
        mCallbacks.remove(aCallback);
    }

    public void onCancelClicked(View aView) {
        performAction(WizardPageAction.BACK, null);
    }

    public void onSendClicked(View aView) {
        // Set before the request so the send button disables at once. The text currently in the
        // field, mEmail, is what the tracker receives.
        mIsSending.set(true);
        mCallbacks.notifyChange(this, 81);

        mFamilyConsentTracking.setSendFamilyInviteEmail(mEmail);
        mFamilyConsentTracking.sendFamilyEndpointReq(FamilyConsentTracking.EndpointRequest.SEND_FAMILY_INVITE);
    }

    public void onAddClicked(View aView) {
        // An address already queued leaves both the list and the field unchanged. Otherwise it is
        // queued, the field is cleared and send-enabled is refreshed.
        if(!mEmailList.contains(mEmail)) {
            mEmailList.add(mEmail);
            setEmail("");
            mCallbacks.notifyChange(this, 81);
        }
    }

    public void onFamilyMemberDoClicked(View aView) {
        // Info dialog. Its message and button views exist only after show(), so text size and
        // colour are applied afterwards.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setMessage(getContext().getString(R.string.family_member_do_info));
        alertDialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                getContext().getString(R.string.Common_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alertDialog.show();
        TextView textView = (TextView)alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(18);
        Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setText(getContext().getString(R.string.Common_ok));
        btn.setTextSize(20);
        btn.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
    }

    public void deleteItem(String aEmail) {
        // Removes the first matching address, if any, then refreshes send-enabled, which turns
        // false once the list is empty.
        mEmailList.remove(aEmail);
        mCallbacks.notifyChange(this, 81);
    }

    public ObservableList<String> getEmailList() {
        return mEmailList;
    }

    /**
     * Local Broadcast.  Receive and process send status messages.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before onPageShown has created the tracker are ignored.
            if (mFamilyConsentTracking != null) {
                if (intent.getAction().equals("com.garmin.android.SEND_FAMILY_INVITE_NO_INTERNET_MESSAGE")) {
                    // display no internet dialog

                    Intent diagIntent = new Intent(context, SimpleAlertDialogActivity.class);
                    diagIntent.putExtra("com.garmin.android.ALERT_DIALOG_TITLE", context.getResources().getString(R.string.family_inviteV2_sent_invites_view_title));
                    diagIntent.putExtra("com.garmin.android.ALERT_DIALOG_MSG", context.getResources().getString(R.string.family_inviteV2_internet_required_send_receive_invites));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from the receiver's context,
                    // which need not be an activity.
                    diagIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(diagIntent);

                    mIsSending.set(false);
                    mCallbacks.notifyChange(FamilyInvitePage.this, 81);

                    // present the previous page in the wizard
                    performAction(WizardPageAction.BACK, null);
                } else if (intent.getAction().equals("com.garmin.android.SEND_FAMILY_INVITE_STATUS_MESSAGE")) {
                    // The tracker reports whether the post succeeded. Both outcomes clear
                    // mIsSending first, then store the new dialog in its field so that dialog's OK
                    // handler can dismiss it.
                    if (mFamilyConsentTracking.getPostStatus()) {
                        mIsSending.set(false);
                        mCallbacks.notifyChange(FamilyInvitePage.this, 81);

                        mSuccessDialog = InviteMessageDialogFragment.newInstance();
                        mSuccessDialog.setViewModel(mSuccessDialogViewModel);
                        mSuccessDialog.show(getFragmentManager(), INVITES_SUCCESS_DIALOG_TAG);
                    } else {
                        mIsSending.set(false);
                        mCallbacks.notifyChange(FamilyInvitePage.this, 81);

                        mFailDialog = InviteMessageDialogFragment.newInstance();
                        mFailDialog.setViewModel(mFailDialogViewModel);
                        mFailDialog.show(getFragmentManager(), INVITES_FAILED_DIALOG_TAG);
                    }
                }
            }
        }
    };
}
