package com.garmin.fit;

/**
 * Template for spindle_force_self_check, number 136. It has no timestamp fields.
 */
public class SpindleForceSelfCheckMesg extends Mesg {

    protected static final Mesg spindleForceSelfCheckMesg;
    static {
        // spindle_force_self_check (message num 136)
        spindleForceSelfCheckMesg = new Mesg("spindle_force_self_check", 136);
        // This field is numbered 0 here, so decoders will not treat it as the common FIT
        // message_index, which is field 254.
        spindleForceSelfCheckMesg.addField(new Field("message_index", 0, 132, 1.0, 0.0, "", false));
        spindleForceSelfCheckMesg.addField(new Field("force", 1, 132, 16.0, 0.0, "", false));    // Field ID 1 of message num 136
        // The average, minimum and maximum errors are signed 16-bit values at scale 16, so raw -8
        // decodes to -0.5. The variances are unsigned 16-bit at the same scale.
        spindleForceSelfCheckMesg.addField(new Field("force_error_avg", 2, 131, 16.0, 0.0, "", false));    // Field ID 2 of message num 136
        spindleForceSelfCheckMesg.addField(new Field("force_error_min", 3, 131, 16.0, 0.0, "", false));    // Field ID 3 of message num 136
        spindleForceSelfCheckMesg.addField(new Field("force_error_max", 4, 131, 16.0, 0.0, "", false));    // Field ID 4 of message num 136
        spindleForceSelfCheckMesg.addField(new Field("force_error_var", 5, 132, 16.0, 0.0, "", false));    // Field ID 5 of message num 136
        // pco is signed 16-bit at scale 16 with no units, unlike the pco field of
        // spindle_do_spin_cal, which is in mm.
        spindleForceSelfCheckMesg.addField(new Field("pco", 6, 131, 16.0, 0.0, "", false));    // Field ID 6 of message num 136
        spindleForceSelfCheckMesg.addField(new Field("pco_error_avg", 7, 131, 16.0, 0.0, "", false));    // Field ID 7 of message num 136
        spindleForceSelfCheckMesg.addField(new Field("pco_error_min", 8, 131, 16.0, 0.0, "", false));    // Field ID 8 of message num 136
        spindleForceSelfCheckMesg.addField(new Field("pco_error_max", 9, 131, 16.0, 0.0, "", false));    // Field ID 9 of message num 136
        spindleForceSelfCheckMesg.addField(new Field("pco_error_var", 10, 132, 16.0, 0.0, "", false));    // Field ID 10 of message num 136
        spindleForceSelfCheckMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        spindleForceSelfCheckMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    }

    public SpindleForceSelfCheckMesg() {
        // This number must stay 136 to match the static template.
        super(Factory.createMesg(136));
    }

    public SpindleForceSelfCheckMesg(final Mesg mesg) {
        super(mesg);
    }

}
