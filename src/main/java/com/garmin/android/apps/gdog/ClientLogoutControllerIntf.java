/*
 * One callback sending the screen back to login after logout.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class ClientLogoutControllerIntf {
    public abstract void transitionToLogin();
}
