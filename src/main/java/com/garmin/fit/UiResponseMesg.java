/*
 * Describes the ui_response message, number 69: an answer to a question, given by index, as a
 * number and a text, held in a shared static template.
 */
package com.garmin.fit;

/**
 * Implements the ui_response profile message.
 */
public class UiResponseMesg extends Mesg {

   protected static final Mesg uiResponseMesg;
   static {
      // uiResponseMesg
      uiResponseMesg = new Mesg("ui_response", 69);
      // This is the same question_index field name used in ui_active_question.
      uiResponseMesg.addField(new Field("question_index", 0, 132,  1, 0, "", false));
      uiResponseMesg.addField(new Field("response_value", 1, 134,  1, 0, "", false));
      uiResponseMesg.addField(new Field("response_string", 2, 7,  1, 0, "", false));
      uiResponseMesg.addField(new Field("checksum", 252, 2,  1, 0, "", false));
      uiResponseMesg.addField(new Field("pad", 251, 13,  1, 0, "", false));
   }

   public UiResponseMesg() {
      // Uses the same number, 69, that the template was built with.
      super(Factory.createMesg(69));
   }

   public UiResponseMesg(final Mesg mesg) {
      super(mesg);
   }


}
