package com.garmin.android.apps.gdog.activity.katEventsWizard.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.activity.katEventsWizard.model.KatEventsWizardRoot;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogActivity;
import com.garmin.android.lib.wizard.model.RootWizardPage;

import java.util.Date;
import java.util.Objects;

public class KatEventsActivityDialog extends WizardDialogActivity {
    /**
     * Keys for the bundle args
     */
    private static final String START_DATE_KEY = "start_date";
    private static final String STOP_DATE_KEY = "stop_date";
    private static final String DOG_ID_KEY = "dog_id";

    /**
     * Dates of interest
     */
    private Date mStartDate;
    private Date mStopDate;

    /**
     * Dog id of interest
     */
    private DbIdType mDogId;

    /**
     * Factory method for making the dialog. Use this to guarantee the correctly
     * configured intent and launch is truly as you intended
     *
     * @param aContext Source context to launch from
     * @param aDogId  Dog id for interval filterd data
     * @param aFromDate Start time for interval filtered data
     * @param aToDate End time for interval filterd data
     */
    public static Intent createIntent(Context aContext, DbIdType aDogId,
                                      Date aFromDate, Date aToDate) {
        // The dates go in as Serializable extras and the dog id as a Parcelable, which matches how
        // onCreate reads them back.
        Intent theIntent = new Intent(aContext, KatEventsActivityDialog.class);
        theIntent.putExtra(START_DATE_KEY, aFromDate);
        theIntent.putExtra(STOP_DATE_KEY, aToDate);
        theIntent.putExtra(DOG_ID_KEY, aDogId);
        theIntent.putExtra("close_on_tap_outside", true);
        return theIntent;
    }

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        // Extras are read before super.onCreate because getRootPage builds the wizard from these
        // fields.
        Bundle theExtras = getIntent().getExtras();
        if (theExtras != null) {
            mStartDate = (Date) theExtras.getSerializable(START_DATE_KEY);
            mStopDate = (Date) theExtras.getSerializable(STOP_DATE_KEY);
            mDogId = theExtras.getParcelable(DOG_ID_KEY);
        }

        // A missing extras bundle or a missing key fails fast here with a NullPointerException
        // naming the value.
        Objects.requireNonNull(mStartDate, "Could not get Start date");
        Objects.requireNonNull(mStopDate, "Could not get Stop date");
        Objects.requireNonNull(mDogId, "Could not get dog id");

        super.onCreate(aSavedInstanceState);
    }

    @Override
    protected RootWizardPage getRootPage() {
        return new KatEventsWizardRoot(this, mDogId, mStartDate, mStopDate);
    }

    @Override
    protected void finishWithResult() {
        // Only the result code is reported; the intent carries no data.
        Intent theIntent = new Intent();
        setResult(RESULT_OK, theIntent);
        supportFinishAfterTransition();
    }

    @Override
    protected void finishCancelled() {
        Intent theIntent = new Intent();
        setResult(RESULT_CANCELED, theIntent);
        supportFinishAfterTransition();
    }

}
