/*
 * Shows a non-cancelable picker of four collar models for a dog, built from the dog_device_dialog
 * layout. Each model's text view logs the choice and closes the dialog. It then starts
 * CollarSetupActivity for that dog id and collar type through
 * ActivityCompatUtils.startActivityAndFinish, with a scene transition bundle. The cancel button
 * closes the dialog and finishes the calling activity.
 */
package com.garmin.android.apps.gdog.widgets.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.collar.CollarSetupActivity;
import com.garmin.android.apps.gdog.util.ActivityCompatUtils;
import com.garmin.android.deviceinterface.utils.Log;

public class AlertDialogAddCollar {
    private String TAG = AlertDialogAddCollar.class.getSimpleName();
    /**
     * Call this on the activity's UI thread, as it inflates views and shows the dialog at once.
     */
    public void addCollar(final DbIdType theDogId, final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        android.view.LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent because the dialog supplies the window the view is placed in.
        final View diagView =  inflater.inflate(R.layout.dog_device_dialog, null);
        builder.setView(diagView);

        TextView deltaSmartTv = (TextView)diagView.findViewById(R.id.delta_smart_tv);
        TextView deltaInboundsTv = (TextView)diagView.findViewById(R.id.delta_inbounds_tv);
        RelativeLayout layout = (RelativeLayout)diagView.findViewById(R.id.delta_inbounds_rv);
        TextView barkLimiter2Tv = (TextView)diagView.findViewById(R.id.bark_limiter2_tv);
        TextView barkLimiter2VtTv = (TextView)diagView.findViewById(R.id.bark_limiter2vt_tv);

        Button cancelButton = (Button)diagView.findViewById(R.id.cancel_button);
        // The dialog is created before the listeners are attached so each anonymous listener can
        // capture it as a final local and dismiss it.
        final AlertDialog dialog = builder.create();
        // Back presses and outside touches do not close the dialog. The user leaves only through a
        // collar choice or the cancel button.
        dialog.setCancelable(false);
        // The four collar listeners differ only in log text and the CollarType passed. Any change
        // to the launch flow has to be repeated in each.
        deltaSmartTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "Scanning for Delta Smart");
                // The dialog is closed before control moves to the setup screen.
                dialog.dismiss();
                Intent theIntent = CollarSetupActivity.createIntent(activity,
                        theDogId,
                        CollarSetupActivity.CollarType.DELTA_SMART);
                // No shared elements are given, so the bundle carries only the activity-level
                // scene transition.
                Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
                        .toBundle();
                ActivityCompatUtils.startActivityAndFinish(activity, theIntent, theBundle);
            }
        });
        deltaInboundsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "Scanning for Inbounds");
                dialog.dismiss();
                Intent theIntent = CollarSetupActivity.createIntent(activity,
                        theDogId,
                        CollarSetupActivity.CollarType.DELTA_INBOUNDS);
                Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
                        .toBundle();
                ActivityCompatUtils.startActivityAndFinish(activity, theIntent, theBundle);
            }
        });
        barkLimiter2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "Scanning for Barklimiter2");
                dialog.dismiss();
                Intent theIntent = CollarSetupActivity.createIntent(activity,
                        theDogId,
                        CollarSetupActivity.CollarType.BARKLIMITER_2);
                Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
                        .toBundle();
                ActivityCompatUtils.startActivityAndFinish(activity, theIntent, theBundle);
            }
        });
        barkLimiter2VtTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "Scanning for Barklimiter2 VT");
                dialog.dismiss();
                Intent theIntent = CollarSetupActivity.createIntent(activity,
                        theDogId,
                        CollarSetupActivity.CollarType.BARKLIMITER_2VT);
                Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
                        .toBundle();
                ActivityCompatUtils.startActivityAndFinish(activity, theIntent, theBundle);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel both closes the dialog and finishes the activity, which returns the user
                // to the screen that launched it.
                dialog.dismiss();
                activity.finish();
            }
        });

        // The dialog is shown last, after every listener is wired.
        dialog.show();
    }
}
