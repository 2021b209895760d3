package com.garmin.android.apps.gdog.eula;

import java.util.Arrays;

/**
 * Utility class for holding the globally static list of countries where we should block stim at all times.
 */

public class NonStimCountries {

    // Country codes where stim is blocked
    private static String[] BltVtOnlyCountries = {};

    /**
     * Exact, case-sensitive match. The list as declared is empty, so every code gives false.
     */
    public static boolean checkCountry(String country) {
        return Arrays.asList(BltVtOnlyCountries).contains(country);
    }

}
