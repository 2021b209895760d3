/*
 * Pairs a CollarFactory observer with the usage it asked for. CollarStatus compares these usages
 * and calls back through mUser.
 */
package com.garmin.android.apps.gdog.collar;

import com.garmin.android.apps.gdog.CollarFactoryObserverIntf;
import com.garmin.android.apps.gdog.CollarUsage;

class CollarUser
{
    CollarFactoryObserverIntf mUser;
    CollarUsage mCollarUsage;

    public CollarUser(CollarFactoryObserverIntf aUser, CollarUsage aCollarUsage ) {
        mCollarUsage = aCollarUsage;
        mUser = aUser;
    }
}
