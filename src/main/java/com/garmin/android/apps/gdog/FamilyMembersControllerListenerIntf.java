/*
 * Two no-argument callbacks that implementations override, one for the dog list and one for the
 * people list.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class FamilyMembersControllerListenerIntf {
    public abstract void dogListChanged();

    public abstract void peopleListChanged();
}
