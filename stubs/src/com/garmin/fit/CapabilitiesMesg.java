// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The capabilities message (1), with the fields its callers use.
 */
public class CapabilitiesMesg extends Mesg {

   protected static final Mesg capabilitiesMesg;
   static {
      capabilitiesMesg = new Mesg("capabilities", 1);
      capabilitiesMesg.addField(new Field("sports", 1, 10, 1.0, 0.0, "", false));
      capabilitiesMesg.addField(new Field("connectivity_supported", 23, 140, 1.0, 0.0, "", false));
   }

   public CapabilitiesMesg() {
      super(Factory.createMesg(1));
   }

   public CapabilitiesMesg(final Mesg mesg) {
      super(mesg);
   }

   public int getNumSports() {
      return getNumFieldValues(1);
   }

   public Short getSports(int index) {
      return getFieldShortValue(1, index);
   }

   public Long getConnectivitySupported() {
      return getFieldLongValue(23, 0);
   }

}
