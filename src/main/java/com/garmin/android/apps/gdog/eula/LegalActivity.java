/*
 * Shows the legal screen with three buttons. One opens the bundled EULA in EulaActivity, one hands
 * the locale's privacy-statement URL to any app that views it, and one moves on. Moving on needs
 * the acceptance checkbox ticked: then the acceptance flag is stored in the "settings" preferences
 * and LaunchActivity replaces this screen; otherwise a dialog asks the user to accept first.
 */
package com.garmin.android.apps.gdog.eula;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.databinding.ActivityLegalBinding;
import com.garmin.android.apps.gdog.main.LaunchActivity;

/**
 * EULA Acceptance activity that walks user through EULA acceptance flow
 */
public class LegalActivity extends AppCompatActivity {

    public static Intent createIntent(Context aContext) {
        return new Intent(aContext, LegalActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding inflates the layout and exposes its views, so the toolbar and buttons below
        // are reached through theBinding.
        final ActivityLegalBinding theBinding = DataBindingUtil.setContentView(this, R.layout.activity_legal);
        setSupportActionBar(theBinding.toolbar);
        theBinding.eulaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                Intent theIntent = EulaActivity.createIntent(LegalActivity.this);
                ActivityCompat.startActivity(LegalActivity.this, theIntent, null);
            }
        });

        theBinding.privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                // The URL is built at click time from the current default locale.
                Intent theIntent = new Intent(Intent.ACTION_VIEW, PrivacyPolicyUrlBuilder.getUrlAsUri());
                startActivity(theIntent);
            }
        });

        theBinding.nextButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("CommitPrefEdits")
            @Override
            public void onClick(View aView) {
                CheckBox theLicenseAccept = theBinding.licenseAcceptCheckbox;
                boolean theLicenseAccepted = theLicenseAccept.isChecked();
                if (theLicenseAccepted) {
                    // The key comes from a string resource, so any reader of this flag must use
                    // the same resource and the "settings" file.
                    SharedPreferences theSharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
                    SharedPreferences.Editor theEdit = theSharedPreferences.edit();
                    theEdit.putBoolean(getString(R.string.eula_acceptance), true);
                    // commit writes synchronously, so the flag is saved before the next screen
                    // starts; the lint warning about commit is suppressed above.
                    theEdit.commit();

                    Intent theIntent = LaunchActivity.createIntent(LegalActivity.this);
                    ActivityCompat.startActivity(LegalActivity.this, theIntent, null);
                    // Finishing removes this screen, so Back from LaunchActivity does not return
                    // to it.
                    supportFinishAfterTransition();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(LegalActivity.this).create();
                    alertDialog.setMessage(getString(R.string.accept_license_statement));
                    // The button only dismisses, so the user stays on this screen to tick the box.
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.Common_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    // The message view and positive button exist only after show(), so the text
                    // sizes and accent color are set afterwards.
                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                    textView.setTextSize(18);
                    Button buttonOk = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    buttonOk.setTextSize(20);
                    buttonOk.setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        });
    }

}
