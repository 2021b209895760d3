/*
 * Describes the swing_metrics message, number 171, as a static template of typed, scaled fields.
 * One constructor asks Factory for message 171 and the other wraps a Mesg that already exists. No
 * field has subfields or components, so each value has a single fixed reading.
 */
package com.garmin.fit;

public class SwingMetricsMesg extends Mesg {

   protected static final Mesg swingMetricsMesg;
   static {
      // swing_metrics

      swingMetricsMesg = new Mesg("swing_metrics", 171);

      // Timestamp takes field number 253 and is added first. Every other field has its own small
      // number, and the order of the addField calls, not the number, sets each field's position in
      // the list.
      swingMetricsMesg.addField(new Field("timestamp", 253, 134, 1, 0, "s", false));

      swingMetricsMesg.addField(new Field("swing_speed", 0, 134, 1000, 0, "m/s", false));

      swingMetricsMesg.addField(new Field("backswing_time", 1, 132, 1000, 0, "s", false));

      swingMetricsMesg.addField(new Field("downswing_time", 2, 132, 1000, 0, "s", false));

      swingMetricsMesg.addField(new Field("shaft_lean_at_address", 3, 131, 10, 0, "degrees", false));

      swingMetricsMesg.addField(new Field("shaft_angle_at_address", 4, 132, 10, 0, "degrees", false));

      swingMetricsMesg.addField(new Field("club_path_at_impact", 5, 131, 10, 0, "degrees", false));

      // Field numbers jump from 5 to 7, so no field 6 is declared in this template.
      swingMetricsMesg.addField(new Field("face_angle_at_impact", 7, 131, 10, 0, "degrees", false));

      swingMetricsMesg.addField(new Field("angle_of_attack_at_impact", 8, 131, 10, 0, "degrees", false));

      swingMetricsMesg.addField(new Field("club_loft_at_impact", 9, 132, 10, 0, "degrees", false));

      swingMetricsMesg.addField(new Field("shaft_lean_at_impact", 10, 131, 10, 0, "degrees", false));

      swingMetricsMesg.addField(new Field("shaft_angle_at_impact", 11, 132, 10, 0, "degrees", false));

      // The three front_vector fields share scale 10000 and have no unit, unlike the angle fields
      // above, which use scale 10 and degrees.
      swingMetricsMesg.addField(new Field("front_vector_north", 12, 131, 10000, 0, "", false));

      swingMetricsMesg.addField(new Field("front_vector_east", 13, 131, 10000, 0, "", false));

      swingMetricsMesg.addField(new Field("front_vector_ground", 14, 131, 10000, 0, "", false));

      swingMetricsMesg.addField(new Field("club_id_upper", 15, 134, 1, 0, "", false));

      swingMetricsMesg.addField(new Field("club_id_lower", 16, 134, 1, 0, "", false));

      swingMetricsMesg.addField(new Field("local_timestamp", 17, 134, 1, 0, "s", false));

      swingMetricsMesg.addField(new Field("face_to_target_at_impact", 18, 131, 10, 0, "degrees", false));

      swingMetricsMesg.addField(new Field("club_loft_offset_at_impact", 19, 131, 10, 0, "degrees", false));

      swingMetricsMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));

      swingMetricsMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));
   }

   /**
    * The 171 here must match the number given to the template.
    */
   public SwingMetricsMesg() {
      super(Factory.createMesg(171));
   }

   public SwingMetricsMesg(final Mesg mesg) {
      super(mesg);
   }

}
