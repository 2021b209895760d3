/*
 * Declares message number 111 with an id field plus checksum and pad, and offers constructors that
 * either build it through Factory or wrap an existing Mesg.
 */
package com.garmin.fit;

/**
 * Implements the VectorCommandMesg message.
 */
public class VectorCommandMesg extends Mesg {

   protected static final Mesg vectorCommandMesg = new Mesg("vector_command", 111);

   static {
      vectorCommandMesg.addField(new Field("id", 0, 0, 1.0, 0.0, "", false));
      vectorCommandMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
      vectorCommandMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
   }

   public VectorCommandMesg() {
      super(Factory.createMesg(111));
   }

   public VectorCommandMesg(final Mesg mesg) {
      super(mesg);
   }

}
