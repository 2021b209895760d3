/*
 * Builds, once when the class initializes, a shared template Mesg named multisport_leg with number
 * 144 and seven fields. Instances are made either from Factory.createMesg with that same number or
 * by handing an existing Mesg to the superclass constructor.
 */
package com.garmin.fit;

/**
 * Implements the multisport_leg Fit message.
 */
public class MultisportLegMesg extends Mesg {


    /**
     * Assigned only in the static block below, so one template is shared by every instance and is
     * never reassigned.
     */
    protected static final Mesg multisportLegMesg;
    static {
        // multisport_leg
        multisportLegMesg = new Mesg("multisport_leg", 144);
            
            multisportLegMesg.addField(new Field("message_index", 254, 132, 1.0, 0, "", false));

            multisportLegMesg.addField(new Field("leg_sport", 0, 0, 1.0, 0, "", false));

            multisportLegMesg.addField(new Field("leg_sub_sport", 1, 0, 1.0, 0, "", false));

            multisportLegMesg.addField(new Field("leg_sport_event", 2, 0, 1.0, 0, "", false));

            multisportLegMesg.addField(new Field("leg_name", 3, 7, 1.0, 0, "", false));

            multisportLegMesg.addField(new Field("checksum", 252, 2, 1.0, 0, "", false));

            multisportLegMesg.addField(new Field("pad", 251, 13, 1.0, 0, "", false));

    }

    /**
     * Constructs a MultisportLegMesg.
     */
    public MultisportLegMesg() {
        // Uses 144, the same number the template above is built with.
        super(Factory.createMesg(144));
    }

    /**
     * Constructs a MultisportLegMesg containing every field in the message.
     */
    public MultisportLegMesg(final Mesg mesg) {
        super(mesg);
    }
}
