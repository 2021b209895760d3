package com.garmin.fit;

/**
 * Implements the typed GlucoseConfig profile message.
 */
public class GlucoseConfigMesg extends Mesg {

    /**
     * The field list is filled once, in the static block below, when the class is first
     * initialized.
     */
    protected static final Mesg glucoseConfigMesg = new Mesg("glucose_config", 64);

    static {
        glucoseConfigMesg.addField(new Field("measurement_type", 0, 0, 1.0, 0.0, "", false));
        glucoseConfigMesg.addField(new Field("strip_code", 1, 132, 1.0, 0.0, "TBD", false));
        glucoseConfigMesg.addField(new Field("tester", 2, 0, 1.0, 0.0, "", false));
        glucoseConfigMesg.addField(new Field("sample_location", 3, 0, 1.0, 0.0, "", false));
        glucoseConfigMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        glucoseConfigMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    };

    /**
     * Constructs a new GlucoseConfigMesg instance.
     */
    public GlucoseConfigMesg() {
        // Number 64 must match the one given to glucoseConfigMesg.
        super(Factory.createMesg(64));
    }

    /**
     * Constructs a new GlucoseConfigMesg instance using the provided Mesg instance.
     *
     * @param mesg A GlucoseConfigMesg instance
     */
    public GlucoseConfigMesg(Mesg mesg) {
        super(mesg);
    }
}
