/*
 * Sends the phone's battery level to a connected device and handles battery status messages
 * arriving from it. start reads the phone's battery percent, builds a BatteryStatusMessage and
 * hands it to initiateRequest in a Bundle under EXTRA_NAME_BATTERY_STATUS_MESSAGE. Either run
 * overload then accepts an intent only when its initiate-request extra equals getIntentAction(),
 * pulls the parcel out from under that same key and schedules the send. respond handles two kinds
 * of incoming message: a battery status message from the device is answered and rebroadcast
 * locally, and an acknowledgement of our own message ends the task and reports success.
 */
package com.garmin.android.gfdi.batterystatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class BatteryStatusInitiator extends Initiator {
    
    /**
     * Set only by the three-argument run and kept afterwards, so later incoming battery status
     * payloads are forwarded to the last callback given; the two-argument run leaves it unchanged.
     */
    RemoteDogMessagingCallback mRemoteDogMessagingCallback;

    public class Extras {
        public static final String EXTRA_VALUE_SEND_BATTERY_STATUS_MESSAGE = "com.garmin.android.gfdi.batterystatus.batterystatusinitiator.extra.EXTRA_VALUE_SEND_BATTERY_STATUS_MESSAGE";
        public static final String EXTRA_NAME_BATTERY_STATUS_MESSAGE = "com.garmin.android.gfdi.batterystatus.batterystatusinitiator.extra.EXTRA_NAME_BATTERY_STATUS_MESSAGE";
    }

    public class Broadcasts {
        public static final String ACTION_FAILED_TO_SEND_MESSAGE = "com.garmin.android.gfdi.batterystatus.batterystatusinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE";
        public static final String ACTION_MESSAGE_SENT = "com.garmin.android.gfdi.batterystatus.batterystatusinitiator.action.ACTION_MESSAGE_SENT";
    }

    private static final String sTag = "GFDI#" + BatteryStatusInitiator.class.getSimpleName();

    public BatteryStatusInitiator() {}
    
    /**
     * Returns true when the message was handled here and false for any other message id, so the
     * caller can pass it on elsewhere.
     */
    @Override
    public boolean respond(MessageBase message, Context context) throws Exception {
        boolean responseComplete = false;

        // The device sends a battery status message with the same id this class initiates with
        // (5023).
        if (message.getMessageId() == getInitiatingMessageId()) {
            // Respond
            ResponseBase responseMessage = new ResponseBase();
            // The reply echoes 5023 as the request id with status 0, and it is written before the
            // payload is parsed.
            responseMessage.setRequestMessageId(getInitiatingMessageId());
            responseMessage.setMessageStatus(0);
            writeMessage(responseMessage);

            // Broadcast the received battery status
            BatteryStatusMessage msg = new BatteryStatusMessage(message);
            Bundle extras = new Bundle();
            // getBatteryStatus keeps only bits 4 to 6 of the descriptive bit field, so the
            // broadcast value is always between 0 and 7.
            extras.putInt("com.garmin.android.gdi.EXTRA_BATTERY_STATUS_RECEIVED", msg.getBatteryStatus());
            sendLocalBroadcast("com.garmin.android.gdi.ACTION_ON_BATTERY_STATUS_RECEIVED", extras, context);
            responseComplete = true;

            // Forward the message to the remote callback
            if (mRemoteDogMessagingCallback != null) {
                // The raw payload is forwarded unparsed, after the local broadcast.
                mRemoteDogMessagingCallback.onMessageRequestReceived(message.getMessageId(), message.getPayload());
            }
        } else if (message.getMessageId() == 5000) {
            // Received an Acknowledge
            Log.v(sTag, "Got acknowledgement!");
            // The incoming frame is read as a response so its request id and status can be checked
            // against our own message.
            ResponseBase responseMessage = new ResponseBase(message);
            if (responseMessage.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(sTag, "Request message ID match!");
                if (responseMessage.getMessageStatus() == 0) {
                    Log.v(sTag, "Response good, broadcasting...");
                    // A good status cancels the task started by scheduleTask, so the failure
                    // action passed there is not used for this message.
                    cancelCurrentTask();
                    sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);
                }
                // An acknowledgement for 5023 counts as handled even when its status is non-zero;
                // in that case no success broadcast is sent.
                responseComplete = true;
            }
        }

        // Stays false for an acknowledgement of some other message id, leaving it to other
        // handlers.
        return responseComplete;
    }

    @Override
    public int getInitiatingMessageId() {
        return BatteryStatusMessage.MESSAGE_ID;
    }

    /**
     * Ignores any intent whose initiate-request extra does not match getIntentAction(), so a
     * shared intent stream can reach several initiators.
     */
    @Override
    public void run(Intent intent, Context context) {
        // Check if action is meant for this class
        String intentExtra = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        if (getIntentAction().equals(intentExtra)) {
            Log.v(sTag, "Starting " + getIntentAction());

            // The parcel is rebuilt as a BatteryStatusMessage so the scheduled frame carries this
            // message's id and layout.
            MessageBase batteryStatusParcel = intent.getParcelableExtra(Extras.EXTRA_NAME_BATTERY_STATUS_MESSAGE);
            if (batteryStatusParcel != null) {
                BatteryStatusMessage bMsg = new BatteryStatusMessage(batteryStatusParcel);
                // ACTION_FAILED_TO_SEND_MESSAGE is the action scheduleTask is given to broadcast
                // if the send fails.
                scheduleTask(bMsg, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            }
            else {
                Log.e(sTag, "Battery Status Parcelable is null...");
            }
        }
    }
    
    /**
     * Same steps as the two-argument run, except that it first saves the callback that respond
     * uses to forward incoming battery status payloads.
     */
    @Override
    public void run(Intent intent, Context context, RemoteDogMessagingCallback remoteDogMessagingCallback) {
        mRemoteDogMessagingCallback = remoteDogMessagingCallback;
        // Check if action is meant for this class
        String intentExtra = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        if (getIntentAction().equals(intentExtra)) {
            Log.v(sTag, "Starting " + getIntentAction());

            MessageBase batteryStatusParcel = intent.getParcelableExtra(Extras.EXTRA_NAME_BATTERY_STATUS_MESSAGE);
            if (batteryStatusParcel != null) {
                BatteryStatusMessage bMsg = new BatteryStatusMessage(batteryStatusParcel);
                scheduleTask(bMsg, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            }
            else {
                Log.e(sTag, "Battery Status Parcelable is null...");
            }
        }
    }

    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_SEND_BATTERY_STATUS_MESSAGE;
    }

    /**
     * Always returns true; whether the message is sent depends on a later run call accepting the
     * resulting intent.
     */
    @Override
    public boolean start(Context context) {
        // Make a battery status message
        int batteryCapacityPercent = BatteryStatusStateManager.getBatteryPercent(context);
        if (batteryCapacityPercent == -1) {
            // If we can't read the battery capacity for some reason, we'll just have to
            // send an invalid value.
            batteryCapacityPercent = -1;
        }
        // A percent of -1 becomes byte 0xFF in the frame, which getBatteryCapacity reads back as
        // 255.
        BatteryStatusMessage message = new BatteryStatusMessage(batteryCapacityPercent);

        Bundle parcel = new Bundle();
        parcel.putParcelable(Extras.EXTRA_NAME_BATTERY_STATUS_MESSAGE, message);
        // The same action string doubles as the match value that run checks, tying this request to
        // this initiator.
        initiateRequest(getIntentAction(), parcel, getTag(), context);
        return true;
    }

}
