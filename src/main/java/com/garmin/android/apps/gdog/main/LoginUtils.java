package com.garmin.android.apps.gdog.main;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.apps.gdog.ClientLogoutControllerIntf;
import com.garmin.android.apps.gdog.LogoutControllerIntf;
import com.garmin.android.apps.gdog.login.loginWizard.ui.LoginWizardActivity;

/**
 * Login helpers for screens outside the login wizard.
 */
public class LoginUtils
{
    /**
     * Logs out through the logout controller, which clears the login and the local data, then
     * starts the login wizard in a new task in place of the app's screens.
     */
    public static void logout(final Context aContext)
    {
        final Context theContext = aContext.getApplicationContext();
        LogoutControllerIntf theController = LogoutControllerIntf.create(new ClientLogoutControllerIntf()
        {
            @Override
            public void transitionToLogin()
            {
                Intent theIntent = LoginWizardActivity.createIntent(theContext);
                theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                theContext.startActivity(theIntent);
            }
        });
        theController.logOut();
    }
}
