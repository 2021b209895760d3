// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The FIT event_type type (the values the callers use).
 */
public enum EventType {
   START((short) 0),
   INVALID((short) 255);

   protected short value;

   private EventType(short value) {
      this.value = value;
   }

   public short getValue() {
      return value;
   }

   public static EventType getByValue(final Short value) {
      for (EventType type : EventType.values()) {
         if (value != null && type.value == value) {
            return type;
         }
      }
      return INVALID;
   }
}
