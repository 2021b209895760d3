/*
 * Describes the hrm_data message, numbered 47, with the same template and constructor pattern:
 * beat timestamps, a beat count and a filtered rate in bpm.
 */
package com.garmin.fit;

/**
 * Implements the Hrm Data profile message.
 */
public class HrmDataMesg extends Mesg {

   protected static final Mesg hrmDataMesg = new Mesg("hrm_data", 47);

   static {
      // Timestamp
      hrmDataMesg.addField(new Field("timestamp", 253, 134, 1, 0, "", false));

      hrmDataMesg.addField(new Field("beat_timestamp", 0, 132, 1024, 0, "s", false));

      hrmDataMesg.addField(new Field("beat_count", 1, 2, 1, 0, "", false));

      hrmDataMesg.addField(new Field("filtered_hr", 2, 2, 1, 0, "bpm", false));

      // Registered with the same type, 1024 and "s" as beat_timestamp, so the two beat times come
      // in identical units.
      hrmDataMesg.addField(new Field("previous_beat_timestamp", 3, 132, 1024, 0, "s", false));

      hrmDataMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));

      hrmDataMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));

   }

   public HrmDataMesg() {
      super(Factory.createMesg(47));
   }

   public HrmDataMesg(final Mesg mesg) {
      super(mesg);
   }

}
