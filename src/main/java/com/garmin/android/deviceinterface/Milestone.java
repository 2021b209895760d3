/*
 * Pairing progress passed to setPairingState: started, then success or failure.
 */
package com.garmin.android.deviceinterface;

public enum Milestone {

    STARTED,
    FINISHED_WITH_SUCCESS,
    FINISHED_WITH_FAILURE;
}
