// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The FIT event type (the values the callers use).
 */
public enum Event {
   TIMER((short) 0),
   INVALID((short) 255);

   protected short value;

   private Event(short value) {
      this.value = value;
   }

   public short getValue() {
      return value;
   }

   public static Event getByValue(final Short value) {
      for (Event type : Event.values()) {
         if (value != null && type.value == value) {
            return type;
         }
      }
      return INVALID;
   }
}
