package com.garmin.android.gfdi.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * Handles queued download (5027) in both directions. It acknowledges requests that the remote
 * device sends. It also sends a request supplied through run() and finishes when the matching
 * acknowledgement arrives.
 */
public class QueuedDownloadInitiator extends Initiator {
    /**
     * This is the intent prefix for the QueuedDownloadInitiator. Use this prefix to retrieve the action and extra keys.
     */
    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.filetransfer.QueuedDownloadInitiator.";

    /**
     * Intent action strings. These values are broadcasted out as the result of actions performed by this class. Parties
     * who are interested should register their respective receivers to listen for these.
     */
    public final class Broadcasts {
        public static final String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX + "action.ACTION_FAILED_TO_SEND_MESSAGE";
        public static final String ACTION_MESSAGE_SENT = INTENT_PREFIX + "action.ACTION_MESSAGE_SENT";
        public static final String ACTION_REMOTE_DEVICE_QUEUED_DOWNLOAD = INTENT_PREFIX + "action.ACTION_REMOTE_DEVICE_QUEUED_DOWNLOAD";
    }

    /**
     * Intent extra keys. Use these when extracting values from an intent extra {@link Bundle}.
     */
    public final class Extras {
        public static final String EXTRA_NAME_QUEUED_DOWNLOAD_MESSAGE = INTENT_PREFIX + "extra.EXTRA_NAME_QUEUED_DOWNLOAD_MESSAGE";
        public static final String EXTRA_VALUE_QUEUED_DOWNLOAD = INTENT_PREFIX + "extra.EXTRA_VALUE_QUEUED_DOWNLOAD";
    }

    public QueuedDownloadInitiator() {
        super();
    }

    /**
     * Always false, because nothing is sent from here. Outgoing requests go through run() and
     * incoming ones through respond().
     */
    @Override
    public boolean start(Context context)
    {
        // Queued download requests are initiated by the remote device
        return false;
    }

    @Override
    public boolean respond(final MessageBase msg, final Context context) throws Exception
    {
        boolean messageHandled = false;

        // A request from the remote device. The OKAY response is written back first, then the
        // original message is broadcast unchanged as a parcelable under
        // EXTRA_NAME_QUEUED_DOWNLOAD_MESSAGE.
        if (msg.getMessageId() == getInitiatingMessageId())
        {
            // Acknowledge the remote's request.
            QueuedDownloadRequestResponseMessage m = new QueuedDownloadRequestResponseMessage();
            m.setMessageStatus(0); // ACK
            m.setResponse(QueuedDownloadRequestResponseMessage.QueuedDownloadResponse.OKAY);
            writeMessage(m);

            // This is a download request coming from the remote so we will notify
            // listeners
            Bundle bundle = new Bundle();
            bundle.putParcelable(Extras.EXTRA_NAME_QUEUED_DOWNLOAD_MESSAGE, msg);
            sendLocalBroadcast(Broadcasts.ACTION_REMOTE_DEVICE_QUEUED_DOWNLOAD, bundle, context);

            messageHandled = true;
        }
        else if (msg.getMessageId() == 5000)
        {
            Log.v(getTag(), "Got acknowledgement!");
            // Message 5000 is handled as a response. Only one whose request id is ours is claimed;
            // any other returns false.
            ResponseBase responseMessage = new ResponseBase(msg);
            if (responseMessage.getRequestMessageId() == getInitiatingMessageId())
            {
                Log.v(getTag(), "Request message ID match!");
                // Only a zero status cancels the pending task and broadcasts success. Any other
                // status is still claimed as handled, but the task is not cancelled and nothing is
                // broadcast.
                if (responseMessage.getMessageStatus() == 0)
                {
                    // Notify all interested parties that the GFDI message has been sent to the remote device.
                    Log.v(getTag(), "Response good, broadcasting...");
                    cancelCurrentTask();
                    sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);
                }
                messageHandled = true;
            }
        }

        return messageHandled;
    }

    @Override
    public int getInitiatingMessageId()
    {
        return QueuedDownloadRequestMessage.MESSAGE_ID;
    }

    @Override
    public void run(Intent intent, Context context)
    {
        String intentActionString = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        // The intent is ignored unless its initiate-request extra equals
        // EXTRA_VALUE_QUEUED_DOWNLOAD.
        if(getIntentAction().equals(intentActionString))
        {
            Log.v(getTag(), "Starting " + getIntentAction());
            MessageBase msg = intent.getParcelableExtra(Extras.EXTRA_NAME_QUEUED_DOWNLOAD_MESSAGE);
            // A missing message is only logged. Nothing is scheduled and no failure broadcast is
            // sent.
            if (msg != null)
            {
                scheduleTask(msg, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            }
            else
            {
                Log.e(getTag(), "Queued Download Parcelable is null...");
            }
        }

    }

    @Override
    public String getIntentAction()
    {
        return Extras.EXTRA_VALUE_QUEUED_DOWNLOAD;
    }
}
