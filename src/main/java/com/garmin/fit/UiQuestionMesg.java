/*
 * Describes the ui_question message, number 66: a text prompt with a type, a numeric range, units
 * and decimals, plus the groups of response options or bar graph options it offers. It is held in
 * a shared static template, and the constructors build from number 66 or wrap an existing Mesg.
 */
package com.garmin.fit;

/**
 * Implements the ui_question profile message.
 */
public class UiQuestionMesg extends Mesg {

   protected static final Mesg uiQuestionMesg;
   static {
      // uiQuestionMesg
      uiQuestionMesg = new Mesg("ui_question", 66);
      uiQuestionMesg.addField(new Field("message_index", 254, 132,  1, 0, "", false));
      uiQuestionMesg.addField(new Field("text", 0, 7,  1, 0, "", false));
      uiQuestionMesg.addField(new Field("type", 1, 0,  1, 0, "", false));
      // min and max bound the range of a numeric answer, and decimals gives how many digits follow
      // the point.
      uiQuestionMesg.addField(new Field("min", 2, 134,  1, 0, "", false));
      uiQuestionMesg.addField(new Field("max", 3, 134,  1, 0, "", false));
      uiQuestionMesg.addField(new Field("units", 4, 7,  1, 0, "", false));
      uiQuestionMesg.addField(new Field("decimals", 5, 2,  1, 0, "", false));
      // These two fields hold group numbers, the same kind of number as the group field in the
      // response option and bar graph option messages.
      uiQuestionMesg.addField(new Field("response_option_group", 6, 132,  1, 0, "", false));
      uiQuestionMesg.addField(new Field("response_bar_graph_group", 7, 132,  1, 0, "", false));
      uiQuestionMesg.addField(new Field("checksum", 252, 2,  1, 0, "", false));
      uiQuestionMesg.addField(new Field("pad", 251, 13,  1, 0, "", false));
   }

   public UiQuestionMesg() {
      // Uses the same number, 66, that the template was built with.
      super(Factory.createMesg(66));
   }

   public UiQuestionMesg(final Mesg mesg) {
      super(mesg);
   }


}
