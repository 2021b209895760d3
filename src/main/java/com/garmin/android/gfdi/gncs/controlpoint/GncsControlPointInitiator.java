/*
 * Handles both directions of the GNCS control point exchange. For an incoming control point frame,
 * respond decrypts the ANCS payload with the session key when one exists and rebroadcasts it
 * together with the remote MAC address. The app answers by sending an intent that names this
 * initiator's action. run then turns that intent's optional ANCS error code into a control point
 * response and writes it back to the device.
 */
package com.garmin.android.gfdi.gncs.controlpoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.EncryptionUtil;
import com.garmin.android.gfdi.framework.Gfdi;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;

import java.io.IOException;

public class GncsControlPointInitiator extends Initiator {

    private static final String INTENT_PREFIX = "com.garmin.android.gfdi.gncs.controlpoint.GncsControlPointInitiator.";

    public final class Extras {
        /**
         * Optional byte extra read by run; when it is absent, the code defaults to NO_ERROR.
         */
        public static final String EXTRA_NAME_ANCS_ERROR_CODE = INTENT_PREFIX + "EXTRA_NAME_ANCS_ERROR_CODE";
    }

    @Override
    public int getInitiatingMessageId() {
        return GncsControlPointMessage.MESSAGE_ID;
    }

    @Override
    public boolean respond(MessageBase aMessage, Context context) throws Exception {
        if (aMessage.getMessageId() != getInitiatingMessageId()) {
            return false;
        }

        GncsControlPointMessage request = new GncsControlPointMessage(aMessage);
        byte[] originalPayload = request.getAncsPayload();

        byte[] sessionKey = getContainer().getSessionKey();
        // With no session key, the payload is passed on exactly as received, without decryption.
        byte[] decryptedPayload = sessionKey == null ? originalPayload :
                EncryptionUtil.decrypt(originalPayload, sessionKey, true);

        String mac = null;

        if (getContainer().isHandshakeCompleted()) {
            mac = getContainer().getRemoteDeviceMacAddress();
        }

        // The MAC extra is null when the handshake has not completed, so listeners must accept a
        // missing address.
        Bundle bundle = new Bundle();
        bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", mac);
        bundle.putByteArray("com.garmin.android.gdi.EXTRA_ANCS_PAYLOAD", decryptedPayload);

        sendGlobalBroadcast("com.garmin.android.gdi.ACTION_ON_GNCS_CONTROL_POINT_MESSAGE_RECEIVED", bundle, context);

        return true;
    }

    @Override
    public String getIntentAction() {
        return Gfdi.Action.OPERATION_SEND_GNCS_CONTROL_POINT_RESPONSE.name();
    }

    @Override
    public boolean start(Context context) {
        // Sends nothing and returns false; responses are produced only through run.
        return false;
    }

    @Override
    public void run(Intent intent, Context context) {
        String action = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");

        // Intents for other operations are ignored; the match is made on this extra, not on the
        // intent's own action.
        if (!getIntentAction().equals(action)) {
            return;
        }

        Log.v(getTag(), "Starting " + getIntentAction());

        byte defaultAncsErrorCode = GncsControlPointResponseMessage.AncsError.NO_ERROR.getValue();
        byte errorCode = intent.getByteExtra(Extras.EXTRA_NAME_ANCS_ERROR_CODE, defaultAncsErrorCode);

        GncsControlPointResponseMessage response = new GncsControlPointResponseMessage();

        response.setMessageStatus(0);

        // An error code of 0 yields SUCCESSFUL and leaves the error byte as the frame was built.
        // Any other code, e.g. 0xa1, goes through setAncsErrorCode, which also sets the response
        // to ANCS_ERROR_OCCURRED.
        if (errorCode == defaultAncsErrorCode) {
            response.setResponse(GncsControlPointResponseMessage.ResponseType.SUCCESSFUL);
        } else {
            response.setAncsErrorCode(errorCode);
        }

        try {
            writeMessage(response);
        } catch (IOException e) {
            Log.v(getTag(), "Failed to write " + getIntentAction() + ": " + e);
        }
    }
}
