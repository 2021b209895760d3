/*
 * Holds the accel_temp_cal_temp message layout, number 117: the static block registers four fields
 * on a shared template, and the constructors build one through Factory or wrap an existing Mesg.
 */
package com.garmin.fit;

public class AccelTempCalTempMesg extends Mesg {

   protected static final Mesg accelTempCalTempMesg;
   static {
      // accel_temp_cal_temp
      accelTempCalTempMesg = new Mesg("accel_temp_cal_temp", (short) 117);
      accelTempCalTempMesg.addField(new Field("temp_start_offset", (short) 0, (short) 132, 1.0, 0, "", false));
      accelTempCalTempMesg.addField(new Field("num_points", (short) 1, (short) 132, 1.0, 0, "", false));
      accelTempCalTempMesg.addField(new Field("checksum", (short) 252, (short) 2, 1.0, 0, "", false));
      accelTempCalTempMesg.addField(new Field("pad", (short) 251, (short) 13, 1.0, 0, "", false));
   }

   public AccelTempCalTempMesg() {
      // Uses 117, the number given to the template above, so Factory and this class refer to the
      // same message.
      super(Factory.createMesg((short) 117));
   }

   public AccelTempCalTempMesg(final Mesg mesg) {
      super(mesg);
   }

}
