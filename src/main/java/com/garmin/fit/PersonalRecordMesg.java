/*
 * Builds a shared template Mesg named personal_record, numbered 114, with twelve fields. SubField
 * entries are attached to five of them right after each is added: duration, tolerance_min,
 * tolerance_max, result and result_min. Each parent field is reached by its position in fields, so
 * the order of the addField calls fixes those indices. Instances come from Factory.createMesg(114)
 * or from an existing Mesg.
 */
package com.garmin.fit;

/**
 * Implements the personal_record Fit message.
 */
public class PersonalRecordMesg extends Mesg {


    protected static final Mesg personalRecordMesg;
    static {
        // personal_record
        personalRecordMesg = new Mesg("personal_record", 114);
            
            personalRecordMesg.addField(new Field("message_index", 254, 132, 1.0, 0, "", false));

            personalRecordMesg.addField(new Field("timestamp", 253, 134, 1.0, 0, "", false));

            personalRecordMesg.addField(new Field("category", 0, 132, 1.0, 0, "", false));

            personalRecordMesg.addField(new Field("sport", 1, 0, 1.0, 0, "", false));

            personalRecordMesg.addField(new Field("duration", 2, 134, 1.0, 0, "", false));
                // fields.get(4) is duration, the fifth field added: message_index is 0, timestamp
                // 1, category 2 and sport 3. Adding or removing a field above it would shift this
                // index and attach subfields to the wrong field.
                personalRecordMesg.fields.get(4).subFields.add( new SubField("duration_distance", 134, 100.0, 0, "m"));
                // subFields.get(0) is the subfield just added, because subfield indices also
                // follow add order: duration_distance is 0 and duration_time is 1.
                personalRecordMesg.fields.get(4).subFields.get(0).addMap(0, 0);
                personalRecordMesg.fields.get(4).subFields.add( new SubField("duration_time", 134, 1000.0, 0, "s"));
                // duration_time receives three addMap calls, with second arguments 1, 2 and 3.
                // duration_distance has a single call with 0, so the two subfields together cover
                // the values 0 through 3.
                personalRecordMesg.fields.get(4).subFields.get(1).addMap(0, 1);
                personalRecordMesg.fields.get(4).subFields.get(1).addMap(0, 2);
                personalRecordMesg.fields.get(4).subFields.get(1).addMap(0, 3);
            personalRecordMesg.addField(new Field("tolerance_min", 3, 134, 1.0, 0, "", false));
                // Index 5 is tolerance_min and index 6 is tolerance_max. Each gets a single
                // distance subfield mapped with addMap(0, 0).
                personalRecordMesg.fields.get(5).subFields.add( new SubField("tolerance_min_distance", 134, 100.0, 0, "m"));
                personalRecordMesg.fields.get(5).subFields.get(0).addMap(0, 0);
            personalRecordMesg.addField(new Field("tolerance_max", 4, 134, 1.0, 0, "", false));
                personalRecordMesg.fields.get(6).subFields.add( new SubField("tolerance_max_distance", 134, 100.0, 0, "m"));
                personalRecordMesg.fields.get(6).subFields.get(0).addMap(0, 0);
            personalRecordMesg.addField(new Field("result", 5, 134, 1.0, 0, "", false));
                // Index 7 is result. Each of its four subfields gets one addMap whose second
                // argument equals that subfield's own position, 0 through 3.
                personalRecordMesg.fields.get(7).subFields.add( new SubField("result_time", 134, 1000.0, 0, "s"));
                personalRecordMesg.fields.get(7).subFields.get(0).addMap(0, 0);
                personalRecordMesg.fields.get(7).subFields.add( new SubField("result_distance", 134, 100.0, 0, "m"));
                personalRecordMesg.fields.get(7).subFields.get(1).addMap(0, 1);
                personalRecordMesg.fields.get(7).subFields.add( new SubField("result_ascent", 134, 1.0, 0, "m"));
                personalRecordMesg.fields.get(7).subFields.get(2).addMap(0, 2);
                personalRecordMesg.fields.get(7).subFields.add( new SubField("result_power", 134, 1.0, 0, "watts"));
                personalRecordMesg.fields.get(7).subFields.get(3).addMap(0, 3);
            personalRecordMesg.addField(new Field("flags", 6, 140, 1.0, 0, "", false));

            personalRecordMesg.addField(new Field("result_min", 7, 134, 1.0, 0, "", false));
                // Index 9 is result_min, because flags at index 8 gets no subfields. Its subfields
                // mirror those of result in order, arguments and maps.
                personalRecordMesg.fields.get(9).subFields.add( new SubField("result_min_time", 134, 1000.0, 0, "s"));
                personalRecordMesg.fields.get(9).subFields.get(0).addMap(0, 0);
                personalRecordMesg.fields.get(9).subFields.add( new SubField("result_min_distance", 134, 100.0, 0, "m"));
                personalRecordMesg.fields.get(9).subFields.get(1).addMap(0, 1);
                personalRecordMesg.fields.get(9).subFields.add( new SubField("result_min_ascent", 134, 1.0, 0, "m"));
                personalRecordMesg.fields.get(9).subFields.get(2).addMap(0, 2);
                personalRecordMesg.fields.get(9).subFields.add( new SubField("result_min_power", 134, 1.0, 0, "watts"));
                personalRecordMesg.fields.get(9).subFields.get(3).addMap(0, 3);
            personalRecordMesg.addField(new Field("checksum", 252, 2, 1.0, 0, "", false));

            personalRecordMesg.addField(new Field("pad", 251, 13, 1.0, 0, "", false));

    }

    /**
     * Constructs a PersonalRecordMesg.
     */
    public PersonalRecordMesg() {
        super(Factory.createMesg(114));
    }

    /**
     * Constructs a PersonalRecordMesg containing every field in the message.
     */
    public PersonalRecordMesg(final Mesg mesg) {
        super(mesg);
    }
}
