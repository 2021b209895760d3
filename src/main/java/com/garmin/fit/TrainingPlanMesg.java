/*
 * Describes the training_plan message, number 137, as one shared static template listing each
 * field's name, number, type code, scale, offset and units. A caller builds an empty instance from
 * that number or wraps an existing Mesg as this type.
 */
package com.garmin.fit;

/**
 * Implements the training_plan profile message.
 */
public class TrainingPlanMesg extends Mesg {

   /**
    * Shared by every instance; set once in the static block below and never reassigned, since it
    * is final.
    */
   protected static final Mesg trainingPlanMesg;
   static {
      // trainingPlanMesg
      trainingPlanMesg = new Mesg("training_plan", 137);
      // List position and field number differ: message_index is entry 0 in the list but field
      // number 254, and name is entry 1 but field number 0.
      trainingPlanMesg.addField(new Field("message_index", 254, 132,  1, 0, "", false));
      trainingPlanMesg.addField(new Field("name", 0, 7,  1, 0, "", false));
      trainingPlanMesg.addField(new Field("start_date", 1, 134,  1, 0, "", false));
      trainingPlanMesg.addField(new Field("end_date", 2, 134,  1, 0, "", false));
      trainingPlanMesg.addField(new Field("last_workout_date", 3, 134,  1, 0, "", false));
      trainingPlanMesg.addField(new Field("training_plan_type", 4, 0,  1, 0, "", false));
      trainingPlanMesg.addField(new Field("training_plan_difficulty", 5, 0,  1, 0, "", false));
      trainingPlanMesg.addField(new Field("training_plan_method", 6, 0,  1, 0, "", false));
      trainingPlanMesg.addField(new Field("weeks", 7, 2,  1, 0, "", false));
      trainingPlanMesg.addField(new Field("workout_count", 8, 2,  1, 0, "", false));
      trainingPlanMesg.addField(new Field("checksum", 252, 2,  1, 0, "", false));
      trainingPlanMesg.addField(new Field("pad", 251, 13,  1, 0, "", false));
   }

   public TrainingPlanMesg() {
      // Uses the same number, 137, that the template above was built with, so the two numbers must
      // stay equal.
      super(Factory.createMesg(137));
   }

   /**
    * Wraps a message that already exists, such as one read elsewhere, as a training plan.
    */
   public TrainingPlanMesg(final Mesg mesg) {
      super(mesg);
   }


}
