/*
 * Defines message number 146, which logs force, accel, pco and cycle count samples. Its time256
 * field has a component that points at field number 4, fractional_timestamp. Constructors build
 * the message through Factory or wrap an existing Mesg.
 */
package com.garmin.fit;

/**
 * Implements the VectorResearchLogMesg message.
 */
public class VectorResearchLogMesg extends Mesg {

   protected static final Mesg vectorResearchLogMesg = new Mesg("vector_research_log", 146);

   static {
      vectorResearchLogMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
      vectorResearchLogMesg.addField(new Field("time256", 0, 2, 256.0, 0.0, "s", false));
      // Index 1 is time256 only because it is the second field added, so this line must stay after
      // both addField calls above.
      vectorResearchLogMesg.fields.get(1).components.add(new FieldComponent(4, false, 0, 256.0, 0.0));

      // Force and pco share scale 16, so raw 1600 reads as 100 in their units, while accel uses
      // scale 256.
      vectorResearchLogMesg.addField(new Field("force", 1, 131, 16.0, 0.0, "N", false));
      vectorResearchLogMesg.addField(new Field("accel", 2, 131, 256.0, 0.0, "m/s^2", false));
      vectorResearchLogMesg.addField(new Field("pco", 3, 131, 16.0, 0.0, "mm", false));
      vectorResearchLogMesg.addField(new Field("fractional_timestamp", 4, 132, 32768.0, 0.0, "s", false));
      vectorResearchLogMesg.addField(new Field("cycle_count", 5, 2, 1.0, 0.0, "", false));
      vectorResearchLogMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
      vectorResearchLogMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
   }

   public VectorResearchLogMesg() {
      super(Factory.createMesg(146));
   }

   public VectorResearchLogMesg(final Mesg mesg) {
      super(mesg);
   }

}
