/*
 * Builds the spindle_do_spin_cal layout, message 92, in a static template at class load. Next to
 * the usual timestamps it has two scaled physical fields, pco in millimetres and mass in
 * kilograms, and two unscaled byte-sized settings. The no-argument constructor gets a new instance
 * from Factory by number 92, and the other wraps an existing Mesg.
 */
package com.garmin.fit;

public class SpindleDoSpinCalMesg extends Mesg {

    protected static final Mesg spindleDoSpinCalMesg;
    static {
        // spindle_do_spin_cal (message num 92)
        spindleDoSpinCalMesg = new Mesg("spindle_do_spin_cal", 92);
        spindleDoSpinCalMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
        spindleDoSpinCalMesg.addField(new Field("fractional_timestamp", 0, 132, 32768.0, 0.0, "s", false));
        // Scale 16 in mm: a raw value of 160 reads as 10 mm.
        spindleDoSpinCalMesg.addField(new Field("pco", 1, 131, 16.0, 0.0, "mm", false));    // Field ID 1 of message num 92
        // Scale 256 in kg: a raw value of 19200 reads as 75 kg.
        spindleDoSpinCalMesg.addField(new Field("mass", 2, 132, 256.0, 0.0, "kg", false));    // Field ID 2 of message num 92
        spindleDoSpinCalMesg.addField(new Field("index", 3, 2, 1.0, 0.0, "", false));    // Field ID 3 of message num 92
        spindleDoSpinCalMesg.addField(new Field("g_range", 4, 2, 1.0, 0.0, "", false));    // Field ID 4 of message num 92
        spindleDoSpinCalMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        spindleDoSpinCalMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    }

    public SpindleDoSpinCalMesg() {
        super(Factory.createMesg(92));
    }

    public SpindleDoSpinCalMesg(final Mesg mesg) {
        super(mesg);
    }

}
