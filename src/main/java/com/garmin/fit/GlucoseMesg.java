package com.garmin.fit;

/**
 * Implements the typed Glucose profile message.
 */
public class GlucoseMesg extends Mesg {

    /**
     * The field list is filled once, in the static block below, when the class is first
     * initialized.
     */
    protected static final Mesg glucoseMesg = new Mesg("glucose", 62);

    static {
        glucoseMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
        glucoseMesg.addField(new Field("concentration", 0, 132, 1.0, 0.0, "mg/dL", false));
        glucoseMesg.addField(new Field("marker", 1, 0, 1.0, 0.0, "", false));
        glucoseMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        glucoseMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    };

    /**
     * Constructs a new GlucoseMesg instance.
     */
    public GlucoseMesg() {
        // Number 62 must match the one given to glucoseMesg.
        super(Factory.createMesg(62));
    }

    /**
     * Constructs a new GlucoseMesg instance using the provided Mesg instance.
     *
     * @param mesg A GlucoseMesg instance
     */
    public GlucoseMesg(Mesg mesg) {
        super(mesg);
    }
}
