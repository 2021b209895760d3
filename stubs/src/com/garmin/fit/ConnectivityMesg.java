// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The connectivity message (127), with the fields its callers use.
 */
public class ConnectivityMesg extends Mesg {

   protected static final Mesg connectivityMesg;
   static {
      // The real profile also defines name (3) and fields after 10, which this profile lacks.
      connectivityMesg = new Mesg("connectivity", 127);
      connectivityMesg.addField(new Field("bluetooth_enabled", 0, 0, 1.0, 0.0, "", false));
      connectivityMesg.addField(new Field("bluetooth_le_enabled", 1, 0, 1.0, 0.0, "", false));
      connectivityMesg.addField(new Field("ant_enabled", 2, 0, 1.0, 0.0, "", false));
      connectivityMesg.addField(new Field("live_tracking_enabled", 4, 0, 1.0, 0.0, "", false));
      connectivityMesg.addField(new Field("weather_conditions_enabled", 5, 0, 1.0, 0.0, "", false));
      connectivityMesg.addField(new Field("weather_alerts_enabled", 6, 0, 1.0, 0.0, "", false));
      connectivityMesg.addField(new Field("auto_activity_upload_enabled", 7, 0, 1.0, 0.0, "", false));
      connectivityMesg.addField(new Field("course_download_enabled", 8, 0, 1.0, 0.0, "", false));
      connectivityMesg.addField(new Field("workout_download_enabled", 9, 0, 1.0, 0.0, "", false));
      connectivityMesg.addField(new Field("gps_ephemeris_download_enabled", 10, 0, 1.0, 0.0, "", false));
   }

   public ConnectivityMesg() {
      super(Factory.createMesg(127));
   }

   public ConnectivityMesg(final Mesg mesg) {
      super(mesg);
   }

   public void setBluetoothEnabled(Bool value) {
      setFieldValue(0, 0, value.getValue());
   }

   public void setBluetoothLeEnabled(Bool value) {
      setFieldValue(1, 0, value.getValue());
   }

   public void setAntEnabled(Bool value) {
      setFieldValue(2, 0, value.getValue());
   }

   public void setLiveTrackingEnabled(Bool value) {
      setFieldValue(4, 0, value.getValue());
   }

   public void setWeatherConditionsEnabled(Bool value) {
      setFieldValue(5, 0, value.getValue());
   }

   public void setWeatherAlertsEnabled(Bool value) {
      setFieldValue(6, 0, value.getValue());
   }

   public void setAutoActivityUploadEnabled(Bool value) {
      setFieldValue(7, 0, value.getValue());
   }

   public void setCourseDownloadEnabled(Bool value) {
      setFieldValue(8, 0, value.getValue());
   }

   public void setWorkoutDownloadEnabled(Bool value) {
      setFieldValue(9, 0, value.getValue());
   }

   public void setGpsEphemerisDownloadEnabled(Bool value) {
      setFieldValue(10, 0, value.getValue());
   }

}
