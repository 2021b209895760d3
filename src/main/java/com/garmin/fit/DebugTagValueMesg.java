package com.garmin.fit;

/**
 * Implements the DebugTagValue profile message.
 */
public class DebugTagValueMesg extends Mesg {

   protected static final Mesg debugTagValueMesg;
   static {
      // debug_tag_value
      debugTagValueMesg = new Mesg("debug_tag_value", 125);
      debugTagValueMesg.addField(new Field("timestamp", 253, 134, 1.0, 0, "s", false));

      debugTagValueMesg.addField(new Field("time256", 0, 2, 256.0, 0, "s", false));
      // fields.get(1) is time256 only because it is added second. Its component targets field 3,
      // fractional_timestamp, at scale 256, so a raw 192 is 0.75 s.
      debugTagValueMesg.fields.get(1).components.add(new FieldComponent(3, false, 8, 256.0, 0));

      debugTagValueMesg.addField(new Field("tag_id", 1, 2, 1.0, 0, "", false));

      debugTagValueMesg.addField(new Field("tag_value", 2, 132, 1.0, 0, "", false));

      debugTagValueMesg.addField(new Field("fractional_timestamp", 3, 132, 32768.0, 0, "s", false));

      debugTagValueMesg.addField(new Field("device_index", 4, 2, 1.0, 0, "", false));

      debugTagValueMesg.addField(new Field("checksum", 252, 2, 1.0, 0, "", false));

      debugTagValueMesg.addField(new Field("pad", 251, 13, 1.0, 0, "", false));

   }

   /**
    * Construct a DebugTagValueMesg.
    */
   public DebugTagValueMesg() {
      // Uses message number 125, the same as the static definition above, and the two must stay in
      // step.
      super(Factory.createMesg(125));
   }

   /**
    * Construct a DebugTagValueMesg with all the data from an existing mesg.
    * @param mesg the mesg to copy data from
    */
   public DebugTagValueMesg(final Mesg mesg) {
      super(mesg);
   }

}
