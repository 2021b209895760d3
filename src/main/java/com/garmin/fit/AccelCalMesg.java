/*
 * Defines the accel_cal message type, number 85, as a static template whose fields are added once
 * when the class loads. It wraps Mesg so callers can build a new message or view an existing one.
 * The no-argument constructor fetches a fresh message from Factory by that same number. The other
 * constructor hands a given Mesg straight to the superclass.
 */
package com.garmin.fit;

public class AccelCalMesg extends Mesg {

   protected static final Mesg accelCalMesg;
   static {
      // accel_cal
      accelCalMesg = new Mesg("accel_cal", (short) 85);
      accelCalMesg.addField(new Field("message_index", (short) 254, (short) 132, 1.0, 0, "", false));
      accelCalMesg.addField(new Field("offset", (short) 0, (short) 133, 16, 0, "", false));
      accelCalMesg.addField(new Field("gain", (short) 1, (short) 133, 65536.0, 0, "", false));
      accelCalMesg.addField(new Field("variance", (short) 2, (short) 132, 256.0, 0, "", false));
      accelCalMesg.addField(new Field("delta", (short) 3, (short) 132, 16, 0, "", false));
      accelCalMesg.addField(new Field("temp_slope", (short) 4, (short) 131, 65536.0, 0, "", false));
      accelCalMesg.addField(new Field("temperature", (short) 5, (short) 132, 1.0, 0, "", false));
      accelCalMesg.addField(new Field("g_range", (short) 6, (short) 2, 1.0, 0, "", false));
      accelCalMesg.addField(new Field("checksum", (short) 252, (short) 2, 1.0, 0, "", false));
      accelCalMesg.addField(new Field("pad", (short) 251, (short) 13, 1.0, 0, "", false));
   }

   public AccelCalMesg() {
      super(Factory.createMesg((short) 85));
   }

   public AccelCalMesg(final Mesg mesg) {
      super(mesg);
   }

}
