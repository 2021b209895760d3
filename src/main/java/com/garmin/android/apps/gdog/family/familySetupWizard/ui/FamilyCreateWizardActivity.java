/*
 * Activity that hosts the family creation wizard built from FamilyCreateWizardRoot. The toolbar
 * home button steps back one wizard page instead of leaving the activity. Back presses go first to
 * the current fragment if it is Backable. Finishing sets RESULT_OK or RESULT_CANCELED with an
 * empty intent.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyCreateWizardRoot;
import com.garmin.android.apps.gdog.widgets.Backable;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardActivity;
import com.garmin.android.lib.wizard.model.RootWizardPage;

public class FamilyCreateWizardActivity extends WizardActivity
{
    public static Intent createIntent(Context aContext)
    {
        return new Intent(aContext, FamilyCreateWizardActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean aResult;
        // The home item is always consumed here and returns true; every other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
        {
            aResult = true;
            onPrevButtonPressed();
        } else
            aResult = super.onOptionsItemSelected(item);
        return aResult;
    }

    @Override
    public void onBackPressed()
    {
        Fragment theFragment = getCurrentFragment();
        // The fragment gets the back press first, and default back handling runs only if the
        // fragment is not Backable or its onBackPressed returns false.
        if (!(theFragment instanceof Backable) || !((Backable)theFragment).onBackPressed())
            super.onBackPressed();
    }

    @Override
    protected RootWizardPage getRootPage()
    {
        return new FamilyCreateWizardRoot(this);
    }

    @Override
    protected void finishWithResult()
    {
        // The result is set after super.finishWithResult returns, and the result intent carries no
        // extras.
        super.finishWithResult();
        Intent theIntent = new Intent();
        setResult(RESULT_OK, theIntent);
    }

    @Override
    protected void finishCancelled()
    {
        super.finishCancelled();
        Intent theIntent = new Intent();
        setResult(RESULT_CANCELED, theIntent);
    }
}
