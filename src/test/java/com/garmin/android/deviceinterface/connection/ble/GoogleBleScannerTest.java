/*
 * Feeds hand-built BLE advertisements to the LE scan callback that the scanner registered on
 * Robolectric's shadow adapter. The test then checks which devices come out as found broadcasts.
 * setUp enables LE and the adapter and starts a scan for three product numbers. Each advertisement
 * varies only the option bits and the product number. tearDown stops the scan that setUp started.
 */
package com.garmin.android.deviceinterface.connection.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garmin.android.apps.gdog.NewProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The collar scan's filter: only a collar in pair mode, with the canine service, of a product the scan asks for,
 * is broadcast as found.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleBleScannerTest {
    private static final String FOUND = "com.garmin.android.gdi.ACTION_BLE_DEVICE_FOUND";
    /** The generic service UUID 6A4E3E10-667B-11E3-949A-0800200C9A66, little-endian as advertised. */
    private static final int[] GENERIC_SERVICE = {0x66, 0x9A, 0x0C, 0x20, 0x00, 0x08, 0x9A, 0x94,
            0xE3, 0x11, 0x7B, 0x66, 0x10, 0x3E, 0x4E, 0x6A};
    private static final int PAIR_MODE = 0x01;
    private static final int CANINE = 0x40;

    private GoogleBleScanner mScanner;

    @Before
    public void setUp() {
        NewProcess.reset();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Without the LE feature and an enabled adapter, the scan would have nothing to start on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        mScanner = GoogleBleScanner.getInstance(RuntimeEnvironment.getApplication());
        // The product numbers the collar factory asks the service for.
        mScanner.startScan(null, Arrays.asList("2450", "2730", "2890"));
    }

    @After
    public void tearDown() {
        mScanner.stopScan();
    }

    @Test
    public void broadcastsOnlyCollarsInPairModeWithCanineServiceOfAskedProducts() {
        // Takes the callback that the startScan call in setUp registered on the shadow adapter.
        BluetoothAdapter.LeScanCallback theScan = shadowOf(BluetoothAdapter.getDefaultAdapter())
                .getLeScanCallbacks().iterator().next();
        // Has both option bits and 0x0992, which is 2450 and is asked for, so this device is
        // found.
        theScan.onLeScan(device("00:11:22:33:44:01"), -60, advertisement(PAIR_MODE | CANINE, 0x0992));
        // Has no pair-mode bit.
        theScan.onLeScan(device("00:11:22:33:44:02"), -60, advertisement(CANINE, 0x0992));
        // Has no canine bit.
        theScan.onLeScan(device("00:11:22:33:44:03"), -60, advertisement(PAIR_MODE, 0x0992));
        // 0x0993 is 2451, which is not among the products asked for.
        theScan.onLeScan(device("00:11:22:33:44:04"), -60, advertisement(PAIR_MODE | CANINE, 0x0993));
        // 0x0B4A is 2890, which is asked for, so this device is found.
        theScan.onLeScan(device("00:11:22:33:44:05"), -60, advertisement(PAIR_MODE | CANINE, 0x0B4A));
        // Runs whatever the scan posted to the main looper, so that any broadcasts sent from there
        // are recorded before being read.
        ShadowLooper.idleMainLooper();

        List<String> theFound = new ArrayList<>();
        for (Intent theIntent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (FOUND.equals(theIntent.getAction())) {
                theFound.add(theIntent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS") + " "
                        + theIntent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_BLUETOOTH_FRIENDLY_NAME") + " "
                        + theIntent.getStringExtra("com.garmin.android.gdi.EXTRA_PRODUCT_NUMBER"));
            }
        }
        // Only devices 01 and 05 pass, in scan order, each with the name set in device().
        assertEquals(Arrays.asList("00:11:22:33:44:01 Collar 2450", "00:11:22:33:44:05 Collar 2890"), theFound);
    }

    private static BluetoothDevice device(String aAddress) {
        BluetoothDevice theDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(aAddress);
        shadowOf(theDevice).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(theDevice).setName("Collar");
        return theDevice;
    }

    /** Flags, the generic service UUID, service data holding the options, manufacturer data with the product. */
    private static byte[] advertisement(int aOptions, int aProductNumber) {
        List<Integer> theBytes = new ArrayList<>(Arrays.asList(0x02, 0x01, 0x06, 0x11, 0x07));
        for (int theByte : GENERIC_SERVICE) {
            theBytes.add(theByte);
        }
        // The service data structure has length 6, covering type 0x16, two UUID bytes and three
        // data bytes, and aOptions is the middle data byte.
        theBytes.addAll(Arrays.asList(0x06, 0x16, 0x1F, 0xFE, 0x00, aOptions, 0x00));
        // The manufacturer data structure has length 5, covering type 0xFF, a two-byte company id
        // and the product number, high byte first; for example, 0x0992 gives 0x09 and then 0x92.
        theBytes.addAll(Arrays.asList(0x05, 0xFF, 0x87, 0x00, aProductNumber >> 8, aProductNumber & 0xFF));
        byte[] theRecord = new byte[theBytes.size()];
        for (int i = 0; i < theRecord.length; i++) {
            // Unboxes the Integer and then narrows it, so values above 0x7F wrap; for example,
            // 0x9A becomes -102, which keeps the same bit pattern.
            theRecord[i] = (byte) (int) theBytes.get(i);
        }
        return theRecord;
    }
}
