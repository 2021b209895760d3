package com.garmin.fit;

/**
 * Implements the BridgeTempCal profile message.
 */
public class BridgeTempCalMesg extends Mesg {

   /**
    * Template for message number 116, the number the no-arg constructor passes to
    * Factory.createMesg.
    */
   protected static final Mesg bridgeTempCalMesg = new Mesg("bridge_temp_cal", 116);

   static {
      // BridgeTempCal Fields
      bridgeTempCalMesg.addField(new Field("offset", 0, 132, 16, 0, "", false));
      // offset above uses scale 16, so a stored 48 reads as 3. num_samples is unscaled.
      bridgeTempCalMesg.addField(new Field("num_samples", 1, 2, 1, 0, "", false));
      bridgeTempCalMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));
      bridgeTempCalMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));
   }

   /**
    * Constructs a new BridgeTempCalMesg
    */
   public BridgeTempCalMesg() {
      super(Factory.createMesg(116));
   }

   /**
    * Constructs a new BridgeTempCalMesg containing the given message
    */
   public BridgeTempCalMesg(final Mesg mesg) {
      super(mesg);
   }

}
