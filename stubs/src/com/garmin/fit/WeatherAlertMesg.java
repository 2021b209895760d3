// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The weather_alert message (129), with the fields its callers use.
 */
public class WeatherAlertMesg extends Mesg {

   protected static final Mesg weatherAlertMesg;
   static {
      weatherAlertMesg = new Mesg("weather_alert", 129);
      weatherAlertMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
      weatherAlertMesg.addField(new Field("report_id", 0, 7, 1.0, 0.0, "", false));
      weatherAlertMesg.addField(new Field("issue_time", 1, 134, 1.0, 0.0, "", false));
      weatherAlertMesg.addField(new Field("expire_time", 2, 134, 1.0, 0.0, "", false));
      weatherAlertMesg.addField(new Field("severity", 3, 0, 1.0, 0.0, "", false));
   }

   public WeatherAlertMesg() {
      super(Factory.createMesg(129));
   }

   public WeatherAlertMesg(final Mesg mesg) {
      super(mesg);
   }

   public void setTimestamp(DateTime timestamp) {
      setFieldValue(253, 0, timestamp.getTimestamp());
   }

}
