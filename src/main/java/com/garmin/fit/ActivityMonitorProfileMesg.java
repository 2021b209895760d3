/*
 * Defines the activity_monitor_profile message, number 83, whose template carries one data field,
 * logging_interval in minutes, plus the checksum and pad entries; the constructors create it
 * through Factory or wrap a given Mesg.
 */
package com.garmin.fit;

public class ActivityMonitorProfileMesg extends Mesg {

   protected static final Mesg activityMonitorProfileMesg;
   static {
      // activity_monitor_profile
      activityMonitorProfileMesg = new Mesg("activity_monitor_profile", (short) 83);
      activityMonitorProfileMesg.addField(new Field("logging_interval", (short) 0, (short) 132, 1.0, 0, "mins", false));
      activityMonitorProfileMesg.addField(new Field("checksum", (short) 252, (short) 2, 1.0, 0, "", false));
      activityMonitorProfileMesg.addField(new Field("pad", (short) 251, (short) 13, 1.0, 0, "", false));
   }

   public ActivityMonitorProfileMesg() {
      super(Factory.createMesg((short) 83));
   }

   public ActivityMonitorProfileMesg(final Mesg mesg) {
      super(mesg);
   }

}
