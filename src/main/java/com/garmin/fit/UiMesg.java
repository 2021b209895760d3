/*
 * Describes the ui message, number 61, with three numbered fields, through a shared static
 * template.
 */
package com.garmin.fit;

/**
 * Implements the ui profile message.
 */
public class UiMesg extends Mesg {

   protected static final Mesg uiMesg;
   static {
      // uiMesg
      uiMesg = new Mesg("ui", 61);
      // The names uint32, uint16 and uint8 are field names here, and their field numbers run 0 to
      // 2.
      uiMesg.addField(new Field("uint32", 0, 134,  1, 0, "", false));
      uiMesg.addField(new Field("uint16", 1, 132,  1, 0, "", false));
      uiMesg.addField(new Field("uint8", 2, 2,  1, 0, "", false));
      uiMesg.addField(new Field("checksum", 252, 2,  1, 0, "", false));
      uiMesg.addField(new Field("pad", 251, 13,  1, 0, "", false));
   }

   public UiMesg() {
      // Uses the same number, 61, that the template was built with.
      super(Factory.createMesg(61));
   }

   public UiMesg(final Mesg mesg) {
      super(mesg);
   }


}
