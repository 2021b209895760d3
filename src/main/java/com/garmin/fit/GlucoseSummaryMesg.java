/*
 * Defines the glucose_summary message, number 65. A static block builds a shared template whose
 * duration field takes one of four sub-fields according to period, and the constructors create a
 * message 65 or wrap an existing Mesg.
 */
package com.garmin.fit;

/**
 * Implements the typed GlucoseSummary profile message.
 */
public class GlucoseSummaryMesg extends Mesg {

    protected static final Mesg glucoseSummaryMesg = new Mesg("glucose_summary", 65);

    static {
        glucoseSummaryMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
        glucoseSummaryMesg.addField(new Field("period", 0, 0, 1.0, 0.0, "", false));
        glucoseSummaryMesg.addField(new Field("duration", 1, 132, 1.0, 0.0, "", false));
        // Index 2 is duration, the third field added. It is not field number 2, which is
        // concentration.
        glucoseSummaryMesg.fields.get(2).subFields.add(new SubField("hourly_duration", 132, 1.0, 0.0, "hours"));
        // Field number 0 is period. A period of 0 reads duration as hourly_duration in hours, and
        // the maps that follow give 1 days, 2 weeks and 3 months, so a period of 2 with a duration
        // of 3 means 3 weeks.
        glucoseSummaryMesg.fields.get(2).subFields.get(0).addMap(0, 0L);
        glucoseSummaryMesg.fields.get(2).subFields.add(new SubField("daily_duration", 132, 1.0, 0.0, "days"));
        glucoseSummaryMesg.fields.get(2).subFields.get(1).addMap(0, 1L);
        glucoseSummaryMesg.fields.get(2).subFields.add(new SubField("weekly_duration", 132, 1.0, 0.0, "weeks"));
        glucoseSummaryMesg.fields.get(2).subFields.get(2).addMap(0, 2L);
        glucoseSummaryMesg.fields.get(2).subFields.add(new SubField("monthly_duration", 132, 1.0, 0.0, "months"));
        glucoseSummaryMesg.fields.get(2).subFields.get(3).addMap(0, 3L);
        // Concentration is field number 2 but sits at position 3, so inserting any field before
        // duration would make fields.get(2) above pick the wrong field.
        glucoseSummaryMesg.addField(new Field("concentration", 2, 132, 1.0, 0.0, "mg/dL", false));
        glucoseSummaryMesg.addField(new Field("carb_intake", 3, 132, 1.0, 0.0, "calories", false));
        glucoseSummaryMesg.addField(new Field("calorie_expenditure", 4, 132, 1.0, 0.0, "calories", false));
        glucoseSummaryMesg.addField(new Field("medication_rapid", 5, 132, 1.0, 0.0, "units", false));
        glucoseSummaryMesg.addField(new Field("medication_short", 6, 132, 1.0, 0.0, "units", false));
        glucoseSummaryMesg.addField(new Field("medication_intermed", 7, 132, 1.0, 0.0, "units", false));
        glucoseSummaryMesg.addField(new Field("medication_long", 8, 132, 1.0, 0.0, "units", false));
        glucoseSummaryMesg.addField(new Field("medication_mix", 9, 132, 1.0, 0.0, "units", false));
        glucoseSummaryMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        glucoseSummaryMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    };

    /**
     * Constructs a new GlucoseSummaryMesg instance.
     */
    public GlucoseSummaryMesg() {
        super(Factory.createMesg(65));
    }

    /**
     * Constructs a new GlucoseSummaryMesg instance using the provided Mesg instance.
     *
     * @param mesg A GlucoseSummaryMesg instance
     */
    public GlucoseSummaryMesg(Mesg mesg) {
        super(mesg);
    }
}
