/*
 * Declares the swing_path message, number 172, as a static template with seven scaled values plus
 * timestamp, checksum and pad. The constructors take a new message from Factory or wrap an
 * existing one.
 */
package com.garmin.fit;

public class SwingPathMesg extends Mesg {

   protected static final Mesg swingPathMesg;
   static {
      // swing_path

      swingPathMesg = new Mesg("swing_path", 172);

      swingPathMesg.addField(new Field("timestamp", 253, 134, 1, 0, "s", false));

      swingPathMesg.addField(new Field("qx", 0, 131, 10000, 0, "", false));

      swingPathMesg.addField(new Field("qy", 1, 131, 10000, 0, "", false));

      swingPathMesg.addField(new Field("qz", 2, 131, 10000, 0, "", false));

      swingPathMesg.addField(new Field("qs", 3, 131, 10000, 0, "", false));

      // The three s fields use scale 10, a thousandth of the 10000 used by the q fields above.
      swingPathMesg.addField(new Field("sx", 4, 131, 10, 0, "", false));

      swingPathMesg.addField(new Field("sy", 5, 131, 10, 0, "", false));

      swingPathMesg.addField(new Field("sz", 6, 131, 10, 0, "", false));

      swingPathMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));

      swingPathMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));
   }

   public SwingPathMesg() {
      super(Factory.createMesg(172));
   }

   public SwingPathMesg(final Mesg mesg) {
      super(mesg);
   }

}
