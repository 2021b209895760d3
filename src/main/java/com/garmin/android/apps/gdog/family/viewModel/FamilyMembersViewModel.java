/*
 * Backs a data-bound family screen: it mirrors the controller's dogs and people into observable
 * lists, exposes family flags read live from the controller, and turns user actions into
 * confirmation dialogs or navigation callbacks. The constructor creates the controller with a
 * listener whose change callbacks rebuild fresh snapshots from the controller and pass them, with
 * the bound lists, to ListUtils.matchLists. Removal, unassign and pass-lead actions publish a
 * dialog view model through a notified property, and its positive button re-finds the item by
 * identity before calling the controller. Leave, disband and member removal instead send a request
 * through FamilyConsentTracking and register a local broadcast receiver. That receiver calls the
 * controller only when the reported post status is true, and otherwise shows an alert.
 */
package com.garmin.android.apps.gdog.family.viewModel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.FamilyMembersControllerIntf;
import com.garmin.android.apps.gdog.FamilyMembersControllerListenerIntf;
import com.garmin.android.apps.gdog.PersonType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.binding.ActivityListener;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyConsentTracking;
import com.garmin.android.apps.gdog.util.ListUtils;
import com.garmin.android.apps.gdog.util.SimpleAlertDialogActivity;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialog2ViewModel;
import com.garmin.android.deviceinterface.utils.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class FamilyMembersViewModel extends BaseObservable
{
    private static final String TAG = FamilyMembersViewModel.class.getSimpleName();

    /**
     * Not final because setListeners can replace it. Dialog click handlers read this field when
     * they run, not when they are built, so they use whichever listener is current at click time
     * for context, strings and finish().
     */
    private ActivityListener mActivityListener;
    private final DbIdType mFamilyId;
    private final FamilyMembersControllerIntf mController;
    /**
     * Both lists are final because bindings hold these exact instances. Their order must match the
     * controller's indices, since every action turns an item into a controller index with indexOf.
     */
    private final ObservableList<DogType> mDogs = new ObservableArrayList<>();
    private final ObservableList<PersonType> mPeople = new ObservableArrayList<>();
    /**
     * Null until the first leave, disband or member-removal confirmation, and replaced by each
     * later one. The broadcast receiver ignores every broadcast while it is null.
     */
    private FamilyConsentTracking mFamilyConsentTracking = null;

    public interface NavigationListener
    {
        public void navigateToUpdateDog(final DogType aDog);
        public void navigateToAddOrRemoveFob(final DogType aDog);
        public void navigateToAddCollar(final DogType aDog);
        public void navigateToFirmwareUpdateCheck(final DogType aDog);
        public void navigateToCreateFamily();
        public void navigateToFamilyInvite();
        public void navigateToAddDog();
    }
    private NavigationListener mListener;

    public FamilyMembersViewModel(ActivityListener aActivityListener, DbIdType aFamilyId, NavigationListener aListener) {
        mActivityListener = aActivityListener;
        mFamilyId = aFamilyId;
        mListener = aListener;
        // Change notifications from the controller are forwarded to the refresh methods, which
        // re-read the whole list rather than applying a delta.
        FamilyMembersControllerListenerIntf theFamilyMemberListener = new FamilyMembersControllerListenerIntf() {
            @Override
            public void dogListChanged() {
                FamilyMembersViewModel.this.refreshDogList();
            }

            @Override
            public void peopleListChanged() {
                FamilyMembersViewModel.this.refreshPeopleList();
            }
        };
        // The listener is attached before the lists are filled, so a change reported during
        // construction goes through the refresh path.
        mController = FamilyMembersControllerIntf.create(theFamilyMemberListener, aFamilyId);

        assert(mController != null);
        // initialize binding data
        for (int i = 0; i < mController.numDogs(); ++i) {
            mDogs.add(mController.getDog(i));
        }
        for (int i = 0; i < mController.numPeople(); ++i) {
            mPeople.add(mController.getPerson(i));
        }
    }

    /**
     * Later dialogs, navigation calls and broadcast handling all read these fields at use time, so
     * swapping them redirects future callbacks without rebuilding the view model or its
     * controller.
     */
    public void setListeners(ActivityListener aActivityListener, NavigationListener aListener) {
        mActivityListener = aActivityListener;
        mListener = aListener;
    }

    public DbIdType getFamilyId() { return mFamilyId; }

    public ObservableList<DogType> getDogs() { return mDogs; }
    public ObservableList<PersonType> getPeople() { return mPeople; }


    public String getFamilyName() {
        return mController.getFamilyName();
    }

    /**
     * Builds a complete snapshot in controller index order, e.g. three dogs give entries for
     * indices 0, 1 and 2, then reconciles it against the bound list.
     */
    private void refreshDogList() {
        if (mController != null) {
            ArrayList<DogType> theNewDogs = new ArrayList<>();
            for (int i = 0; i < mController.numDogs(); i++) {
                theNewDogs.add(mController.getDog(i));
            }

            // The snapshot goes to ListUtils.matchLists together with mDogs instead of replacing
            // the field, because mDogs is final and shared with the bindings.
            ListUtils.matchLists(theNewDogs, mDogs);
        }
    }

    private void refreshPeopleList() {
        if (mController != null) {
            ArrayList<PersonType> theNewPeople = new ArrayList<>();
            for (int i = 0; i < mController.numPeople(); i++) {
                theNewPeople.add(mController.getPerson(i));
            }

            // Same reconciliation as for dogs, using the people snapshot and the bound mPeople
            // list.
            ListUtils.matchLists(theNewPeople, mPeople);
        }
    }

    /**
     * Holds the most recently requested dialog. Bindings read it through getDialogRequest after
     * the property notification below, and only the latest request is kept.
     */
    private AlertDialog2ViewModel mDialogRequest;

    public AlertDialog2ViewModel getDialogRequest() {
        return mDialogRequest;
    }

    public void requestDialog(AlertDialog2ViewModel aDialogRequest) {
        mDialogRequest = aDialogRequest;
        // Stores the dialog first, then fires the property id, so an observer that reacts by
        // calling the getter sees the new dialog.
        notifyPropertyChanged(21);
    }

    /**
     * Kept apart from mDialogRequest because the rename dialog has its own view model type and its
     * own notified property.
     */
    private FamilyRenameDialogViewModel mRenameFamilyRequest;

    public FamilyRenameDialogViewModel getRenameFamilyDialogRequest() {
        return mRenameFamilyRequest;
    }

    public void requestRenameFamilyDialog(FamilyRenameDialogViewModel aDialogRequest) {
        mRenameFamilyRequest = aDialogRequest;
        notifyPropertyChanged(79);
    }

    public String getJoinFamilyDialogRequest() {
        return "";
    }

    public boolean isUserAdmin() {
        return mController.userIsAdmin();
    }

    /**
     * The index is a position in the controller's people order, which matches mPeople as of its
     * last refresh.
     */
    public boolean isAdmin(int aPersonIndex) {
        return mController.isAdmin(aPersonIndex);
    }

    public boolean getHasOtherFamilies() {
        return mController.hasOtherFamilies();
    }

    public boolean hasCollarWithKeyFob(DogType aDog) {
        // A dog not found in mDogs gives -1, which is passed to the controller unchanged.
        return mController.dogHasCollarWithKeyFob(mDogs.indexOf(aDog));
    }


    public void destroy() {
        // Detaches the controller listener, so later controller changes no longer reach
        // refreshDogList or refreshPeopleList.
        mController.setListener(null);
    }

    public void removeDogFromFamily(final DogType aDog) {
        // The index only decides whether a dialog is shown at all. The click handler looks it up
        // again.
        final int theIndex = mDogs.indexOf(aDog);
        if (theIndex >= 0) {
            AlertDialog2ViewModel theViewModel = new AlertDialog2ViewModel(mActivityListener.getContext()) {
                @Override
                public void onPositiveButtonClick(View aView) {
                    super.onPositiveButtonClick(aView);
                    // Looked up again because the list can be refreshed between showing the dialog
                    // and confirming it. If the dog is gone, confirming does nothing, and if it
                    // moved, its current index is used.
                    int theIndex = mDogs.indexOf(aDog);
                    if (theIndex >= 0) {
                        mController.removeDogFromFamily(theIndex);
                    }
                }
            };
            theViewModel.setTitle(mActivityListener.getString(R.string.remove_from_family));
            theViewModel.setPositiveBtnText(mActivityListener.getString(R.string.Common_remove));
            theViewModel.setMessage(mActivityListener.getString(R.string.remove_from_family_confirmation_dog, aDog.getName()));
            requestDialog(theViewModel);
        }
    }

    public void unAssignCollar(final DogType aDog) {
        final int theIndex = mDogs.indexOf(aDog);
        if (theIndex >= 0) {
            AlertDialog2ViewModel theViewModel = new AlertDialog2ViewModel(mActivityListener.getContext()) {
                @Override
                public void onPositiveButtonClick(View aView) {
                    super.onPositiveButtonClick(aView);
                    int theIndex = mDogs.indexOf(aDog);
                    if (theIndex >= 0) {
                        // Remove collar id from SharedPreference.
                        SharedPreferences smartModeSP = mActivityListener.getContext().getSharedPreferences("smart_mode_pref", Context.MODE_PRIVATE);
                        // Copy the stored set; the instance returned by getStringSet must not be modified
                        Set<String> collarStrs = new HashSet<String>(smartModeSP.getStringSet("inform_collars_smart_mode", new HashSet<String>()));
                        // The collar id is taken from the controller at the freshly looked-up
                        // index, before unassignCollar runs, and it is the key used in both
                        // preference files below.
                        String collarId = new String(mController.getDog(theIndex).getCollarId());
                        // The set is written back only when it actually contained the id, so an
                        // absent collar causes no preference write.
                        if (collarStrs.contains(collarId)) {
                            collarStrs.remove(collarId);
                            Log.d(TAG, "collarStrs Remove collar ID: " + collarId);
                            SharedPreferences.Editor theEditor = smartModeSP.edit();
                            theEditor.putStringSet("inform_collars_smart_mode", collarStrs);
                            theEditor.apply();
                        }
                        // This second preferences file stores entries keyed directly by the collar
                        // id, so the whole entry is removed rather than edited.
                        SharedPreferences spCollar = mActivityListener.getContext().getSharedPreferences("collar_id_dog_name_pref", Context.MODE_PRIVATE);
                        if (spCollar.contains(collarId)) {
                            SharedPreferences.Editor editor = spCollar.edit();
                            editor.remove(collarId);
                            editor.apply();
                        }

                        // The controller unassign runs last, after both preference files are
                        // cleaned up, so only the preferences are touched if the code above
                        // throws.
                        mController.unassignCollar(theIndex);
                    }
                }
            };
            theViewModel.setTitle(mActivityListener.getString(R.string.unassign_collar));
            theViewModel.setPositiveBtnText(mActivityListener.getString(R.string.unassign));
            theViewModel.setMessage(mActivityListener.getString(R.string.unassign_collar_confirmation, aDog.getName()));
            requestDialog(theViewModel);
        }
    }

    public void editDogProfile(final DogType aDog) {
        // With no navigation listener the request is dropped silently. The same rule holds for
        // every navigate-style method below.
        if(mListener != null) {
            mListener.navigateToUpdateDog(aDog);
        }
    }

    public void addOrRemoveKeyFob(final DogType aDog) {
        if (mListener != null) {
            mListener.navigateToAddOrRemoveFob(aDog);
        }
    }

    public void assignCollar(final DogType aDog) {
        if (mListener != null) {
            mListener.navigateToAddCollar(aDog);
        }
    }

    public void checkForUpdates(final DogType aDog) {
        if (mListener != null) {
            mListener.navigateToFirmwareUpdateCheck(aDog);
        }
    }

    public void removePersonFromFamily(final PersonType aPerson) {
        final int theIndex = mPeople.indexOf(aPerson);
        if (theIndex >= 0) {
            AlertDialog2ViewModel theViewModel = new AlertDialog2ViewModel(mActivityListener.getContext()) {
                @Override
                public void onPositiveButtonClick(View aView) {
                    super.onPositiveButtonClick(aView);

                    // Re-resolved for the same reason as in the dog dialogs. A person who left the
                    // list in the meantime makes confirmation a no-op.
                    int index = mPeople.indexOf(aPerson);
                    if (index < 0) {
                        return;
                    }
                    // The tracker is given the person's current index. The receiver later takes
                    // the index to remove from a broadcast extra, not from this local value.
                    mFamilyConsentTracking = new FamilyConsentTracking(mActivityListener.getContext(), mFamilyId, index, mController);

                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.garmin.android.REMOVE_FAMILY_MEMBER_NO_INTERNET_MESSAGE");
                    intentFilter.addAction("com.garmin.android.REMOVE_FAMILY_MEMBER_STATUS_MESSAGE");
                    // The receiver is registered before the request is sent, so a reply is never
                    // broadcast before anything is listening. Each confirmation registers it again
                    // with that flow's two actions.
                    LocalBroadcastManager.getInstance(mActivityListener.getContext()).registerReceiver(mBroadcastReceiver, intentFilter);
                    mFamilyConsentTracking.sendFamilyEndpointReq(FamilyConsentTracking.EndpointRequest.REMOVE_FAMILY_MEMBER);

                }
            };
            theViewModel.setTitle(mActivityListener.getString(R.string.remove_from_family));
            theViewModel.setPositiveBtnText(mActivityListener.getString(R.string.Common_remove));
            theViewModel.setMessage(mActivityListener.getString(R.string.remove_from_family_confirmation_person, aPerson.getFirstName()));
            requestDialog(theViewModel);
        }
    }

    public void passLead(final PersonType aPerson) {
        final int theIndex = mPeople.indexOf(aPerson);
        if (theIndex >= 0) {
            AlertDialog2ViewModel theViewModel = new AlertDialog2ViewModel(mActivityListener.getContext()) {
                @Override
                public void onPositiveButtonClick(View aView) {
                    super.onPositiveButtonClick(aView);
                    // Same fresh lookup as the other dialogs, so passAdmin gets the person's index
                    // at confirmation time.
                    int theIndex = mPeople.indexOf(aPerson);
                    if (theIndex >= 0) {
                        mController.passAdmin(theIndex);
                    }
                }
            };
            theViewModel.setTitle(mActivityListener.getString(R.string.pass_lead));
            theViewModel.setPositiveBtnText(mActivityListener.getString(R.string.pass_lead));
            theViewModel.setMessage(mActivityListener.getString(R.string.pass_lead_confirmation, aPerson.getFirstName()));
            requestDialog(theViewModel);
        }
    }

    public void joinFamily() {
        // Only fires the property id. No dialog object is stored, so getJoinFamilyDialogRequest
        // gives the bindings nothing new to read.
        notifyPropertyChanged(56);
    }

    public void createFamily() {
        if(mListener != null) {
            mListener.navigateToCreateFamily();
        }
    }

    public void addDog() {
        if(mListener != null) {
            mListener.navigateToAddDog();
        }
    }

    public void inviteOthers() {
        if (mListener != null) {
            mListener.navigateToFamilyInvite();
        }
    }

    public void renameFamily() {
        FamilyRenameDialogViewModel theViewModel = new FamilyRenameDialogViewModel(mActivityListener.getContext()) {
            @Override
            public void onPositiveButtonClick(View aView) {
                super.onPositiveButtonClick(aView);
                // The entered name is trimmed before use, e.g. "  Pack  " becomes "Pack". A name
                // that is empty or only whitespace leaves the family unchanged.
                String theNewName = mName.get().trim();
                if( ! theNewName.isEmpty()) {
                    mController.renameFamily(theNewName);
                }
            }
        };
        theViewModel.setTitle(mActivityListener.getString(R.string.rename_family));
        theViewModel.setPositiveBtnText(mActivityListener.getString(R.string.Common_save));
        requestRenameFamilyDialog(theViewModel);
    }

    public void leaveFamily() {
        AlertDialog2ViewModel theViewModel = new AlertDialog2ViewModel(mActivityListener.getContext()) {
            @Override
            public void onPositiveButtonClick(View aView) {
                super.onPositiveButtonClick(aView);

                // This constructor form takes no person index, unlike the member-removal flow. Any
                // earlier tracker is replaced, so the receiver reads the status of this request
                // only.
                mFamilyConsentTracking = new FamilyConsentTracking(mActivityListener.getContext(), mFamilyId, mController);

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.garmin.android.LEAVE_FAMILY_NO_INTERNET_MESSAGE");
                intentFilter.addAction("com.garmin.android.LEAVE_FAMILY_STATUS_MESSAGE");
                LocalBroadcastManager.getInstance(mActivityListener.getContext()).registerReceiver(mBroadcastReceiver, intentFilter);
                mFamilyConsentTracking.sendFamilyEndpointReq(FamilyConsentTracking.EndpointRequest.LEAVE_FAMILY);
            }
        };
        theViewModel.setTitle(mActivityListener.getString(R.string.leave_family));
        theViewModel.setPositiveBtnText(mActivityListener.getString(R.string.leave));
        // The message is built from the family name the controller holds when the dialog is
        // created, not when it is confirmed.
        theViewModel.setMessage(mActivityListener.getString(R.string.leave_family_confirmation, getFamilyName()));
        requestDialog(theViewModel);
    }


    public void disbandFamily() {
        AlertDialog2ViewModel theViewModel = new AlertDialog2ViewModel(mActivityListener.getContext()) {
            @Override
            public void onPositiveButtonClick(View aView) {
                super.onPositiveButtonClick(aView);

                // Same pattern as leaving: a new tracker, registration with the disband actions,
                // then the request.
                mFamilyConsentTracking = new FamilyConsentTracking(mActivityListener.getContext(), mFamilyId, mController);

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.garmin.android.DISBAND_FAMILY_NO_INTERNET_MESSAGE");
                intentFilter.addAction("com.garmin.android.DISBAND_FAMILY_STATUS_MESSAGE");
                LocalBroadcastManager.getInstance(mActivityListener.getContext()).registerReceiver(mBroadcastReceiver, intentFilter);
                mFamilyConsentTracking.sendFamilyEndpointReq(FamilyConsentTracking.EndpointRequest.DISBAND_FAMILY);
            }
        };
        theViewModel.setTitle(mActivityListener.getString(R.string.disband_family));
        theViewModel.setPositiveBtnText(mActivityListener.getString(R.string.disband_family));
        theViewModel.setMessage(mActivityListener.getString(R.string.disband_family_confirmation, getFamilyName()));
        requestDialog(theViewModel);
    }

    /**
     * A single receiver instance serves all three flows. It tells them apart only by the action
     * string, and for status actions it reads the outcome from the shared tracker, not from the
     * intent.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent aIntent) {
            // A broadcast that arrives while no tracker exists is ignored entirely and does not
            // reach the unregister call at the end.
            if (mFamilyConsentTracking != null) {
                if (aIntent.getAction().equals("com.garmin.android.DISBAND_FAMILY_NO_INTERNET_MESSAGE")) {
                    Intent activityIntent = new Intent(context, SimpleAlertDialogActivity.class);
                    activityIntent.putExtra("com.garmin.android.ALERT_DIALOG_TITLE", context.getResources().getString(R.string.disband_family));
                    activityIntent.putExtra("com.garmin.android.ALERT_DIALOG_MSG", context.getResources().getString(R.string.family_inviteV2_remove_family_member_failed_no_internet));
                    // The context handed to onReceive need not be an Activity, and starting an
                    // activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(activityIntent);
                } else if (aIntent.getAction().equals("com.garmin.android.DISBAND_FAMILY_STATUS_MESSAGE")) {
                    // The local controller state changes only after the tracker reports a
                    // successful post. The screen then closes because the family it shows no
                    // longer applies to this user.
                    if (mFamilyConsentTracking.getPostStatus()) {
                        mController.removeFamily();
                        mActivityListener.finish();
                    } else {
                        Intent activityIntent = new Intent(context, SimpleAlertDialogActivity.class);
                        activityIntent.putExtra("com.garmin.android.ALERT_DIALOG_TITLE", context.getResources().getString(R.string.disband_family));
                        activityIntent.putExtra("com.garmin.android.ALERT_DIALOG_MSG", context.getResources().getString(R.string.family_inviteV2_remove_family_member_failed));
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(activityIntent);
                    }
                } else if (aIntent.getAction().equals("com.garmin.android.LEAVE_FAMILY_NO_INTERNET_MESSAGE")) {
                    Intent activityIntent = new Intent(context, SimpleAlertDialogActivity.class);
                    activityIntent.putExtra("com.garmin.android.ALERT_DIALOG_TITLE", context.getResources().getString(R.string.leave_family));
                    activityIntent.putExtra("com.garmin.android.ALERT_DIALOG_MSG", context.getResources().getString(R.string.family_inviteV2_leave_family_member_failed_no_internet));
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(activityIntent);
                } else if (aIntent.getAction().equals("com.garmin.android.LEAVE_FAMILY_STATUS_MESSAGE")) {
                    // Same success rule as disbanding: leaveFamily runs on the controller and the
                    // screen finishes. A failed post leaves controller state untouched and shows
                    // an alert.
                    if (mFamilyConsentTracking.getPostStatus()) {
                        mController.leaveFamily();
                        mActivityListener.finish();
                    } else {
                        Intent activityIntent = new Intent(context, SimpleAlertDialogActivity.class);
                        activityIntent.putExtra("com.garmin.android.ALERT_DIALOG_TITLE", context.getResources().getString(R.string.leave_family));
                        activityIntent.putExtra("com.garmin.android.ALERT_DIALOG_MSG", context.getResources().getString(R.string.family_inviteV2_leave_family_member_failed));
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(activityIntent);
                    }
                } else if (aIntent.getAction().equals("com.garmin.android.REMOVE_FAMILY_MEMBER_NO_INTERNET_MESSAGE")) {
                    Intent activityIntent = new Intent(context, SimpleAlertDialogActivity.class);
                    activityIntent.putExtra("com.garmin.android.ALERT_DIALOG_TITLE", context.getResources().getString(R.string.remove_from_family));
                    activityIntent.putExtra("com.garmin.android.ALERT_DIALOG_MSG", context.getResources().getString(R.string.family_inviteV2_remove_family_member_failed_no_internet));
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(activityIntent);
                } else if (aIntent.getAction().equals("com.garmin.android.REMOVE_FAMILY_MEMBER_STATUS_MESSAGE")) {
                    if (mFamilyConsentTracking.getPostStatus()) {
                        // The index comes from the broadcast extra. If the extra is missing, it
                        // defaults to 0.
                        int index = aIntent.getIntExtra("com.garmin.android.REMOVE_FAMILY_MEMBER_PERSON_INDEX", 0);
                        // No finish here, because the family still exists. The controller's people
                        // change should arrive through peopleListChanged and refresh mPeople.
                        mController.removeFamilyMember(index);
                    } else {
                        Intent activityIntent = new Intent(context, SimpleAlertDialogActivity.class);
                        activityIntent.putExtra("com.garmin.android.ALERT_DIALOG_TITLE", context.getResources().getString(R.string.remove_from_family));
                        activityIntent.putExtra("com.garmin.android.ALERT_DIALOG_MSG", context.getResources().getString(R.string.family_inviteV2_remove_family_member_failed));
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(activityIntent);
                    }
                }
                // Unregistration follows any broadcast handled while a tracker exists, matching or
                // not, so each registration serves a single response. A later flow registers the
                // receiver again.
                LocalBroadcastManager.getInstance(mActivityListener.getContext()).unregisterReceiver(mBroadcastReceiver);
            }
        }
    };
}
