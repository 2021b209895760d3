package com.garmin.fit;

/**
 * Implements the BridgeTempCalVex profile message.
 */
public class BridgeTempCalVexMesg extends Mesg {

   /**
    * Template for message number 115, matched by the Factory.createMesg call in the no-arg
    * constructor.
    */
   protected static final Mesg bridgeTempCalVexMesg = new Mesg("bridge_temp_cal_vex", 115);

   static {
      // BridgeTempCalVex Fields
      bridgeTempCalVexMesg.addField(new Field("vex_start_offset", 0, 132, 1, 0, "", false));
      // Both data fields are unscaled, so stored and read values are equal.
      bridgeTempCalVexMesg.addField(new Field("num_points", 1, 132, 1, 0, "", false));
      bridgeTempCalVexMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));
      bridgeTempCalVexMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));
   }

   /**
    * Constructs a new BridgeTempCalVexMesg
    */
   public BridgeTempCalVexMesg() {
      super(Factory.createMesg(115));
   }

   /**
    * Constructs a new BridgeTempCalVexMesg containing the given message
    */
   public BridgeTempCalVexMesg(final Mesg mesg) {
      super(mesg);
   }

}
