/*
 * Builds the template for message 59, named session_config, once at class load with six fields.
 * The constructors either ask Factory.createMesg for number 59 or pass an existing Mesg to the
 * superclass.
 */
package com.garmin.fit;

public class SessionConfigMesg extends Mesg {

   protected static final Mesg sessionConfigMesg;

      static {
         // session_config

         sessionConfigMesg = new Mesg("session_config", 59);

         sessionConfigMesg.addField( new Field("stop_time_reset", 0, 2, 1.0 ,0.0, "s", false));

         sessionConfigMesg.addField( new Field("start_time_reset", 1, 2, 1.0 ,0.0, "s", false));

         sessionConfigMesg.addField( new Field("reset_stop_time", 2, 132, 1.0 ,0.0, "s", false));

         sessionConfigMesg.addField( new Field("reset_factor", 3, 2, 1.0 ,0.0, "", false));

         sessionConfigMesg.addField( new Field("checksum", 252, 2, 1.0 ,0.0, "", false));

         sessionConfigMesg.addField( new Field("pad", 251, 13, 1.0 ,0.0, "", false));

      }

      public SessionConfigMesg() {
         // 59 matches the number given to the template, so both describe the same message.
         super(Factory.createMesg(59));
   }

   public SessionConfigMesg(final Mesg mesg) {
      super(mesg);
   }

}
