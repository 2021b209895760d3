/*
 * Handles file transfer cancel messages (ID 5022) in both directions. run sends a cancel to the
 * device when the incoming intent names this initiator. respond either answers a cancel sent by
 * the device or consumes the acknowledgement of our own cancel. Outcomes reach the app only as
 * local broadcasts: a device cancel, a sent cancel, or a failed send.
 */
package com.garmin.android.gfdi.filetransfer;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class FileTransferCancelInitiator extends Initiator {
    private static final String sTag = "GFDI#" + FileTransferCancelInitiator.class.getSimpleName();

    public static final String INTENT_PREFIX
            = "com.garmin.android.gfdi.filetransfer.filetransfercancelinitiator.";

    /** This class holds broadcast actions that may be received by this Task. */
    public final class Broadcasts {
        public static final String ACTION_REMOTE_DEVICE_FILE_TRANSFER_CANCEL
                = INTENT_PREFIX + "action.ACTION_REMOTE_DEVICE_FILE_TRANSFER_CANCEL";
        public static final String ACTION_MESSAGE_SENT
                = INTENT_PREFIX + "action.ACTION_MESSAGE_SENT";
        public static final String ACTION_FAILED_TO_SEND_MESSAGE
                = INTENT_PREFIX + "action.ACTION_FAILED_TO_SEND_MESSAGE";
    }

    /** This class holds intent extras that may be received along with this Task's broadcast actions. */
    public final class Extras {
        public static final String EXTRA_VALUE_FILE_TRANSFER_CANCEL
                = INTENT_PREFIX + "extra.EXTRA_VALUE_FILE_TRANSFER_CANCEL";
    }

    private static final int MESSAGE_ID = 5022;

    /**
     * run compares this value against the initiate-request string extra, so an intent triggers
     * this initiator only when that extra equals EXTRA_VALUE_FILE_TRANSFER_CANCEL.
     */
    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_FILE_TRANSFER_CANCEL;
    }

    @Override
    public boolean start(Context context) {
        return false;
    }

    @Override
    public void run(Intent intent, Context context) {
        String extraName = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        // Intents carrying any other initiate request, or none, fall through without sending
        // anything.
        if (getIntentAction().equals(extraName)) {
            Log.v(sTag, "Starting " + getIntentAction());
            MessageBase fileTransferMessage = new MessageBase(6);
            fileTransferMessage.setMessageId(getInitiatingMessageId());
            scheduleTask(fileTransferMessage, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
        }
    }

    @Override
    public int getInitiatingMessageId() {
        return MESSAGE_ID;
    }

    @Override
    public boolean respond(MessageBase responseMessage, Context context) throws Exception {
        boolean responded = false;

        // A cancel coming from the device is reported locally first, then answered with a response
        // whose request ID is 5022 and whose status is 0.
        if (responseMessage.getMessageId() == getInitiatingMessageId()) {
            sendLocalBroadcast(Broadcasts.ACTION_REMOTE_DEVICE_FILE_TRANSFER_CANCEL, context);

            ResponseBase response = new ResponseBase();
            response.setRequestMessageId(getInitiatingMessageId());
            response.setMessageStatus(0);
            writeMessage(response);
            responded = true;
        } else if (responseMessage.getMessageId() == 5000) {
            Log.v(sTag, "Got acknowledgement!");
            ResponseBase ack = new ResponseBase(responseMessage);
            if (ack.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(sTag, "Request message ID match!");
                responded = true;

                // A non-zero status is still claimed, but it leaves the scheduled task running and
                // sends no broadcast.
                if (ack.getMessageStatus() == 0) {
                    Log.v(sTag, "Response good, broadcasting...");
                    cancelCurrentTask();
                    sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);
                }
            }
        }

        return responded;
    }

}
