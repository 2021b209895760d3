/*
 * Gives page fragments a way to reach the host activity's current training remote.
 */
package com.garmin.android.apps.gdog.training.trainingRemote4;

import com.garmin.android.apps.gdog.training.TrainingRemote;

public interface TrainingRemoteCallbacks {
    TrainingRemote getTrainingRemote();
}
