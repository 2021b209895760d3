/*
 * Hosts the family setup wizard, built from a FamilyWizardRoot that it creates and keeps. When the
 * wizard completes, finishWithResult asks that root whether an existing family was joined. If so,
 * it goes to the main screen with a scene transition; if not, it starts dog profile setup for the
 * family's id. The Up button acts as the wizard's previous step, and the back key goes to the
 * current page first.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyWizardRoot;
import com.garmin.android.apps.gdog.main.MainActivity;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.ui.DogProfileSetupWizardActivity;
import com.garmin.android.apps.gdog.widgets.Backable;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardActivity;
import com.garmin.android.lib.wizard.model.RootWizardPage;

public class FamilySetupWizardActivity extends WizardActivity {

    /**
     * Set by getRootPage. finishWithResult relies on it, so the base class must have built the
     * root before the wizard can finish.
     */
    private FamilyWizardRoot mFamilyWizardRoot;

    public static Intent createIntent(Context aContext) {
        return new Intent(aContext, FamilySetupWizardActivity.class);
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
        // A page that implements Backable gets the back key first. Only when it does not implement
        // Backable, or returns false, does default back handling run.
        if ((theFragment instanceof Backable) == false || (((Backable) theFragment).onBackPressed() == false)) {
            super.onBackPressed();
        }
    }

    @Override
    protected RootWizardPage getRootPage() {
        mFamilyWizardRoot = new FamilyWizardRoot(this);
        return mFamilyWizardRoot;
    }

    @Override
    protected void finishWithResult() {
        Intent theIntent = new Intent();
        setResult(Activity.RESULT_OK, theIntent);
        if (mFamilyWizardRoot.existingFamilyWasJoined()) {
            Intent mainIntent = MainActivity.createIntent(this);
            Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
            // The bundle from makeSceneTransitionAnimation gives shared-element transitions to
            // MainActivity. supportFinishAfterTransition closes this activity once they finish.
            ActivityCompat.startActivity(this, mainIntent, theBundle);
            supportFinishAfterTransition();
        } else {
            DbIdType theFamilyId = mFamilyWizardRoot.getFamilyId();
            // The true flag and the family id go to DogProfileSetupWizardActivity.createIntent;
            // what they mean is decided there.
            ActivityCompat.startActivity(this, DogProfileSetupWizardActivity.createIntent(this, theFamilyId, true), null);
        }
    }

    @Override
    protected void finishCancelled() {
        Intent theIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, theIntent);
        supportFinishAfterTransition();
    }
}
