/*
 * Backs a family list screen. It mirrors the families reported by a SelectFamilyMenuControllerIntf
 * into an observable list, passes selection and create clicks to a NavigationListener, and
 * publishes rename and disband dialog view models for the bound view to show. The controller calls
 * back through a RefreshableIntf when its data changes, and the list is then reconciled against a
 * fresh snapshot. Disbanding is asynchronous: confirming the dialog creates a
 * FamilyConsentTracking request and registers a local broadcast receiver, which acts on one
 * outcome and then unregisters itself.
 */
package com.garmin.android.apps.gdog.family.viewModel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.FamilyType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.RefreshableIntf;
import com.garmin.android.apps.gdog.SelectFamilyMenuControllerIntf;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyConsentTracking;
import com.garmin.android.apps.gdog.util.ListUtils;
import com.garmin.android.apps.gdog.util.SimpleAlertDialogActivity;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialog2ViewModel;

import java.util.ArrayList;

public class FamilyPickerViewModel extends BaseObservable {
    @SuppressWarnings({"InnerClassFieldHidesOuterClassField", "unused"})
    public interface NavigationListener {
        void navigateToFamilyMembers(@NonNull FamilyType aFamily);
        void navigateToCreateFamily();
    }

    private final static String TAG = FamilyPickerViewModel.class.getSimpleName();
    private final SelectFamilyMenuControllerIntf mController;
    /**
     * This instance is kept for the view model's whole life so bindings stay attached; refreshes
     * hand it to ListUtils.matchLists rather than replacing it.
     */
    private final ObservableList<FamilyType> mFamilies = new ObservableArrayList<>();
    private NavigationListener mListener;
    private final Context mContext;
    /**
     * The latest dialog requests, read by the view through the getters after each property change;
     * both are null until the first request.
     */
    private AlertDialog2ViewModel mDialogRequest;
    private FamilyRenameDialogViewModel mRenameFamilyRequest;
    /**
     * State of the disband in flight. These fields are set when a disband is confirmed and read by
     * the receiver, and the receiver acts only while the tracking object is non-null.
     */
    private DbIdType mFamilyId;
    private FamilyType mFamilyType;
    private FamilyConsentTracking mFamilyConsentTracking = null;

    /**
     * A no-internet broadcast shows an error dialog. A status broadcast removes the family through
     * the controller when getPostStatus() reports success, and otherwise shows a failure dialog.
     * Broadcasts that arrive while no tracking object exists are ignored and leave the receiver
     * registered.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(mFamilyConsentTracking != null) {
                if (intent.getAction().equals("com.garmin.android.DISBAND_FAMILY_NO_INTERNET_MESSAGE")) {
                    Intent diagIntent = new Intent(context, SimpleAlertDialogActivity.class);
                    diagIntent.putExtra("com.garmin.android.ALERT_DIALOG_TITLE", context.getResources().getString(R.string.disband_family));
                    diagIntent.putExtra("com.garmin.android.ALERT_DIALOG_MSG", context.getResources().getString(R.string.family_inviteV2_remove_family_member_failed_no_internet));
                    // The context given to onReceive need not be an Activity, and starting an
                    // activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    diagIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(diagIntent);
                } else if (intent.getAction().equals("com.garmin.android.DISBAND_FAMILY_STATUS_MESSAGE")) {
                    if (mFamilyConsentTracking.getPostStatus()) {
                        // Removes mFamilyType, the family captured when the disband was confirmed.
                        mController.removeFamily(mFamilyType);
                    } else {
                        // disband family failed. show a failure message
                        Intent diagIntent = new Intent(context, SimpleAlertDialogActivity.class);
                        diagIntent.putExtra("com.garmin.android.ALERT_DIALOG_TITLE", context.getResources().getString(R.string.disband_family));
                        diagIntent.putExtra("com.garmin.android.ALERT_DIALOG_MSG", context.getResources().getString(R.string.family_inviteV2_remove_family_member_failed));
                        diagIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(diagIntent);
                    }
                }

                // Unregistering after either outcome means each registration handles a single
                // result; the next confirmed disband registers the receiver again.
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
                Log.d(TAG, "Unregister Local Broadcast Receiver");
            }
        }
    };

    /**
     * Teardown hook that clears the listener on the controller created in the constructor.
     */
    public void destroy() {
        mController.setListener(null);
    }

    public void setListener(NavigationListener aListener) {
        mListener = aListener;
    }

    @SuppressWarnings("WeakerAccess")
    public FamilyPickerViewModel(@NonNull Context aContext,
                                 @NonNull NavigationListener aListener) {
        mContext = aContext;
        mListener = aListener;
        // The controller is created with a callback that re-reads the families on every refresh.
        // The list is then filled once, so the screen has data before the first callback arrives.
        mController = SelectFamilyMenuControllerIntf.create(new RefreshableIntf() {
            @Override
            public void refresh() {
                refreshFamilyList();
            }
        });
        assert(mController != null);
        mFamilies.addAll(mController.getFamilies());
    }

    /**
     * Fetches a new snapshot from the controller and matches the observable list to it. The null
     * check covers a refresh that arrives while create() is still running and mController is not
     * yet assigned.
     */
    private void refreshFamilyList() {
        if(mController != null) {
            ArrayList<FamilyType> theNewFamilies = mController.getFamilies();
            ListUtils.matchLists(theNewFamilies, mFamilies);
        }
    }

    public ObservableList<FamilyType> getFamilies() {
        return mFamilies;
    }

    public AlertDialog2ViewModel getDialogRequest() {
        return mDialogRequest;
    }

    /**
     * Stores the request and raises a property change so the bound view reads it through
     * getDialogRequest(). The rename variant below works the same way with its own property id.
     */
    public void requestDialog(@NonNull AlertDialog2ViewModel aDialogRequest) {
        mDialogRequest = aDialogRequest;
        notifyPropertyChanged(21);
    }

    public FamilyRenameDialogViewModel getRenameFamilyDialogRequest() {
        return mRenameFamilyRequest;
    }

    public void requestRenameFamilyDialog(@NonNull FamilyRenameDialogViewModel aDialogRequest) {
        mRenameFamilyRequest = aDialogRequest;
        notifyPropertyChanged(79);
    }


    @SuppressWarnings("ConstantConditions")
    public String getJoinFamilyDialogRequest() {
        return "";
    }

    /**
     * Asks the controller each time rather than caching, so the answer follows the controller's
     * current data.
     */
    public boolean isAdministeredFamily(FamilyType aFamily) {
        return mController.isAdministeredFamily(aFamily);
    }

    @SuppressWarnings("UnusedParameters")
    public void onJoinFamilyClicked(View aView) {
        // Only raises a property change notification; no state changes here.
        notifyPropertyChanged(56);
    }

    @SuppressWarnings("UnusedParameters")
    public void onCreateFamilyClicked(View aView) {
        // No-op when no listener is set, since setListener accepts null.
        if(mListener != null) {
            mListener.navigateToCreateFamily();
        }
    }

    public void familySelected(FamilyType aFamily) {
        if(mListener != null) {
            mListener.navigateToFamilyMembers(aFamily);
        }
    }

    /**
     * Builds a rename dialog whose positive button trims the typed name and renames the family
     * through the controller. A name that is blank after trimming, such as "   ", is dropped
     * without feedback. The dialog is published through requestRenameFamilyDialog.
     */
    public void renameFamily(@NonNull final FamilyType aFamily) {
        final FamilyRenameDialogViewModel theViewModel = new FamilyRenameDialogViewModel(mContext) {
            @Override
            public void onPositiveButtonClick(View aView) {
                super.onPositiveButtonClick(aView);

                String theNewName = mName.get().trim();

                if(!theNewName.isEmpty()) {
                    mController.renameFamily(aFamily, theNewName);
                }
            }
        };
        theViewModel.setTitle(mContext.getString(R.string.rename_family));
        theViewModel.setPositiveBtnText(mContext.getString(R.string.Common_save));

        requestRenameFamilyDialog(theViewModel);
    }

    /**
     * Publishes a confirmation dialog that names the family. Nothing is tracked or sent until the
     * user confirms, and dismissing the dialog leaves all disband state untouched.
     */
    public void disbandFamily(@NonNull final FamilyType aFamily) {

        // Only one disband is tracked at a time. These fields hold the most recently confirmed
        // family, which the receiver later removes.

        AlertDialog2ViewModel theViewModel = new AlertDialog2ViewModel(mContext) {
            @Override
            public void onPositiveButtonClick(View aView) {
                super.onPositiveButtonClick(aView);

                mFamilyId = aFamily.getId();
                mFamilyType = aFamily;

                // The tracking object is created before the receiver is registered, because the
                // receiver ignores broadcasts while it is null. The request is sent only after
                // registration, so a fast reply is not missed.
                mFamilyConsentTracking = new FamilyConsentTracking(mContext, mFamilyId, mController);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.garmin.android.DISBAND_FAMILY_NO_INTERNET_MESSAGE");
                intentFilter.addAction("com.garmin.android.DISBAND_FAMILY_STATUS_MESSAGE");
                LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, intentFilter);

                Log.d(TAG, "Register Local Broadcast Receiver");

                mFamilyConsentTracking.sendFamilyEndpointReq(FamilyConsentTracking.EndpointRequest.DISBAND_FAMILY);
            }
        };
        theViewModel.setTitle(mContext.getString(R.string.disband_family));
        theViewModel.setPositiveBtnText(mContext.getString(R.string.disband_family));
        theViewModel.setMessage(mContext.getString(R.string.disband_family_confirmation, aFamily.getName()));

        requestDialog(theViewModel);
    }
}
