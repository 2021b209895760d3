/*
 * Describes the training_target_alert message, number 17. Its low and high alert values are each
 * stored in one field and read as heart rate, speed, cadence, power or elevation according to
 * alert_type. The static block fills the shared template and attaches five sub-fields to each
 * value field, matched by list position. The constructors either build from number 17 or wrap an
 * existing Mesg.
 */
package com.garmin.fit;

/**
 * Implements the training_target_alert profile message.
 */
public class TrainingTargetAlertMesg extends Mesg {

   protected static final Mesg trainingTargetAlertMesg;
   static {
      // trainingTargetAlertMesg
      trainingTargetAlertMesg = new Mesg("training_target_alert", 17);
      trainingTargetAlertMesg.addField(new Field("message_index", 254, 132,  1, 0, "", false));
      // This is field number 1, and every sub-field map below keys on its value.
      trainingTargetAlertMesg.addField(new Field("alert_type", 1, 0,  1, 0, "", false));
      trainingTargetAlertMesg.addField(new Field("low_alert_mode", 2, 0,  1, 0, "", false));

      // This field sits at list position 3, which the fields.get(3) lines below depend on, so
      // adding a field above it would move those sub-fields onto another field.
      trainingTargetAlertMesg.addField(new Field("low_alert_value", 3, 132,  1, 0, "", false));

      trainingTargetAlertMesg.fields.get(3).subFields.add(new SubField("low_alert_heart_rate", 132,  1, 0, "bpm"));
      // The map reads the value as low_alert_heart_rate, in bpm, when alert_type holds 0.
      trainingTargetAlertMesg.fields.get(3).subFields.get(0).addMap(1, 0);

      trainingTargetAlertMesg.fields.get(3).subFields.add(new SubField("low_alert_speed", 132,  1000, 0, "m/s"));
      // The map reads the value as speed when alert_type holds 1. A scale of 1000 turns a stored
      // 3500 into 3.5 m/s.
      trainingTargetAlertMesg.fields.get(3).subFields.get(1).addMap(1, 1);

      trainingTargetAlertMesg.fields.get(3).subFields.add(new SubField("low_alert_cadence", 132,  1, 0, "rpm"));
      trainingTargetAlertMesg.fields.get(3).subFields.get(2).addMap(1, 2);

      trainingTargetAlertMesg.fields.get(3).subFields.add(new SubField("low_alert_power", 132,  1, 0, "watts"));
      trainingTargetAlertMesg.fields.get(3).subFields.get(3).addMap(1, 3);

      // A scale of 5 with an offset of 500 means a stored 3000 reads as 3000 / 5 - 500 = 100 m,
      // and a stored 0 reads as -500 m.
      trainingTargetAlertMesg.fields.get(3).subFields.add(new SubField("low_alert_elevation", 132,  5, 500, "m"));
      trainingTargetAlertMesg.fields.get(3).subFields.get(4).addMap(1, 4);

      trainingTargetAlertMesg.addField(new Field("high_alert_mode", 4, 0,  1, 0, "", false));

      // This field sits at list position 5, after high_alert_mode, and fields.get(5) below depends
      // on that.
      trainingTargetAlertMesg.addField(new Field("high_alert_value", 5, 132,  1, 0, "", false));

      trainingTargetAlertMesg.fields.get(5).subFields.add(new SubField("high_alert_heart_rate", 132,  1, 0, "bpm"));
      // These use the same five maps as the low value and in the same order, so sub-field position
      // k matches alert_type value k, for k from 0 to 4.
      trainingTargetAlertMesg.fields.get(5).subFields.get(0).addMap(1, 0);

      trainingTargetAlertMesg.fields.get(5).subFields.add(new SubField("high_alert_speed", 132,  1000, 0, "m/s"));
      trainingTargetAlertMesg.fields.get(5).subFields.get(1).addMap(1, 1);

      trainingTargetAlertMesg.fields.get(5).subFields.add(new SubField("high_alert_cadence", 132,  1, 0, "rpm"));
      trainingTargetAlertMesg.fields.get(5).subFields.get(2).addMap(1, 2);

      trainingTargetAlertMesg.fields.get(5).subFields.add(new SubField("high_alert_power", 132,  1, 0, "watts"));
      trainingTargetAlertMesg.fields.get(5).subFields.get(3).addMap(1, 3);

      trainingTargetAlertMesg.fields.get(5).subFields.add(new SubField("high_alert_elevation", 132,  5, 500, "m"));
      trainingTargetAlertMesg.fields.get(5).subFields.get(4).addMap(1, 4);

      trainingTargetAlertMesg.addField(new Field("low_alert_mesg", 6, 7,  1, 0, "", false));
      trainingTargetAlertMesg.addField(new Field("high_alert_mesg", 7, 7,  1, 0, "", false));
      trainingTargetAlertMesg.addField(new Field("in_range_mesg", 8, 7,  1, 0, "", false));
      trainingTargetAlertMesg.addField(new Field("checksum", 252, 2,  1, 0, "", false));
      trainingTargetAlertMesg.addField(new Field("pad", 251, 13,  1, 0, "", false));
   }

   public TrainingTargetAlertMesg() {
      // Uses the same number, 17, that the template was built with.
      super(Factory.createMesg(17));
   }

   public TrainingTargetAlertMesg(final Mesg mesg) {
      super(mesg);
   }


}
