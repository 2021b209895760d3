/*
 * Immutable record of one training session: its type, start and stop times, trainer name and the
 * list of TrainingEventDetails within it.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.Date;

@Keep
public final class TrainingSessionDetails {
    final TrainingSessionType mType;
    final Date mStartTime;
    final Date mStopTime;
    final String mTrainerName;
    /**
     * The list is kept by reference, not copied, so later changes to the passed list show through
     * getTrainingDetails and the reverse. The final field fixes only which list is held.
     */
    final ArrayList<TrainingEventDetails> mTrainingDetails;

    public TrainingSessionDetails(TrainingSessionType type,
                                  Date startTime,
                                  Date stopTime,
                                  String trainerName,
                                  ArrayList<TrainingEventDetails> trainingDetails) {
        this.mType = type;
        this.mStartTime = startTime;
        this.mStopTime = stopTime;
        this.mTrainerName = trainerName;
        this.mTrainingDetails = trainingDetails;
    }

    public TrainingSessionType getType() {
        return this.mType;
    }

    public Date getStartTime() {
        return this.mStartTime;
    }

    public Date getStopTime() {
        return this.mStopTime;
    }

    public String getTrainerName() {
        return this.mTrainerName;
    }

    public ArrayList<TrainingEventDetails> getTrainingDetails() {
        return this.mTrainingDetails;
    }
}
