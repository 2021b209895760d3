// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The lap message (19), with the fields its callers use.
 */
public class LapMesg extends Mesg {

   protected static final Mesg lapMesg;
   static {
      lapMesg = new Mesg("lap", 19);
      lapMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
      lapMesg.addField(new Field("start_time", 2, 134, 1.0, 0.0, "", false));
      lapMesg.addField(new Field("total_elapsed_time", 7, 134, 1000.0, 0.0, "s", false));
      lapMesg.addField(new Field("total_timer_time", 8, 134, 1000.0, 0.0, "s", false));
   }

   public LapMesg() {
      super(Factory.createMesg(19));
   }

   public LapMesg(final Mesg mesg) {
      super(mesg);
   }
}
