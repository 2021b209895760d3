// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The activity message (34), with the fields its callers use.
 */
public class ActivityMesg extends Mesg {

   protected static final Mesg activityMesg;
   static {
      activityMesg = new Mesg("activity", 34);
      activityMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
      activityMesg.addField(new Field("total_timer_time", 0, 134, 1000.0, 0.0, "s", false));
      activityMesg.addField(new Field("num_sessions", 1, 132, 1.0, 0.0, "", false));
      activityMesg.addField(new Field("local_timestamp", 5, 134, 1.0, 0.0, "", false));
   }

   public ActivityMesg() {
      super(Factory.createMesg(34));
   }

   public ActivityMesg(final Mesg mesg) {
      super(mesg);
   }
}
