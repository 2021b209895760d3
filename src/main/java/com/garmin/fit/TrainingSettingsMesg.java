/*
 * Describes the training_settings message, number 13, as a static template of fields with scales,
 * offsets and units. One of these fields, data_recording_value, is read under one of two names
 * depending on what another field holds. The static block fills the template once, adding fields
 * in order and then attaching sub-fields by list position. The no-arg constructor asks Factory for
 * message 13, and the other constructor wraps an existing Mesg.
 */
package com.garmin.fit;

/**
 * Implements the training_settings profile message.
 */
public class TrainingSettingsMesg extends Mesg {

   /**
    * Shared by every instance; set once in the static block and never reassigned, since it is
    * final.
    */
   protected static final Mesg trainingSettingsMesg;
   static {
      // trainingSettingsMesg
      trainingSettingsMesg = new Mesg("training_settings", 13);
      trainingSettingsMesg.addField(new Field("message_index", 254, 132,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("virtualpartner_on", 1, 0,  1, 0, "", false));
      // A scale of 1000 stores speed in thousandths, so a stored 2500 reads as 2.5 m/s;
      // autopause_speed and target_speed use the same scale.
      trainingSettingsMesg.addField(new Field("virtualpartner_speed", 2, 132,  1000, 0, "m/s", false));
      trainingSettingsMesg.addField(new Field("autolap_trigger", 3, 0,  1, 0, "", false));
      // A scale of 100 keeps centimetre steps, so a stored 40000 reads as 400 m.
      trainingSettingsMesg.addField(new Field("autolap_distance", 4, 134,  100, 0, "m", false));
      trainingSettingsMesg.addField(new Field("autolap_position_lat", 5, 133,  1, 0, "semicircles", false));
      trainingSettingsMesg.addField(new Field("autolap_position_long", 6, 133,  1, 0, "semicircles", false));
      trainingSettingsMesg.addField(new Field("autopause_mode", 7, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("autopause_speed", 8, 132,  1000, 0, "m/s", false));
      // This is field number 9, and the sub-field maps below use its value to choose how
      // data_recording_value is read.
      trainingSettingsMesg.addField(new Field("data_recording_interval", 9, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("data_recording_value", 10, 132,  1, 0, "", false));

      // fields.get(10) is a list position, not a field number. It lands on data_recording_value
      // only because message_index fills position 0 and field numbers 1 to 10 follow in order, so
      // adding a field above this line would move it onto a different field.
      trainingSettingsMesg.fields.get(10).subFields.add(new SubField("data_recording_time", 132,  1, 0, "s"));
      // subFields.get(0) is the sub-field added just above. The map reads data_recording_value as
      // data_recording_time, in seconds, when field 9 holds 1.
      trainingSettingsMesg.fields.get(10).subFields.get(0).addMap(9, 1);

      trainingSettingsMesg.fields.get(10).subFields.add(new SubField("data_recording_distance", 132,  1, 0, "m"));
      // The second sub-field sits at position 1 because it was added second. It reads the value as
      // data_recording_distance, in metres, when field 9 holds 2.
      trainingSettingsMesg.fields.get(10).subFields.get(1).addMap(9, 2);

      trainingSettingsMesg.addField(new Field("num_training_pages", 11, 2,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("non_zero_avg_power", 12, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("non_zero_avg_cadence", 13, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("display_pace", 14, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("autoscroll", 15, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("default_training_pages", 16, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("auto_start_prompt", 17, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("auto_start_mode", 18, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("auto_start_delay", 19, 132,  1, 0, "s", false));
      trainingSettingsMesg.addField(new Field("virtualpartner_alert", 20, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("virtualracer_alert", 21, 0,  1, 0, "", false));
      // A scale of 100 means a stored 2500 reads as a 25 m pool.
      trainingSettingsMesg.addField(new Field("pool_length", 22, 132,  100, 0, "m", false));
      trainingSettingsMesg.addField(new Field("manual_lap_enabled", 23, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("extended_timeout_enabled", 24, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("auto_shutdown", 25, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("auto_shutdown_time_period", 26, 132,  1, 0, "s", false));
      trainingSettingsMesg.addField(new Field("gps_mode", 27, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("stroke_detection_enabled", 28, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("pool_length_unit", 29, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("target_mode", 30, 0,  1, 0, "", false));
      // A scale of 100 means a stored 500000 reads as 5000 m.
      trainingSettingsMesg.addField(new Field("target_distance", 31, 134,  100, 0, "m", false));
      trainingSettingsMesg.addField(new Field("target_speed", 32, 132,  1000, 0, "m/s", false));
      trainingSettingsMesg.addField(new Field("target_time", 33, 134,  1, 0, "s", false));
      trainingSettingsMesg.addField(new Field("target_units", 34, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("three_d_speed", 35, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("three_d_distance", 36, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("auto_climb_enabled", 37, 0,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("auto_climb_run_screen", 38, 2,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("auto_climb_climb_screen", 39, 2,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("auto_climb_invert_colors", 40, 0,  1, 0, "", false));
      // A scale of 100000 gives fine steps, so a stored 150 reads as 0.0015 m/s.
      trainingSettingsMesg.addField(new Field("auto_climb_target_rate", 41, 133,  100000, 0, "m/s", false));
      trainingSettingsMesg.addField(new Field("auto_climb_switch_time", 42, 2,  1, 0, "s", false));
      trainingSettingsMesg.addField(new Field("checksum", 252, 2,  1, 0, "", false));
      trainingSettingsMesg.addField(new Field("pad", 251, 13,  1, 0, "", false));
   }

   public TrainingSettingsMesg() {
      // Uses the same number, 13, that the template was built with.
      super(Factory.createMesg(13));
   }

   public TrainingSettingsMesg(final Mesg mesg) {
      super(mesg);
   }


}
