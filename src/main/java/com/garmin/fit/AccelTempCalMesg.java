/*
 * Describes the accel_temp_cal message, number 118, with a template filled once in the static
 * block. Two constructors either request a new message from Factory under the same number or pass
 * a given Mesg up to Mesg.
 */
package com.garmin.fit;

public class AccelTempCalMesg extends Mesg {

   protected static final Mesg accelTempCalMesg;
   static {
      // accel_temp_cal
      accelTempCalMesg = new Mesg("accel_temp_cal", (short) 118);
      accelTempCalMesg.addField(new Field("temperature_variance", (short) 0, (short) 2, 1.0, 0, "", false));
      accelTempCalMesg.addField(new Field("temperature_delta", (short) 1, (short) 2, 1.0, 0, "", false));
      accelTempCalMesg.addField(new Field("offset", (short) 2, (short) 134, 16, 0, "", false));
      accelTempCalMesg.addField(new Field("offset_variance", (short) 3, (short) 2, 1.0, 0, "", false));
      accelTempCalMesg.addField(new Field("offset_delta", (short) 4, (short) 2, 1.0, 0, "", false));
      accelTempCalMesg.addField(new Field("checksum", (short) 252, (short) 2, 1.0, 0, "", false));
      accelTempCalMesg.addField(new Field("pad", (short) 251, (short) 13, 1.0, 0, "", false));
   }

   public AccelTempCalMesg() {
      super(Factory.createMesg((short) 118));
   }

   /**
    * Takes a message built elsewhere and passes it to the Mesg constructor without checking its
    * number here.
    */
   public AccelTempCalMesg(final Mesg mesg) {
      super(mesg);
   }

}
