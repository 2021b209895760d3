// Stand-in for the FIT SDK core, written from the callers and the public FIT format.
package com.garmin.fit;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Runs a decoder over a stream and passes each message to the listeners: every message to the
 * plain ones, and each known message, as its own class, to the listeners for that class.
 */
public class MesgBroadcaster implements MesgListener {
   private final Decode decode;
   private final ArrayList<MesgListener> mesgListeners = new ArrayList<MesgListener>();
   private final ArrayList<FileIdMesgListener> fileIdMesgListeners = new ArrayList<FileIdMesgListener>();
   private final ArrayList<CapabilitiesMesgListener> capabilitiesMesgListeners = new ArrayList<CapabilitiesMesgListener>();
   private final ArrayList<SportMesgListener> sportMesgListeners = new ArrayList<SportMesgListener>();
   private final ArrayList<SessionMesgListener> sessionMesgListeners = new ArrayList<SessionMesgListener>();
   private final ArrayList<LapMesgListener> lapMesgListeners = new ArrayList<LapMesgListener>();
   private final ArrayList<RecordMesgListener> recordMesgListeners = new ArrayList<RecordMesgListener>();
   private final ArrayList<EventMesgListener> eventMesgListeners = new ArrayList<EventMesgListener>();
   private final ArrayList<ActivityMesgListener> activityMesgListeners = new ArrayList<ActivityMesgListener>();
   private final ArrayList<WeatherConditionsMesgListener> weatherConditionsMesgListeners = new ArrayList<WeatherConditionsMesgListener>();
   private final ArrayList<WeatherAlertMesgListener> weatherAlertMesgListeners = new ArrayList<WeatherAlertMesgListener>();

   public MesgBroadcaster() {
      this(new Decode());
   }

   public MesgBroadcaster(Decode decode) {
      this.decode = decode;
   }

   public void run(InputStream in) {
      decode.read(in, this);
   }

   public void addListener(MesgListener listener) {
      mesgListeners.add(listener);
   }

   public void addListener(FileIdMesgListener listener) {
      fileIdMesgListeners.add(listener);
   }

   public void addListener(CapabilitiesMesgListener listener) {
      capabilitiesMesgListeners.add(listener);
   }

   public void addListener(SportMesgListener listener) {
      sportMesgListeners.add(listener);
   }

   public void addListener(SessionMesgListener listener) {
      sessionMesgListeners.add(listener);
   }

   public void addListener(LapMesgListener listener) {
      lapMesgListeners.add(listener);
   }

   public void addListener(RecordMesgListener listener) {
      recordMesgListeners.add(listener);
   }

   public void addListener(EventMesgListener listener) {
      eventMesgListeners.add(listener);
   }

   public void addListener(ActivityMesgListener listener) {
      activityMesgListeners.add(listener);
   }

   public void addListener(WeatherConditionsMesgListener listener) {
      weatherConditionsMesgListeners.add(listener);
   }

   public void addListener(WeatherAlertMesgListener listener) {
      weatherAlertMesgListeners.add(listener);
   }

   @Override
   public void onMesg(Mesg mesg) {
      for (MesgListener listener : mesgListeners) {
         listener.onMesg(mesg);
      }
      switch (mesg.getNum()) {
         case 0:
            for (FileIdMesgListener listener : fileIdMesgListeners) {
               listener.onMesg(new FileIdMesg(mesg));
            }
            break;
         case 1:
            for (CapabilitiesMesgListener listener : capabilitiesMesgListeners) {
               listener.onMesg(new CapabilitiesMesg(mesg));
            }
            break;
         case 12:
            for (SportMesgListener listener : sportMesgListeners) {
               listener.onMesg(new SportMesg(mesg));
            }
            break;
         case 18:
            for (SessionMesgListener listener : sessionMesgListeners) {
               listener.onMesg(new SessionMesg(mesg));
            }
            break;
         case 19:
            for (LapMesgListener listener : lapMesgListeners) {
               listener.onMesg(new LapMesg(mesg));
            }
            break;
         case 20:
            for (RecordMesgListener listener : recordMesgListeners) {
               listener.onMesg(new RecordMesg(mesg));
            }
            break;
         case 21:
            for (EventMesgListener listener : eventMesgListeners) {
               listener.onMesg(new EventMesg(mesg));
            }
            break;
         case 34:
            for (ActivityMesgListener listener : activityMesgListeners) {
               listener.onMesg(new ActivityMesg(mesg));
            }
            break;
         case 128:
            for (WeatherConditionsMesgListener listener : weatherConditionsMesgListeners) {
               listener.onMesg(new WeatherConditionsMesg(mesg));
            }
            break;
         case 129:
            for (WeatherAlertMesgListener listener : weatherAlertMesgListeners) {
               listener.onMesg(new WeatherAlertMesg(mesg));
            }
            break;
         // Any other message number reaches only the plain MesgListeners in this stub, whereas the
         // SDK broadcaster keeps a typed listener list for each message of its profile.
         default:
            break;
      }
   }
}
