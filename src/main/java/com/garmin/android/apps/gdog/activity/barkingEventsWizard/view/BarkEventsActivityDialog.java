/*
 * Opens the barking-events wizard in a dialog-style activity for one dog and time range. Callers
 * build the launch intent with createIntent, and onCreate reads those extras back into fields.
 * getRootPage hands the fields to a new BarkingEventsWizardRoot. Finishing sets RESULT_OK or
 * RESULT_CANCELED with an empty result intent.
 */
package com.garmin.android.apps.gdog.activity.barkingEventsWizard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.activity.barkingEventsWizard.model.BarkingEventsWizardRoot;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogActivity;
import com.garmin.android.lib.wizard.model.RootWizardPage;

import java.util.Date;
import java.util.Objects;

public class BarkEventsActivityDialog extends WizardDialogActivity {

     //region Constant

     private static final String START_DATE_KEY = "start_date";
     private static final String STOP_DATE_KEY = "stop_date";
     private static final String DOG_ID_KEY = "dog_id";

     //endregion Constant

     //region Member Variables

     private Date            mStartDate;
     private Date            mStopDate;
     private DbIdType        mDogId;

     //endregion Member Variables

     public static Intent createIntent(
             final Context aContext,
             final DbIdType dogId,
             final Date startTime,
             final Date stopTime)
      {
          Intent intent = new Intent(aContext, BarkEventsActivityDialog.class);
          // The dates go in as Serializable extras and the dog id as a Parcelable, matching the
          // getSerializable and getParcelable calls in onCreate.
          intent.putExtra(START_DATE_KEY, startTime);
          intent.putExtra(STOP_DATE_KEY, stopTime);
          intent.putExtra(DOG_ID_KEY, dogId);
          intent.putExtra("close_on_tap_outside", true);

          return intent;
     }

     @Override
     protected void onCreate(final Bundle aSavedInstanceState)
     {
          // Values always come from the launch intent's extras, not from aSavedInstanceState, so a
          // recreated activity reloads the same values.
          Bundle theSavedState = getIntent().getExtras();
          if (theSavedState != null)
          {
               mStartDate= (Date)theSavedState.getSerializable(START_DATE_KEY);
               mStopDate = (Date)theSavedState.getSerializable(STOP_DATE_KEY);
               mDogId = theSavedState.getParcelable(DOG_ID_KEY);
          }

          // If the extras are missing or lack a key, the fields stay null and these checks throw
          // NullPointerException with the given message before the base class's onCreate runs.
          Objects.requireNonNull(mStartDate, "Could not get Start date");
          Objects.requireNonNull(mStopDate, "Could not get Stop date");
          Objects.requireNonNull(mDogId, "Could not get dog id");

          super.onCreate(aSavedInstanceState);
     }

     //region Override WizardActivityBase
     @Override
     protected RootWizardPage getRootPage() {
          return new BarkingEventsWizardRoot(
                  this,
                  mDogId,
                  mStartDate,
                  mStopDate);
     }

     @Override
     protected void finishWithResult()
     {
          Intent theIntent = new Intent();
          setResult(Activity.RESULT_OK, theIntent);
          // Plays any shared-element exit transition before finishing.
          supportFinishAfterTransition();
     }

     @Override
     protected void finishCancelled()
     {
          Intent theIntent = new Intent();
          setResult(Activity.RESULT_CANCELED, theIntent);
          supportFinishAfterTransition();
     }

     //endregion //Override WizardActivityBase
}
