/*
 * Defines message number 163, a record with an index, position_truth and free-text comments, and
 * constructors that build it through Factory or wrap an existing Mesg.
 */
package com.garmin.fit;

/**
 * Implements the VectorRiderPositionTruthMesg message.
 */
public class VectorRiderPositionTruthMesg extends Mesg {

   protected static final Mesg vectorRiderPositionTruthMesg = new Mesg("vector_rider_position_truth", 163);

   static {
      vectorRiderPositionTruthMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
      vectorRiderPositionTruthMesg.addField(new Field("time256", 0, 2, 256.0, 0.0, "s", false));
      // Unlike the cadence and research-log messages, the time256 component here targets field
      // number 1, because fractional_timestamp is numbered 1 in this message. fields.get(1) still
      // relies on time256 being the second field added.
      vectorRiderPositionTruthMesg.fields.get(1).components.add(new FieldComponent(1, false, 0, 256.0, 0.0));

      vectorRiderPositionTruthMesg.addField(new Field("fractional_timestamp", 1, 132, 32768.0, 0.0, "s", false));
      vectorRiderPositionTruthMesg.addField(new Field("index", 2, 132, 1.0, 0.0, "", false));
      vectorRiderPositionTruthMesg.addField(new Field("position_truth", 3, 0, 1.0, 0.0, "", false));
      vectorRiderPositionTruthMesg.addField(new Field("comments", 4, 7, 1.0, 0.0, "", false));
      vectorRiderPositionTruthMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
      vectorRiderPositionTruthMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
   }

   public VectorRiderPositionTruthMesg() {
      super(Factory.createMesg(163));
   }

   public VectorRiderPositionTruthMesg(final Mesg mesg) {
      super(mesg);
   }

}
