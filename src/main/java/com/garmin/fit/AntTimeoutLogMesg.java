/*
 * Builds the template for ant_timeout_log, message number 166, which records a timestamp, a
 * fractional timestamp, a channel number and a data field, and offers constructors that obtain the
 * message from Factory or adopt an existing Mesg.
 */
package com.garmin.fit;

public class AntTimeoutLogMesg extends Mesg {

   protected static final Mesg antTimeoutLogMesg;
   static {
      // ant_timeout_log
      antTimeoutLogMesg = new Mesg("ant_timeout_log", (short) 166);
      antTimeoutLogMesg.addField(new Field("timestamp", (short) 253, (short) 134, 1.0, 0, "s", false));
      // Shares the "s" units of timestamp but passes 32768.0 rather than 1.0 as its fourth
      // argument.
      antTimeoutLogMesg.addField(new Field("fractional_timestamp", (short) 0, (short) 132, 32768.0, 0, "s", false));
      antTimeoutLogMesg.addField(new Field("channel_number", (short) 1, (short) 2, 1.0, 0, "", false));
      antTimeoutLogMesg.addField(new Field("data", (short) 2, (short) 13, 1.0, 0, "", false));
      antTimeoutLogMesg.addField(new Field("checksum", (short) 252, (short) 2, 1.0, 0, "", false));
      antTimeoutLogMesg.addField(new Field("pad", (short) 251, (short) 13, 1.0, 0, "", false));
   }

   public AntTimeoutLogMesg() {
      super(Factory.createMesg((short) 166));
   }

   public AntTimeoutLogMesg(final Mesg mesg) {
      super(mesg);
   }

}
