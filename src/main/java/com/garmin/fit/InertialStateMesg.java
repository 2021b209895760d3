/*
 * Describes the inertial_state message, numbered 43, built like inertial_event: a timestamp,
 * time256 with its fractional expansion, accel_offset and its update count, then checksum and pad.
 */
package com.garmin.fit;

/**
 * Implements the Inertial State profile message.
 */
public class InertialStateMesg extends Mesg {

   protected static final Mesg inertialStateMesg = new Mesg("inertial_state", 43);

   static {
      // Timestamp
      inertialStateMesg.addField(new Field("timestamp", 253, 134, 1, 0, "s", false));

      // time256 expands into fractional_timestamp
      inertialStateMesg.addField(new Field("time256", 0, 2, 256, 0, "s", false));
      // As in InertialEventMesg, get(1) depends on time256 being added second, and target 3 must
      // stay equal to fractional_timestamp's field number.
      inertialStateMesg.fields.get(1).components.add(new FieldComponent(3, false, 8, 256, 0));

      inertialStateMesg.addField(new Field("accel_offset", 1, 134, 256, 0, "counts", false));

      inertialStateMesg.addField(new Field("accel_offset_updates", 2, 132, 1, 0, "", false));

      // fractional portion of timestamp
      inertialStateMesg.addField(new Field("fractional_timestamp", 3, 132, 32768, 0, "s", false));

      inertialStateMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));

      inertialStateMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));

   }

   public InertialStateMesg() {
      super(Factory.createMesg(43));
   }

   public InertialStateMesg(final Mesg mesg) {
      super(mesg);
   }

}
