/*
 * Defines the metronome_settings message, number 152, as a static Mesg template of its fields.
 * Instances come from the factory by that number or by wrapping an existing Mesg.
 */
package com.garmin.fit;

public class MetronomeSettingsMesg extends Mesg {

   protected static final Mesg metronomeSettingsMesg;
   static {
      // metronome_settings
      metronomeSettingsMesg = new Mesg("metronome_settings", 152);
         metronomeSettingsMesg.addField(new Field("message_index", 254, 132, 1.0, 0, "", false));
         metronomeSettingsMesg.addField(new Field("enabled", 0, 0, 1.0, 0, "", false));
         metronomeSettingsMesg.addField(new Field("cadence", 1, 2, 1.0, 0, "", false));
         metronomeSettingsMesg.addField(new Field("frequency", 2, 2, 1.0, 0, "", false));
         metronomeSettingsMesg.addField(new Field("alerts", 3, 0, 1.0, 0, "", false));
         metronomeSettingsMesg.addField(new Field("checksum", 252, 2, 1.0, 0, "", false));
         metronomeSettingsMesg.addField(new Field("pad", 251, 13, 1.0, 0, "", false));
   }

   public MetronomeSettingsMesg() {
      super(Factory.createMesg(152));
   }

   public MetronomeSettingsMesg(final Mesg mesg) {
      // Performs no check that the wrapped message has number 152.
      super(mesg);
   }


}
