/*
 * Builds the header line for one session in the list: a localized string combining a session
 * number and that session's trainer name.
 */
package com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model;

import android.content.Context;
import android.databinding.BaseObservable;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.TrainingSessionDetails;

public class SessionHeaderViewModel extends BaseObservable {

    private final Context mContext;
    private final TrainingSessionDetails mSessionDetails;
    private final int mSessionNumber;

    public SessionHeaderViewModel(Context context, TrainingSessionDetails details, int sessionNumber) {
        mContext = context;
        mSessionDetails = details;
        mSessionNumber = sessionNumber;
    }

    /**
     * The number is used exactly as given at construction and is not derived from the session
     * details; the format receives the number first, then the trainer name.
     */
    public String getHeaderString() {
        return mContext.getString(R.string.training_session_number_trainer, mSessionNumber, mSessionDetails.getTrainerName());
    }
}
