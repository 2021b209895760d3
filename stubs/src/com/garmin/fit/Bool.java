// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The FIT bool type: an enum byte, 0 or 1.
 */
public enum Bool {
   FALSE((short) 0),
   TRUE((short) 1),
   INVALID((short) 255);

   protected short value;

   private Bool(short value) {
      this.value = value;
   }

   public short getValue() {
      return value;
   }

   public static Bool getByValue(final Short value) {
      for (Bool type : Bool.values()) {
         if (value != null && type.value == value) {
            return type;
         }
      }
      return INVALID;
   }
}
