/*
 * Builds the spindle_enter_temperature_cal_mode layout, message 110, as a static template at class
 * load. Unlike the other spindle calibration layouts, it has no timestamp fields. The constructors
 * either get a fresh instance from Factory under 110 or wrap a given Mesg.
 */
package com.garmin.fit;

public class SpindleEnterTemperatureCalModeMesg extends Mesg {

    protected static final Mesg spindleEnterTemperatureCalModeMesg;
    static {
        // spindle_enter_temperature_cal_mode (message num 110)
        spindleEnterTemperatureCalModeMesg = new Mesg("spindle_enter_temperature_cal_mode", 110);
        // Here flash_key takes field number 0, which spindle_enter_cal_mode gives to
        // fractional_timestamp, where flash_key is field 2.
        spindleEnterTemperatureCalModeMesg.addField(new Field("flash_key", 0, 2, 1.0, 0.0, "", false));
        spindleEnterTemperatureCalModeMesg.addField(new Field("option", 1, 0, 1.0, 0.0, "", false));
        spindleEnterTemperatureCalModeMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        spindleEnterTemperatureCalModeMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    }

    public SpindleEnterTemperatureCalModeMesg() {
        super(Factory.createMesg(110));
    }

    public SpindleEnterTemperatureCalModeMesg(final Mesg mesg) {
        super(mesg);
    }

}
