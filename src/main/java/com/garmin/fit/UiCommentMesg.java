/*
 * Describes the ui_comment message, number 75, which holds one indexed text, through a shared
 * static template.
 */
package com.garmin.fit;

/**
 * Implements the ui_comment profile message.
 */
public class UiCommentMesg extends Mesg {

   protected static final Mesg uiCommentMesg;
   static {
      // uiCommentMesg
      uiCommentMesg = new Mesg("ui_comment", 75);
      // message_index is list entry 0 but field number 254, while text is field number 0.
      uiCommentMesg.addField(new Field("message_index", 254, 132,  1, 0, "", false));
      uiCommentMesg.addField(new Field("text", 0, 7,  1, 0, "", false));
      uiCommentMesg.addField(new Field("checksum", 252, 2,  1, 0, "", false));
      uiCommentMesg.addField(new Field("pad", 251, 13,  1, 0, "", false));
   }

   public UiCommentMesg() {
      // Uses the same number, 75, that the template was built with.
      super(Factory.createMesg(75));
   }

   public UiCommentMesg(final Mesg mesg) {
      super(mesg);
   }


}
