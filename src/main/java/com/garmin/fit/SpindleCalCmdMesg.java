/*
 * Builds the spindle_cal_cmd layout, message 91, once in a static template when the class loads.
 * The no-argument constructor asks Factory for a new message under that same number, and the other
 * constructor wraps a Mesg the caller already holds.
 */
package com.garmin.fit;

public class SpindleCalCmdMesg extends Mesg {

    protected static final Mesg spindleCalCmdMesg;
    static {
        // spindle_cal_cmd (message num 91)
        spindleCalCmdMesg = new Mesg("spindle_cal_cmd", 91);
        spindleCalCmdMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
        // With a scale of 32768 in seconds, a raw value of 16384 reads as 0.5 s.
        spindleCalCmdMesg.addField(new Field("fractional_timestamp", 0, 132, 32768.0, 0.0, "s", false));
        spindleCalCmdMesg.addField(new Field("spindle_cal_cmd_type", 1, 0, 1.0, 0.0, "", false));    // Field ID 1 of message num 91
        spindleCalCmdMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        spindleCalCmdMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    }

    public SpindleCalCmdMesg() {
        super(Factory.createMesg(91));
    }

    public SpindleCalCmdMesg(final Mesg mesg) {
        super(mesg);
    }

}
