/*
 * Describes the battery message, number 104, listing timestamp, voltage in mV, current in mA,
 * capacity in percent and temperature in C on a static template, with constructors that request a
 * fresh message numbered 104 from Factory or wrap one passed in.
 */
package com.garmin.fit;

public class BatteryMesg extends Mesg {

   protected static final Mesg batteryMesg;
   static {
      // battery
      batteryMesg = new Mesg("battery", (short) 104);
      batteryMesg.addField(new Field("timestamp", (short) 253, (short) 134, 1.0, 0, "", false));
      batteryMesg.addField(new Field("voltage", (short) 0, (short) 132, 1.0, 0, "mV", false));
      batteryMesg.addField(new Field("current", (short) 1, (short) 131, 1.0, 0, "mA", false));
      batteryMesg.addField(new Field("capacity", (short) 2, (short) 2, 1.0, 0, "%", false));
      batteryMesg.addField(new Field("temperature", (short) 3, (short) 1, 1.0, 0, "C", false));
      batteryMesg.addField(new Field("checksum", (short) 252, (short) 2, 1.0, 0, "", false));
      batteryMesg.addField(new Field("pad", (short) 251, (short) 13, 1.0, 0, "", false));
   }

   public BatteryMesg() {
      super(Factory.createMesg((short) 104));
   }

   public BatteryMesg(final Mesg mesg) {
      super(mesg);
   }

}
