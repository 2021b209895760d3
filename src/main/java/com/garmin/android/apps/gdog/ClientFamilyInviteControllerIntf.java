/*
 * Reports whether a family invite was sent or failed.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class ClientFamilyInviteControllerIntf {
    public abstract void sendSuccess();

    public abstract void sendFailed();
}
