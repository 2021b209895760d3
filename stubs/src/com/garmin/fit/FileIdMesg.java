// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The file_id message (0), with the fields its callers use.
 */
public class FileIdMesg extends Mesg {

   protected static final Mesg fileIdMesg;
   static {
      fileIdMesg = new Mesg("file_id", 0);
      fileIdMesg.addField(new Field("type", 0, 0, 1.0, 0.0, "", false));
      fileIdMesg.addField(new Field("manufacturer", 1, 132, 1.0, 0.0, "", false));
      fileIdMesg.addField(new Field("product", 2, 132, 1.0, 0.0, "", false));
      fileIdMesg.addField(new Field("serial_number", 3, 140, 1.0, 0.0, "", false));
      fileIdMesg.addField(new Field("time_created", 4, 134, 1.0, 0.0, "", false));
      fileIdMesg.addField(new Field("number", 5, 132, 1.0, 0.0, "", false));
   }

   public FileIdMesg() {
      super(Factory.createMesg(0));
   }

   public FileIdMesg(final Mesg mesg) {
      super(mesg);
   }
}
