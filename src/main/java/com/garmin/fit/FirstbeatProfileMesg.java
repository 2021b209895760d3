/*
 * Declares the profile message numbered 79 by adding its fields to one shared static template when
 * the class loads. The no-argument constructor asks Factory for message 79, and the other
 * constructor wraps a Mesg that already exists.
 */
package com.garmin.fit;

/**
 * Implements the typed FirstbeatProfile profile message.
 */
public class FirstbeatProfileMesg extends Mesg {

    protected static final Mesg firstbeatProfileMesg = new Mesg("firstbeat_profile", 79);

    static {
        firstbeatProfileMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "", false));
        // The fourth argument is the scale that the stored integer is divided by, so a raw max_met
        // of 45056 reads as 44.0.
        firstbeatProfileMesg.addField(new Field("max_met", 0, 132, 1024.0, 0.0, "", false));
        firstbeatProfileMesg.addField(new Field("age", 1, 2, 1.0, 0.0, "years", false));
        // With scale 100 and metres, a raw 175 gives 1.75 m. The weight field below uses scale 10,
        // so a raw 725 gives 72.5 kg.
        firstbeatProfileMesg.addField(new Field("height", 2, 2, 100.0, 0.0, "m", false));
        firstbeatProfileMesg.addField(new Field("weight", 3, 132, 10.0, 0.0, "kg", false));
        firstbeatProfileMesg.addField(new Field("gender", 4, 0, 1.0, 0.0, "", false));
        firstbeatProfileMesg.addField(new Field("activity_class", 5, 0, 1.0, 0.0, "", false));
        firstbeatProfileMesg.addField(new Field("max_hr", 6, 2, 1.0, 0.0, "", false));
        firstbeatProfileMesg.addField(new Field("fb_status", 7, 1, 1.0, 0.0, "", false));
        firstbeatProfileMesg.addField(new Field("resource_recovery", 8, 132, 1.0, 0.0, "minutes", false));
        firstbeatProfileMesg.addField(new Field("monthly_load", 9, 132, 1.0, 0.0, "", false));
        firstbeatProfileMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        firstbeatProfileMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    };

    /**
     * Constructs a new FirstbeatProfileMesg instance.
     */
    public FirstbeatProfileMesg() {
        super(Factory.createMesg(79));
    }

    /**
     * Constructs a new FirstbeatProfileMesg instance using the provided Mesg instance.
     *
     * @param mesg A FirstbeatProfileMesg instance
     */
    public FirstbeatProfileMesg(Mesg mesg) {
        super(mesg);
    }
}
