/*
 * Activity that hosts the invite wizard for one family, whose id must come in the launch intent.
 * createIntent stores the id as a parcelable extra. onCreate reads the id back before calling
 * super, and getRootPage passes it to FamilyInviteWizardRoot. The home button, back presses and
 * finishing work as in the create wizard activity: home steps back a page, Backable fragments see
 * back presses first, and finishing sets OK or CANCELED.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyInviteWizardRoot;
import com.garmin.android.apps.gdog.widgets.Backable;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardActivity;
import com.garmin.android.lib.wizard.model.RootWizardPage;

public class FamilyInviteWizardActivity extends WizardActivity
{
    private static final String FAMILY_ID = "family_id";

    /**
     * A null id here gives an activity that throws in onCreate.
     */
    public static Intent createIntent(Context aContext, DbIdType aFamilyId)
    {
        Intent theIntent = new Intent(aContext, FamilyInviteWizardActivity.class);
        theIntent.putExtra(FAMILY_ID, aFamilyId);
        return theIntent;
    }

    /**
     * Set once in onCreate from the launch intent and passed to the root page.
     */
    private DbIdType mFamilyId;

    @Override
    protected void onCreate(Bundle aSavedInstanceState)
    {
        // A missing id throws IllegalStateException before super.onCreate runs; an intent with no
        // extras at all makes getExtras return null and throws NullPointerException before that
        // check.
        mFamilyId = getIntent().getExtras().getParcelable(FAMILY_ID);
        if(mFamilyId == null)
            throw new IllegalStateException("Could not get family id");
        super.onCreate(aSavedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean aResult;
        if (item.getItemId() == android.R.id.home)
        {
            aResult = true;
            // The home item steps back one wizard page and is always reported as handled.
            onPrevButtonPressed();
        } else
            aResult = super.onOptionsItemSelected(item);
        return aResult;
    }

    @Override
    public void onBackPressed()
    {
        Fragment theFragment = getCurrentFragment();
        // Default back behavior runs only if the current fragment is not Backable or declines the
        // press.
        if (!(theFragment instanceof Backable) || !((Backable)theFragment).onBackPressed())
            super.onBackPressed();
    }

    @Override
    protected RootWizardPage getRootPage()
    {
        return new FamilyInviteWizardRoot(this, mFamilyId);
    }

    @Override
    protected void finishWithResult()
    {
        super.finishWithResult();
        Intent theIntent = new Intent();
        // The result is set after the superclass finish logic, with an intent that carries no
        // extras.
        setResult(RESULT_OK, theIntent);
    }

    @Override
    protected void finishCancelled()
    {
        super.finishCancelled();
        Intent theIntent = new Intent();
        // As with RESULT_OK, the canceled result intent carries no extras.
        setResult(RESULT_CANCELED, theIntent);
    }
}
