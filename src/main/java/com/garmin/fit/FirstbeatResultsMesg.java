/*
 * Sets up the results message numbered 140. A static block adds the fields numbered 0 to 18, plus
 * timestamp, checksum and pad, to one shared template Mesg when the class loads. The two
 * constructors either ask Factory for message 140 or wrap an existing Mesg.
 */
package com.garmin.fit;

/**
 * Implements the typed FirstbeatResults profile message.
 */
public class FirstbeatResultsMesg extends Mesg {

    protected static final Mesg firstbeatResultsMesg = new Mesg("firstbeat_results", 140);

    static {
        firstbeatResultsMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "", false));
        firstbeatResultsMesg.addField(new Field("corrected_hr", 0, 2, 1.0, 0.0, "bpm", false));
        firstbeatResultsMesg.addField(new Field("maximal_hr", 1, 2, 1.0, 0.0, "bpm", false));
        // Scale 65536 leaves sixteen fractional bits, so a raw epoc of 196608 reads as 3.0. The
        // same scale is used by training_load_peak, energy_expenditure,
        // cumulative_energy_expenditure and maximal_met.
        firstbeatResultsMesg.addField(new Field("epoc", 2, 133, 65536.0, 0.0, "", false));
        firstbeatResultsMesg.addField(new Field("training_load_peak", 3, 133, 65536.0, 0.0, "", false));
        // Scale 10, so a raw 35 reads as a training effect of 3.5.
        firstbeatResultsMesg.addField(new Field("training_effect", 4, 2, 10.0, 0.0, "", false));
        firstbeatResultsMesg.addField(new Field("energy_expenditure", 5, 133, 65536.0, 0.0, "kcal/min", false));
        firstbeatResultsMesg.addField(new Field("cumulative_energy_expenditure", 6, 133, 65536.0, 0.0, "kcal/min", false));
        firstbeatResultsMesg.addField(new Field("maximal_met", 7, 133, 65536.0, 0.0, "", false));
        firstbeatResultsMesg.addField(new Field("maximal_met_minutes", 8, 2, 1.0, 0.0, "minutes", false));
        firstbeatResultsMesg.addField(new Field("resource_recovery", 9, 132, 1.0, 0.0, "minutes", false));
        // Scale 100, so a raw 250 reads as version 2.5.
        firstbeatResultsMesg.addField(new Field("version", 10, 132, 100.0, 0.0, "", false));
        firstbeatResultsMesg.addField(new Field("sport", 11, 0, 1.0, 0.0, "", false));
        firstbeatResultsMesg.addField(new Field("sub_sport", 12, 0, 1.0, 0.0, "", false));
        firstbeatResultsMesg.addField(new Field("minimal_hr", 13, 2, 1.0, 0.0, "bpm", false));
        firstbeatResultsMesg.addField(new Field("anaerobic_threshold_bpm", 14, 2, 1.0, 0.0, "bpm", false));
        firstbeatResultsMesg.addField(new Field("anaerobic_threshold_watts", 15, 132, 1.0, 0.0, "watts", false));
        // Scale 10 in km/h, so a raw 123 reads as 12.3 km/h.
        firstbeatResultsMesg.addField(new Field("anaerobic_threshold_kmh", 16, 2, 10.0, 0.0, "km/h", false));
        firstbeatResultsMesg.addField(new Field("daily_performance", 17, 1, 1.0, 0.0, "", false));
        firstbeatResultsMesg.addField(new Field("body_status_index", 18, 2, 1.0, 0.0, "", false));
        firstbeatResultsMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        firstbeatResultsMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    };

    /**
     * Constructs a new FirstbeatResultsMesg instance.
     */
    public FirstbeatResultsMesg() {
        // Passes 140, the number the static template above is built with.
        super(Factory.createMesg(140));
    }

    /**
     * Constructs a new FirstbeatResultsMesg instance using the provided Mesg instance.
     *
     * @param mesg A FirstbeatResultsMesg instance
     */
    public FirstbeatResultsMesg(Mesg mesg) {
        super(mesg);
    }
}
