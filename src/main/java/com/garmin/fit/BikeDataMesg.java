/*
 * Sets up the bike_data message, number 50, holding a timestamp, an event timestamp in seconds, an
 * event count and a type field. Its static template is filled once at class load, and the
 * constructors create the message through Factory or take an existing Mesg.
 */
package com.garmin.fit;

public class BikeDataMesg extends Mesg {

   protected static final Mesg bikeDataMesg;
   static {
      // bike_data
      bikeDataMesg = new Mesg("bike_data", (short) 50);
      bikeDataMesg.addField(new Field("timestamp", (short) 253, (short) 134, 1.0, 0, "", false));
      bikeDataMesg.addField(new Field("event_timestamp", (short) 0, (short) 132, 1024.0, 0, "s", false));
      bikeDataMesg.addField(new Field("event_count", (short) 1, (short) 132, 1.0, 0, "", false));
      bikeDataMesg.addField(new Field("type", (short) 2, (short) 0, 1.0, 0, "", false));
      bikeDataMesg.addField(new Field("checksum", (short) 252, (short) 2, 1.0, 0, "", false));
      bikeDataMesg.addField(new Field("pad", (short) 251, (short) 13, 1.0, 0, "", false));
   }

   public BikeDataMesg() {
      super(Factory.createMesg((short) 50));
   }

   public BikeDataMesg(final Mesg mesg) {
      super(mesg);
   }

}
