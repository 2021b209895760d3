/*
 * Defines the field layout of message number 153 once, in a shared static template, and lets
 * callers either build a new message of that number through Factory or wrap an existing Mesg. The
 * time256 field carries a component that points at field number 4, fractional_timestamp.
 */
package com.garmin.fit;

/**
 * Implements the VectorCadenceTruthMesg message.
 */
public class VectorCadenceTruthMesg extends Mesg {

   protected static final Mesg vectorCadenceTruthMesg = new Mesg("vector_cadence_truth", 153);

   static {
      vectorCadenceTruthMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
      vectorCadenceTruthMesg.addField(new Field("time256", 0, 2, 256.0, 0.0, "s", false));
      // fields.get(1) picks the second field added, time256, so inserting a field above it would
      // attach this component to the wrong field.
      vectorCadenceTruthMesg.fields.get(1).components.add(new FieldComponent(4, false, 0, 256.0, 0.0));

      vectorCadenceTruthMesg.addField(new Field("crank_angle", 1, 132, 65536.0, 0.0, "brads", false));
      vectorCadenceTruthMesg.addField(new Field("revolution_count", 2, 131, 1.0, 0.0, "", false));
      vectorCadenceTruthMesg.addField(new Field("fractional_timestamp", 4, 132, 32768.0, 0.0, "s", false));
      vectorCadenceTruthMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
      vectorCadenceTruthMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
   }

   public VectorCadenceTruthMesg() {
      super(Factory.createMesg(153));
   }

   public VectorCadenceTruthMesg(final Mesg mesg) {
      super(mesg);
   }

}
