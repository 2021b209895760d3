// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The FIT weather_severity type.
 */
public enum WeatherSeverity {
   UNKNOWN((short) 0),
   WARNING((short) 1),
   WATCH((short) 2),
   ADVISORY((short) 3),
   STATEMENT((short) 4),
   INVALID((short) 255);

   protected short value;

   private WeatherSeverity(short value) {
      this.value = value;
   }

   public short getValue() {
      return value;
   }

   public static WeatherSeverity getByValue(final Short value) {
      for (WeatherSeverity type : WeatherSeverity.values()) {
         if (value != null && type.value == value) {
            return type;
         }
      }
      return INVALID;
   }
}
