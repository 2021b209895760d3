/*
 * Describes the hrv message, numbered 78, whose one data field is a time in seconds registered
 * with 1000 beside its unit, followed by the checksum and pad fields.
 */
package com.garmin.fit;

/**
 * Implements the Hrv profile message.
 */
public class HrvMesg extends Mesg {

   protected static final Mesg hrvMesg = new Mesg("hrv", 78);

   static {
      hrvMesg.addField(new Field("time", 0, 132, 1000, 0, "s", false));

      hrvMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));

      hrvMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));

   }

   public HrvMesg() {
      super(Factory.createMesg(78));
   }

   public HrvMesg(final Mesg mesg) {
      super(mesg);
   }

}
