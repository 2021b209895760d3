// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

/**
 * The event message (21), with the fields its callers use.
 */
public class EventMesg extends Mesg {

   protected static final Mesg eventMesg;
   static {
      eventMesg = new Mesg("event", 21);
      eventMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false));
      eventMesg.addField(new Field("event", 0, 0, 1.0, 0.0, "", false));
      eventMesg.addField(new Field("event_type", 1, 0, 1.0, 0.0, "", false));
   }

   public EventMesg() {
      super(Factory.createMesg(21));
   }

   public EventMesg(final Mesg mesg) {
      super(mesg);
   }

   public void setEvent(Event event) {
      setFieldValue(0, 0, event.getValue());
   }

   public void setEventType(EventType eventType) {
      setFieldValue(1, 0, eventType.getValue());
   }

}
