package com.garmin.android.apps.gdog;

import android.Manifest;

import com.garmin.android.apps.gdog.servers.StandInServers;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the stand-in servers on the ports that the app's base URLs name, started once for the run
 * (the firmware stand-in keeps its files in a temporary folder),
 * and the install-time permissions that Android grants from the manifest (Robolectric grants none).
 */
public final class StandIns {
    private static StandInServers sServers;

    private StandIns() {
    }

    public static synchronized StandInServers start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        // Another test run on this machine may hold the ports for a while: wait for them.
        for (int theTry = 0; sServers == null; theTry++) {
            try {
                sServers = new StandInServers(Files.createTempDirectory("firmware").toFile())
                        .start(StandInServers.SSO_PORT, StandInServers.DOG_SERVICES_PORT, StandInServers.FIRMWARE_PORT);
            } catch (IOException aException) {
                if (theTry == 300) {
                    throw new IllegalStateException(aException);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException aInterrupted) {
                    throw new IllegalStateException(aInterrupted);
                }
            }
        }
        return sServers;
    }
}
