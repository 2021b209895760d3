package com.garmin.android.apps.gdog.activity.sessionsEventsWizard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionsEventsWizardRoot;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogActivity;
import com.garmin.android.lib.wizard.model.RootWizardPage;

import java.util.Date;
import java.util.Objects;

/**
 * This Activity is the top-level activity for the Sessions Events Dialog.  It will render the
 * page specified by the {@link SessionsEventsPage} which shows all the sessions and events that
 * happened during the corresponding time period of the Graph. This is shown when a sessions
 * details request is made from the Activity Graph for Sessions
 *
 * @see WizardDialogActivity
 */
public class SessionsEventsActivityDialog extends WizardDialogActivity {
	// -------------------------------------------------------------------------
	private static final String START_DATE_KEY = "start_date";
	private static final String STOP_DATE_KEY = "stop_date";
	private static final String DOG_ID_KEY = "dog_id";

	// -------------------------------------------------------------------------
	public static Intent createIntent(Context aContext, DbIdType aDogId, Date aStartDate, Date aStopDate) {
		Intent theIntent = new Intent(aContext, SessionsEventsActivityDialog.class);

		// Dates go in as Serializable extras and the dog id as a Parcelable. onCreate reads them
		// back with the matching getters, so the types on both sides must stay in step.
		theIntent.putExtra(START_DATE_KEY, aStartDate);
		theIntent.putExtra(STOP_DATE_KEY, aStopDate);
		theIntent.putExtra(DOG_ID_KEY, aDogId);

		// This key is a literal with no constant here, so anything reading it must use the same
		// spelling.
		theIntent.putExtra("close_on_tap_outside", true);

		return theIntent;
	}

	// -------------------------------------------------------------------------
	private Date mStartDate;
	private Date mStopDate;
	private DbIdType mDogId;

	// -------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle aSavedInstanceState) {
		// Extract any extras that might have been passed (dates and dog id)
		Bundle theExtras = getIntent().getExtras();
		if (theExtras != null) {
			mStartDate = (Date)theExtras.getSerializable(START_DATE_KEY);
			mStopDate = (Date)theExtras.getSerializable(STOP_DATE_KEY);
			mDogId = theExtras.getParcelable(DOG_ID_KEY);
		}

		// Missing extras throw here, before super.onCreate, so the base activity is never created
		// without the dates and dog id that getRootPage passes on.
		Objects.requireNonNull(mStartDate, "Could not get Start date");
		Objects.requireNonNull(mStopDate, "Could not get Stop date");
		Objects.requireNonNull(mDogId, "Could not get dog id");

		super.onCreate(aSavedInstanceState);
	}

	@Override
	protected RootWizardPage getRootPage() {
		return new SessionsEventsWizardRoot(this, mDogId, mStartDate, mStopDate);
	}

	@Override
	protected void finishWithResult() {
		// -- Set the result
		Intent theIntent = new Intent();
		// Only the result code carries meaning, since the returned intent has no extras.
		setResult(Activity.RESULT_OK, theIntent);
		// Finishing through the transition call lets any exit transition play first.
		supportFinishAfterTransition();
	}

	@Override
	protected void finishCancelled() {
		// -- Set the result
		Intent theIntent = new Intent();
		setResult(Activity.RESULT_CANCELED, theIntent);
		supportFinishAfterTransition();
	}
}
