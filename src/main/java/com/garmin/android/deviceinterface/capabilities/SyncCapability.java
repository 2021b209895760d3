package com.garmin.android.deviceinterface.capabilities;

import com.garmin.android.deviceinterface.Milestone;

/**
 * Capability interface shared by the sync upload and download capabilities.
 */
public interface SyncCapability
{
    public void setSyncState(Milestone newMilestone);
}
