/*
 * Builds the swim_debug_event message template, number 89, once when the class loads. It lists
 * each field in order with its number, scales and units. The constructors either take a new
 * message from Factory or wrap an existing Mesg. The data field is the involved one: it gets a
 * component tied to data8, and ten subfields, each linked to a value of the type field.
 */
package com.garmin.fit;

public class SwimDebugEventMesg extends Mesg {

   /**
    * Every instance shares this one template. The static block below fills it once, and the
    * fields.get indices used there depend on the order of its addField calls.
    */
   protected static final Mesg swimDebugEventMesg;
   static {
      // swim_debug_event

      swimDebugEventMesg = new Mesg("swim_debug_event", 89);

      swimDebugEventMesg.addField(new Field("timestamp", 253, 134, 1, 0, "", false));

      swimDebugEventMesg.addField(new Field("type", 0, 0, 1, 0, "", false));

      swimDebugEventMesg.addField(new Field("fractional_timestamp", 1, 132, 32768, 0, "s", false));

      swimDebugEventMesg.addField(new Field("actual_event_timestamp", 2, 134, 1, 0, "", false));

      swimDebugEventMesg.addField(new Field("actual_event_fractional_timestamp", 3, 132, 32768, 0, "s", false));

      swimDebugEventMesg.addField(new Field("data8", 4, 13, 1, 0, "", false));

      // Index 5 is the sixth field added above, data8, whose field number is 4. Adding or moving a
      // field above this line would attach the component to the wrong field. The component's first
      // argument, 5, equals the field number of data, which is added next.
      swimDebugEventMesg.fields.get(5).components.add(new FieldComponent(5, false, 8, 1, 0));

      swimDebugEventMesg.addField(new Field("data", 5, 134, 1, 0, "", false));

      // Index 6 is data, whose field number is 5, so here list index and field number differ by
      // one. Each addMap below links the subfield just added, by its position, to field number 0
      // (type) and one value of it. pool_length alone uses a different type and the unit m.
      swimDebugEventMesg.fields.get(6).subFields.add(new SubField("pool_length", 2, 1, 0, "m"));
      swimDebugEventMesg.fields.get(6).subFields.get(0).addMap(0, 17);
      swimDebugEventMesg.fields.get(6).subFields.add(new SubField("turn_score", 134, 1, 0, ""));
      swimDebugEventMesg.fields.get(6).subFields.get(1).addMap(0, 20);
      swimDebugEventMesg.fields.get(6).subFields.add(new SubField("core_index", 134, 1, 0, ""));
      swimDebugEventMesg.fields.get(6).subFields.get(2).addMap(0, 19);
      swimDebugEventMesg.fields.get(6).subFields.add(new SubField("stroke_count_x", 134, 1, 0, ""));
      swimDebugEventMesg.fields.get(6).subFields.get(3).addMap(0, 21);
      swimDebugEventMesg.fields.get(6).subFields.add(new SubField("stroke_count_y", 134, 1, 0, ""));
      swimDebugEventMesg.fields.get(6).subFields.get(4).addMap(0, 22);
      swimDebugEventMesg.fields.get(6).subFields.add(new SubField("pushoff_index", 134, 1, 0, ""));
      swimDebugEventMesg.fields.get(6).subFields.get(5).addMap(0, 23);
      swimDebugEventMesg.fields.get(6).subFields.add(new SubField("xz_y_power_ratio", 134, 1, 0, ""));
      swimDebugEventMesg.fields.get(6).subFields.get(6).addMap(0, 24);
      swimDebugEventMesg.fields.get(6).subFields.add(new SubField("power_3d", 134, 1, 0, ""));
      swimDebugEventMesg.fields.get(6).subFields.get(7).addMap(0, 25);
      swimDebugEventMesg.fields.get(6).subFields.add(new SubField("power_1d_ratios", 134, 1, 0, ""));
      swimDebugEventMesg.fields.get(6).subFields.get(8).addMap(0, 26);
      swimDebugEventMesg.fields.get(6).subFields.add(new SubField("last_cross_ratio", 134, 1, 0, ""));
      swimDebugEventMesg.fields.get(6).subFields.get(9).addMap(0, 27);

      swimDebugEventMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));

      swimDebugEventMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));
   }

   /**
    * Uses the same number, 89, that was given to the template above, and the two must stay equal.
    */
   public SwimDebugEventMesg() {
      super(Factory.createMesg(89));
   }

   public SwimDebugEventMesg(final Mesg mesg) {
      super(mesg);
   }

}
