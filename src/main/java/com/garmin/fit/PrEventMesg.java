/*
 * Builds a shared template Mesg named pr_event, numbered 113, with nine fields. SubField entries
 * are attached to duration and result by their positions in fields. Instances come from
 * Factory.createMesg(113) or from an existing Mesg.
 */
package com.garmin.fit;

/**
 * Implements the pr_event Fit message.
 */
public class PrEventMesg extends Mesg {


    protected static final Mesg prEventMesg;
    static {
        // pr_event
        prEventMesg = new Mesg("pr_event", 113);
            
            prEventMesg.addField(new Field("timestamp", 253, 134, 1.0, 0, "", false));

            prEventMesg.addField(new Field("category", 0, 132, 1.0, 0, "", false));

            prEventMesg.addField(new Field("sport", 1, 0, 1.0, 0, "", false));

            prEventMesg.addField(new Field("duration", 2, 134, 1.0, 0, "", false));
                // Index 3 is duration here because, unlike personal_record, no message_index field
                // comes before timestamp. Its subfields and maps match that class's duration
                // field.
                prEventMesg.fields.get(3).subFields.add( new SubField("duration_distance", 134, 100.0, 0, "m"));
                prEventMesg.fields.get(3).subFields.get(0).addMap(0, 0);
                prEventMesg.fields.get(3).subFields.add( new SubField("duration_time", 134, 1000.0, 0, "s"));
                prEventMesg.fields.get(3).subFields.get(1).addMap(0, 1);
                prEventMesg.fields.get(3).subFields.get(1).addMap(0, 2);
                prEventMesg.fields.get(3).subFields.get(1).addMap(0, 3);
            prEventMesg.addField(new Field("result", 3, 134, 1.0, 0, "", false));
                // Index 4 is result. Each of its four subfields gets one addMap whose second
                // argument equals that subfield's position, 0 through 3.
                prEventMesg.fields.get(4).subFields.add( new SubField("result_time", 134, 1000.0, 0, "s"));
                prEventMesg.fields.get(4).subFields.get(0).addMap(0, 0);
                prEventMesg.fields.get(4).subFields.add( new SubField("result_distance", 134, 100.0, 0, "m"));
                prEventMesg.fields.get(4).subFields.get(1).addMap(0, 1);
                prEventMesg.fields.get(4).subFields.add( new SubField("result_ascent", 134, 1.0, 0, "m"));
                prEventMesg.fields.get(4).subFields.get(2).addMap(0, 2);
                prEventMesg.fields.get(4).subFields.add( new SubField("result_power", 134, 1.0, 0, "watts"));
                prEventMesg.fields.get(4).subFields.get(3).addMap(0, 3);
            // start_time and new_record follow result and get no subfields, so their positions, 5
            // and 6, are never referenced here.
            prEventMesg.addField(new Field("start_time", 4, 134, 1.0, 0, "", false));

            prEventMesg.addField(new Field("new_record", 5, 0, 1.0, 0, "", false));

            prEventMesg.addField(new Field("checksum", 252, 2, 1.0, 0, "", false));

            prEventMesg.addField(new Field("pad", 251, 13, 1.0, 0, "", false));

    }

    /**
     * Constructs a PrEventMesg.
     */
    public PrEventMesg() {
        // Passes 113, the number the template above is built with.
        super(Factory.createMesg(113));
    }

    /**
     * Constructs a PrEventMesg containing every field in the message.
     */
    public PrEventMesg(final Mesg mesg) {
        super(mesg);
    }
}
