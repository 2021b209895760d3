/*
 * Runs the login progress wizard and, on completion, opens the screen chosen by the page
 * registered under the key "progress". The wizard pages come from LoginProgressWizardRoot. Back
 * presses go first to the current fragment, and the home button is mapped to the wizard's BACK
 * action. finishWithResult sets RESULT_OK and then launches the dashboard, family sync progress or
 * family setup activity according to that page's next-page value. finishCancelled sets
 * RESULT_CANCELED and closes the activity.
 */
package com.garmin.android.apps.gdog.login.loginWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilySetupWizardActivity;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilySyncProgressWizardActivity;
import com.garmin.android.apps.gdog.login.loginWizard.model.LoginNextPage;
import com.garmin.android.apps.gdog.login.loginWizard.model.LoginProgressPage;
import com.garmin.android.apps.gdog.login.loginWizard.model.LoginProgressWizardRoot;
import com.garmin.android.apps.gdog.main.MainActivity;
import com.garmin.android.apps.gdog.widgets.Backable;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardActivity;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPage;
import com.garmin.android.lib.wizard.model.WizardPageAction;

/**
 * Activity for login progress wizard
 *
 */
public class LoginProgressWizardActivity extends WizardActivity {

    public static Intent createIntent(Context aContext) {
        return new Intent(aContext, LoginProgressWizardActivity.class);
    }


    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);

        ActionBar theActionBar = getSupportActionBar();
        if (theActionBar != null) {
            theActionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        if (item.getItemId() == android.R.id.home) {
            // Routes the home button through the wizard so it steps back a page instead of using
            // the activity's default handling.
            performAction(WizardPageAction.BACK, null);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        Fragment theFragment = getCurrentFragment();
        // The fragment gets the first chance to consume back; the wizard's own back handling runs
        // only when the fragment is not Backable or returns false. The instanceof test must come
        // first so the cast is reached only for Backable fragments.
        if (!(theFragment instanceof Backable) ||
                !((Backable)theFragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected RootWizardPage getRootPage() {
        return new LoginProgressWizardRoot(this);
    }

    @Override
    protected void finishWithResult() {
        Intent theIntent = new Intent();
        setResult(Activity.RESULT_OK, theIntent);

        WizardPage thePage = getPage("progress");
        if (thePage instanceof LoginProgressPage) {
            LoginNextPage theNextPage = ((LoginProgressPage)thePage).getNextPage();
            // A null next page would throw NullPointerException at this switch, before the
            // IllegalStateException below is reached.
            switch (theNextPage) {
                case DASHBOARD:
                    ActivityCompat.startActivity(this, MainActivity.createIntent(this), null);
                    return;

                case FAMILY_SYNC_PROGRESS:
                    ActivityCompat.startActivity(this, FamilySyncProgressWizardActivity.createIntent(this), null);
                    return;

                case FAMILY_CREATION:
                    ActivityCompat.startActivity(this, FamilySetupWizardActivity.createIntent(this), null);
                    return;

                // Otherwise fall-through to exception
            }
        }

        // Reached when there is no "progress" page, when that page is not a LoginProgressPage, or
        // when its next page is none of the three listed values.
        throw new IllegalStateException("Unknown next page");
    }

    @Override
    protected void finishCancelled() {
        Intent theIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, theIntent);

        supportFinishAfterTransition();
    }
}
