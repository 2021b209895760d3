/*
 * Describes the hrm_event message, numbered 48: a timestamp and an event type held in a static
 * template, with constructors that build from Factory or wrap an existing Mesg.
 */
package com.garmin.fit;

/**
 * Implements the Hrm Event profile message.
 */
public class HrmEventMesg extends Mesg {

   protected static final Mesg hrmEventMesg = new Mesg("hrm_event", 48);

   static {
      // Timestamp
      hrmEventMesg.addField(new Field("timestamp", 253, 134, 1, 0, "", false));

      // Event enum
      hrmEventMesg.addField(new Field("type", 0, 0, 1, 0, "", false));

      hrmEventMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));

      hrmEventMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));

   }

   public HrmEventMesg() {
      super(Factory.createMesg(48));
   }

   public HrmEventMesg(final Mesg mesg) {
      super(mesg);
   }

}
