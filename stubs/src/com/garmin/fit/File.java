// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The FIT file type of file_id. GOLF_SWING has no number in the public list; 58 is this stand-in's.
 */
public enum File {
   DEVICE((short) 1),
   SETTINGS((short) 2),
   SPORT((short) 3),
   ACTIVITY((short) 4),
   WORKOUT((short) 5),
   COURSE((short) 6),
   SCHEDULES((short) 7),
   WEIGHT((short) 9),
   TOTALS((short) 10),
   GOALS((short) 11),
   BLOOD_PRESSURE((short) 14),
   MONITORING_A((short) 15),
   ACTIVITY_SUMMARY((short) 20),
   MONITORING_DAILY((short) 28),
   MONITORING_B((short) 32),
   SEGMENT((short) 34),
   SEGMENT_LIST((short) 35),
   GOLF_SWING((short) 58),
   INVALID((short) 255);

   protected short value;

   private File(short value) {
      this.value = value;
   }

   public short getValue() {
      return value;
   }

   public static File getByValue(final Short value) {
      for (File type : File.values()) {
         if (value != null && type.value == value) {
            return type;
         }
      }
      return INVALID;
   }
}
