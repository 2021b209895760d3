package com.garmin.android.apps.gdog;

import com.garmin.android.deviceinterface.GdiRegistry;
import com.garmin.android.deviceinterface.RemoteDeviceProxy;
import com.garmin.android.gfdi.framework.DeviceManager;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Timer;

/**
 * Test support: on Android each start of the app runs in a new process, so the app's process-wide singletons
 * begin empty and keep that start's Application. Each test class runs in a new JVM (pom.xml), but the tests of one
 * class (and a failed test's reruns) share it, where these singletons would keep an earlier test's Application (and
 * its Bluetooth adapter and receivers). reset() empties them, as a new process would; call it in @Before.
 */
public final class NewProcess {
    private static final String[][] SINGLETONS = {
            {"com.garmin.android.apps.gdog.collar.CollarFactory", "sSharedInstance"},
            {"com.garmin.android.apps.gdog.CollarSyncManager", "sInstance"},
            {"com.garmin.android.apps.gdog.SharedConfigKeyFobController", "sCurrent"},
            {"com.garmin.android.deviceinterface.connection.ble.GoogleBleScanner", "self"},
            {"com.garmin.android.deviceinterface.connection.ConnectionManager", "self"},
    };

    private NewProcess() {
    }

    public static void reset() {
        try {
            stopCollarTimers();
            stopGfdiRetries();
            for (String[] theSingleton : SINGLETONS) {
                Field theField = Class.forName(theSingleton[0]).getDeclaredField(theSingleton[1]);
                theField.setAccessible(true);
                theField.set(null, null);
            }
        } catch (ReflectiveOperationException aException) {
            throw new IllegalStateException(aException);
        }
    }

    /**
     * An earlier test's collars keep their real-time connect timers, which would fire into this test: a process's
     * end stops them.
     */
    private static void stopCollarTimers() throws ReflectiveOperationException {
        Class<?> theFactoryClass = Class.forName("com.garmin.android.apps.gdog.collar.CollarFactory");
        Field theInstance = theFactoryClass.getDeclaredField("sSharedInstance");
        theInstance.setAccessible(true);
        Object theFactory = theInstance.get(null);
        if (theFactory == null) {
            return;
        }
        Field theStatuses = theFactoryClass.getDeclaredField("mCollarsStatuses");
        theStatuses.setAccessible(true);
        for (Object theStatus : ((Map<?, ?>) theStatuses.get(theFactory)).values()) {
            Field theCollarField = theStatus.getClass().getDeclaredField("mClientCollar");
            theCollarField.setAccessible(true);
            Object theCollar = theCollarField.get(theStatus);
            Field theTimer = theCollar.getClass().getDeclaredField("mTimer");
            theTimer.setAccessible(true);
            if (theTimer.get(theCollar) != null) {
                ((Timer) theTimer.get(theCollar)).cancel();
            }
        }
    }

    /**
     * An earlier test's links that are still up keep their GFDI requests retried on the shared real-time timer, and
     * their failure broadcasts would land in this test: a process's end stops them, as a disconnect does.
     */
    private static void stopGfdiRetries() {
        RemoteDeviceProxy[] theProxies = GdiRegistry.getInstance().getRemoteDeviceProxies();
        if (theProxies == null) {
            return;
        }
        for (RemoteDeviceProxy theProxy : theProxies) {
            if (theProxy instanceof DeviceManager && ((DeviceManager) theProxy).getMessageHandlerContainer() != null) {
                ((DeviceManager) theProxy).getMessageHandlerContainer().terminate();
            }
        }
    }
}
