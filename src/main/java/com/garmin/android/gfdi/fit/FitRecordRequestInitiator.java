/*
 * Handles FIT record requests (id 5013). run sends the device a request for a FIT global message
 * number taken from an Intent, asking for both definition and data messages. The device's ACK,
 * parsed as a FitRecordRequestResponseMessage, is passed to the shared FitStateManager when its
 * response is 0, and a local "sent" broadcast follows. When the device makes the same request, it
 * is answered at once with response code 2 and nothing is scheduled.
 */
package com.garmin.android.gfdi.fit;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;

public class FitRecordRequestInitiator extends Initiator {
   /**
    * Log tag used in place of getTag, unlike FitDefinitionInitiator.
    */
   private final String sTag = "GFDI#" + FitRecordRequestInitiator.class.getSimpleName();
   private FitStateManager fitStateManager = null;

   public FitRecordRequestInitiator(FitStateManager fsm) {
      this.fitStateManager = fsm;
   }

   public boolean respond(MessageBase msg, Context context) throws Exception {
      boolean responseComplete = false;
      // The ACK (id 5000) is checked first and is handled only when its request id is 5013. Any
      // other message with another id returns false.
      if(msg.getMessageId() == 5000) {
         FitRecordRequestResponseMessage responseMessage = new FitRecordRequestResponseMessage(msg);
         Log.v(this.sTag, "Got acknowledgement! " + responseMessage.toString());
         if(responseMessage.getRequestMessageId() == this.getInitiatingMessageId()) {
            Log.v(this.sTag, "Request message ID match!");
            if(responseMessage.getMessageStatus() == 0) {
               Log.v(this.sTag, "Response good, broadcasting...");
               // Cancelling before the response is examined stops the pending task even when the
               // device reports a non-zero response code.
               this.cancelCurrentTask();
               // Only response 0 (OKAY) reaches the state manager. Other codes are just logged,
               // but the "sent" broadcast still goes out.
               if(responseMessage.getResponse() == 0) {
                  this.fitStateManager.addRecordResponseMessage(responseMessage, context);
               } else {
                  Log.v(this.sTag, FitRecordRequestResponseMessage.responseToString(responseMessage.getResponse()));
               }

               this.sendLocalBroadcast("com.garmin.android.gfdi.framework.fitrecordrequestinitiator.action.ACTION_MESSAGE_SENT", context);
            }

            responseComplete = true;
         }
      } else if(msg.getMessageId() == this.getInitiatingMessageId()) {
         // A request coming from the device is never forwarded to the state manager.
         Log.i(this.sTag, "Fit record message requested, but don\'t support any right now...");
         // Allocated at the maximum GFDI length, but the message length stays at the fixed 10
         // bytes set by the constructor.
         FitRecordRequestResponseMessage requestResponse = new FitRecordRequestResponseMessage(this.getMaxGfdiMessageLength());
         // Code 2 is Response.NOT_READY in FitRecordRequestResponseMessage, so the reply is logged
         // as "Not ready".
         requestResponse.setResponse(2);
         this.writeMessage(requestResponse);
         responseComplete = true;
      }

      Log.v(this.sTag, "Processed response, msg.getMessageId() " + msg.getMessageId() + "  responseComplete: " + responseComplete);
      return responseComplete;
   }

   public int getInitiatingMessageId() {
      return 5013;
   }

   public void run(Intent intent, Context context) {
      String intentAction = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
      if(this.getIntentAction().equals(intentAction)) {
         Log.v(this.sTag, "Starting " + this.getIntentAction());
         // The global number is read from the name extra. If it is absent, -1 is passed on
         // as the global number.
         int fitGlobalMsgId = intent.getIntExtra("com.garmin.android.gfdi.framework.fitrecordrequestinitiator.extra.EXTRA_NAME_FIT_GLOBAL_MESSAGE_ID", -1);
         // Response type 0 is SEND_BOTH_FIT_DEFINITION_AND_DATA_MESSAGES, so every request asks
         // for definitions as well as data.
         FitRecordRequestMessage msg = new FitRecordRequestMessage(fitGlobalMsgId, 0);
         this.scheduleTask(msg, intent, context, "com.garmin.android.gfdi.framework.fitrecordrequestinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE");
      }

   }

   public String getIntentAction() {
      return "com.garmin.android.gfdi.framework.fitrecordrequestinitiator.extra.EXTRA_VALUE_FIT_RECORD_MESSAGE_REQUEST";
   }

   /**
    * Always returns false; requests start only through run.
    */
   public boolean start(Context context) {
      return false;
   }

   public class Broadcasts {
      public static final String ACTION_MESSAGE_SENT = "com.garmin.android.gfdi.framework.fitrecordrequestinitiator.action.ACTION_MESSAGE_SENT";
      public static final String ACTION_FAILED_TO_SEND_MESSAGE = "com.garmin.android.gfdi.framework.fitrecordrequestinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE";
   }

   public class Extras {
      public static final String EXTRA_VALUE_FIT_RECORD_MESSAGE_REQUEST = "com.garmin.android.gfdi.framework.fitrecordrequestinitiator.extra.EXTRA_VALUE_FIT_RECORD_MESSAGE_REQUEST";
      public static final String EXTRA_NAME_FIT_GLOBAL_MESSAGE_ID = "com.garmin.android.gfdi.framework.fitrecordrequestinitiator.extra.EXTRA_NAME_FIT_GLOBAL_MESSAGE_ID";
   }
}
