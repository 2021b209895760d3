package com.garmin.android.apps.gdog.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.garmin.android.apps.gdog.ClientAppStartupControllerIntf;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedAppStartupControllerIntf;
import com.garmin.android.apps.gdog.eula.LegalActivity;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilySetupWizardActivity;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilySyncProgressWizardActivity;
import com.garmin.android.apps.gdog.login.loginWizard.ui.LoginProgressWizardActivity;
import com.garmin.android.apps.gdog.login.loginWizard.ui.LoginWizardActivity;

/**
 * Launcher. Until the EULA is accepted it opens the legal screen, which comes back here once it
 * is. Then the start-up controller picks the first screen; this activity opens it and finishes.
 */
public class LaunchActivity extends AppCompatActivity {

    public static Intent createIntent(Context aContext) {
        return new Intent(aContext, LaunchActivity.class);
    }

    private SharedAppStartupControllerIntf mStartupController;

    private final ClientAppStartupControllerIntf mStartupListener = new ClientAppStartupControllerIntf() {
        @Override
        public void transitionToDashboard() {
            startAndFinish(MainActivity.createIntent(LaunchActivity.this));
        }

        @Override
        public void transitionToLogin() {
            startAndFinish(LoginWizardActivity.createIntent(LaunchActivity.this));
        }

        @Override
        public void transitionToFamilyCreation() {
            startAndFinish(FamilySetupWizardActivity.createIntent(LaunchActivity.this));
        }

        @Override
        public void transitionToSyncProgress() {
            startAndFinish(LoginProgressWizardActivity.createIntent(LaunchActivity.this));
        }

        @Override
        public void transitionToFamilyJoinSyncProgress() {
            startAndFinish(FamilySyncProgressWizardActivity.createIntent(LaunchActivity.this));
        }
    };

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);

        // Read from the same preferences file and key that LegalActivity writes on acceptance.
        SharedPreferences theSharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        boolean theEulaAccepted = theSharedPreferences.getBoolean(getString(R.string.eula_acceptance), false);
        if (!theEulaAccepted) {
            startAndFinish(LegalActivity.createIntent(this));
            return;
        }

        mStartupController = SharedAppStartupControllerIntf.create(mStartupListener);
        mStartupController.appStart();
    }

    /**
     * The controller may answer from another thread, so the screen is opened on the UI thread.
     */
    private void startAndFinish(final Intent aIntent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityCompat.startActivity(LaunchActivity.this, aIntent, null);
                finish();
            }
        });
    }
}
