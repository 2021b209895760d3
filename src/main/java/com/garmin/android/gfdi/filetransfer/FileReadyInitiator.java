/*
 * Handles file ready notices. When the device sends one (id 5009), respond answers at once with a
 * FileReadyResponseMessage of status 0 and broadcasts the received message locally as
 * ACTION_REMOTE_DEVICE_FILE_READY. When this side sends one, run schedules it through the base
 * class. A later message with id 5000, request id 5009 and status 0 then cancels that task and
 * broadcasts ACTION_MESSAGE_SENT.
 */
package com.garmin.android.gfdi.filetransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class FileReadyInitiator extends Initiator {

    // Public
    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.filetransfer.filereadyinitiator.";
    
    public final class Broadcasts {
        public static final String ACTION_REMOTE_DEVICE_FILE_READY =    INTENT_PREFIX + "action.ACTION_REMOTE_DEVICE_FILE_READY";
        public static final String ACTION_MESSAGE_SENT =                INTENT_PREFIX + "action.ACTION_MESSAGE_SENT";
        public static final String ACTION_FAILED_TO_SEND_MESSAGE =      INTENT_PREFIX + "action.ACTION_FAILED_TO_SEND_MESSAGE";
    }

    public final class Extras {
        public static final String EXTRA_VALUE_FILE_READY = INTENT_PREFIX + "extra.EXTRA_VALUE_FILE_READY";
            
        public static final String EXTRA_NAME_FILE_READY_MESSAGE = INTENT_PREFIX + "extra.EXTRA_NAME_FILE_READY_MESSAGE";
    }
    
    private static final String sTag = "GFDI#"+FileReadyInitiator.class.getSimpleName();
    
    @Override
    public boolean respond(MessageBase message, Context context) throws Exception {
        boolean bResponseComplete = false;
        
        // The same id covers notices from the device and notices sent from here, so every incoming
        // notice is acknowledged and reported.
        if (message.getMessageId() == this.getInitiatingMessageId()) {
            // The response is always ACK
            FileReadyResponseMessage response = new FileReadyResponseMessage();
            response.setMessageStatus(0);
            writeMessage(response);
            
            // Remote device announced a ready file
            Bundle extras = new Bundle();
            extras.putParcelable(Extras.EXTRA_NAME_FILE_READY_MESSAGE, message);
            sendLocalBroadcast(Broadcasts.ACTION_REMOTE_DEVICE_FILE_READY, extras, context);
            
            bResponseComplete = true;
        } else if (message.getMessageId() == 5000) {
            Log.v(sTag, "Got acknowledgement!");
            // This is our expected response message type.
            ResponseBase response = new ResponseBase(message);
            
            // Replies that name another request leave the result false.
            if (response.getRequestMessageId() == this.getInitiatingMessageId()) {
                Log.v(sTag, "Request message ID match!");
                // A nonzero status still counts as handled, but it sends no broadcast and does not
                // cancel the task.
                if (response.getMessageStatus() == 0) {
                    Log.v(sTag, "Response good, broadcasting...");
                    cancelCurrentTask();

                    // Carries no extras; receivers learn only that the send was acknowledged.
                    sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);
                }

                bResponseComplete = true;
            }
        }
        
        return bResponseComplete;
    }

    @Override
    public int getInitiatingMessageId() {
        return 5009;
    }

    @Override
    public void run(Intent intent, Context context) {
        // If the extra is missing, equals returns false and nothing is scheduled.
        String requestType = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        
        if (this.getIntentAction().equals(requestType)) {
            Log.v(sTag, "Starting " + this.getIntentAction());
            MessageBase fileReadyMessage = intent.getParcelableExtra(Extras.EXTRA_NAME_FILE_READY_MESSAGE);
            if (fileReadyMessage != null) {
                scheduleTask(fileReadyMessage, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            }
            else {
                Log.e(sTag, "File Ready Parcelable is null...");
            }
        }
    }

    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_FILE_READY;
    }

    /**
     * start does nothing and returns false; notices are sent through run.
     */
    @Override
    public boolean start(Context context) {
        return false;
    }
}
