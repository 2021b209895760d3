/*
 * Declares training_pages, number 14, as a static template of page settings keyed by
 * message_index, with no subfields or components. The constructors create message 14 through
 * Factory or wrap an existing Mesg.
 */
package com.garmin.fit;

public class TrainingPagesMesg extends Mesg {

   protected static final Mesg trainingPagesMesg;
   static {
      // training_pages

      trainingPagesMesg = new Mesg("training_pages", 14);

      trainingPagesMesg.addField(new Field("message_index", 254, 132, 1, 0, "", false));

      trainingPagesMesg.addField(new Field("enabled", 1, 0, 1, 0, "", false));

      // Field numbers skip 2: enabled is 1 and num_zones is 3, so no field 2 is declared.
      trainingPagesMesg.addField(new Field("num_zones", 3, 2, 1, 0, "", false));

      trainingPagesMesg.addField(new Field("field_zone", 4, 2, 1, 0, "", false));

      trainingPagesMesg.addField(new Field("field_display", 5, 0, 1, 0, "", false));

      trainingPagesMesg.addField(new Field("name", 6, 7, 1, 0, "", false));

      trainingPagesMesg.addField(new Field("field_display_ext", 7, 132, 1, 0, "", false));

      trainingPagesMesg.addField(new Field("layout", 8, 0, 1, 0, "", false));

      trainingPagesMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));

      trainingPagesMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));
   }

   /**
    * The 14 must match the template's number so both describe the same message.
    */
   public TrainingPagesMesg() {
      super(Factory.createMesg(14));
   }

   public TrainingPagesMesg(final Mesg mesg) {
      super(mesg);
   }

}
