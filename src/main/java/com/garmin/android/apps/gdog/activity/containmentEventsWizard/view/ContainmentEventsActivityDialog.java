/*
 * Dialog-style activity that shows the containment events wizard. createIntent packs the dog id
 * and the start and stop dates into the intent; onCreate reads them back before the base wizard
 * dialog starts, and getRootPage hands them to a new ContainmentEventsWizardRoot. Finishing either
 * way sets an empty result intent with OK or CANCELED and ends with the support transition.
 */
package com.garmin.android.apps.gdog.activity.containmentEventsWizard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.activity.containmentEventsWizard.model.ContainmentEventsWizardRoot;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogActivity;
import com.garmin.android.lib.wizard.model.RootWizardPage;

import java.util.Date;
import java.util.Objects;

public class ContainmentEventsActivityDialog extends WizardDialogActivity
{
    ////////////////////////////////////////////////////////////////////////////
    // Data Members
    ////////////////////////////////////////////////////////////////////////////

    private Date mStartDate;
    private Date mStopDate;
    private DbIdType mDogId;

    /**
     * Extra keys shared by createIntent and onCreate; changing one side alone makes onCreate fail
     * its null checks.
     */
    private static final String START_DATE_KEY = "start_date";
    private static final String STOP_DATE_KEY = "stop_date";
    private static final String DOG_ID_KEY = "dog_id";

    ////////////////////////////////////////////////////////////////////////////
    // Public Static Methods
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Create intent for this specific activity
     * @param aContext The context of the Activity
     * @return Activity display intent
     */
    public static Intent createIntent(Context aContext, DbIdType aDogId, Date aStartDate, Date aStopDate)
    {
        Intent theIntent = new Intent(aContext, ContainmentEventsActivityDialog.class);
        theIntent.putExtra(START_DATE_KEY, aStartDate);
        theIntent.putExtra(STOP_DATE_KEY, aStopDate);
        // DbIdType goes in as a Parcelable, matching the getParcelable read in onCreate, while the
        // dates are stored as Serializable.
        theIntent.putExtra(DOG_ID_KEY, aDogId);
        theIntent.putExtra("close_on_tap_outside", true);
        return theIntent;
    }

    /////////////////////////////////////////////////////////////////
    // Lifecycle
    /////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle aSavedInstanceState)
    {
        Bundle theExtras = getIntent().getExtras();
        if (theExtras != null)
        {
            // Each value is null if its extra is missing.
            mStartDate = (Date) theExtras.getSerializable(START_DATE_KEY);
            mStopDate = (Date) theExtras.getSerializable(STOP_DATE_KEY);
            mDogId = theExtras.getParcelable(DOG_ID_KEY);
        }

        // Missing extras stop creation with a NullPointerException carrying these messages rather
        // than failing later inside the wizard.
        Objects.requireNonNull(mStartDate, "Could not get Start date");
        Objects.requireNonNull(mStopDate, "Could not get Stop date");
        Objects.requireNonNull(mDogId, "Could not get dog id");

        // The fields are filled and checked before the base class runs its onCreate, so they are
        // already set whenever it asks for the root page.
        super.onCreate(aSavedInstanceState);
    }

    /////////////////////////////////////////////////////////////////
    // WizardDialogActivity abstract methods
    /////////////////////////////////////////////////////////////////

    @Override
    protected RootWizardPage getRootPage()
    {
        // A new root is built on each call from the fields read in onCreate.
        return new ContainmentEventsWizardRoot(this, mDogId, mStartDate, mStopDate);
    }

    @Override
    protected void finishWithResult()
    {
        Intent theIntent = new Intent();
        // The result intent carries no data; callers can only tell OK from CANCELED.
        setResult(Activity.RESULT_OK, theIntent);
        supportFinishAfterTransition();
    }

    @Override
    protected void finishCancelled()
    {
        Intent theIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, theIntent);
        supportFinishAfterTransition();
    }
}
