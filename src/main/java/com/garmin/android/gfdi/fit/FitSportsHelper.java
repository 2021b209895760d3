/*
 * Decodes a FIT sports bit mask. Running is tested at bit value 2, cycling at 4 and swimming at
 * 32.
 */
package com.garmin.android.gfdi.fit;

public class FitSportsHelper {
   public FitSportsHelper() {
   }

   public static boolean isRunningSupported(Short sports) {
      // A null mask means no sport is supported. A negative Short is sign-extended to long, so -1
      // reports every sport as supported.
      return sports != null?isRunningSupported(sports.shortValue()):false;
   }

   public static boolean isRunningSupported(long sports) {
      // For example, a mask of 6 passes this test and the cycling test, but not the swimming test,
      // which needs 32.
      return (sports & 2L) == 2L;
   }

   public static boolean isCyclingSupported(Short sports) {
      return sports != null?isCyclingSupported(sports.shortValue()):false;
   }

   public static boolean isCyclingSupported(long sports) {
      return (sports & 4L) == 4L;
   }

   public static boolean isSwimmingSupported(Short sports) {
      return sports != null?isSwimmingSupported(sports.shortValue()):false;
   }

   public static boolean isSwimmingSupported(long mask) {
      return (mask & 32L) == 32L;
   }
}
