package com.garmin.fit;

/**
 * Template for ss_spin_cal_data, number 86. Field numbers skip 1 to 3, so bridge_mag is field 4.
 */
public class SsSpinCalDataMesg extends Mesg {

    protected static final Mesg ssSpinCalDataMesg;
    static {
        // ss_spin_cal_data (message num 86)
        ssSpinCalDataMesg = new Mesg("ss_spin_cal_data", 86);
        ssSpinCalDataMesg.addField(new Field("num_samples", 0, 2, 1.0, 0.0, "", false));    // Field ID 0 of message num 86
        // The magnitude is uint16 at scale 16, but its delta and variance are unscaled uint8,
        // limited to 0 to 254.
        ssSpinCalDataMesg.addField(new Field("bridge_mag", 4, 132, 16.0, 0.0, "", false));    // Field ID 4 of message num 86
        ssSpinCalDataMesg.addField(new Field("bridge_mag_delta", 5, 2, 1.0, 0.0, "", false));    // Field ID 5 of message num 86
        ssSpinCalDataMesg.addField(new Field("bridge_mag_var", 6, 2, 1.0, 0.0, "", false));    // Field ID 6 of message num 86
        // accel_angle is an unscaled uint16, while its delta and variance are uint8.
        ssSpinCalDataMesg.addField(new Field("accel_angle", 7, 132, 1.0, 0.0, "", false));    // Field ID 7 of message num 86
        ssSpinCalDataMesg.addField(new Field("accel_angle_delta", 8, 2, 1.0, 0.0, "", false));    // Field ID 8 of message num 86
        ssSpinCalDataMesg.addField(new Field("accel_angle_var", 9, 2, 1.0, 0.0, "", false));    // Field ID 9 of message num 86
        ssSpinCalDataMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        ssSpinCalDataMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    }

    public SsSpinCalDataMesg() {
        // This number must stay 86 to match the static template.
        super(Factory.createMesg(86));
    }

    public SsSpinCalDataMesg(final Mesg mesg) {
        super(mesg);
    }

}
