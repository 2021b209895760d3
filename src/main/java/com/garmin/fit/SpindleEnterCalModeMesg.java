/*
 * Builds the spindle_enter_cal_mode layout, message 90, as a static template at class load. It
 * carries handedness, flash_key and g_range after the timestamps. The no-argument constructor gets
 * an instance from Factory under 90, and the other constructor wraps an existing Mesg.
 */
package com.garmin.fit;

public class SpindleEnterCalModeMesg extends Mesg {

    protected static final Mesg spindleEnterCalModeMesg;
    static {
        // spindle_enter_cal_mode (message num 90)
        spindleEnterCalModeMesg = new Mesg("spindle_enter_cal_mode", 90);
        spindleEnterCalModeMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
        spindleEnterCalModeMesg.addField(new Field("fractional_timestamp", 0, 132, 32768.0, 0.0, "s", false));
        spindleEnterCalModeMesg.addField(new Field("handedness", 1, 0, 1.0, 0.0, "", false));    // Field ID 1 of message num 90
        spindleEnterCalModeMesg.addField(new Field("flash_key", 2, 2, 1.0, 0.0, "", false));    // Field ID 2 of message num 90
        // Field numbers are only unique within one message: g_range is field 3 here but field 4 in
        // spindle_do_spin_cal, with the same type code 2 in both.
        spindleEnterCalModeMesg.addField(new Field("g_range", 3, 2, 1.0, 0.0, "", false));    // Field ID 3 of message num 90
        spindleEnterCalModeMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        spindleEnterCalModeMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    }

    public SpindleEnterCalModeMesg() {
        super(Factory.createMesg(90));
    }

    public SpindleEnterCalModeMesg(final Mesg mesg) {
        super(mesg);
    }

}
