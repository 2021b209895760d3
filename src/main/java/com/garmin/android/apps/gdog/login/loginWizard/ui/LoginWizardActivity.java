/*
 * Runs the main login wizard built from LoginWizardRoot and, when it completes, starts the next
 * screen chosen from the last page of the current page sequence. Back presses are offered to the
 * current fragment first, and the home button becomes the wizard's BACK action. On success the
 * result is RESULT_OK and one of the dashboard, family sync progress or family setup activities is
 * launched. On cancel the result is RESULT_CANCELED and the activity finishes after its
 * transition.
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
import com.garmin.android.apps.gdog.login.loginWizard.model.LoginWebPage;
import com.garmin.android.apps.gdog.login.loginWizard.model.LoginWizardRoot;
import com.garmin.android.apps.gdog.main.MainActivity;
import com.garmin.android.apps.gdog.widgets.Backable;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardActivity;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPage;
import com.garmin.android.lib.wizard.model.WizardPageAction;

import java.util.List;

/**
 * Activity for login wizard
 *
 */
public class LoginWizardActivity extends WizardActivity {

    public static Intent createIntent(Context aContext) {
        return new Intent(aContext, LoginWizardActivity.class);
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
        if (!(theFragment instanceof Backable) ||
                !((Backable)theFragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected RootWizardPage getRootPage() {
        return new LoginWizardRoot(this);
    }

    @Override
    protected void finishWithResult() {
        Intent theIntent = new Intent();
        setResult(Activity.RESULT_OK, theIntent);

        // Pick the next page to use based on the previous page
        List<WizardPage> thePageSequence = getModel().getCurrentPageSequence();
        // An empty sequence would make this get(-1) throw IndexOutOfBoundsException.
        WizardPage theLastPage = thePageSequence.get(thePageSequence.size() - 1);
        // This default is used when the last page is neither a progress page nor a web page, so
        // that path always lands in family setup. For example, a sequence ending in a LoginWebPage
        // whose next page is DASHBOARD replaces this default and opens MainActivity.
        LoginNextPage theNextPage = LoginNextPage.FAMILY_CREATION;
        if (theLastPage instanceof LoginProgressPage) {
            theNextPage = ((LoginProgressPage)theLastPage).getNextPage();
        } else if (theLastPage instanceof LoginWebPage) {
            theNextPage = ((LoginWebPage)theLastPage).getNextPage();
        }

        // With no default branch, a value other than the three listed starts no activity, and a
        // null next page throws NullPointerException here.
        switch (theNextPage) {
            case DASHBOARD:
                ActivityCompat.startActivity(this, MainActivity.createIntent(this), null);
                break;

            case FAMILY_SYNC_PROGRESS:
                ActivityCompat.startActivity(this, FamilySyncProgressWizardActivity.createIntent(this), null);
                break;

            case FAMILY_CREATION:
                ActivityCompat.startActivity(this, FamilySetupWizardActivity.createIntent(this), null);
                break;
        }
    }

    @Override
    protected void finishCancelled() {
        Intent theIntent = new Intent();
        // The result has to be set before the activity finishes for the caller to receive it.
        setResult(Activity.RESULT_CANCELED, theIntent);

        supportFinishAfterTransition();
    }
}
