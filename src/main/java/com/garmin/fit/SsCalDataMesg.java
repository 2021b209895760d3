/*
 * Builds the ss_calibration data layout, message 88, as a static template at class load. It has
 * eight data fields, numbered 0 to 7, plus checksum and pad, with no timestamp or index field. The
 * no-argument constructor gets a new instance from Factory under 88, and the other wraps an
 * existing Mesg.
 */
package com.garmin.fit;

public class SsCalDataMesg extends Mesg {

    protected static final Mesg ssCalDataMesg;
    static {
        // ss_cal_data (message num 88)
        ssCalDataMesg = new Mesg("ss_cal_data", 88);
        ssCalDataMesg.addField(new Field("bridge_n", 0, 133, 16.0, 0.0, "", false));
        ssCalDataMesg.addField(new Field("bridge_p", 1, 133, 16.0, 0.0, "", false));
        // db_slope and db_offset share type code 133 with the bridge fields but use scale 1.0, so
        // their raw values pass through unchanged.
        ssCalDataMesg.addField(new Field("db_slope", 2, 133, 1.0, 0.0, "", false));
        ssCalDataMesg.addField(new Field("db_offset", 3, 133, 1.0, 0.0, "", false));
        // slope uses scale 256 and offset uses scale 16, so the same raw 512 reads as 2.0 for
        // slope and 32.0 for offset.
        ssCalDataMesg.addField(new Field("slope", 4, 132, 256.0, 0.0, "", false));
        ssCalDataMesg.addField(new Field("offset", 5, 132, 16.0, 0.0, "", false));
        ssCalDataMesg.addField(new Field("accel_db_angle", 6, 132, 1.0, 0.0, "", false));
        ssCalDataMesg.addField(new Field("adb_matrix", 7, 131, 1.0, 0.0, "", false));
        ssCalDataMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        ssCalDataMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    }

    public SsCalDataMesg() {
        super(Factory.createMesg(88));
    }

    public SsCalDataMesg(final Mesg mesg) {
        super(mesg);
    }

}
