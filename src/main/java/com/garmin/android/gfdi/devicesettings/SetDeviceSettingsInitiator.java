package com.garmin.android.gfdi.devicesettings;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * Sends a prepared SetDeviceSettingsMessage to the remote and reports the outcome through local
 * broadcasts. It only acts on intents passed to run.
 */
public class SetDeviceSettingsInitiator extends Initiator {

    private static final String INTENT_PREFIX = "com.garmin.android.gfdi.devicesettings.SetDeviceSettingsInitiator.";

    /**
     * Extras carried by the incoming intents.
     */
    final class Extras {

        /**
         * The {@link com.garmin.android.gfdi.framework.MessageBase} for {@link #getIntentAction()} so that
         * it may be forwarded to the GDI.
         */
        static final String EXTRA_NAME_DEVICE_SETTINGS_MESSAGE = INTENT_PREFIX + "EXTRA_NAME_DEVICE_SETTINGS_MESSAGE";

        /**
         * Defines the intent action that this initiator responds to.
         */
        static final String EXTRA_VALUE_SEND_DEVICE_SETTINGS = INTENT_PREFIX + "EXTRA_VALUE_SEND_DEVICE_SETTINGS";
    }

    /**
     * Actions broadcast with the outcome of a {@link Extras#EXTRA_VALUE_SEND_DEVICE_SETTINGS} intent's delivery.
     */
    final class Broadcasts {

        /**
         * Broadcast when the message could not be sent.
         */
        static final String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX + "ACTION_FAILED_TO_SEND_MESSAGE";

        /**
         * Informs all {@link com.garmin.android.gfdi.framework.StateManager}s that a particular message
         * was sent.
         */
        static final String ACTION_MESSAGE_SENT = INTENT_PREFIX + "ACTION_MESSAGE_SENT";
    }

    /**
     * @see {@link com.garmin.android.gfdi.framework.Responder#respond(com.garmin.android.gfdi.framework.MessageBase, android.content.Context)}
     */
    @Override
    public boolean respond(MessageBase message, Context context) throws Exception {
        boolean responseComplete = false;

        // Only messages with ID 5000 are read as responses. Anything else returns false and is
        // left unclaimed here.
        if (message.getMessageId() == 5000) {
            final SetDeviceSettingsResponseMessage response = new SetDeviceSettingsResponseMessage(message);
            Log.v(getTag(), "Got acknowledgement! " + response.toString());
            // A response to some other request is ignored, and the current task keeps running.
            if (response.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(getTag(), "Request message ID match!");
                // 0 = ACK, 2 = UNKNOWN_OR_NOT_SUPPORTED
                if (response.getMessageStatus() != 0 && response.getMessageStatus() != 2) {
                    // Any status other than 0 or 2 is only logged. The task is not cancelled and
                    // nothing is broadcast, yet the message still counts as handled.
                    Log.w(getTag(), "Response NOT ACK/UNKNOWN_OR_NOT_SUPPORTED. Instead, received message status=" + ResponseBase.messageStatusToString(response.getMessageStatus()));
                } else {
                    // Status 2 takes the same path as ACK, so the state manager reports an
                    // unsupported setting as sent.
                    if (response.getMessageStatus() == 0) {
                        Log.v(getTag(), "Response good, broadcasting...");
                    }

                    // Stops the scheduled task first; that task was given
                    // ACTION_FAILED_TO_SEND_MESSAGE as its failure broadcast.
                    cancelCurrentTask();
                    sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);
                }

                responseComplete = true;
            }
        }

        return responseComplete;
    }

    /**
     * @see {@link com.garmin.android.gfdi.framework.Initiator#getInitiatingMessageId()}
     */
    @Override
    public int getInitiatingMessageId() {
        return SetDeviceSettingsMessage.MESSAGE_ID;
    }

    /**
     * @see {@link com.garmin.android.gfdi.framework.Initiator#run(android.content.Intent, android.content.Context)}
     */
    @Override
    public void run(Intent intent, Context context) {
        // The request type travels in this extra. Intents meant for other initiators carry a
        // different value and are ignored.
        String intentAction = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");

        if (getIntentAction().equals(intentAction)) {
            Log.v(getTag(), "Starting " + getIntentAction());

            // Grab incoming message.
            // We know it is a SetDeviceSettingsMessage object.
            MessageBase msg = intent.getParcelableExtra(Extras.EXTRA_NAME_DEVICE_SETTINGS_MESSAGE);

            // A missing message is only logged. No failure broadcast goes out, so the state
            // manager keeps its current operation.
            if (msg != null) {
                scheduleTask(msg, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            } else {
                Log.e(getTag(), "SetDeviceSettingsMessage parcelable is null...");
            }
        }
    }

    /**
     * @see {@link com.garmin.android.gfdi.framework.Initiator#getIntentAction()}
     */
    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_SEND_DEVICE_SETTINGS;
    }

    /**
     * @see {@link com.garmin.android.gfdi.framework.Initiator#start(android.content.Context)}
     */
    @Override
    public boolean start(Context context) {
        // Always false, so this initiator never starts work on its own.
        return false;
    }
}
