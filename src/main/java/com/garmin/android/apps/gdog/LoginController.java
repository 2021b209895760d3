package com.garmin.android.apps.gdog;

import android.support.annotation.NonNull;

/**
 * Stores a new login and starts its first sync. The listener is sent to the sync progress, which
 * reports the sync's outcome.
 */
public class LoginController extends LoginControllerIntf
{
    private ClientLoginControllerIntf mListener;

    public LoginController(ClientLoginControllerIntf aListener)
    {
        mListener = aListener;
    }

    @Override
    public void addLogin(@NonNull final LoginType aLogin)
    {
        SyncManager.getInstance().reset();
        GdogDatabase.getInstance().addLogin(aLogin);
    }

    @Override
    public void loginComplete(@NonNull final LoginType aLogin)
    {
        SyncManager.getInstance().startSync();
        if (mListener != null)
        {
            mListener.transitionToSyncProgress();
        }
    }

    @Override
    public void setListener(@NonNull final ClientLoginControllerIntf aListener)
    {
        mListener = aListener;
    }
}
