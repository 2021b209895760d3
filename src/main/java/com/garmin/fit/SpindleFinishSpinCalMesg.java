/*
 * Builds the spindle_finish_spin_cal layout, message 93, as a static template at class load. It
 * has the two timestamps and then four index fields, numbered 1 to 4. The no-argument constructor
 * gets a fresh instance from Factory by number 93, and the other constructor wraps an existing
 * Mesg.
 */
package com.garmin.fit;

public class SpindleFinishSpinCalMesg extends Mesg {

    protected static final Mesg spindleFinishSpinCalMesg;
    static {
        // spindle_finish_spin_cal (message num 93)
        spindleFinishSpinCalMesg = new Mesg("spindle_finish_spin_cal", 93);
        spindleFinishSpinCalMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
        spindleFinishSpinCalMesg.addField(new Field("fractional_timestamp", 0, 132, 32768.0, 0.0, "s", false));
        // The four index fields all use type code 2, scale 1.0 and no unit, so a stored value of 7
        // reads back as 7.
        spindleFinishSpinCalMesg.addField(new Field("pco_neg_index", 1, 2, 1.0, 0.0, "", false));    // Field ID 1 of message num 93
        spindleFinishSpinCalMesg.addField(new Field("pco_pos_index", 2, 2, 1.0, 0.0, "", false));    // Field ID 2 of message num 93
        spindleFinishSpinCalMesg.addField(new Field("pedal_hanger_index", 3, 2, 1.0, 0.0, "", false));    // Field ID 3 of message num 93
        spindleFinishSpinCalMesg.addField(new Field("pedal_index", 4, 2, 1.0, 0.0, "", false));    // Field ID 4 of message num 93
        spindleFinishSpinCalMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        spindleFinishSpinCalMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    }

    /**
     * Must match the 93 passed to the template above.
     */
    public SpindleFinishSpinCalMesg() {
        super(Factory.createMesg(93));
    }

    public SpindleFinishSpinCalMesg(final Mesg mesg) {
        super(mesg);
    }

}
