/*
 * Hosts the family sync wizard built from a FamilySyncWizardRoot. When the wizard completes, it
 * reads the next destination from the page keyed "progress" and opens the main screen for
 * DASHBOARD. Up acts as the wizard's previous step, and the back key goes to the current page
 * first.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyNextPage;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilySyncProgressPage;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilySyncWizardRoot;
import com.garmin.android.apps.gdog.main.MainActivity;
import com.garmin.android.apps.gdog.widgets.Backable;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardActivity;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPage;

public class FamilySyncProgressWizardActivity extends WizardActivity {
    public static Intent createIntent(Context aContext) {
        return new Intent(aContext, FamilySyncProgressWizardActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean theResult;
        // The toolbar home arrow steps back one wizard page instead of leaving the activity.
        if (item.getItemId() == android.R.id.home) {
            onPrevButtonPressed();
            theResult = true;
        } else {
            theResult = super.onOptionsItemSelected(item);
        }
        return theResult;
    }

    @Override
    public void onBackPressed() {
        Fragment theFragment = getCurrentFragment();
        // A Backable page that returns true from onBackPressed handles the back key, and default
        // handling is skipped.
        if ((theFragment instanceof Backable) == false || (((Backable) theFragment).onBackPressed() == false)) {
            super.onBackPressed();
        }
    }

    @Override
    protected RootWizardPage getRootPage() {
        return new FamilySyncWizardRoot(this);
    }

    @Override
    protected void finishWithResult() {
        Intent theIntent = new Intent();

        // RESULT_OK is set before the destination is checked, so it is already recorded even when
        // the method throws below.
        setResult(Activity.RESULT_OK, theIntent);
        WizardPage thePage = getPage("progress");
        // If no page is registered as "progress", or it is not a FamilySyncProgressPage, control
        // goes to the exception. A null getNextPage() makes the switch throw NullPointerException.
        if (thePage instanceof FamilySyncProgressPage) {
            FamilyNextPage theNext = ((FamilySyncProgressPage) thePage).getNextPage();
            switch (theNext) {
                // DASHBOARD is the only destination handled. Any other value falls out of the
                // switch and reaches the IllegalStateException.
                case DASHBOARD:
                    ActivityCompat.startActivity(this, MainActivity.createIntent(this), null);
                    return;
            }
        }
        throw new IllegalStateException("Unknown next page");
    }

    @Override
    protected void finishCancelled() {
        Intent theIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, theIntent);
        supportFinishAfterTransition();
    }
}
