/*
 * Single callback telling the screen that a family invitation was accepted.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class ClientFamilyJoinControllerIntf {
    public abstract void invitationAccepted();
}
