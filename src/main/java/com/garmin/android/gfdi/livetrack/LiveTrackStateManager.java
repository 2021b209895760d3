/*
 * Connects live-tracking requests from the app to a connected device. The start and stop methods
 * set the shared live-track flag in getFitStateManager(), record or clear the start time, and then
 * send a tracking request or a stop request through the two initiators. The initiators report
 * their results as local broadcasts, and initialize registers for those. onReceiveLocalBroadcast
 * turns each of them into a global broadcast with a fixed action; for a sent start request it
 * copies the status and data-available extras. When a handshake-completed action arrives and the
 * flag is still on, the tracking request is sent again with the last stored start time.
 */
package com.garmin.android.gfdi.livetrack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.gfdi.framework.Gfdi;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.Responder;
import com.garmin.android.gfdi.framework.StateManager;

import java.util.ArrayList;
import java.util.List;

public class LiveTrackStateManager extends StateManager {

    /**
     * Static, so every instance of this manager in the process shares one initiator. The same
     * object is listed in sInitiators, so handshake resends and remoteDeviceStartLiveTrack drive
     * the initiator that getInitiators hands out.
     */
    private static final TrackingRequestInitiator mTrackRequestInitiator = new TrackingRequestInitiator();

    /**
     * A value of -1 means no start time is known, which matches
     * TrackingRequestInitiator.Extras.DEFAULT_START_TIME. Only remoteDeviceStartLiveTrack sets a
     * real value, and both stop paths reset it to -1.
     */
    private long mLiveTrackStartTime = -1;

    private final Initiator[] sInitiators = {
        mTrackRequestInitiator,
        new StopTrackingInitiator(),
    };

    /**
     * initialize registers exactly these actions. An initiator broadcast left off this list is not
     * registered here for onReceiveLocalBroadcast.
     */
    private final String[] mLocalBroadcasts = {
        TrackingRequestInitiator.Broadcasts.ACTION_MESSAGE_SENT_RESPONSE,
        TrackingRequestInitiator.Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE,
        StopTrackingInitiator.Broadcasts.ACTION_TRACKING_STOPPED,
        StopTrackingInitiator.Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE,
        StopTrackingInitiator.Broadcasts.ACTION_STOP_TRACKING_REQUEST,

    };

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        // Runs after super.initialize so the base state exists before registration.
        registerLocalIntents(mLocalBroadcasts);
    }

    @Override
    public Responder[] getResponders() {
        return null;
    }

    @Override
    public Initiator[] getInitiators() {
        return sInitiators;
    }

    @Override
    public void onReceiveLocalBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.garmin.android.gdi.ACTION_DEVICE_HANDSHAKE_COMPLETED".equals(action)){
            // Resends only while the live-track flag is on, so a handshake after a stop sends
            // nothing. If the flag is on but no start time was recorded here, -1 is sent.
            if (getFitStateManager().getLiveTrackState()) {
                mTrackRequestInitiator.start(context, mLiveTrackStartTime);
            }
        } else if (TrackingRequestInitiator.Broadcasts.ACTION_MESSAGE_SENT_RESPONSE.equals(action)) {

            // Defaults to -1 if the extra is missing. TrackingRequestInitiator only broadcasts
            // this action when the status is 0, so 0 is the value that normally arrives.
            int responseStatus = intent.getIntExtra(
                    TrackingRequestInitiator.Broadcasts.EXTRA_NAME_RESPONSE_STATUS, -1);
            boolean responseDataAvailable = intent.getBooleanExtra(
                    TrackingRequestInitiator.Broadcasts.EXTRA_NAME_RESPONSE_DATA_AVAILABLE, false);
            Bundle bundle = new Bundle();
            // The local extra keys are renamed to the global ones. The values pass through
            // unchanged.
            bundle.putInt("com.garmin.android.gdi.EXTRA_LIVE_TRACK_RESPONSE_STATUS", responseStatus);
            bundle.putBoolean("com.garmin.android.gdi.EXTRA_LIVE_TRACK_RESPONSE_DATA_AVAILABLE", responseDataAvailable);
            sendGlobalBroadcast("com.garmin.android.gdi.ACTION_START_LIVE_TRACK_REQUEST_SENT", bundle, context);

        } else if (TrackingRequestInitiator.Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE.equals(action)) {

            sendGlobalBroadcast("com.garmin.android.gdi.ACTION_START_LIVE_TRACK_REQUEST_NOT_SENT", context);

        } else if (StopTrackingInitiator.Broadcasts.ACTION_TRACKING_STOPPED.equals(action)) {

            sendGlobalBroadcast("com.garmin.android.gdi.ACTION_STOP_LIVE_TRACK_REQUEST_SENT", context);

        } else if (StopTrackingInitiator.Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE.equals(action)) {

            sendGlobalBroadcast("com.garmin.android.gdi.ACTION_STOP_LIVE_TRACK_REQUEST_NOT_SENT", context);

        } else if (StopTrackingInitiator.Broadcasts.ACTION_STOP_TRACKING_REQUEST.equals(action)) {

            sendGlobalBroadcast("com.garmin.android.gdi.ACTION_ON_STOP_LIVE_TRACK_REQUEST_RECEIVED", context);

        }
    }

    @Override
    public void onReceiveGlobalBroadcast(Context context, Intent intent) {

    }

    public void remoteDeviceStartLiveTrack(long startTime) {
        // The flag is set before the request goes out, so a handshake that arrives later resends
        // with the start time stored on the next line.
        getFitStateManager().changeLiveTrackState(true);
        mLiveTrackStartTime = startTime;
        mTrackRequestInitiator.start(mContext, mLiveTrackStartTime);
    }

    public void remoteDeviceStopLiveTrack() {
        getFitStateManager().changeLiveTrackState(false);
        mLiveTrackStartTime = -1;
        // Stop started on this side. StopTrackingInitiator.run matches EXTRA_VALUE_STOP_TRACKING
        // and sends the stop message.
        initiateRequest(StopTrackingInitiator.Extras.EXTRA_VALUE_STOP_TRACKING, getTag(), mContext);
    }

    public void sendLiveTrackStopResponse() {
        getFitStateManager().changeLiveTrackState(false);
        mLiveTrackStartTime = -1;
        // Answer to a stop that the device asked for, which reached the app as
        // ACTION_ON_STOP_LIVE_TRACK_REQUEST_RECEIVED. StopTrackingInitiator.processRequestResponse
        // matches this value and writes a status-0 response.
        initiateRequest(StopTrackingInitiator.Extras.EXTRA_VALUE_STOP_TRACKING_REQUEST_RESPONSE, getTag(), mContext);
    }

    @Override
    public List<String> getIntentActions() {
        // Returns the names of the three Gfdi.Action entries that this manager handles.
        List<String> actions = new ArrayList<>();
        actions.add(Gfdi.Action.OPERATION_START_LIVE_TRACK.name());
        actions.add(Gfdi.Action.OPERATION_STOP_LIVE_TRACK.name());
        actions.add(Gfdi.Action.OPERATION_SEND_LIVE_TRACK_STOPPED_RESPONSE.name());
        return actions;
    }
}
