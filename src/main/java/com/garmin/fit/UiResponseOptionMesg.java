/*
 * Describes the ui_response_option message, number 67: a text option within a numbered group, held
 * in a shared static template.
 */
package com.garmin.fit;

/**
 * Implements the ui_response_option profile message.
 */
public class UiResponseOptionMesg extends Mesg {

   protected static final Mesg uiResponseOptionMesg;
   static {
      // uiResponseOptionMesg
      uiResponseOptionMesg = new Mesg("ui_response_option", 67);
      uiResponseOptionMesg.addField(new Field("message_index", 254, 132,  1, 0, "", false));
      // A group number, the same kind of number that ui_question refers to in
      // response_option_group.
      uiResponseOptionMesg.addField(new Field("group", 0, 132,  1, 0, "", false));
      uiResponseOptionMesg.addField(new Field("text", 1, 7,  1, 0, "", false));
      uiResponseOptionMesg.addField(new Field("checksum", 252, 2,  1, 0, "", false));
      uiResponseOptionMesg.addField(new Field("pad", 251, 13,  1, 0, "", false));
   }

   public UiResponseOptionMesg() {
      // Uses the same number, 67, that the template was built with.
      super(Factory.createMesg(67));
   }

   public UiResponseOptionMesg(final Mesg mesg) {
      super(mesg);
   }


}
