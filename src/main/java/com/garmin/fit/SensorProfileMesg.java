/*
 * Describes message 147, named sensor_profile, once in a static block that runs at class load
 * before any constructor. A shared template Mesg gets one Field per entry, then a subfield with
 * three mappings on one of them, then the rest of the fields. The no-argument constructor obtains
 * its content from Factory.createMesg with the same number 147. The other constructor passes an
 * existing Mesg straight to the superclass.
 */
package com.garmin.fit;

public class SensorProfileMesg extends Mesg {

   /**
    * Class-wide template built only by the static block below; being final, it is never reassigned
    * afterwards.
    */
   protected static final Mesg sensorProfileMesg;
      static {
         // sensor_profile
         sensorProfileMesg = new Mesg("sensor_profile", 147);
         // The second arguments are not contiguous: they skip 22 and 23 and end with 254, 252 and
         // 251, so list position and that number differ for many fields.
         sensorProfileMesg.addField(new Field("message_index", 254, 132, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("ant_channel_id", 0, 140, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("ant_channel_type", 1, 2, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("name", 2, 7, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("enabled", 3, 0, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("log", 4, 0, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("auto_crank_length", 5, 0, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("auto_wheel_cal", 6, 0, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("auto_power_zero", 7, 0, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("speed_source", 8, 0, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("crank_length", 9, 2, 2.0, -110.0, "mm", false));
         sensorProfileMesg.addField(new Field("custom_wheelsize", 10, 132, 1000.0, 0.0, "m", false));
         sensorProfileMesg.addField(new Field("cal_factor", 11, 132, 10.0, 0.0, "%", false));
         sensorProfileMesg.addField(new Field("odometer_rollover", 12, 2, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("odometer", 13, 134, 100.0, 0.0, "m", false));
         sensorProfileMesg.addField(new Field("virb_recording_mode", 14, 2, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("remote_action_press", 15, 2, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("remote_action_press_hold", 16, 2, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("front_gear_num", 17, 10, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("front_gear", 18, 10, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("rear_gear_num", 19, 10, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("rear_gear", 20, 10, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("auto_wheelsize", 21, 132, 1000.0, 0.0, "m", false));
         sensorProfileMesg.addField(new Field("auto_sdm_cal", 24, 0, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("gear_ratio", 25, 132, 100.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("bike_weight", 26, 132, 10.0, 0.0, "kg", false));
         sensorProfileMesg.addField(new Field("remote_action_double_press", 27, 2, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("remote_action_buttons_press", 28, 2, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("remote_action_buttons_press_hold", 29, 2, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("remote_action_buttons_double_press", 30, 2, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("peak_power_phase_percentage", 31, 2, 1.0, 0.0, "%", false));
         sensorProfileMesg.addField(new Field("part_number", 32, 132, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("manufacturer", 33, 132, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("software_version", 34, 132, 100.0, 0.0, "", false));
         // This is the 35th addField call, so it sits at list position 34, the position the block
         // below reads with fields.get(34); adding or removing a field above this point moves that
         // lookup onto a different field.
         sensorProfileMesg.addField(new Field("product", 35, 132, 1.0, 0.0, "", false));

         {
            // software_version
            sensorProfileMesg.fields.get(34).subFields.add(new SubField("garmin_product", 132, 1.0, 0.0, ""));
            // subFields.get(0) reaches the subfield added just before only while it is the first
            // subfield on that field; each addMap pairs 33, the number given to manufacturer, with
            // one value, so these three calls put three separate entries on that one subfield.
            sensorProfileMesg.fields.get(34).subFields.get(0).addMap(33, 1L);
            sensorProfileMesg.fields.get(34).subFields.get(0).addMap(33, 15L);
            sensorProfileMesg.fields.get(34).subFields.get(0).addMap(33, 13L);
         }

         // Fields appended after the subfield block do not change position 34, so new entries can
         // go here without disturbing the lookup above.
         sensorProfileMesg.addField(new Field("bike_light_network_config", 36, 0, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("bike_light_type", 37, 0, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("bike_light_beam", 38, 0, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("bike_light_mode", 39, 0, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("bike_light_settings", 40, 139, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("bike_light_beam_focus", 41, 2, 1.0, 0.0, "%", false));
         sensorProfileMesg.addField(new Field("te_ps_enabled", 42, 0, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
         sensorProfileMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
      }

      public SensorProfileMesg() {
         // 147 is the same number the template was created with, so Factory is asked for this
         // message type.
         super(Factory.createMesg(147));
      }

      public SensorProfileMesg(final Mesg mesg) {
         // Skips Factory and hands the given Mesg directly to the Mesg constructor.
         super(mesg);
      }

}
