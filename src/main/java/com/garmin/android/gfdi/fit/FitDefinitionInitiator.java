/*
 * Handles the exchange of FIT definition messages (id 5011) in both directions. When the device
 * sends one, respond hands it to the shared FitStateManager and writes back a
 * FitDefinitionResponseMessage carrying the manager's result. When the app sends one, run takes it
 * from an Intent extra and queues it with scheduleTask. The ACK that follows (message id 5000)
 * cancels the pending task and raises a local "sent" broadcast.
 */
package com.garmin.android.gfdi.fit;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class FitDefinitionInitiator extends Initiator {
   /**
    * Set once by the constructor; respond passes each incoming definition message to it and
    * returns its int result to the device as the response code.
    */
   private FitStateManager fitStateManager = null;

   public FitDefinitionInitiator(FitStateManager fsm) {
      this.fitStateManager = fsm;
   }

   public boolean respond(MessageBase msg, Context context) throws Exception {
      boolean responseComplete = false;
      // Device-initiated path: the incoming frame is a definition message, so it is stored and
      // answered at once, and the exchange is reported as complete.
      if(msg.getMessageId() == this.getInitiatingMessageId()) {
         FitDefinitionMessage fdm = new FitDefinitionMessage(msg);
         Log.v(this.getTag(), "respond: == getInitiatingMessageId(); has received " + fdm.toString());
         // The manager's return value is sent unchanged as the response byte, so it should be one
         // of the FitDefinitionResponseMessage.Response codes (for example 1 is reported as "not
         // unique").
         int response = this.fitStateManager.addDefinitionMessage(fdm, context);
         FitDefinitionResponseMessage fitDefinitionResponse = new FitDefinitionResponseMessage();
         fitDefinitionResponse.setMessageStatus(0);
         fitDefinitionResponse.setResponse(response);
         this.writeMessage(fitDefinitionResponse);
         Log.v(this.getTag(), "Fit Definition response: " + FitDefinitionResponseMessage.responseToString(response));
         responseComplete = true;
      } else if(msg.getMessageId() == 5000) {
         ResponseBase responseMessage = new ResponseBase(msg);
         Log.v(this.getTag(), "respond: == ACK; has received " + responseMessage.toString());
         if(responseMessage.getRequestMessageId() == this.getInitiatingMessageId()) {
            // A non-zero status leaves the scheduled task running and sends no broadcast.
            if(responseMessage.getMessageStatus() == 0) {
               Log.v(this.getTag(), "Response good, broadcasting...");
               this.cancelCurrentTask();
               this.sendLocalBroadcast("com.garmin.android.gfdi.fit.fitdefinitioninitiator.action.ACTION_MESSAGE_SENT", context);
            }

            // Any ACK whose request id matches marks the exchange complete, whatever its status.
            responseComplete = true;
         }
      }

      return responseComplete;
   }

   public int getInitiatingMessageId() {
      return 5011;
   }

   public void run(Intent intent, Context context) {
      String intentAction = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
      // Intents carrying any other request action are ignored, so one intent can be offered to
      // several initiators.
      if(this.getIntentAction().equals(intentAction)) {
         Log.v(this.getTag(), "Running " + this.getIntentAction());
         MessageBase base = (MessageBase)intent.getParcelableExtra("com.garmin.android.gfdi.fit.fitdefinitioninitiator.extra.EXTRA_NAME_FIT_DEFINITION_MESSAGE");
         // With no parcelable extra, nothing is scheduled and no failure broadcast is sent; only
         // an error is logged.
         if(base != null) {
            FitDefinitionMessage defMsg = new FitDefinitionMessage(base);
            Log.v(this.getTag(), "run: will send " + defMsg.toString());
            this.scheduleTask(defMsg, intent, context, "com.garmin.android.gfdi.fit.fitdefinitioninitiator.action.ACTION_FAILED_TO_SEND_MESSAGE");
         } else {
            Log.e(this.getTag(), "Fit Definition Parcelable is null...");
         }
      }

   }

   public String getIntentAction() {
      return "com.garmin.android.gfdi.fit.fitdefinitioninitiator.extra.EXTRA_VALUE_SEND_FIT_DEFINITION_MESSAGE";
   }

   /**
    * Returns false without doing anything; work begins only through run.
    */
   public boolean start(Context context) {
      return false;
   }

   public class Broadcasts {
      public static final String ACTION_MESSAGE_SENT = "com.garmin.android.gfdi.fit.fitdefinitioninitiator.action.ACTION_MESSAGE_SENT";
      public static final String ACTION_FAILED_TO_SEND_MESSAGE = "com.garmin.android.gfdi.fit.fitdefinitioninitiator.action.ACTION_FAILED_TO_SEND_MESSAGE";
   }

   public class Extras {
      public static final String EXTRA_VALUE_SEND_FIT_DEFINITION_MESSAGE = "com.garmin.android.gfdi.fit.fitdefinitioninitiator.extra.EXTRA_VALUE_SEND_FIT_DEFINITION_MESSAGE";
      public static final String EXTRA_NAME_FIT_DEFINITION_MESSAGE = "com.garmin.android.gfdi.fit.fitdefinitioninitiator.extra.EXTRA_NAME_FIT_DEFINITION_MESSAGE";
   }
}
