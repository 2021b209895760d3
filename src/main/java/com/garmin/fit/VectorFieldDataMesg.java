/*
 * Describes message number 102, which holds a device's identity, version numbers, run-time
 * counters, temperature range and crank setup as one flat list of fields. A static template is
 * filled once when the class loads. The no-argument constructor asks Factory for a message of
 * number 102, and the other wraps a given Mesg. Field numbers 0 to 33 run in order, and the
 * timestamp, checksum and pad fields use the same numbers (253, 252, 251) and settings as in the
 * sibling vector messages.
 */
package com.garmin.fit;

/**
 * Implements the VectorFieldDataMesg message.
 */
public class VectorFieldDataMesg extends Mesg {

   protected static final Mesg vectorFieldDataMesg = new Mesg("vector_field_data", 102);

   static {
      vectorFieldDataMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
      vectorFieldDataMesg.addField(new Field("device_index", 0, 2, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("version", 1, 132, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("serial_number", 2, 140, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("hardware_minor_version", 3, 10, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("hardware_major_version", 4, 10, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("product", 5, 7, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("software_minor_version", 6, 10, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("software_major_version", 7, 10, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("software_development_version", 8, 10, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("special", 9, 10, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("customization", 10, 10, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("control_bits", 11, 139, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("operating_time", 12, 140, 1.0, 0.0, "s", false));
      vectorFieldDataMesg.addField(new Field("rf_on_time", 13, 140, 1.0, 0.0, "s", false));
      vectorFieldDataMesg.addField(new Field("resets", 14, 10, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("accel_on_time", 15, 140, 1.0, 0.0, "s", false));
      vectorFieldDataMesg.addField(new Field("watchdog_resets", 16, 10, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("hardware_resets", 17, 10, 1.0, 0.0, "", false));
      // Both temperature fields carry scale 32 and offset 273, where every other field here uses 1
      // and 0. Under the FIT rule value = raw / scale - offset, a raw 9696 reads as 9696 / 32 -
      // 273 = 30 C.
      vectorFieldDataMesg.addField(new Field("min_temperature", 18, 139, 32.0, 273.0, "C", false));
      vectorFieldDataMesg.addField(new Field("max_temperature", 19, 139, 32.0, 273.0, "C", false));
      vectorFieldDataMesg.addField(new Field("accel_sleep_time", 20, 140, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("clock_error_count", 21, 10, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("query_count", 22, 140, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("sample_count", 23, 140, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("query_fail_count", 24, 140, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("sample_fail_count", 25, 140, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("spindle_disconnect_count", 26, 139, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("spindle_consecutive_fail_count", 27, 139, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("spindle_on_time", 28, 140, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("spindle_off_time", 29, 140, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("cycle_count", 30, 139, 1.0, 0.0, "", false));
      // Scale 182.0444 is about 65536 / 360, so raw 65536 would equal a full 360 degrees and raw
      // 16384 gives 16384 / 182.0444, about 90 degrees.
      vectorFieldDataMesg.addField(new Field("install_angle", 31, 132, 182.0444, 0.0, "degrees", false));
      // Crank length is kept in units of 1/65536 m, so raw 11141 reads as about 0.17 m.
      vectorFieldDataMesg.addField(new Field("crank_length", 32, 132, 65536.0, 0.0, "m", false));
      vectorFieldDataMesg.addField(new Field("prev_reset_type", 33, 132, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
      vectorFieldDataMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
   }

   public VectorFieldDataMesg() {
      super(Factory.createMesg(102));
   }

   public VectorFieldDataMesg(final Mesg mesg) {
      super(mesg);
   }

}
