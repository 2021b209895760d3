/*
 * Lists family invites the user has received and lets the user accept one to join that family.
 * onResume registers a local broadcast receiver and then asks a FamilyConsentTracking instance for
 * the invite list; the receiver hides the progress bar and switches on the broadcast action to
 * fill the list or show a message. Tapping a row stores the item in mAcceptedInviteItem and opens
 * a yes/no dialog, and yes sends an accept request through the same tracker. An accept broadcast
 * that reports success saves the family id and calls finishActivity, which passes the family name
 * and id to the static listener, clears that listener and finishes.
 */
package com.garmin.android.apps.gdog.family.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.DatabaseIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedFamilyInviteControllerIntf;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyConsentTracking;
import com.garmin.android.apps.gdog.main.BaseActivity;

/** Activity displays list of invites that have not yet been accepted
 */
public class FamilyReceivedInvitesActivity extends BaseActivity {
    private final String TAG = FamilyReceivedInvitesActivity.class.getSimpleName();
    private FamilyConsentTracking mFamilyConsentTracking;
    /**
     * Holds the invite list last read from mFamilyConsentTracking; its invites list is the data
     * behind the list view's adapter.
     */
    private FamilyConsentTracking.DecodeInviteResp mSentInvites = null;
    /**
     * The invite picked in the list. The item click sets it, and the yes button, the accept
     * broadcast and finishActivity read it. The no button, the home arrow and every accept result
     * clear it.
     */
    private FamilyConsentTracking.DecodeInviteRespItem mAcceptedInviteItem = null;
    private Toolbar mTopToolbar;

    // Shared listener notified when an existing family is joined
    private static ExistingFamilyJoinedListener mFinishedListener = null;

    /**
     * The home arrow runs the back handling and then finishActivity. An accept still waiting for
     * its result is dropped first, so the listener hears of no family that was not joined.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        boolean listenerResult;
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                mAcceptedInviteItem = null;
                finishActivity();
                listenerResult = true;
                break;
            default:
                listenerResult = super.onOptionsItemSelected(item);
                break;
        }
        return listenerResult;
    }

    /** ButterKnife used for binding xml layout views
     */
    @Bind(R.id.receivedInvitesListView)
    ListView mListView;
    @Bind(R.id.receivedInvitesProgressBar)
    ProgressBar mProgressBar;




    // ******************************************Callback to parent and utility functions

    public static void setExistedFamilyJoinedListener( ExistingFamilyJoinedListener aListener ){
        // Being static, the listener can be set before the activity exists. finishActivity clears
        // it after a single finish, so it must be set again for each launch.
        mFinishedListener = aListener;
    }

    /**
     * An empty default callback; a subclass that overrides OnExistingFamilyJoined receives the
     * joined family's name and id.
     */
    public static class ExistingFamilyJoinedListener {
        public void OnExistingFamilyJoined( String aJoinedFamily, String aJoinedFamilyID ){
        }
    }
    /**
     * Reports a join only when both a listener and a picked invite are present, then clears the
     * listener whether or not it was called. Example: after a failed accept the pick is null, so
     * finishing from the OK dialog notifies nobody.
     */
    private void finishActivity(){
        // If joined an existing family then notify the caller of the family name and UUID
        if( mFinishedListener != null && mAcceptedInviteItem != null ) {
            mFinishedListener.OnExistingFamilyJoined(mAcceptedInviteItem.family_name, mAcceptedInviteItem.family_id);
        }
        mFinishedListener = null;

        finish();
    }

    /**
     * Fills the format string with the family name, appends the member abilities text padded by
     * blank lines, and shows it in a dialog that back presses cannot cancel, so one of its two
     * buttons must close it.
     */
    private void showAffirmCancelDialog( String aFamilyName ) {

        String confirmFormat    = getResources().getString(R.string.family_inviteV2_join_family_confirm_ask);
        String familyAbilitiesMessage = getResources().getString(R.string.family_member_do_info);
        String confirmMessage   = String.format( confirmFormat, aFamilyName );

        confirmMessage      += "\n\n\n" + familyAbilitiesMessage + "\n\n\n";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater     = getLayoutInflater();

        View dialogView             = inflater.inflate(R.layout.simple_alert_dialog, null);
        builder.setView(dialogView);
        TextView DialogTitle = (TextView) dialogView.findViewById(R.id.alertTitle);
        DialogTitle.setText(R.string.family_inviteV2_join_family_title);
        TextView DialogText = (TextView) dialogView.findViewById(R.id.alertBodyText);
        DialogText.setText(confirmMessage);

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        Button no = (Button) dialogView.findViewById(R.id.negative_btn);
        no.setText(R.string.no);

        Button yes = (Button) dialogView.findViewById(R.id.positive_btn);
        yes.setText(R.string.yes);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the pick means a later accept broadcast or finish reports no family.
                mAcceptedInviteItem = null;
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the item stored by the list click. It stays set until the accept result
                // broadcast arrives, where finishActivity reads it, or the home arrow drops it.
                processAcceptRequest(mAcceptedInviteItem.id);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a message with only an OK button, since the negative button is hidden. OK both
     * dismisses the dialog and calls finishActivity, so every error or empty-list message ends
     * this screen.
     */
    private void showOkDialog( String aTitle, String aMessage ) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.simple_alert_dialog, null);
        builder.setView(dialogView);
        TextView DialogTitle = (TextView) dialogView.findViewById(R.id.alertTitle);
        DialogTitle.setText(aTitle);
        TextView DialogText = (TextView) dialogView.findViewById(R.id.alertBodyText);
        DialogText.setText(aMessage);

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        Button no = (Button) dialogView.findViewById(R.id.negative_btn);
        no.setVisibility(View.GONE);

        Button yes = (Button) dialogView.findViewById(R.id.positive_btn);
        yes.setText(R.string.Common_ok);

        no.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialog.dismiss();
            }
        });

        yes.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialog.dismiss();
                finishActivity();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_received_invites_list);
        // Binding must follow setContentView so the list and progress bar exist; onResume uses
        // mProgressBar straight away.
        ButterKnife.bind(this);

        //Toolbar for the whole top of the page
        mTopToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mTopToolbar);
        // Shows the home arrow whose android.R.id.home click onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter set in displaySentInvites holds DecodeInviteRespItem objects, so the
                // cast matches the row's item.
                mAcceptedInviteItem = (FamilyConsentTracking.DecodeInviteRespItem) parent.getItemAtPosition(position);
                showAffirmCancelDialog(mAcceptedInviteItem.family_name);
            }
        });
    }

    private void requestReceivedInvites(){
        // The controller and tracker are built with a fixed family id. Each call replaces
        // mFamilyConsentTracking, so accept requests go through the tracker from the latest
        // resume.
        DbIdType familyID = DbIdType.fromUUIDString("00000000-0000-0000-0000-000000000000");
        SharedFamilyInviteControllerIntf aController = SharedFamilyInviteControllerIntf.create(null, familyID);
        mFamilyConsentTracking = new FamilyConsentTracking(this, familyID, aController);
        // No result is returned here; the activity acts only on the broadcasts registered in
        // onResume.
        mFamilyConsentTracking.sendFamilyEndpointReq(FamilyConsentTracking.EndpointRequest.INVITE_LIST);
    }
    /**
     * Registers for the invite broadcasts and requests the list of received invites.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The receiver is registered before the request is sent, so a reply that comes back
        // quickly is still caught.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garmin.android.INVITE_STATUS_MESSAGE");
        filter.addAction("com.garmin.android.INVITE_LIST_MESSAGE");
        filter.addAction("com.garmin.android.ACCEPT_STATUS_MESSAGE");
        filter.addAction("com.garmin.android.INVITE_LIST_NO_INTERNET_MESSAGE");

        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
        // The progress bar stays visible until the receiver hides it on the next broadcast of any
        // handled action.
        mProgressBar.setVisibility(View.VISIBLE);
        requestReceivedInvites();
    }

    /**
     * On pause, unregister the broadcast receiver.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Broadcasts that arrive while paused are not received; the next onResume requests the
        // list again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Populates the listview from the invite list held by FamilyConsentTracking
     */
    private void displaySentInvites() {
        mSentInvites = mFamilyConsentTracking.getSentInviteList();

        // A null response, a null list and an empty list all lead to the no-invites message, whose
        // OK closes the screen.
        if( mSentInvites == null || mSentInvites.invites == null || mSentInvites.invites.isEmpty() ) {
            showOkDialog(getString(R.string.family_inviteV2_join_family_title),
                    getString(R.string.family_inviteV2_no_recieved_invites));
        }
        else {
            // simple_list_item_1 shows each item's toString() as its row text.
            ArrayAdapter<FamilyConsentTracking.DecodeInviteRespItem> adapter = new ArrayAdapter<FamilyConsentTracking.DecodeInviteRespItem>(this, android.R.layout.simple_list_item_1, mSentInvites.invites);
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Shows progress and sends the accept through the tracker made by the last
     * requestReceivedInvites; the result is handled in the receiver's ACCEPT_STATUS_MESSAGE case.
     */
    private void processAcceptRequest( String aInviteId ) {
        Log.i(TAG, "Processing accept request for " + aInviteId);
        mProgressBar.setVisibility(View.VISIBLE);

        // The invite id is set before the accept request is sent, so that request goes out with
        // this invite's id.
        mFamilyConsentTracking.setInviteId( aInviteId );
        mFamilyConsentTracking.sendFamilyEndpointReq(FamilyConsentTracking.EndpointRequest.INVITE_ACCEPT);
    }
    // The class that will receive broadcast intents
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Update activity with new information and stop progress wheel
            mProgressBar.setVisibility(View.INVISIBLE);
            switch (intent.getAction()) {
                case "com.garmin.android.INVITE_LIST_MESSAGE":
                    // When getPostStatus() is false, the list is left as it was and no message is
                    // shown; only the progress bar is hidden.
                    if( mFamilyConsentTracking.getPostStatus() ) {
                        displaySentInvites();
                    }
                    break;
                case "com.garmin.android.INVITE_STATUS_MESSAGE":
                    showOkDialog(getString(R.string.family_inviteV2_join_family_title),
                            getString(R.string.family_inviteV2_received_invites_error_loading));
                    break;
                case "com.garmin.android.ACCEPT_STATUS_MESSAGE":
                    // Success also needs a picked invite. If the home arrow or the no button
                    // already cleared it, the error dialog is shown instead.
                    if( mFamilyConsentTracking.getPostStatus() && mAcceptedInviteItem != null ) {
                        // Update the database / internal representation here
                        DatabaseIntf.saveInvitation( mAcceptedInviteItem.family_id );

                        // finishActivity runs before the clear below, so the listener still
                        // receives this invite's name and id.
                        finishActivity();
                    }
                    else {
                        showOkDialog(getString(R.string.family_inviteV2_join_family_title),
                                getString(R.string.family_inviteV2_accept_invite_error));
                    }
                    // Cleared in both branches, so a repeated accept broadcast cannot save or
                    // report the same invite twice.
                    mAcceptedInviteItem = null;
                    break;
                case "com.garmin.android.INVITE_LIST_NO_INTERNET_MESSAGE":
                    showOkDialog(getString(R.string.no_internet), getString(R.string.family_inviteV2_internet_required_send_receive_invites));
                    break;
                default:
                    Log.e(TAG,
                            "Unknown consent tracking server broadcast receiver action: "
                                    + intent.getAction());
                    break;
            }
        }
    };
}
