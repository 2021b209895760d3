/*
 * Declares Live Track control: query and switch enablement, start a session by its long id, stop
 * it, and answer a stopped notice.
 */
package com.garmin.android.deviceinterface.capabilities;

/**
 * Capability interface for Live Track.
 */
public interface LiveTrackCapability
{
    boolean isLiveTrackEnabled();

    void enableLiveTrack();

    void disableLiveTrack();

    void startLiveTrack(long sessionId);

    void stopLiveTrack();

    void sendLiveTrackStoppedResponse();
}
