package com.garmin.android.apps.gdog.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for dealing with different Android devices.
 */
public class DeviceUtil {

    /**
     * This map will contain known devices that can handle a higher frame rate.
     */
    private static Map<String, Boolean> mDeviceMap = null;

    //Initialize HashMap for fast device lookup.
    static {
        //Create mutable HashMap.
        Map<String, Boolean> aMap = new HashMap<>();

        //Add known devices.
        aMap.put("SAMSUNG NEXUS S", true);

        //Set unmodifiable HashMap or bad things can happen.
        mDeviceMap = Collections.unmodifiableMap(aMap);
    }

    /**
     * Checks if the current device is able to handle a higher frame rate.
     *
     * @param deviceName the device name
     * @return true if the device is a known device, else false.
     */
    public static boolean canHandleHigherFrameRate(String deviceName) {
        // Lookup is an exact, case-sensitive key match, so a name must be given exactly as stored,
        // e.g. "SAMSUNG NEXUS S". A null name returns false.
        boolean foundMatch = mDeviceMap.containsKey(deviceName);
        return foundMatch;
    }
}
