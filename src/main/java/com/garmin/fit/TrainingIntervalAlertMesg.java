/*
 * Defines training_interval_alert, number 74, as a static template with two parallel alert
 * settings, active and rest. In each, a type field picks how its value field is read. The
 * constructors build message 74 through Factory or wrap an existing Mesg.
 */
package com.garmin.fit;

public class TrainingIntervalAlertMesg extends Mesg {

   protected static final Mesg trainingIntervalAlertMesg;
   static {
      // training_interval_alert

      trainingIntervalAlertMesg = new Mesg("training_interval_alert", 74);

      trainingIntervalAlertMesg.addField(new Field("message_index", 254, 132, 1, 0, "", false));

      trainingIntervalAlertMesg.addField(new Field("active_alert_type", 1, 0, 1, 0, "", false));

      trainingIntervalAlertMesg.addField(new Field("active_alert_value", 2, 134, 1, 0, "", false));

      // Index 2 is active_alert_value. Its subfields map to field number 1, active_alert_type,
      // where the values 0, 1 and 2 give time (scale 1000), distance (scale 100) or calories.
      trainingIntervalAlertMesg.fields.get(2).subFields.add(new SubField("active_alert_time", 134, 1000, 0, "s"));
      trainingIntervalAlertMesg.fields.get(2).subFields.get(0).addMap(1, 0);
      trainingIntervalAlertMesg.fields.get(2).subFields.add(new SubField("active_alert_distance", 134, 100, 0, "m"));
      trainingIntervalAlertMesg.fields.get(2).subFields.get(1).addMap(1, 1);
      trainingIntervalAlertMesg.fields.get(2).subFields.add(new SubField("active_alert_calories", 134, 1, 0, "calories"));
      trainingIntervalAlertMesg.fields.get(2).subFields.get(2).addMap(1, 2);

      trainingIntervalAlertMesg.addField(new Field("rest_alert_type", 3, 0, 1, 0, "", false));

      trainingIntervalAlertMesg.addField(new Field("rest_alert_value", 4, 134, 1, 0, "", false));

      // Index 4 is rest_alert_value, and its maps refer to field number 3, rest_alert_type. The
      // index comes from addField order and the field number is fixed, so inserting a field above
      // would move index 4 but not field 3, and these subfields would land on the wrong field.
      trainingIntervalAlertMesg.fields.get(4).subFields.add(new SubField("rest_alert_time", 134, 1000, 0, "s"));
      trainingIntervalAlertMesg.fields.get(4).subFields.get(0).addMap(3, 0);
      trainingIntervalAlertMesg.fields.get(4).subFields.add(new SubField("rest_alert_distance", 134, 100, 0, "m"));
      trainingIntervalAlertMesg.fields.get(4).subFields.get(1).addMap(3, 1);
      trainingIntervalAlertMesg.fields.get(4).subFields.add(new SubField("rest_alert_calories", 134, 1, 0, "calories"));
      trainingIntervalAlertMesg.fields.get(4).subFields.get(2).addMap(3, 2);

      trainingIntervalAlertMesg.addField(new Field("enabled", 5, 0, 1, 0, "", false));

      trainingIntervalAlertMesg.addField(new Field("active_alert_mesg", 6, 7, 1, 0, "", false));

      trainingIntervalAlertMesg.addField(new Field("rest_alert_mesg", 7, 7, 1, 0, "", false));

      trainingIntervalAlertMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));

      trainingIntervalAlertMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));
   }

   /**
    * The 74 here must equal the number given to the template.
    */
   public TrainingIntervalAlertMesg() {
      super(Factory.createMesg(74));
   }

   public TrainingIntervalAlertMesg(final Mesg mesg) {
      super(mesg);
   }

}
