/*
 * Describes the ui_active_comment message, number 76: a comment index, a value and a decimal
 * count, held in a shared static template.
 */
package com.garmin.fit;

/**
 * Implements the ui_active_comment profile message.
 */
public class UiActiveCommentMesg extends Mesg {

   protected static final Mesg uiActiveCommentMesg;
   static {
      // uiActiveCommentMesg
      uiActiveCommentMesg = new Mesg("ui_active_comment", 76);
      // The list carries no message_index, so list position 0 and field number 0 coincide here.
      uiActiveCommentMesg.addField(new Field("comment_index", 0, 132,  1, 0, "", false));
      uiActiveCommentMesg.addField(new Field("comment_value", 1, 134,  1, 0, "", false));
      uiActiveCommentMesg.addField(new Field("comment_decimals", 2, 2,  1, 0, "", false));
      uiActiveCommentMesg.addField(new Field("checksum", 252, 2,  1, 0, "", false));
      uiActiveCommentMesg.addField(new Field("pad", 251, 13,  1, 0, "", false));
   }

   public UiActiveCommentMesg() {
      // Uses the same number, 76, that the template was built with.
      super(Factory.createMesg(76));
   }

   public UiActiveCommentMesg(final Mesg mesg) {
      super(mesg);
   }


}
