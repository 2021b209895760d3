package com.garmin.fit;

/**
 * Implements the DebugState profile message.
 */
public class DebugStateMesg extends Mesg {

   protected static final Mesg debugStateMesg;
   static {
      // debug_state
      debugStateMesg = new Mesg("debug_state", 41);
      debugStateMesg.addField(new Field("timestamp", 253, 134, 1.0, 0, "s", false));

      debugStateMesg.addField(new Field("time256", 0, 2, 256.0, 0, "s", false));
      // Index 1 is time256. Its 8-bit component fills field 3, fractional_timestamp, at scale 256,
      // so a raw 64 means 0.25 s.
      debugStateMesg.fields.get(1).components.add(new FieldComponent(3, false, 8, 256.0, 0));

      // At scale 1000 a raw 3700 reads as 3.7 V. The temperature below uses scale 100, so a raw
      // 2350 is 23.5 C.
      debugStateMesg.addField(new Field("battery_voltage", 1, 132, 1000.0, 0, "V", false));

      debugStateMesg.addField(new Field("temperature", 2, 131, 100.0, 0, "C", false));

      debugStateMesg.addField(new Field("fractional_timestamp", 3, 132, 32768.0, 0, "s", false));

      debugStateMesg.addField(new Field("system_flags", 4, 134, 1.0, 0, "", false));

      debugStateMesg.addField(new Field("checksum", 252, 2, 1.0, 0, "", false));
      debugStateMesg.addField(new Field("pad", 251, 13, 1.0, 0, "", false));
   }

   /**
    * Construct a DebugStateMesg.
    */
   public DebugStateMesg() {
      super(Factory.createMesg(41));
   }

   /**
    * Construct a DebugStateMesg with all the data from an existing mesg.
    * @param mesg the mesg to copy data from
    */
   public DebugStateMesg(final Mesg mesg) {
      super(mesg);
   }

}
