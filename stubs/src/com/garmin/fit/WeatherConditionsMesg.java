// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The weather_conditions message (128), with the fields its callers use.
 */
public class WeatherConditionsMesg extends Mesg {

   protected static final Mesg weatherConditionsMesg;
   static {
      weatherConditionsMesg = new Mesg("weather_conditions", 128);
      weatherConditionsMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
   }

   public WeatherConditionsMesg() {
      super(Factory.createMesg(128));
   }

   public WeatherConditionsMesg(final Mesg mesg) {
      super(mesg);
   }

   public void setTimestamp(DateTime timestamp) {
      setFieldValue(253, 0, timestamp.getTimestamp());
   }

}
