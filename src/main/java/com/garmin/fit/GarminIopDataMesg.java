package com.garmin.fit;

/**
 * Implements the typed GarminIopData profile message.
 */
public class GarminIopDataMesg extends Mesg {

    /**
     * The field list is filled once, in the static block below, when the class is first
     * initialized.
     */
    protected static final Mesg garminIopDataMesg = new Mesg("garmin_iop_data", 176);

    static {
        // The whole-second timestamp has unit s. The timestamp_ms field below is declared
        // separately with unit ms.
        garminIopDataMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
        garminIopDataMesg.addField(new Field("timestamp_ms", 0, 132, 1.0, 0.0, "ms", false));
        garminIopDataMesg.addField(new Field("fragment_index", 1, 132, 1.0, 0.0, "", false));
        garminIopDataMesg.addField(new Field("fragment_count", 2, 132, 1.0, 0.0, "", false));
        garminIopDataMesg.addField(new Field("data", 3, 13, 1.0, 0.0, "", false));
        garminIopDataMesg.addField(new Field("data_size", 4, 2, 1.0, 0.0, "", false));
        garminIopDataMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        garminIopDataMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    };

    /**
     * Constructs a new GarminIopDataMesg instance.
     */
    public GarminIopDataMesg() {
        // Number 176 must match the one given to garminIopDataMesg.
        super(Factory.createMesg(176));
    }

    /**
     * Constructs a new GarminIopDataMesg instance using the provided Mesg instance.
     *
     * @param mesg A GarminIopDataMesg instance
     */
    public GarminIopDataMesg(Mesg mesg) {
        super(mesg);
    }
}
