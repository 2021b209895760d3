package com.garmin.android.apps.gdog;

import java.lang.reflect.Field;

/**
 * Test support: on Android each start of the app runs in a new process, so the app's process-wide singletons
 * begin empty and keep that start's Application. Robolectric runs every test's Application in one JVM, where
 * these singletons would keep an earlier test's Application (and its Bluetooth adapter and receivers).
 * reset() empties them, as a new process would; call it in @Before.
 */
public final class NewProcess {
    private static final String[][] SINGLETONS = {
            {"com.garmin.android.apps.gdog.collar.CollarFactory", "sSharedInstance"},
            {"com.garmin.android.apps.gdog.CollarSyncManager", "sInstance"},
            {"com.garmin.android.apps.gdog.SharedConfigKeyFobController", "sCurrent"},
            {"com.garmin.android.deviceinterface.connection.ble.GoogleBleScanner", "self"},
            {"com.garmin.android.deviceinterface.connection.ConnectionManager", "self"},
            {"com.garmin.android.deviceinterface.GdiRegistry", "self"},
            {"com.garmin.android.deviceinterface.RemoteDeviceProxyFactory", "self"},
            {"com.garmin.android.deviceinterface.connection.ble.BleServiceSubscriberFactory", "self"},
            {"com.garmin.android.gfdi.auth.AuthRegistry", "self"},
    };

    private NewProcess() {
    }

    public static void reset() {
        try {
            for (String[] theSingleton : SINGLETONS) {
                Field theField = Class.forName(theSingleton[0]).getDeclaredField(theSingleton[1]);
                theField.setAccessible(true);
                theField.set(null, null);
            }
        } catch (ReflectiveOperationException aException) {
            throw new IllegalStateException(aException);
        }
    }
}
