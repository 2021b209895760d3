/*
 * Defines the bridge_inter_cal message, number 107, as a static template Mesg that the static
 * block fills with twenty-one Field definitions when the class loads. The no-arg constructor asks
 * Factory.createMesg for message 107. The second constructor passes a given Mesg to the superclass
 * without any check in this class.
 */
package com.garmin.fit;

/**
 * Implements the BridgeInterCal profile message.
 */
public class BridgeInterCalMesg extends Mesg {

   /**
    * One shared template for all instances, filled once. Its number 107 must stay equal to the one
    * passed to Factory.createMesg below.
    */
   protected static final Mesg bridgeInterCalMesg = new Mesg("bridge_inter_cal", 107);

   static {
      // BridgeInterCal Fields
      bridgeInterCalMesg.addField(new Field("message_index", 254, 132, 1, 0, "", false));
      // After message_index, which takes number 254, the data fields take numbers 0 through 17 in
      // order, each used once.
      bridgeInterCalMesg.addField(new Field("force", 0, 134, 16, 0, "", false));
      bridgeInterCalMesg.addField(new Field("pco", 1, 131, 16, 0, "", false));
      bridgeInterCalMesg.addField(new Field("temperature", 2, 132, 1, 0, "", false));
      bridgeInterCalMesg.addField(new Field("offset", 3, 132, 16, 0, "", false));
      bridgeInterCalMesg.addField(new Field("x_sens", 4, 131, 16384, 0, "", false));
      bridgeInterCalMesg.addField(new Field("gain", 5, 131, 16384, 0, "", false));
      bridgeInterCalMesg.addField(new Field("magnitude", 6, 132, 16, 0, "", false));
      bridgeInterCalMesg.addField(new Field("mag_var", 7, 132, 1, 0, "", false));
      bridgeInterCalMesg.addField(new Field("mag_min", 8, 132, 16, 0, "", false));
      bridgeInterCalMesg.addField(new Field("mag_max", 9, 132, 16, 0, "", false));
      bridgeInterCalMesg.addField(new Field("avg_mag_error", 10, 131, 16, 0, "", false));
      bridgeInterCalMesg.addField(new Field("adb_offset", 11, 132, 1, 0, "", false));
      // vex_offset_old keeps number 12 while vex_offset sits at 14, so the two names are separate
      // fields with their own numbers.
      bridgeInterCalMesg.addField(new Field("vex_offset_old", 12, 132, 16, 0, "", false));
      bridgeInterCalMesg.addField(new Field("g_range", 13, 2, 1, 0, "", false));
      bridgeInterCalMesg.addField(new Field("vex_offset", 14, 132, 16, 0, "", false));
      bridgeInterCalMesg.addField(new Field("x_amplitude", 15, 131, 16, 0, "", false));
      bridgeInterCalMesg.addField(new Field("x_offset", 16, 131, 16, 0, "", false));
      bridgeInterCalMesg.addField(new Field("bias", 17, 132, 16, 0, "", false));
      // checksum and pad use numbers 252 and 251, as in the other messages here, and are added
      // after the data fields.
      bridgeInterCalMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));
      bridgeInterCalMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));
   }

   /**
    * Constructs a new BridgeInterCalMesg
    */
   public BridgeInterCalMesg() {
      // Requests message 107 from Factory, the same number the static template carries.
      super(Factory.createMesg(107));
   }

   /**
    * Constructs a new BridgeInterCalMesg containing the given message
    */
   public BridgeInterCalMesg(final Mesg mesg) {
      // Hands the given Mesg to the superclass constructor with no check of its number here.
      super(mesg);
   }

}
