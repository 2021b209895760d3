// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The FIT sport type (the values the callers use).
 */
public enum Sport {
   RUNNING((short) 1),
   CYCLING((short) 2),
   SWIMMING((short) 5),
   INVALID((short) 255);

   protected short value;

   private Sport(short value) {
      this.value = value;
   }

   public short getValue() {
      return value;
   }

   public static Sport getByValue(final Short value) {
      for (Sport type : Sport.values()) {
         if (value != null && type.value == value) {
            return type;
         }
      }
      return INVALID;
   }
}
