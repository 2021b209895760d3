/*
 * Defines the club_info message, number 173, as a static template Mesg that the static block fills
 * with fourteen Field definitions when the class loads, starting with timestamp at number 253. The
 * no-arg constructor gets message 173 from Factory.createMesg. The other constructor passes a
 * given Mesg to the superclass.
 */
package com.garmin.fit;

/**
 * Implements the ClubInfo profile message.
 */
public class ClubInfoMesg extends Mesg {

   /**
    * Shared template, filled once. Its 173 must stay equal to the number in the no-arg
    * constructor.
    */
   protected static final Mesg clubInfoMesg = new Mesg("club_info", 173);

   static {
      // ClubInfo Fields
      clubInfoMesg.addField(new Field("timestamp", 253, 134, 1, 0, "s", false));
      // The club identifier is held in two separate fields, club_id_upper at number 0 and
      // club_id_lower at number 1.
      clubInfoMesg.addField(new Field("club_id_upper", 0, 134, 1, 0, "", false));
      clubInfoMesg.addField(new Field("club_id_lower", 1, 134, 1, 0, "", false));
      clubInfoMesg.addField(new Field("club_type", 2, 0, 1, 0, "", false));
      clubInfoMesg.addField(new Field("club_nickname", 3, 7, 1, 0, "", false));
      clubInfoMesg.addField(new Field("shaft_flex", 4, 0, 1, 0, "", false));
      // From here through club_lie, each field gives 100 as its fourth argument together with a
      // unit string.
      clubInfoMesg.addField(new Field("length_offset", 5, 131, 100, 0, "inches", false));
      clubInfoMesg.addField(new Field("club_average_distance", 6, 134, 100, 0, "m", false));
      clubInfoMesg.addField(new Field("club_advice_distance", 7, 134, 100, 0, "m", false));
      clubInfoMesg.addField(new Field("club_loft", 8, 132, 100, 0, "degrees", false));
      clubInfoMesg.addField(new Field("club_lie", 9, 132, 100, 0, "degrees", false));
      clubInfoMesg.addField(new Field("club_deleted_state", 10, 0, 1, 0, "", false));
      clubInfoMesg.addField(new Field("checksum", 252, 2, 1, 0, "", false));
      clubInfoMesg.addField(new Field("pad", 251, 13, 1, 0, "", false));
   }

   /**
    * Constructs a new ClubInfoMesg
    */
   public ClubInfoMesg() {
      // Uses the same number 173 as the static template.
      super(Factory.createMesg(173));
   }

   /**
    * Constructs a new ClubInfoMesg containing the given message
    */
   public ClubInfoMesg(final Mesg mesg) {
      // Passes the given Mesg to the superclass constructor unchanged by this class.
      super(mesg);
   }

}
