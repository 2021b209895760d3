/*
 * Handles the download request exchange with a remote device and reports it through local
 * broadcasts. respond handles incoming messages: a download request from the device (id from
 * DownloadRequestMessage) is passed on as ACTION_REMOTE_DEVICE_DOWNLOAD_REQUEST. A message with id
 * 5000 that names that same request id is read as the reply to a request sent from this side. run
 * starts sending: it takes the message from the intent and schedules it through the base class,
 * naming ACTION_FAILED_TO_SEND_MESSAGE as the failure broadcast.
 */
package com.garmin.android.gfdi.filetransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class DownloadRequestInitiator extends Initiator {

    // Public
    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.filetransfer.downloadinitiator.";
    
    public final class Broadcasts {
        public static final String ACTION_REMOTE_DEVICE_DOWNLOAD_REQUEST =      INTENT_PREFIX + "action.ACTION_REMOTE_DEVICE_DOWNLOAD_REQUEST";
        public static final String ACTION_DOWNLOAD_REQUEST_RESPONSE =           INTENT_PREFIX + "action.ACTION_DOWNLOAD_REQUEST_RESPONSE";
        
        public static final String ACTION_FAILED_TO_SEND_MESSAGE =  INTENT_PREFIX + "action.ACTION_FAILED_TO_SEND_MESSAGE";
    }

    public final class Extras {
        public static final String EXTRA_VALUE_DOWNLOAD_REQUEST = INTENT_PREFIX + "extra.EXTRA_VALUE_DOWNLOAD_REQUEST";
            
        public static final String EXTRA_NAME_DOWNLOAD_REQUEST_MESSAGE = INTENT_PREFIX + "extra.EXTRA_NAME_DOWNLOAD_REQUEST_MESSAGE";
        public static final String EXTRA_NAME_DOWNLOAD_REQUEST_RESPONSE_MESSAGE = INTENT_PREFIX + "extra.EXTRA_NAME_DOWNLOAD_REQUEST_RESPONSE_MESSAGE";
    }
    
    private static final String sTag = "GFDI#"+DownloadRequestInitiator.class.getSimpleName();
    
    @Override
    public boolean respond(MessageBase message, Context context) throws Exception {
        boolean bResponseComplete = false;
        
        // The same id serves for requests from the device and for requests sent from here, so any
        // incoming request is reported rather than matched to a pending one.
        if (message.getMessageId() == this.getInitiatingMessageId()) {
            // Remote device initiated data download
            Bundle extras = new Bundle();
            extras.putParcelable(Extras.EXTRA_NAME_DOWNLOAD_REQUEST_MESSAGE, message);
            sendLocalBroadcast(Broadcasts.ACTION_REMOTE_DEVICE_DOWNLOAD_REQUEST, extras, context);
            
            bResponseComplete = true;
        } else if (message.getMessageId() == 5000) {
            Log.v(sTag, "Got acknowledgement!");
            // This is our expected response message type.
            ResponseBase response = new ResponseBase(message);
            
            // Replies that refer to another request leave the result false.
            if (response.getRequestMessageId() == this.getInitiatingMessageId()) {
                Log.v(sTag, "Request message ID match!");
                // Only a zero status cancels the scheduled task and forwards the reply; a nonzero
                // status still counts as handled but nothing is broadcast and the task is not
                // cancelled.
                if (response.getMessageStatus() == 0) {
                    Log.v(sTag, "Response good, broadcasting...");
                    cancelCurrentTask();
                    
                    Bundle extras = new Bundle();
                    extras.putParcelable(Extras.EXTRA_NAME_DOWNLOAD_REQUEST_RESPONSE_MESSAGE, message);
                    sendLocalBroadcast(Broadcasts.ACTION_DOWNLOAD_REQUEST_RESPONSE, extras, context);
                }

                bResponseComplete = true;
            }
        }
        
        return bResponseComplete;
    }

    @Override
    public int getInitiatingMessageId() {
        return DownloadRequestMessage.MESSAGE_ID;
    }

    @Override
    public void run(Intent intent, Context context) {
        // A missing extra gives null, and equals then returns false, so the intent is ignored.
        String requestType = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        
        if (this.getIntentAction().equals(requestType)) {
            Log.v(sTag, "Starting " + this.getIntentAction());
            // The message must be stored under EXTRA_NAME_DOWNLOAD_REQUEST_MESSAGE; without it
            // nothing is scheduled and only an error is logged.
            MessageBase downloadRequestMessage = intent.getParcelableExtra(Extras.EXTRA_NAME_DOWNLOAD_REQUEST_MESSAGE);
            if (downloadRequestMessage != null) {
                scheduleTask(downloadRequestMessage, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            }
            else {
                Log.e(sTag, "Download Request Parcelable is null...");
            }
        }
    }

    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_DOWNLOAD_REQUEST;
    }

    /**
     * This initiator starts no work here and returns false; sending is started in run.
     */
    @Override
    public boolean start(Context context) {
        return false;
    }
}
