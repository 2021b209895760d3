/*
 * One callback telling the join-progress screen to move to the dashboard.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class ClientFamilyJoinProgressControllerIntf {

    public abstract void transitionToDashboard();

}
