package com.garmin.android.apps.gdog;

/**
 * Picks the first screen from the database: no login → login; a saved invitation → the
 * family-join sync; a login whose first sync never finished → the sync progress; no family →
 * family creation; else the dashboard.
 */
public class AppStartupController extends SharedAppStartupControllerIntf
{
    private ClientAppStartupControllerIntf mListener;

    public AppStartupController(ClientAppStartupControllerIntf aListener)
    {
        mListener = aListener;
    }

    @Override
    public void setListener(ClientAppStartupControllerIntf aListener)
    {
        mListener = aListener;
    }

    @Override
    public void appStart()
    {
        ClientAppStartupControllerIntf theListener = mListener;
        if (theListener == null)
        {
            return;
        }
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        if (!theDatabase.hasLogin())
        {
            theListener.transitionToLogin();
        }
        else if (theDatabase.hasInvitation())
        {
            theListener.transitionToFamilyJoinSyncProgress();
        }
        else if (!theDatabase.isFirstSyncDone())
        {
            theListener.transitionToSyncProgress();
        }
        else if (!theDatabase.hasFamily())
        {
            theListener.transitionToFamilyCreation();
        }
        else
        {
            theListener.transitionToDashboard();
        }
    }
}
