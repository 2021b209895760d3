/*
 * Defines the bridge_temp_cal_convergence message, number 120, through a static template Mesg that
 * the static block fills with ten Field definitions when the class loads. The no-arg constructor
 * gets message 120 from Factory.createMesg. The other constructor passes a given Mesg to the
 * superclass.
 */
package com.garmin.fit;

/**
 * Implements the BridgeTempCalConvergence profile message.
 */
public class BridgeTempCalConvergenceMesg extends Mesg {

   /**
    * Shared template for all instances, filled once. Its 120 must match the number used in the
    * no-arg constructor.
    */
   protected static final Mesg bridgeTempCalConvergenceMesg = new Mesg("bridge_temp_cal_convergence", 120);

   static {
      // BridgeTempCalConvergence Fields
      bridgeTempCalConvergenceMesg.addField(new Field("temp_start", 0, 132, 32, 0, "", false));
      // Fields 0 to 5 come in start, end and converge pairs, with the temp_ field of each pair
      // added before its vex_ field.
      bridgeTempCalConvergenceMesg.addField(new Field("vex_start", 1, 132, 1, 0, "", false));
      bridgeTempCalConvergenceMesg.addField(new Field("temp_end", 2, 132, 32, 0, "", false));
      bridgeTempCalConvergenceMesg.addField(new Field("vex_end", 3, 132, 1, 0, "", false));
      bridgeTempCalConvergenceMesg.addField(new Field("temp_converge", 4, 132, 32, 0, "", false));
      bridgeTempCalConvergenceMesg.addField(new Field("vex_converge", 5, 132, 1, 0, "", false));
      bridgeTempCalConvergenceMesg.addField(new Field("offset_diff", 6, 131, 16, 0, "", false));
      bridgeTempCalConvergenceMesg.addField(new Field("num_samples", 7, 132, 1, 0, "", false));
      // checksum and pad sit at 252 and 251, after data fields 0 to 7.
      bridgeTempCalConvergenceMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));
      bridgeTempCalConvergenceMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));
   }

   /**
    * Constructs a new BridgeTempCalConvergenceMesg
    */
   public BridgeTempCalConvergenceMesg() {
      // Uses the same number 120 as the static template.
      super(Factory.createMesg(120));
   }

   /**
    * Constructs a new BridgeTempCalConvergenceMesg containing the given message
    */
   public BridgeTempCalConvergenceMesg(final Mesg mesg) {
      super(mesg);
   }

}
