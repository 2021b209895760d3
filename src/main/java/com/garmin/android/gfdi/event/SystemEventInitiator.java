package com.garmin.android.gfdi.event;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * Sends a system event message supplied through run() and treats the remote's acknowledgement as
 * completion. It never handles incoming system events.
 */
public class SystemEventInitiator extends Initiator {
    /**
     * This is the intent prefix for the SystemEventInitiator. Use this prefix to retrieve the action and extra keys.
     */
    private static final String INTENT_PREFIX = "com.garmin.android.gfdi.systemevent.SystemEventInitiator.";

    /**
     * Intent action strings. These values are broadcasted out as the result of actions performed by this class. Parties
     * who are interested should register their respective receivers to listen for these.
     */
    final class Broadcasts {
        static final String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX + "ACTION_FAILED_TO_SEND_MESSAGE";
        static final String ACTION_MESSAGE_SENT = INTENT_PREFIX + "ACTION_MESSAGE_SENT";
    }

    /**
     * Intent extra keys. Use these when extracting values from an intent extra {@link android.os.Bundle}.
     */
    final class Extras {
        static final String EXTRA_VALUE_SYSTEM_EVENT = INTENT_PREFIX + "EXTRA_VALUE_SYSTEM_EVENT";
        static final String EXTRA_NAME_SYSTEM_EVENT_MESSAGE = INTENT_PREFIX + "EXTRA_NAME_SYSTEM_EVENT_MESSAGE";
    }

    public SystemEventInitiator() {}

    /**
     * Always false, because sending starts only from run().
     */
    @Override
    public boolean start(Context context)
    {
        // Nothing is started from this side; system events are sent through run()
        return false;
    }

    @Override
    public boolean respond(final MessageBase msg, Context context) throws Exception
    {
        boolean messageHandled = false;

        // Only message 5000 is examined, and it is claimed only when its request id matches
        // SystemEventMessage.MESSAGE_ID. Everything else returns false.
        if (msg.getMessageId() == 5000)
        {
            // Interpret this as a response.
            SystemEventResponseMessage systemEventResponseMessage = new SystemEventResponseMessage(msg);
            Log.v(getTag(), "Got acknowledgement! " + systemEventResponseMessage.toString());
            if (systemEventResponseMessage.getRequestMessageId() == getInitiatingMessageId())
            {
                Log.v(getTag(), "Request message ID match!");
                // Status 0 and status 2 both count as delivered, so a remote that does not support
                // the event causes no failure broadcast. Both cancel the pending task, but only
                // status 0 is logged as good.
                if (systemEventResponseMessage.getMessageStatus() == 0
                        || systemEventResponseMessage.getMessageStatus() == 2)
                {
                    // The remote can respond with either ACK or UNKNOWN (not supported)
                    // Notify all interested parties that the GFDI message has been sent to the remote device.
                    if(systemEventResponseMessage.getMessageStatus() == 0)
                    {
                        Log.v(getTag(), "Response good, broadcasting...");
                    }
                    cancelCurrentTask();
                    sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);
                }
                else
                {
                    // Any other status is logged and claimed as handled. The task is not cancelled
                    // and nothing is broadcast.
                    Log.w(getTag(), "Response NOT ACK/UNKNOWN_OR_NOT_SUPPORTED. Instead, received message status=" + ResponseBase.messageStatusToString(systemEventResponseMessage.getMessageStatus()));
                }
                messageHandled = true;
            }
        }

        return messageHandled;
    }

    @Override
    public int getInitiatingMessageId()
    {
        return SystemEventMessage.MESSAGE_ID;
    }

    @Override
    public void run(Intent intent, Context context)
    {
        String intentActionString = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        // Ignored unless the initiate-request extra equals EXTRA_VALUE_SYSTEM_EVENT.
        if(getIntentAction().equals(intentActionString))
        {
            Log.v(getTag(), "Starting " + getIntentAction());
            MessageBase msg = intent.getParcelableExtra(Extras.EXTRA_NAME_SYSTEM_EVENT_MESSAGE);
            // A missing message is only logged. Nothing is scheduled and no failure broadcast is
            // sent.
            if (msg != null)
            {
                Log.v(getTag(), "Sending system event: " + (new SystemEventMessage(msg)).toString());
                scheduleTask(msg, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            }
            else
            {
                Log.e(getTag(), "SystemEventMessage parcelable is null...");
            }
        }
    }

    @Override
    public String getIntentAction()
    {
        return Extras.EXTRA_VALUE_SYSTEM_EVENT;
    }
}
