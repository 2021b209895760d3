/*
 * Describes the gps_ephemeris_stats message: a static initializer fills a shared template with its
 * field definitions, and the two constructors either ask Factory for a message by the same number
 * or wrap a Mesg already in hand.
 */
package com.garmin.fit;

/**
 * Implements the Gps Ephemeris Stats profile message.
 */
public class GpsEphemerisStatsMesg extends Mesg {

   /**
    * Keep 141 in step with the number the no-argument constructor passes to Factory.createMesg, so
    * both refer to one message number.
    */
   protected static final Mesg gpsEphemerisStatsMesg = new Mesg("gps_ephemeris_stats", 141);

   static {
      // Timestamp
      gpsEphemerisStatsMesg.addField(new Field("timestamp", 253, 134, 1, 0, "", false));

      gpsEphemerisStatsMesg.addField(new Field("valid", 0, 0, 1, 0, "", false));

      gpsEphemerisStatsMesg.addField(new Field("start_time", 1, 134, 1, 0, "", false));

      gpsEphemerisStatsMesg.addField(new Field("end_time", 2, 134, 1, 0, "", false));

      gpsEphemerisStatsMesg.addField(new Field("seed_time", 3, 134, 1, 0, "", false));

      // Latitude and longitude are defined identically apart from their field numbers, both in
      // semicircles.
      gpsEphemerisStatsMesg.addField(new Field("seed_position_lat", 4, 133, 1, 0, "semicircles", false));

      gpsEphemerisStatsMesg.addField(new Field("seed_position_long", 5, 133, 1, 0, "semicircles", false));

      gpsEphemerisStatsMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));

      gpsEphemerisStatsMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));

   }

   public GpsEphemerisStatsMesg() {
      super(Factory.createMesg(141));
   }

   public GpsEphemerisStatsMesg(final Mesg mesg) {
      super(mesg);
   }

}
