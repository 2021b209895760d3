package com.garmin.fit;

/**
 * Template for stride, number 45. A fields.get call attaches components to whatever field sits at
 * that list position when the call runs. Any field added or removed above such a call shifts its
 * target.
 */
public class StrideMesg extends Mesg {

    protected static final Mesg strideMesg;
    static {
        // stride (message num 45)
        strideMesg = new Mesg("stride", 45);
        strideMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
        // time256 is uint8 at scale 256, so raw 128 decodes to 0.5 s. It sits at list position 1,
        // the field extended next. Its 8-bit component feeds field number 8, fractional_timestamp,
        // at the same scale.
        strideMesg.addField(new Field("time256", 0, 2, 256.0, 0.0, "s", false));    // Field ID 0 of message num 45
        // Components are attached by list position, not by field number
        strideMesg.fields.get(1).components.add(new FieldComponent(8, false, 8, 256.0, 0));
        strideMesg.addField(new Field("duration", 1, 132, 256.0, 0.0, "", false));    // Field ID 1 of message num 45
        strideMesg.addField(new Field("speed", 2, 132, 256.0, 0.0, "", false));    // Field ID 2 of message num 45
        strideMesg.addField(new Field("distance", 3, 132, 256.0, 0.0, "m", false));    // Field ID 3 of message num 45
        // This is uint32 at scale 256, so raw 2560 decodes to 10 m.
        strideMesg.addField(new Field("cum_distance", 4, 134, 256.0, 0.0, "m", false));    // Field ID 4 of message num 45
        strideMesg.addField(new Field("count", 5, 132, 1.0, 0.0, "strides", false));    // Field ID 5 of message num 45
        strideMesg.addField(new Field("filtered_speed", 6, 132, 256.0, 0.0, "m/s", false));    // Field ID 6 of message num 45
        // This field is an unscaled uint8, so it holds 0 to 254 strides/min.
        strideMesg.addField(new Field("filtered_cadence", 7, 2, 1.0, 0.0, "strides/min", false));    // Field ID 7 of message num 45
        strideMesg.addField(new Field("fractional_timestamp", 8, 132, 32768.0, 0.0, "s", false));
        strideMesg.addField(new Field("event_time", 9, 132, 256.0, 0.0, "s", false));
        strideMesg.addField(new Field("type", 10, 0, 1.0, 0.0, "", false));    // Field ID 10 of message num 45
        strideMesg.addField(new Field("event_status", 11, 2, 1.0, 0.0, "", false));    // Field ID 11 of message num 45
        // Position 12 is event_status, added just above, because exactly twelve fields come before
        // it. Its components name their target fields by number: 12 to 16 and 20. Those fields are
        // only added further down.
        strideMesg.fields.get(12).components.add(new FieldComponent(12, false, 1, 1.0, 0));
        strideMesg.fields.get(12).components.add(new FieldComponent(13, false, 1, 1.0, 0));
        strideMesg.fields.get(12).components.add(new FieldComponent(14, false, 1, 1.0, 0));
        strideMesg.fields.get(12).components.add(new FieldComponent(15, false, 1, 1.0, 0));
        strideMesg.fields.get(12).components.add(new FieldComponent(16, false, 4, 1.0, 0));
        strideMesg.fields.get(12).components.add(new FieldComponent(20, false, 1, 1.0, 0));
        strideMesg.fields.get(12).components.add(new FieldComponent(15, false, 7, 1.0, 0));
        strideMesg.addField(new Field("timeout_flag", 12, 2, 1.0, 0.0, "", false));    // Field ID 12 of message num 45
        strideMesg.addField(new Field("stride_flag", 13, 2, 1.0, 0.0, "", false));    // Field ID 13 of message num 45
        strideMesg.addField(new Field("cycle_flag", 14, 2, 1.0, 0.0, "", false));    // Field ID 14 of message num 45
        strideMesg.addField(new Field("reserved_flag", 15, 2, 1.0, 0.0, "", false));    // Field ID 15 of message num 45
        strideMesg.addField(new Field("events_since_idle", 16, 2, 1.0, 0.0, "", false));    // Field ID 16 of message num 45
        strideMesg.addField(new Field("stride_status", 17, 132, 1.0, 0.0, "", false));    // Field ID 17 of message num 45
        strideMesg.addField(new Field("gear", 18, 2, 1.0, 0.0, "", false));    // Field ID 18 of message num 45
        strideMesg.addField(new Field("global_event_count", 19, 132, 1.0, 0.0, "", false));    // Field ID 19 of message num 45
        strideMesg.addField(new Field("torso_e_flag", 20, 2, 1.0, 0.0, "", false));    // Field ID 20 of message num 45
        strideMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        strideMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    }

    public StrideMesg() {
        // This number must stay 45 to match the static template.
        super(Factory.createMesg(45));
    }

    public StrideMesg(final Mesg mesg) {
        super(mesg);
    }

}
