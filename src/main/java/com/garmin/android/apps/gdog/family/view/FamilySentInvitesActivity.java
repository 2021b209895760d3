/*
 * Shows the invites sent for one family and lets the user cancel the checked ones. onCreate builds
 * a FamilyConsentTracking for the family id that createIntent passed, registers a local broadcast
 * receiver and requests the pending invites. The receiver turns each result into either a rebuilt
 * list or an alert dialog activity. The positive button asks for confirmation, then
 * processCancelRequest sends one cancel request per checked row, and a successful cancel requests
 * the pending list again. mSentInvites and the adapter share row positions, which the cancel loop
 * and the email lookup rely on.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.ClientFamilyInviteControllerIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedFamilyInviteControllerIntf;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyConsentTracking;
import com.garmin.android.apps.gdog.main.BaseActivity;
import com.garmin.android.apps.gdog.util.SimpleAlertDialogActivity;

/**
 * Activity to manage the sent invites. User can view and cancel invites
 */
public class FamilySentInvitesActivity extends BaseActivity {
  private final String TAG = FamilySentInvitesActivity.class.getSimpleName();
  /**
   * Extra key under which createIntent stores the family id and onCreate reads it back.
   */
  private static final String FAMILY_ID_KEY = "family_id";

  @Bind(R.id.sentInvitesListView) ListView mListView;
  @Bind(R.id.positive_btn) Button mPositiveBtn;
  @Bind(R.id.sentInvitesProgressBar) ProgressBar mProgressBar;

  private FamilySentInvitesAdapter mInvitesAdapter;
  private FamilyConsentTracking mFamilyConsentTracking;

  /**
   * Holds whatever getSentInviteList last returned; null until displaySentInvites first runs.
   */
  private FamilyConsentTracking.DecodeInviteResp mSentInvites = null;

  /**
   * True while mBroadcastReceiver is registered, so the first onResume after onCreate does not
   * register it a second time.
   */
  private boolean mIsRegistered = false;
  /**
   * Stays null when the activity was started without a family id, which keeps onResume from ever
   * registering the receiver.
   */
  private IntentFilter mIntentFilter;

  // ClientFamilyInviteControllerIntf
  private final ClientFamilyInviteControllerIntf mInviteListener = new ClientFamilyInviteControllerIntf() {
    @Override
    public void sendSuccess() { }

    @Override
    public void sendFailed() { }
  };

  /**
   * startActivity Intent.
   *
   * @param aContext  The context of the creating Activity.
   * @param aFamilyId The Id of the Family.
   * @return The Intent to launch the FamilySentInvitesActivity.
   */
  public static Intent createIntent(Context aContext, DbIdType aFamilyId) {
    Intent theIntent = new Intent(aContext, FamilySentInvitesActivity.class);
    // Stored as a parcelable extra; onCreate reads it with getParcelableExtra and casts it back to
    // DbIdType.
    theIntent.putExtra(FAMILY_ID_KEY, aFamilyId);
    return theIntent;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;

    switch (item.getItemId()) {
      // The toolbar's up arrow acts as back, finish is then also called, and the event is reported
      // as handled.
      case android.R.id.home:
        onBackPressed();
        finish();
        handled = true;
        break;
      default:
        handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  private Toolbar mTopToolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.family_sent_invites_list);
    // Binding must come after setContentView so the annotated views exist in the inflated layout.
    ButterKnife.bind(this);

    mTopToolbar = (Toolbar) findViewById(R.id.toolbar);

    setSupportActionBar(mTopToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);

    mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);

    mPositiveBtn.setOnClickListener(new View.OnClickListener() {
      public void onClick(View aView) {
        showAffirmCancelDialog();
      }
    });


    // Without a family id nothing is loaded: no tracker, no receiver and no request, and the
    // progress bar is not shown here.
    if (getIntent().hasExtra(FAMILY_ID_KEY)) {
      DbIdType aFamilyId = (DbIdType) getIntent().getParcelableExtra(FAMILY_ID_KEY);
      SharedFamilyInviteControllerIntf aController = SharedFamilyInviteControllerIntf.create(mInviteListener, aFamilyId);
      mFamilyConsentTracking = new FamilyConsentTracking(this, aFamilyId, aController);

      // Each action added here has its own branch in mBroadcastReceiver.
      mIntentFilter = new IntentFilter();
      mIntentFilter.addAction("com.garmin.android.INVITE_STATUS_MESSAGE");
      mIntentFilter.addAction("com.garmin.android.INVITE_LIST_MESSAGE");
      mIntentFilter.addAction("com.garmin.android.CANCEL_STATUS_MESSAGE");
      mIntentFilter.addAction("com.garmin.android.INVITE_LIST_NO_INTERNET_MESSAGE");
      mIntentFilter.addAction("com.garmin.android.INVITE_CANCEL_NO_INTERNET_MESSAGE");

      // Registered before the request below is sent, so its reply can be received; mIsRegistered
      // then stops onResume from adding it twice.
      LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, mIntentFilter);
      mIsRegistered = true;

      // The spinner stays visible until the first broadcast arrives, because the receiver hides it
      // for every action.
      mProgressBar.setVisibility(View.VISIBLE);
      mFamilyConsentTracking.sendFamilyEndpointReq(FamilyConsentTracking.EndpointRequest.INVITE_PENDING);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-registers after onPause removed the receiver; skipped on the first resume because
    // onCreate already registered it.
    if (!mIsRegistered && mIntentFilter != null) {
      LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, mIntentFilter);
      mIsRegistered = true;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // While paused, broadcasts are not delivered to this screen; onResume registers again.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    mIsRegistered = false;
  }

  /**
   * Every broadcast first hides the spinner and shows the list, then the action picks the
   * response: the no-internet actions and failed results open SimpleAlertDialogActivity with a
   * matching message, and a list message rebuilds the adapter. Nothing happens when no tracker was
   * created.
   */
  private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (mFamilyConsentTracking != null) {
        mProgressBar.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        // Alert dialog
        if (intent.getAction().equals("com.garmin.android.INVITE_LIST_NO_INTERNET_MESSAGE")) {
          Intent diagIntent = new Intent(context, SimpleAlertDialogActivity.class);
          diagIntent.putExtra("com.garmin.android.ALERT_DIALOG_TITLE",
              context.getResources().getString(R.string.family_inviteV2_sent_invites_view_title));
          diagIntent.putExtra("com.garmin.android.ALERT_DIALOG_MSG",
              context.getResources().getString(R.string.family_inviteV2_internet_required_send_receive_invites));
          // LocalBroadcastManager hands the receiver the application context rather than this
          // activity, and starting an activity from a non-activity context needs
          // FLAG_ACTIVITY_NEW_TASK.
          diagIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(diagIntent);
        }
        else if (intent.getAction().equals("com.garmin.android.INVITE_CANCEL_NO_INTERNET_MESSAGE")) {
          Intent diagIntent = new Intent(context, SimpleAlertDialogActivity.class);
          diagIntent.putExtra("com.garmin.android.ALERT_DIALOG_TITLE",
              context.getResources().getString(R.string.family_inviteV2_sent_invites_view_title));
          diagIntent.putExtra("com.garmin.android.ALERT_DIALOG_MSG",
              context.getResources().getString(R.string.family_inviteV2_internet_required_cancel_invites));
          diagIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(diagIntent);
        }
        else if (intent.getAction().equals("com.garmin.android.INVITE_STATUS_MESSAGE")) {
          // Alert dialog on error
          if (!mFamilyConsentTracking.getPostStatus()) {
            Intent diagIntent = new Intent(context, SimpleAlertDialogActivity.class);
            diagIntent.putExtra("com.garmin.android.ALERT_DIALOG_TITLE",
                context.getResources().getString(R.string.family_inviteV2_sent_invites_view_title));
            diagIntent.putExtra("com.garmin.android.ALERT_DIALOG_MSG",
                context.getResources().getString(R.string.family_inviteV2_sent_invites_error_loading));
            diagIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(diagIntent);
          }
        }
        else if (intent.getAction().equals("com.garmin.android.CANCEL_STATUS_MESSAGE")) {
          // On success reload the pending invites, otherwise show an alert dialog
          if (mFamilyConsentTracking.getPostStatus()) {
            // Requests the pending invites again; the list on screen changes only when an
            // INVITE_LIST_MESSAGE later reaches displaySentInvites.
            mFamilyConsentTracking.sendFamilyEndpointReq(FamilyConsentTracking.EndpointRequest.INVITE_PENDING);
          }
          else {
            // The invite id is read from the extra under this key and matched against mSentInvites
            // to put the email into the message; with no match the email is an empty string.
            String cancelInviteId = intent.getStringExtra("com.garmin.android.INVITE_CANCEL_NO_INTERNET_MESSAGE");
            String cancelEmail = getEmailFromId(cancelInviteId);

            Intent diagIntent = new Intent(context, SimpleAlertDialogActivity.class);
            diagIntent.putExtra("com.garmin.android.ALERT_DIALOG_TITLE",
                context.getResources().getString(R.string.family_inviteV2_sent_invites_view_title));
            diagIntent.putExtra("com.garmin.android.ALERT_DIALOG_MSG",
                context.getResources().getString(R.string.family_inviteV2_error_cancel_single_invite, cancelEmail));
            diagIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(diagIntent);
          }
        }
        else if (intent.getAction().equals("com.garmin.android.INVITE_LIST_MESSAGE")) {
          // See if there are any invites to update
          displaySentInvites();
        }
        else {
          Log.e(TAG, "Unknown consent tracking server broadcast receiver action: " + intent.getAction());
        }
      }
    }
  };

  /**
   * Replaces the adapter with one built on the newest list, which resets every check mark; a null
   * list leaves the current adapter and rows in place.
   */
  private void displaySentInvites() {
    mSentInvites = mFamilyConsentTracking.getSentInviteList();
    if (mSentInvites != null) {
      mInvitesAdapter = new FamilySentInvitesAdapter(this, mSentInvites.invites);
      mListView.setAdapter(mInvitesAdapter);
    }
  }

  private void showAffirmCancelDialog() {
    // A missing adapter or zero checked rows opens showNeedSelectDialog instead; exactly one
    // checked row picks the singular confirmation, two or more the plural one.
    if ((mInvitesAdapter != null) && (mInvitesAdapter.getmNumItemsChecked() > 0)) {
      String messageStr;

      if (mInvitesAdapter.getmNumItemsChecked() == 1)
        messageStr = getResources().getString(R.string.family_inviteV2_confirm_cancel_single_invite_title);
      else
        messageStr = getResources().getString(R.string.family_inviteV2_confirm_cancel_multiple_invites_title);

      final AlertDialog.Builder builder = new AlertDialog.Builder(this);
      final View dialogView = this.getLayoutInflater().inflate(R.layout.simple_alert_dialog, null);
      builder.setView(dialogView);

      TextView title = (TextView) dialogView.findViewById(R.id.alertTitle);
      title.setText(R.string.family_inviteV2_sent_invites_view_title);

      TextView messageText = (TextView) dialogView.findViewById(R.id.alertBodyText);
      messageText.setText(messageStr);

      final AlertDialog dialog = builder.create();
      // Not cancelable, so the dialog closes only through its No or Yes button.
      dialog.setCancelable(false);
      dialog.show();

      final Button noButton = (Button) dialogView.findViewById(R.id.negative_btn);
      noButton.setText(R.string.no);

      final Button yesButton = (Button) dialogView.findViewById(R.id.positive_btn);
      yesButton.setText(R.string.yes);


      noButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.dismiss();
        }
      });

      yesButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.dismiss();
          // Dismissed before the requests go out; processCancelRequest reads the adapter's check
          // marks as they stand at this moment.
          processCancelRequest();
        }
      });
    }
    else {
      showNeedSelectDialog();
    }
  }

  /**
   * Reuses the simple_alert_dialog layout as an information box: the positive button is hidden and
   * the negative one becomes the only button, labelled Done.
   */
  private void showNeedSelectDialog() {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    final View dialogView = this.getLayoutInflater().inflate(R.layout.simple_alert_dialog, null);
    builder.setView(dialogView);

    TextView title = (TextView) dialogView.findViewById(R.id.alertTitle);
    title.setText(R.string.family_inviteV2_sent_invites_view_title);

    TextView messageText = (TextView) dialogView.findViewById(R.id.alertBodyText);
    messageText.setText(R.string.family_inviteV2_select_invites_to_cancel);

    final AlertDialog dialog = builder.create();
    dialog.setCancelable(false);
    dialog.show();

    final Button noButton = (Button) dialogView.findViewById(R.id.negative_btn);
    noButton.setText(R.string.Common_done);

    final Button yesButton = (Button) dialogView.findViewById(R.id.positive_btn);
    yesButton.setVisibility(View.GONE);

    noButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Walks the invites by position, which matches the adapter rows because displaySentInvites built
   * the adapter from this same list, and sends one INVITE_CANCEL request per checked row. With
   * rows 0 and 2 checked, two requests go out, each one preceded by setInviteId with that row's
   * id.
   */
  private void processCancelRequest() {
    for (int i=0; i < mSentInvites.invites.size(); i++) {
      if (mInvitesAdapter.itemIsChecked(i)) {

        String theId = mSentInvites.invites.get(i).id;
        mFamilyConsentTracking.setInviteId(theId);
        // The list is hidden and the spinner shown until the next broadcast reverses both.
        mListView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mFamilyConsentTracking.sendFamilyEndpointReq(FamilyConsentTracking.EndpointRequest.INVITE_CANCEL);
      }
    }
  }

  /**
   * Linear search that returns the email of the first invite whose id equals the argument, or an
   * empty string when none matches, which includes a null id.
   */
  private String getEmailFromId(String id) {
    String emailId = "";
    for (int i=0; i < mSentInvites.invites.size(); i++) {
      if (mSentInvites.invites.get(i).id.equals(id)){
        emailId = mSentInvites.invites.get(i).email;
        break;
      }
    }
    return emailId;
  }
}
