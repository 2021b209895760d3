/*
 * Defines the connect_iq_data_fields message, number 170, as a static template Mesg that the
 * static block fills with five Field definitions when the class loads. The no-arg constructor gets
 * message 170 from Factory.createMesg, and the other constructor passes a given Mesg to the
 * superclass.
 */
package com.garmin.fit;

/**
 * Implements the ConnectIqDataFields profile message.
 */
public class ConnectIqDataFieldsMesg extends Mesg {

   /**
    * Shared template, filled once. Its 170 must match the number used below.
    */
   protected static final Mesg connectIqDataFieldsMesg = new Mesg("connect_iq_data_fields", 170);

   static {
      // ConnectIqDataFields Fields
      connectIqDataFieldsMesg.addField(new Field("message_index", 254, 132, 1, 0, "", false));
      // app_uuid and data_fields_attribute take numbers 1 and 2; no field here uses number 0.
      connectIqDataFieldsMesg.addField(new Field("app_uuid", 1, 2, 1, 0, "", false));
      connectIqDataFieldsMesg.addField(new Field("data_fields_attribute", 2, 134, 1, 0, "", false));
      connectIqDataFieldsMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));
      connectIqDataFieldsMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));
   }

   /**
    * Constructs a new ConnectIqDataFieldsMesg
    */
   public ConnectIqDataFieldsMesg() {
      // Uses the same number 170 as the static template.
      super(Factory.createMesg(170));
   }

   /**
    * Constructs a new ConnectIqDataFieldsMesg containing the given message
    */
   public ConnectIqDataFieldsMesg(final Mesg mesg) {
      super(mesg);
   }

}
