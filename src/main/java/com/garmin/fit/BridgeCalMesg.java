/*
 * Defines the bridge_cal message, number 108, as one static template Mesg that the static block
 * fills with twenty-one Field definitions when the class loads. The no-arg constructor asks
 * Factory.createMesg for message 108 and hands the result to the Mesg superclass. The other
 * constructor hands a given Mesg straight to the superclass.
 */
package com.garmin.fit;

/**
 * Implements the BridgeCal profile message.
 */
public class BridgeCalMesg extends Mesg {

   /**
    * Shared by every instance and filled only once, in the static block below. Its number 108
    * matches the one the no-arg constructor passes to Factory.createMesg, so the two values have
    * to change together.
    */
   protected static final Mesg bridgeCalMesg = new Mesg("bridge_cal", 108);

   static {
      // BridgeCal Fields
      bridgeCalMesg.addField(new Field("force", 0, 134, 16, 0, "", false));
      // Field numbers run from 0 to 18 in the order the fields are added, and no number repeats
      // within this block.
      bridgeCalMesg.addField(new Field("pco", 1, 131, 16, 0, "", false));
      bridgeCalMesg.addField(new Field("temperature", 2, 132, 1, 0, "", false));
      bridgeCalMesg.addField(new Field("temp_slope", 3, 131, 1, 0, "", false));
      bridgeCalMesg.addField(new Field("handedness", 4, 0, 1, 0, "", false));
      bridgeCalMesg.addField(new Field("offset", 5, 132, 16, 0, "", false));
      bridgeCalMesg.addField(new Field("x_sens", 6, 131, 16384, 0, "", false));
      bridgeCalMesg.addField(new Field("gain", 7, 131, 16384, 0, "", false));
      bridgeCalMesg.addField(new Field("adb_matrix", 8, 131, 32768, 0, "", false));
      bridgeCalMesg.addField(new Field("correction", 9, 131, 16384, 0, "", false));
      bridgeCalMesg.addField(new Field("db_slope", 10, 132, 4096, 0, "", false));
      bridgeCalMesg.addField(new Field("db_offset", 11, 132, 16, 0, "", false));
      bridgeCalMesg.addField(new Field("vex_offset", 12, 132, 16, 0, "", false));
      bridgeCalMesg.addField(new Field("g_range", 13, 2, 1, 0, "", false));
      bridgeCalMesg.addField(new Field("xb", 14, 131, 16384, 0, "", false));
      bridgeCalMesg.addField(new Field("xm", 15, 131, 1.677722E07, 0, "", false));
      bridgeCalMesg.addField(new Field("pedal_weight", 16, 132, 16, 0, "", false));
      bridgeCalMesg.addField(new Field("pedal_pco", 17, 131, 16, 0, "", false));
      bridgeCalMesg.addField(new Field("mag", 18, 132, 16, 0, "", false));
      // checksum and pad take numbers 252 and 251, outside the 0 to 18 run of the other fields,
      // and are added last.
      bridgeCalMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));
      bridgeCalMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));
   }

   /**
    * Constructs a new BridgeCalMesg
    */
   public BridgeCalMesg() {
      // The message number here must equal the 108 given to the static template above.
      super(Factory.createMesg(108));
   }

   /**
    * Constructs a new BridgeCalMesg containing the given message
    */
   public BridgeCalMesg(final Mesg mesg) {
      // Passes the given Mesg to the superclass constructor; this class makes no check of its
      // number.
      super(mesg);
   }

}
