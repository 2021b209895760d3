package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

/**
 * Syncs the files of collars in the background.
 */
@Keep
public abstract class CollarSyncManagerIntf {
    public abstract void startCollarSync(byte[] aBluetoothId);

    public static native CollarSyncManagerIntf createCollarSyncManager(CollarFactoryIntf aCollarFactory);
}
