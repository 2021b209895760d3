/*
 * Handles both directions of the device-information exchange. As initiator, start and run build
 * this side's information message and schedule it for sending. respond then matches a message with
 * ID 5000 whose request ID is this exchange's message ID, and when the remote side accepted the
 * protocol version it rebuilds a device-information message from the reply's payload. As
 * responder, respond parses the remote side's message and answers with this side's information
 * plus a flag that says whether the remote protocol version is accepted. Whichever path yields
 * remote information, that information goes out as a local broadcast carrying a parcelable.
 */
package com.garmin.android.gfdi.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.Log;

/**
 * Device information initiator/processor
 */
public class DeviceInformationInitiator extends Initiator {

    private static final String INTENT_PREFIX = "com.garmin.android.gfdi.framework.DeviceInformationInitiator.";

    /**
     * Returns true once a message belonging to this exchange is handled, meaning a matching reply
     * whatever its status or an incoming device-information message; any other message, including
     * a reply with a different request ID, returns false with no broadcast or reply.
     */
    @Override
    public boolean respond(final MessageBase msg, final Context context) throws Exception {
        boolean responseComplete = false;
        DeviceInformationMessage deviceInfoMsg = null;

        if (msg.getMessageId() == 5000) {
            Log.v(getTag(), "Got acknowledgement!");

            // Check to see if it is really the message that we're waiting for
            final DeviceInformationResponseMessage inMsg = new DeviceInformationResponseMessage(msg);
            if (inMsg.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(getTag(), "Request message ID match!");
                // A nonzero status leaves the current task running and broadcasts nothing, yet the
                // reply still counts as handled.
                if (inMsg.getMessageStatus() == 0) {
                    Log.v(getTag(), "Response good, broadcasting...");
                    // The task is cancelled before the flag is checked, so a reply that rejects
                    // the protocol version still stops the pending request but produces no
                    // broadcast.
                    cancelCurrentTask();

                    // The remote device accepted our protocol version
                    if (inMsg.getProtocolFlags() == DeviceInformationResponseMessage.ProtocolFlags.REQUESTED_PROTOCOL_VERSION_SET) {
                        deviceInfoMsg = new DeviceInformationMessage(inMsg);
                    } else {
                        // Unsupported protocol revision.
                        Log.e(getTag(), "Remote device does not support our protocol version");
                    }
                }
                responseComplete = true;
            }
        } else if (msg.getMessageId() == getInitiatingMessageId()) {
            // Remote device is giving us its information. Respond to the message.
            Log.v(getTag(), "Device information received");
            // Parsed before the version check, so the remote side's information is broadcast even
            // when its version is rejected.
            deviceInfoMsg = new DeviceInformationMessage(msg);

            final int remoteDeviceProtocolVersion = deviceInfoMsg.getProtocolVersion();
            // The reply carries this side's own information, built from the context, and its
            // protocol flag stays not supported unless it is set below.
            final DeviceInformationResponseMessage requestResponse = new DeviceInformationResponseMessage(new DeviceInformationMessage(context));
            // The accepted range is 100 to 199 inclusive: a remote version of 112 is answered with
            // REQUESTED_PROTOCOL_VERSION_SET, while 99 or 200 gets
            // REQUESTED_PROTOCOL_VERSION_NOT_SUPPORTED.
            if (remoteDeviceProtocolVersion <= 199
                    && remoteDeviceProtocolVersion >= 100) {
                requestResponse.setProtocolFlags(DeviceInformationResponseMessage.ProtocolFlags.REQUESTED_PROTOCOL_VERSION_SET);
            } else {
                // Unsupported protocol revision.
                Log.e(getTag(), "We do not support the protocol version of the remote device");
                requestResponse.setProtocolFlags(DeviceInformationResponseMessage.ProtocolFlags.REQUESTED_PROTOCOL_VERSION_NOT_SUPPORTED);
            }
            // The reply is sent in both cases, before the broadcast below.
            writeMessage(requestResponse);
            responseComplete = true;
        }

        // deviceInfoMsg is set only by an accepted reply or by an incoming device-information
        // message, so every other path skips the broadcast.
        if (deviceInfoMsg != null) {
            // Device information has been received. Broadcast the information.
            Log.i(getTag(), "device info: " + deviceInfoMsg.toString());
            final Bundle bundle = new Bundle();
            bundle.putParcelable(Broadcasts.EXTRA_NAME_DEVICE_INFORMATION_PARCELABLE, deviceInfoMsg);
            sendLocalBroadcast(Broadcasts.ACTION_DEVICE_INFORMATION_RECEIVED, bundle, context);
        }
        Log.v(getTag(), "Processed response, msg.getMessageId() " + msg.getMessageId() + "  responseComplete: " + responseComplete);

        return responseComplete;
    }

    /**
     * Returns 5024, which respond uses both as the expected request ID inside replies and as the
     * ID of an incoming remote request.
     */
    @Override
    public int getInitiatingMessageId() {
        return DeviceInformationMessage.MESSAGE_ID;
    }

    @Override
    public void run(final Intent intent, final Context context) {
        // Acts only when the intent's initiate-request extra equals this class's action string;
        // calling equals on the constant keeps a missing extra from throwing.
        final String intentAction = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        if (getIntentAction().equals(intentAction)) {
            Log.i(getTag(), "Running " + getIntentAction());

            // Create our request message
            final DeviceInformationMessage deviceInfoMsg = new DeviceInformationMessage(context);
            // Sends this side's information built from the context, and
            // ACTION_FAILED_TO_SEND_MESSAGE is handed to scheduleTask along with the intent.
            scheduleTask(deviceInfoMsg,
                    intent,
                    context,
                    Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
        }

    }

    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_DEVICE_INFORMATION_REQUEST;
    }

    /**
     * Triggers the request through initiateRequest with this class's action string and returns
     * true unconditionally.
     */
    @Override
    public boolean start(final Context context) {
        initiateRequest(getIntentAction(), getTag(), context);
        return true;
    }

    /**
     * Defines extras names for this class
     */
    @SuppressWarnings("WeakerAccess")
    public class Extras {
        /**
         * run compares the initiate-request extra against this value.
         */
        public static final String EXTRA_VALUE_DEVICE_INFORMATION_REQUEST = INTENT_PREFIX + "extra.EXTRA_VALUE_DEVICE_INFORMATION_REQUEST";
    }

    /**
     * Defines broadcast action names for this class
     */
    @SuppressWarnings("WeakerAccess")
    public class Broadcasts {
        protected static final String ACTION_DEVICE_INFORMATION_RECEIVED = INTENT_PREFIX + "action.ACTION_DEVICE_INFORMATION_RECEIVED";
        public static final String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX + "action.ACTION_FAILED_TO_SEND_MESSAGE";
        public static final String EXTRA_NAME_DEVICE_INFORMATION_PARCELABLE = INTENT_PREFIX + "extra.EXTRA_NAME_DEVICE_INFORMATION_PARCELABLE";


    }


}
