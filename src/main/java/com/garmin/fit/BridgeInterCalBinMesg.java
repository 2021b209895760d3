package com.garmin.fit;

/**
 * Implements the BridgeInterCalBin profile message.
 */
public class BridgeInterCalBinMesg extends Mesg {

   /**
    * Template for message number 135, which the no-arg constructor also passes to
    * Factory.createMesg.
    */
   protected static final Mesg bridgeInterCalBinMesg = new Mesg("bridge_inter_cal_bin", 135);

   static {
      // BridgeInterCalBin Fields
      bridgeInterCalBinMesg.addField(new Field("message_index", 254, 132, 1, 0, "", false));
      // Scale 16: a stored 40 reads as 2.5.
      bridgeInterCalBinMesg.addField(new Field("bridge", 1, 132, 16, 0, "", false));
      bridgeInterCalBinMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));
      bridgeInterCalBinMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));
   }

   /**
    * Constructs a new BridgeInterCalBinMesg
    */
   public BridgeInterCalBinMesg() {
      super(Factory.createMesg(135));
   }

   /**
    * Constructs a new BridgeInterCalBinMesg containing the given message
    */
   public BridgeInterCalBinMesg(final Mesg mesg) {
      super(mesg);
   }

}
