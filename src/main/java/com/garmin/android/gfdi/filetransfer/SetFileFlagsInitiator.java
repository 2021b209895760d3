/*
 * Drives the set-file-flags exchange in both directions. run starts an outgoing request when an
 * intent's initiate-request extra names this initiator, and it hands the parceled message to
 * scheduleTask along with the failure broadcast action. respond handles incoming frames. A
 * set-file-flags request from the remote side gets an immediate reply that echoes its file index
 * and flags. An acknowledgement for an earlier request cancels the current task and broadcasts
 * success. respond returns true once one of these cases has been handled and false otherwise.
 */
package com.garmin.android.gfdi.filetransfer;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * Initiator for setting file flags.
 */
public class SetFileFlagsInitiator extends Initiator {

    /**
     * Log tag for this class, evaluating to "GFDI#SetFileFlagsInitiator".
     */
    private static final String sTag = "GFDI#" + SetFileFlagsInitiator.class.getSimpleName();

    /**
     * a prefix to use when creating or verifying Intent strings
     */
    public final static String INTENT_PREFIX = "com.garmin.android.filetransfer.setfileflagsinitiator.";

    /**
     * Action types for broadcasts.
     */
    public final class Broadcasts {
        /**
         * Message sent and device acknowledged a proper receipt.
         */
        public static final String ACTION_MESSAGE_SENT = INTENT_PREFIX + "action.ACTION_MESSAGE_SENT";

        /**
         * Failed to send the message or the device didn't acknowledge a proper receipt.
         */
        public static final String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX + "action.ACTION_FAILED_TO_SEND_MESSAGE";
    }

    /**
     * Action types for input intents.
     */
    public final class Extras {
        /**
         * Value of the initiate request extra that selects this initiator.
         */
        public static final String EXTRA_VALUE_SET_FILE_FLAGS = INTENT_PREFIX + "extra.EXTRA_VALUE_SET_FILE_FLAGS";

        /**
         * Name of the SetFileFlagsMessage parcelable.
         */
        public static final String EXTRA_NAME_SET_FILE_FLAGS_MESSAGE = INTENT_PREFIX + "extra.EXTRA_NAME_SET_FILE_FLAGS_MESSAGE";
    }

    /**
     * respond treats frames with this id (5008) as incoming set-file-flags requests, and it
     * accepts an acknowledgement only if the acknowledgement's request id equals this value.
     */
    @Override
    public int getInitiatingMessageId() {
        return SetFileFlagsMessage.MESSAGE_ID;
    }

    /**
     * run acts on an intent only when the intent's initiate-request extra equals this string.
     */
    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_SET_FILE_FLAGS;
    }

    /**
     * Nothing is sent from here; a send happens only through run.
     */
    @Override
    public boolean start(final Context context) {
        return false;
    }

    @Override
    public void run(final Intent intent, final Context context) {
        // The extra is read by a literal key. An intent without that extra yields null, and
        // equals(null) is false, so such intents are ignored.
        String extra = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        if (getIntentAction().equals(extra)) {
            Log.v(sTag, "Starting " + getIntentAction());
            MessageBase message = (MessageBase)intent.getParcelableExtra(Extras.EXTRA_NAME_SET_FILE_FLAGS_MESSAGE);
            if (message != null) {
                // The task receives the failure action string to report with if the send does not
                // complete.
                scheduleTask(message, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            } else {
                // With no message to send, nothing is scheduled and this method sends no failure
                // broadcast.
                Log.e(sTag, "Set file flags Parcelable is null...");
            }
        }
    }

    @Override
    public boolean respond(final MessageBase message, final Context context) throws Exception {
        boolean sendComplete = false;

        if (message.getMessageId() == getInitiatingMessageId()) {
            // Reading the frame through SetFileFlagsMessage exposes the file index at offset 4 and
            // the flags at offset 6.
            SetFileFlagsMessage requestMessage = new SetFileFlagsMessage(message);
            SetFileFlagsResponseMessage responseMessage = new SetFileFlagsResponseMessage();

            // The reply always carries status 0 and NEW_FILE_FLAGS_APPLIED and copies the index
            // and flags back, so the remote side sees exactly the values it asked for.
            responseMessage.setMessageStatus(0);
            responseMessage.setResponse(SetFileFlagsResponseMessage.Response.NEW_FILE_FLAGS_APPLIED);
            responseMessage.setFileIndex(requestMessage.getFileIndex());
            responseMessage.setFlags(requestMessage.getFlags());

            writeMessage(responseMessage);
            sendComplete = true;
        } else if (message.getMessageId() == 5000) {
            // got an ACK! transfer complete, stop the request timer
            Log.v(sTag, "Got acknowledgement!");
            ResponseBase ack = new ResponseBase(message);
            // An acknowledgement for any other request id leaves sendComplete false.
            if (ack.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(sTag, "Request message ID match!");
                // A non-zero status still ends the exchange, since sendComplete becomes true, but
                // it neither cancels the task nor broadcasts.
                if (ack.getMessageStatus() == 0) {
                    Log.v(sTag, "Response good, broadcasting...");
                    // The pending task is stopped before the success broadcast, once the device
                    // has confirmed receipt.
                    cancelCurrentTask();
                    sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);
                }
                sendComplete = true;
            }
        }

        return sendComplete;
    }
}
