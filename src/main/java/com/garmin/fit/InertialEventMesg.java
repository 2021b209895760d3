/*
 * Describes the inertial_event message, numbered 44: timestamp, time256, type, type-specific data
 * and fractional_timestamp, with constructors that build from Factory or wrap an existing Mesg.
 */
package com.garmin.fit;

/**
 * Implements the Inertial Event profile message.
 */
public class InertialEventMesg extends Mesg {

   protected static final Mesg inertialEventMesg = new Mesg("inertial_event", 44);

   static {
      // Timestamp
      inertialEventMesg.addField(new Field("timestamp", 253, 134, 1, 0, "s", false));

      // time256 expands into fractional_timestamp
      inertialEventMesg.addField(new Field("time256", 0, 2, 256, 0, "s", false));
      // Index 1 is time256 only because it was the second field added; the component's first
      // argument, 3, matches fractional_timestamp's field number, so reordering the fields or
      // renumbering that field breaks the expansion.
      inertialEventMesg.fields.get(1).components.add(new FieldComponent(3, false, 8, 256, 0));

      inertialEventMesg.addField(new Field("type", 1, 0, 1, 0, "", false));

      // type specific
      inertialEventMesg.addField(new Field("data", 2, 13, 1, 0, "", false));

      // fractional portion of timestamp
      inertialEventMesg.addField(new Field("fractional_timestamp", 3, 132, 32768, 0, "s", false));

      inertialEventMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));

      inertialEventMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));

   }

   public InertialEventMesg() {
      super(Factory.createMesg(44));
   }

   public InertialEventMesg(final Mesg mesg) {
      super(mesg);
   }

}
