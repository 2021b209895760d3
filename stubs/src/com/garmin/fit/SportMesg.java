// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The sport message (12), with the fields its callers use.
 */
public class SportMesg extends Mesg {

   protected static final Mesg sportMesg;
   static {
      sportMesg = new Mesg("sport", 12);
      sportMesg.addField(new Field("sport", 0, 0, 1.0, 0.0, "", false));
      sportMesg.addField(new Field("sub_sport", 1, 0, 1.0, 0.0, "", false));
      sportMesg.addField(new Field("name", 3, 7, 1.0, 0.0, "", false));
   }

   public SportMesg() {
      super(Factory.createMesg(12));
   }

   public SportMesg(final Mesg mesg) {
      super(mesg);
   }
}
