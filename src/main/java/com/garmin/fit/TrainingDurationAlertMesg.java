/*
 * Describes training_duration_alert, number 16, as a static template in which alert_value takes
 * its meaning from alert_type. The constructors build message 16 through Factory or wrap an
 * existing Mesg. message_index uses field number 254.
 */
package com.garmin.fit;

public class TrainingDurationAlertMesg extends Mesg {

   protected static final Mesg trainingDurationAlertMesg;
   static {
      // training_duration_alert

      trainingDurationAlertMesg = new Mesg("training_duration_alert", 16);

      trainingDurationAlertMesg.addField(new Field("message_index", 254, 132, 1, 0, "", false));

      trainingDurationAlertMesg.addField(new Field("alert_type", 1, 0, 1, 0, "", false));

      trainingDurationAlertMesg.addField(new Field("alert_value", 2, 134, 1, 0, "", false));

      // Index 2 is alert_value, the third field added, so adding a field above it would shift this
      // index. Each addMap links a subfield to field number 1, alert_type, and one value of it: 0
      // gives alert_time (scale 1000, s), 1 gives alert_distance (scale 100, m) and 2 gives
      // alert_calories (scale 1).
      trainingDurationAlertMesg.fields.get(2).subFields.add(new SubField("alert_time", 134, 1000, 0, "s"));
      trainingDurationAlertMesg.fields.get(2).subFields.get(0).addMap(1, 0);
      trainingDurationAlertMesg.fields.get(2).subFields.add(new SubField("alert_distance", 134, 100, 0, "m"));
      trainingDurationAlertMesg.fields.get(2).subFields.get(1).addMap(1, 1);
      trainingDurationAlertMesg.fields.get(2).subFields.add(new SubField("alert_calories", 134, 1, 0, "calories"));
      trainingDurationAlertMesg.fields.get(2).subFields.get(2).addMap(1, 2);

      trainingDurationAlertMesg.addField(new Field("enabled", 3, 0, 1, 0, "", false));

      trainingDurationAlertMesg.addField(new Field("alert_mesg", 4, 7, 1, 0, "", false));

      trainingDurationAlertMesg.addField(new Field("repeat", 5, 0, 1, 0, "", false));

      trainingDurationAlertMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));

      trainingDurationAlertMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));
   }

   public TrainingDurationAlertMesg() {
      super(Factory.createMesg(16));
   }

   public TrainingDurationAlertMesg(final Mesg mesg) {
      super(mesg);
   }

}
