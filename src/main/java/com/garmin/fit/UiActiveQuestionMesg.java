/*
 * Describes the ui_active_question message, number 68: a question index with a default numeric
 * response and a default text response, held in a shared static template.
 */
package com.garmin.fit;

/**
 * Implements the ui_active_question profile message.
 */
public class UiActiveQuestionMesg extends Mesg {

   protected static final Mesg uiActiveQuestionMesg;
   static {
      // uiActiveQuestionMesg
      uiActiveQuestionMesg = new Mesg("ui_active_question", 68);
      // The list carries no message_index, so field numbers 0 to 2 match list positions.
      uiActiveQuestionMesg.addField(new Field("question_index", 0, 132,  1, 0, "", false));
      uiActiveQuestionMesg.addField(new Field("response_value_default", 1, 134,  1, 0, "", false));
      uiActiveQuestionMesg.addField(new Field("response_string_default", 2, 7,  1, 0, "", false));
      uiActiveQuestionMesg.addField(new Field("checksum", 252, 2,  1, 0, "", false));
      uiActiveQuestionMesg.addField(new Field("pad", 251, 13,  1, 0, "", false));
   }

   public UiActiveQuestionMesg() {
      // Uses the same number, 68, that the template was built with.
      super(Factory.createMesg(68));
   }

   public UiActiveQuestionMesg(final Mesg mesg) {
      super(mesg);
   }


}
