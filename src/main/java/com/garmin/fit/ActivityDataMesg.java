/*
 * Lays out the activity_data message, number 57, the largest template among these files with
 * nineteen fields covering position, altitude, heart rate, speed, power and similar samples. The
 * static block runs once at class load. It adds each field with its name, field number, a type
 * code, two numeric arguments, a units string and a flag that is false throughout. Constructors
 * either ask Factory for a message numbered 57 or wrap a Mesg supplied by the caller.
 */
package com.garmin.fit;

public class ActivityDataMesg extends Mesg {

   protected static final Mesg activityDataMesg;
   static {
      // activity_data
      activityDataMesg = new Mesg("activity_data", (short) 57);
      activityDataMesg.addField(new Field("device_index", (short) 0, (short) 2, 1.0, 0, "", false));
      activityDataMesg.addField(new Field("position_lat", (short) 1, (short) 133, 1.0, 0, "semicircles", false));
      activityDataMesg.addField(new Field("position_long", (short) 2, (short) 133, 1.0, 0, "semicircles", false));
      // Altitude is the only field here whose fifth argument is not zero: it passes 500, together
      // with 5.0 as the fourth, while every other field passes 0 in the fifth place.
      activityDataMesg.addField(new Field("altitude", (short) 3, (short) 132, 5.0, 500, "m", false));
      activityDataMesg.addField(new Field("heart_rate", (short) 4, (short) 2, 1.0, 0, "bpm", false));
      activityDataMesg.addField(new Field("calories", (short) 5, (short) 2, 1.0, 0, "kcal", false));
      activityDataMesg.addField(new Field("cadence", (short) 6, (short) 2, 1.0, 0, "rpm", false));
      activityDataMesg.addField(new Field("cycles", (short) 7, (short) 2, 1.0, 0, "", false));
      activityDataMesg.addField(new Field("cycle_length", (short) 8, (short) 2, 100.0, 0, "m", false));
      activityDataMesg.addField(new Field("speed", (short) 9, (short) 132, 1000.0, 0, "m/s", false));
      activityDataMesg.addField(new Field("distance", (short) 10, (short) 132, 100.0, 0, "m", false));
      activityDataMesg.addField(new Field("power", (short) 11, (short) 132, 1.0, 0, "watts", false));
      activityDataMesg.addField(new Field("grade", (short) 12, (short) 131, 100.0, 0, "%", false));
      activityDataMesg.addField(new Field("resistance", (short) 13, (short) 2, 1.0, 0, "", false));
      activityDataMesg.addField(new Field("temperature", (short) 14, (short) 1, 1.0, 0, "C", false));
      activityDataMesg.addField(new Field("swim_stroke", (short) 15, (short) 0, 1.0, 0, "", false));
      activityDataMesg.addField(new Field("latency", (short) 16, (short) 132, 100.0, 0, "s", false));
      activityDataMesg.addField(new Field("checksum", (short) 252, (short) 2, 1.0, 0, "", false));
      activityDataMesg.addField(new Field("pad", (short) 251, (short) 13, 1.0, 0, "", false));
   }

   public ActivityDataMesg() {
      super(Factory.createMesg((short) 57));
   }

   public ActivityDataMesg(final Mesg mesg) {
      super(mesg);
   }

}
