/*
 * Shows a non-cancelable alert whose title and message come from the launching intent's extras,
 * with a single Done button. Pressing Done dismisses the dialog and finishes the activity.
 * onCreate builds the dialog from the simple_alert_dialog layout and keeps it in mDialog, so
 * onDestroy can dismiss it if it is still on screen.
 */
package com.garmin.android.apps.gdog.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;

//
// SimpleAlertDialogActivity
//
// Intent paramenters:
//
// ALERT_DIALOG_TITLE - sets title string in the dialog
// ALERT_DIALOG_MSG - sets message string in the dialog
//
// NOTE: This activity currently only supports a single "DONE" button for acknowledging
//       the alert.
//
public class SimpleAlertDialogActivity extends AppCompatActivity {

    public static final String ALERT_DIALOG_TITLE = "com.garmin.android.ALERT_DIALOG_TITLE";
    public static final String ALERT_DIALOG_MSG   = "com.garmin.android.ALERT_DIALOG_MSG";

    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final String aTitle = getIntent().getStringExtra(ALERT_DIALOG_TITLE);
        final String aMessage = getIntent().getStringExtra(ALERT_DIALOG_MSG);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the dialog provides the container once the view is
        // passed to setView.
        View dialogView = factory.inflate(R.layout.simple_alert_dialog, null);
        builder.setView(dialogView);

        TextView alertTitleTV = (TextView) dialogView.findViewById(R.id.alertTitle);
        alertTitleTV.setText(aTitle);

        TextView alertMessageTV = (TextView) dialogView.findViewById(R.id.alertBodyText);
        alertMessageTV.setText(aMessage);

        final AlertDialog dialog = builder.create();
        mDialog = dialog;
        // With cancel turned off, Back and touches outside the dialog do nothing, so the Done
        // button is the only way to close it and finish the activity.
        dialog.setCancelable(false);
        dialog.show();

        // The layout's negative button is reused as the Done button and the positive button is
        // hidden, leaving one action. These views belong to dialogView, which was inflated
        // earlier, so they can be looked up after show.
        Button noButton = (Button) dialogView.findViewById(R.id.negative_btn);
        noButton.setText(R.string.Common_done);
        Button yesButton = (Button) dialogView.findViewById(R.id.positive_btn);
        yesButton.setVisibility(View.GONE);

        noButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Get rid of the message dialog
                dialog.dismiss();

                // Close out this activity
                SimpleAlertDialogActivity.this.finish();
            }

        });

    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed avoids
        // Android's leaked-window error, for example when the activity is torn down while the
        // alert is up.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
