/*
 * Builds the spindle_cal_status layout, message 95, as a static template filled in at class load.
 * It has the same timestamp, checksum and pad fields as the calibration command, plus separate
 * status and state fields. The no-argument constructor gets an instance from Factory by number,
 * and the other wraps an existing Mesg.
 */
package com.garmin.fit;

public class SpindleCalStatusMesg extends Mesg {

    protected static final Mesg spindleCalStatusMesg;
    static {
        // spindle_cal_status (message num 95)
        spindleCalStatusMesg = new Mesg("spindle_cal_status", 95);
        spindleCalStatusMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
        spindleCalStatusMesg.addField(new Field("fractional_timestamp", 0, 132, 32768.0, 0.0, "s", false));
        spindleCalStatusMesg.addField(new Field("status", 1, 0, 1.0, 0.0, "", false));    // Field ID 1 of message num 95
        spindleCalStatusMesg.addField(new Field("state", 2, 0, 1.0, 0.0, "", false));    // Field ID 2 of message num 95
        spindleCalStatusMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        spindleCalStatusMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    }

    /**
     * This number must stay equal to the 95 given to the template above, or the two would describe
     * different messages.
     */
    public SpindleCalStatusMesg() {
        super(Factory.createMesg(95));
    }

    public SpindleCalStatusMesg(final Mesg mesg) {
        super(mesg);
    }

}
