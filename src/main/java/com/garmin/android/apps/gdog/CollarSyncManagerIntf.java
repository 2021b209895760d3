package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

/**
 * Syncs the files of collars in the background.
 */
@Keep
public abstract class CollarSyncManagerIntf {
    public abstract void startCollarSync(byte[] aBluetoothId);

    /**
     * The app's one sync manager (CollarSyncManager).
     */
    public static CollarSyncManagerIntf createCollarSyncManager(CollarFactoryIntf aCollarFactory)
    {
        return CollarSyncManager.getInstance(aCollarFactory);
    }
}
