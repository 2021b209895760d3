/*
 * Describes the ui_bar_graph_option message, number 77: one labelled value within a numbered
 * group, held in a shared static template.
 */
package com.garmin.fit;

/**
 * Implements the ui_bar_graph_option profile message.
 */
public class UiBarGraphOptionMesg extends Mesg {

   protected static final Mesg uiBarGraphOptionMesg;
   static {
      // uiBarGraphOptionMesg
      uiBarGraphOptionMesg = new Mesg("ui_bar_graph_option", 77);
      uiBarGraphOptionMesg.addField(new Field("message_index", 254, 132,  1, 0, "", false));
      // A group number, which lets several options share one group.
      uiBarGraphOptionMesg.addField(new Field("group", 0, 132,  1, 0, "", false));
      uiBarGraphOptionMesg.addField(new Field("text", 1, 7,  1, 0, "", false));
      uiBarGraphOptionMesg.addField(new Field("value", 2, 134,  1, 0, "", false));
      uiBarGraphOptionMesg.addField(new Field("checksum", 252, 2,  1, 0, "", false));
      uiBarGraphOptionMesg.addField(new Field("pad", 251, 13,  1, 0, "", false));
   }

   public UiBarGraphOptionMesg() {
      // Uses the same number, 77, that the template was built with.
      super(Factory.createMesg(77));
   }

   /**
    * Wraps an existing message as a bar graph option.
    */
   public UiBarGraphOptionMesg(final Mesg mesg) {
      super(mesg);
   }


}
