package com.garmin.fit;

/**
 * Implements the typed GlucoseTodAlert profile message.
 */
public class GlucoseTodAlertMesg extends Mesg {

    /**
     * The field list is filled once, in the static block below, when the class is first
     * initialized.
     */
    protected static final Mesg glucoseTodAlertMesg = new Mesg("glucose_tod_alert", 130);

    static {
        // This message has no field 253. Its time is alert_time, field 0, with unit s.
        glucoseTodAlertMesg.addField(new Field("alert_time", 0, 134, 1.0, 0.0, "s", false));
        glucoseTodAlertMesg.addField(new Field("rising_alert", 1, 0, 1.0, 0.0, "", false));
        glucoseTodAlertMesg.addField(new Field("falling_alert", 2, 0, 1.0, 0.0, "", false));
        glucoseTodAlertMesg.addField(new Field("low_alert_level", 3, 132, 1.0, 0.0, "mg/dL", false));
        glucoseTodAlertMesg.addField(new Field("high_alert_level", 4, 132, 1.0, 0.0, "mg/dL", false));
        glucoseTodAlertMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        glucoseTodAlertMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    };

    /**
     * Constructs a new GlucoseTodAlertMesg instance.
     */
    public GlucoseTodAlertMesg() {
        // Number 130 must match the one given to glucoseTodAlertMesg.
        super(Factory.createMesg(130));
    }

    /**
     * Constructs a new GlucoseTodAlertMesg instance using the provided Mesg instance.
     *
     * @param mesg A GlucoseTodAlertMesg instance
     */
    public GlucoseTodAlertMesg(Mesg mesg) {
        super(mesg);
    }
}
