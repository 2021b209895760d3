package com.garmin.android.apps.gdog;

import android.support.annotation.NonNull;

/**
 * Logs out: forgets any sync, removes the login and the user's local data, then sends the
 * listener to the login.
 */
public class LogoutController extends LogoutControllerIntf
{
    private ClientLogoutControllerIntf mListener;

    public LogoutController(ClientLogoutControllerIntf aListener)
    {
        mListener = aListener;
    }

    @Override
    public void logOut()
    {
        SyncManager.getInstance().reset();
        GdogDatabase.getInstance().clearUserData();
        if (mListener != null)
        {
            mListener.transitionToLogin();
        }
    }

    @Override
    public void setListener(@NonNull final ClientLogoutControllerIntf aListener)
    {
        mListener = aListener;
    }
}
