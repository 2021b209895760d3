// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The record message (20), with the fields its callers use.
 */
public class RecordMesg extends Mesg {

   protected static final Mesg recordMesg;
   static {
      recordMesg = new Mesg("record", 20);
      recordMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
      recordMesg.addField(new Field("position_lat", 0, 133, 1.0, 0.0, "semicircles", false));
      recordMesg.addField(new Field("position_long", 1, 133, 1.0, 0.0, "semicircles", false));
      // The callers and the public message list give timer_time no number; 150 is this stand-in's.
      recordMesg.addField(new Field("timer_time", 150, 134, 1000.0, 0.0, "s", false));
   }

   public RecordMesg() {
      super(Factory.createMesg(20));
   }

   public RecordMesg(final Mesg mesg) {
      super(mesg);
   }

   public void setTimestamp(DateTime timestamp) {
      setFieldValue(253, 0, timestamp.getTimestamp());
   }

   public void setPositionLat(Integer positionLat) {
      setFieldValue(0, 0, positionLat);
   }

   public void setPositionLong(Integer positionLong) {
      setFieldValue(1, 0, positionLong);
   }

   public void setTimerTime(Float timerTime) {
      setFieldValue(150, 0, timerTime);
   }

}
