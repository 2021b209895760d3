// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The session message (18), with the fields its callers use.
 */
public class SessionMesg extends Mesg {

   protected static final Mesg sessionMesg;
   static {
      sessionMesg = new Mesg("session", 18);
      sessionMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
      sessionMesg.addField(new Field("start_time", 2, 134, 1.0, 0.0, "", false));
      sessionMesg.addField(new Field("total_elapsed_time", 7, 134, 1000.0, 0.0, "s", false));
      sessionMesg.addField(new Field("total_timer_time", 8, 134, 1000.0, 0.0, "s", false));
   }

   public SessionMesg() {
      super(Factory.createMesg(18));
   }

   public SessionMesg(final Mesg mesg) {
      super(mesg);
   }
}
