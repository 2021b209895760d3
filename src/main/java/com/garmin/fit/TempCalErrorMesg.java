/*
 * Defines temp_cal_error, number 119, as a static template holding an error code, six temperature
 * readings and a state. The constructors either create message 119 through Factory or wrap an
 * existing Mesg. The template has no timestamp field.
 */
package com.garmin.fit;

public class TempCalErrorMesg extends Mesg {

   protected static final Mesg tempCalErrorMesg;
   static {
      // temp_cal_error

      tempCalErrorMesg = new Mesg("temp_cal_error", 119);

      tempCalErrorMesg.addField(new Field("error_code", 0, 132, 1, 0, "", false));

      // All six temperature fields share scale 32 and an empty unit string, while error_code and
      // state keep scale 1.
      tempCalErrorMesg.addField(new Field("min_temp", 1, 132, 32, 0, "", false));

      tempCalErrorMesg.addField(new Field("max_temp", 2, 132, 32, 0, "", false));

      tempCalErrorMesg.addField(new Field("init_temp", 3, 132, 32, 0, "", false));

      tempCalErrorMesg.addField(new Field("rise_temp", 4, 132, 32, 0, "", false));

      tempCalErrorMesg.addField(new Field("start_temp", 5, 132, 32, 0, "", false));

      tempCalErrorMesg.addField(new Field("stop_temp", 6, 132, 32, 0, "", false));

      tempCalErrorMesg.addField(new Field("state", 7, 132, 1, 0, "", false));

      tempCalErrorMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));

      tempCalErrorMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));
   }

   public TempCalErrorMesg() {
      super(Factory.createMesg(119));
   }

   public TempCalErrorMesg(final Mesg mesg) {
      super(mesg);
   }

}
