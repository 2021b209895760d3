/*
 * Builds the spindle_temperature_data layout, message 112, as a static template at class load. It
 * has a message_index field, numbered 254, and no timestamps. Four scaled readings are numbered 0
 * to 3. The constructors either get a new instance from Factory under 112 or wrap an existing
 * Mesg.
 */
package com.garmin.fit;

public class SpindleTemperatureDataMesg extends Mesg {

    protected static final Mesg spindleTemperatureDataMesg;
    static {
        // spindle_temperature_data (message num 112)
        spindleTemperatureDataMesg = new Mesg("spindle_temperature_data", 112);
        spindleTemperatureDataMesg.addField(new Field("message_index", 254, 132, 1.0, 0.0, "", false));  	// Message Index
        spindleTemperatureDataMesg.addField(new Field("bridge", 0, 132, 16.0, 0.0, "", false));
        // accel uses scale 256 and type 134, where the other readings use scale 16 and type 132.
        // So a raw 512 reads as 2.0 here but as 32.0 for bridge.
        spindleTemperatureDataMesg.addField(new Field("accel", 1, 134, 256.0, 0.0, "", false));
        spindleTemperatureDataMesg.addField(new Field("vex", 2, 132, 16.0, 0.0, "", false));
        // There is no unit string, so readers get only the scaled number: a raw 400 reads as 25.0.
        spindleTemperatureDataMesg.addField(new Field("temperature", 3, 132, 16.0, 0.0, "", false));
        spindleTemperatureDataMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        spindleTemperatureDataMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    }

    public SpindleTemperatureDataMesg() {
        super(Factory.createMesg(112));
    }

    public SpindleTemperatureDataMesg(final Mesg mesg) {
        super(mesg);
    }

}
