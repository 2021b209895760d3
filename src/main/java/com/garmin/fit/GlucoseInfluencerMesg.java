/*
 * Defines the glucose_influencer message, number 63, whose subtype and amount fields change name
 * and units according to the type field. A static block builds this on a shared template, and the
 * constructors create or wrap instances.
 */
package com.garmin.fit;

/**
 * Implements the typed GlucoseInfluencer profile message.
 */
public class GlucoseInfluencerMesg extends Mesg {

    protected static final Mesg glucoseInfluencerMesg = new Mesg("glucose_influencer", 63);

    static {
        glucoseInfluencerMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
        glucoseInfluencerMesg.addField(new Field("type", 0, 0, 1.0, 0.0, "", false));
        glucoseInfluencerMesg.addField(new Field("subtype", 1, 2, 1.0, 0.0, "", false));
        // fields.get(2) is the third field added, subtype (field number 1), because the index
        // follows addField order and not field numbers.
        glucoseInfluencerMesg.fields.get(2).subFields.add(new SubField("calories_subtype", 0, 1.0, 0.0, ""));
        // Each map pairs field number 0 (type) with a value: 0 calories, 1 medication, 2 health.
        glucoseInfluencerMesg.fields.get(2).subFields.get(0).addMap(0, 0L);
        glucoseInfluencerMesg.fields.get(2).subFields.add(new SubField("medication_subtype", 0, 1.0, 0.0, ""));
        glucoseInfluencerMesg.fields.get(2).subFields.get(1).addMap(0, 1L);
        glucoseInfluencerMesg.fields.get(2).subFields.add(new SubField("health_subtype", 0, 1.0, 0.0, ""));
        glucoseInfluencerMesg.fields.get(2).subFields.get(2).addMap(0, 2L);
        // Amount is added before its sub-fields so that fields.get(3) below finds it as the fourth
        // field added.
        glucoseInfluencerMesg.addField(new Field("amount", 2, 132, 1.0, 0.0, "", false));
        // Only type values 0 and 1 get an amount sub-field, in kcal and units. A type of 2 matches
        // neither map.
        glucoseInfluencerMesg.fields.get(3).subFields.add(new SubField("calories_amount", 132, 1.0, 0.0, "kcal"));
        glucoseInfluencerMesg.fields.get(3).subFields.get(0).addMap(0, 0L);
        glucoseInfluencerMesg.fields.get(3).subFields.add(new SubField("medication_amount", 132, 1.0, 0.0, "units"));
        glucoseInfluencerMesg.fields.get(3).subFields.get(1).addMap(0, 1L);
        glucoseInfluencerMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        glucoseInfluencerMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    };

    /**
     * Constructs a new GlucoseInfluencerMesg instance.
     */
    public GlucoseInfluencerMesg() {
        super(Factory.createMesg(63));
    }

    /**
     * Constructs a new GlucoseInfluencerMesg instance using the provided Mesg instance.
     *
     * @param mesg A GlucoseInfluencerMesg instance
     */
    public GlucoseInfluencerMesg(Mesg mesg) {
        super(mesg);
    }
}
