/*
 * Builds the spindle_core_status layout, message 109, in a static template at class load. It has
 * state and status fields (numbered 1 and 2, the reverse of spindle_cal_status) and two ESN
 * fields. The no-argument constructor fetches a new instance from Factory under 109, and the other
 * wraps a Mesg already in hand.
 */
package com.garmin.fit;

public class SpindleCoreStatusMesg extends Mesg {

    protected static final Mesg spindleCoreStatusMesg;
    static {
        // spindle_core_status (message num 109)
        spindleCoreStatusMesg = new Mesg("spindle_core_status", 109);
        spindleCoreStatusMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
        spindleCoreStatusMesg.addField(new Field("fractional_timestamp", 0, 132, 32768.0, 0.0, "s", false));
        spindleCoreStatusMesg.addField(new Field("state", 1, 0, 1.0, 0.0, "", false));    // Field ID 1 of message num 109
        spindleCoreStatusMesg.addField(new Field("status", 2, 0, 1.0, 0.0, "", false));    // Field ID 2 of message num 109
        // ss_esn and db_esn share the type code 134 of timestamp, but have scale 1.0 and no unit,
        // so their raw values are read unchanged.
        spindleCoreStatusMesg.addField(new Field("ss_esn", 3, 134, 1.0, 0.0, "", false));    // Field ID 3 of message num 109
        spindleCoreStatusMesg.addField(new Field("db_esn", 4, 134, 1.0, 0.0, "", false));    // Field ID 4 of message num 109
        spindleCoreStatusMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        spindleCoreStatusMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    }

    /**
     * Must use the same 109 as the template, or Factory would return a message with a different
     * layout.
     */
    public SpindleCoreStatusMesg() {
        super(Factory.createMesg(109));
    }

    public SpindleCoreStatusMesg(final Mesg mesg) {
        super(mesg);
    }

}
