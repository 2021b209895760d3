/*
 * Builds a shared template Mesg named multisport, numbered 143, holding ten fields added in a
 * fixed order from name through pad. Callers create an instance either through
 * Factory.createMesg(143) or by passing an existing Mesg to the superclass constructor.
 */
package com.garmin.fit;

/**
 * Implements the multisport Fit message.
 */
public class MultisportMesg extends Mesg {


    protected static final Mesg multisportMesg;
    static {
        // multisport
        multisportMesg = new Mesg("multisport", 143);
            
            // Fields land in fields in the order of these addField calls, so any code that reaches
            // a field by its position depends on this order staying as written.
            multisportMesg.addField(new Field("name", 0, 7, 1.0, 0, "", false));

            multisportMesg.addField(new Field("transitions_enabled", 1, 0, 1.0, 0, "", false));

            multisportMesg.addField(new Field("leg_count", 2, 2, 1.0, 0, "", false));

            multisportMesg.addField(new Field("auto_pause_enabled", 3, 0, 1.0, 0, "", false));

            multisportMesg.addField(new Field("alerts_enabled", 4, 0, 1.0, 0, "", false));

            multisportMesg.addField(new Field("auto_lap_enabled", 5, 0, 1.0, 0, "", false));

            multisportMesg.addField(new Field("extended_timeout_enabled", 6, 0, 1.0, 0, "", false));

            multisportMesg.addField(new Field("auto_scroll_enabled", 7, 0, 1.0, 0, "", false));

            multisportMesg.addField(new Field("checksum", 252, 2, 1.0, 0, "", false));

            multisportMesg.addField(new Field("pad", 251, 13, 1.0, 0, "", false));

    }

    /**
     * Constructs a MultisportMesg.
     */
    public MultisportMesg() {
        // Passes 143, the number the static template is built with.
        super(Factory.createMesg(143));
    }

    /**
     * Constructs a MultisportMesg containing every field in the message.
     */
    public MultisportMesg(final Mesg mesg) {
        super(mesg);
    }
}
