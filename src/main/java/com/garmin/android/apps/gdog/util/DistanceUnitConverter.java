/*
 * Converts a distance between meters and feet, multiplying or dividing by a fixed feet-per-meter
 * factor and returning same-unit values unchanged.
 */
package com.garmin.android.apps.gdog.util;

public class DistanceUnitConverter {

    private static final double FEET_PER_METER = 3.2808399200439453;

    public double convert(double aValue, @DistanceUnit int aFromUnit, @DistanceUnit int aToUnit) {
        switch (aFromUnit) {
            case DistanceUnit.METERS:
                switch (aToUnit) {
                    case DistanceUnit.FEET:
                        // Example: 10 meters becomes about 32.81 feet.
                        return aValue * FEET_PER_METER;
                    case DistanceUnit.METERS:
                        return aValue;
                }
                break;
            case DistanceUnit.FEET:
                switch (aToUnit) {
                    case DistanceUnit.FEET:
                        return aValue;
                    case DistanceUnit.METERS:
                        return aValue / FEET_PER_METER;
                }
                break;
            default:
                throw new IllegalArgumentException(aFromUnit + " not a valid unit to convert from.");
        }
        // Reached only when the source unit is valid but the target unit matches neither case, so
        // the error names the target.
        throw new IllegalArgumentException(aToUnit + " not a valid unit to convert to.");
    }
}
