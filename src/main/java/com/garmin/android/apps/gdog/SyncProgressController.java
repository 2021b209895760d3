package com.garmin.android.apps.gdog;

/**
 * Reports the SyncManager's sync to its listener: syncStarted when a sync (or a retry) starts,
 * then syncFailed or the transition the synced data calls for. Creating one starts a sync when
 * none has run yet; a null listener detaches it.
 */
public class SyncProgressController extends SharedSyncProgressControllerIntf
{
    private ClientSyncProgressControllerIntf mListener;

    public SyncProgressController(ClientSyncProgressControllerIntf aListener)
    {
        setListener(aListener);
    }

    @Override
    public void setListener(ClientSyncProgressControllerIntf aObserver)
    {
        mListener = aObserver;
        if (aObserver != null)
        {
            SyncManager.getInstance().addController(this);
        }
        else
        {
            SyncManager.getInstance().removeController(this);
        }
    }

    void notifySyncStarted()
    {
        if (mListener != null)
        {
            mListener.syncStarted();
        }
    }

    /**
     * A null step means the sync failed.
     */
    void notifyResult(SyncManager.NextStep aNextStep)
    {
        ClientSyncProgressControllerIntf theListener = mListener;
        if (theListener == null)
        {
            return;
        }
        if (aNextStep == null)
        {
            theListener.syncFailed();
            return;
        }
        switch (aNextStep)
        {
            case FAMILY_JOIN:
                theListener.transitionToFamilyJoinSyncProgress();
                break;
            case FAMILY_CREATION:
                theListener.transitionToFamilyCreation();
                break;
            case DASHBOARD:
            default:
                theListener.transitionToDashboard();
                break;
        }
    }
}
