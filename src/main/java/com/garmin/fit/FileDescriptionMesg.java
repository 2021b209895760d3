/*
 * Defines the file_description message, number 138, as one static template Mesg that is filled
 * once when the class loads, and wraps instances that are either built from that number or copied
 * from an existing Mesg.
 */
package com.garmin.fit;

/**
 * Implements the typed FileDescription profile message.
 */
public class FileDescriptionMesg extends Mesg {

    protected static final Mesg fileDescriptionMesg = new Mesg("file_description", 138);

    static {
        fileDescriptionMesg.addField(new Field("message_index", 254, 132, 1.0, 0.0, "", false));
        fileDescriptionMesg.addField(new Field("manufacturer", 0, 132, 1.0, 0.0, "", false));
        fileDescriptionMesg.addField(new Field("directory", 1, 7, 1.0, 0.0, "", false));
        fileDescriptionMesg.addField(new Field("name", 2, 7, 1.0, 0.0, "", false));
        fileDescriptionMesg.addField(new Field("flags", 3, 10, 1.0, 0.0, "", false));
        fileDescriptionMesg.addField(new Field("purpose", 4, 2, 1.0, 0.0, "", false));
        // The index given to fields.get counts addField calls in order, so 5 is purpose (field
        // number 4), the sixth field added; adding a field above would attach this sub-field
        // elsewhere.
        fileDescriptionMesg.fields.get(5).subFields.add(new SubField("garmin_file_purpose", 0, 1.0, 0.0, ""));
        // Each addMap ties the sub-field to field number 0, manufacturer, with one value, and the
        // three calls give it the values 1, 15 and 13.
        fileDescriptionMesg.fields.get(5).subFields.get(0)
                .addMap(0, 1L);
        fileDescriptionMesg.fields.get(5).subFields.get(0)
                .addMap(0, 15L);
        fileDescriptionMesg.fields.get(5).subFields.get(0).addMap(0, 13L);
        fileDescriptionMesg.addField(new Field("checksum", 252, 2, 1.0, 0.0, "", false));
        fileDescriptionMesg.addField(new Field("pad", 251, 13, 1.0, 0.0, "", false));
    };

    /**
     * Constructs a new FileDescriptionMesg instance.
     */
    public FileDescriptionMesg() {
        // Passes 138, the same number the static template is built with.
        super(Factory.createMesg(138));
    }

    /**
     * Constructs a new FileDescriptionMesg instance using the provided Mesg instance.
     *
     * @param mesg A FileDescriptionMesg instance
     */
    public FileDescriptionMesg(Mesg mesg) {
        super(mesg);
    }
}
