package com.garmin.android.gfdi.gncs.notificationsource;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.EncryptionUtil;
import com.garmin.android.gfdi.framework.Gfdi;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * Sends a raw ANCS notification-source payload to the device. An acknowledgement of that message
 * ends the task.
 */
public class GncsNotificationSourceInitiator extends Initiator {

    public final static String INTENT_PREFIX = "com.garmin.android.gfdi.gncs.notificationsource.GncsNotificationSourceInitiator.";

    public final class Broadcasts {
        /**
         * Sending ANCS notifications failed.
         */
        public final static String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX +
                "ACTION_FAILED_TO_SEND_MESSAGE";

        /**
         * This action is used to notify any listeners that the message was sent.
         */
        public final static String ACTION_MESSAGE_SENT = INTENT_PREFIX + "ACTION_MESSAGE_SENT";
    }

    public final class Extras {
        public final static String EXTRA_NAME_ANCS_PAYLOAD = INTENT_PREFIX +
                "EXTRA_NAME_ANCS_PAYLOAD";
    }

	@Override
	public boolean start(Context context) {
        /* We don't wrap a task to start. */
		return false;
	}

    /*
     *  (non-Javadoc)
     * @see com.garmin.android.gfdi.framework.Initiator#run(android.content.Intent, android.content.Context)
     */
	@Override
	public void run(Intent intent, Context context) {
		String temp = intent
				.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
		// Intents whose initiate-request extra names another operation are ignored. This lets
		// several initiators share one dispatch path.
		if (getIntentAction().equals(temp)) {
			Log.v(getTag(), "Starting " + getIntentAction());
			byte[] ancsPayload = intent
					.getByteArrayExtra(Extras.EXTRA_NAME_ANCS_PAYLOAD);

			if (null != ancsPayload) {
				/* If the session key is 'not null' use it to encrypt the
				 * ANCS payload. */
				byte[] key = this.getContainer().getSessionKey();
				// Without a session key the payload goes out as received. Otherwise the encrypted
				// bytes are sent, and the message length is taken from them.
				byte[] payload = (key == null ?
						ancsPayload :
						EncryptionUtil.encrypt(ancsPayload, key, true));
				MessageBase message = new GncsNotificationSourceMessage(payload, getMaxGfdiMessageLength());
				// Failure is reported under ACTION_FAILED_TO_SEND_MESSAGE. Success is broadcast
				// only from respond.
				scheduleTask(message, intent, context,
						Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
			} else {
				Log.e(getTag(), "Parcelable is null...");
			}
		}
	}

	@Override
	public boolean respond(MessageBase message, Context context)
			throws Exception {
		/*
		 * Get the ID of the message. No response is expected, only ACK.
		 */
		boolean isDone = false;

		int temp = message.getMessageId();
		// This path ends the task without broadcasting ACTION_MESSAGE_SENT and without cancelling
		// the retry timer.
		if (temp == this.getInitiatingMessageId()) {
            /* A message with our own ID completes the task. */
			isDone = true;
		} else if (temp == 5000) {
            /* Received an acknowledgement, declare task complete and
             * broadcast success. */
            Log.v(getTag(), "Got acknowledgement!");

            ResponseBase response = new ResponseBase(message);
			/* Verify the request message ID */
			if (response.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(getTag(), "Request message ID match! MessageStatus=" + response.getMessageStatus());
                if (response.getMessageStatus() == 0
                        || response.getMessageStatus() == 2) {
                    /* Status 0 or 2 counts as sent. */
					Log.v(getTag(), "Response good, broadcasting...");

					// Cancel the retry on completion timer
					cancelCurrentTask();

					// Construct and broadcast that the message has been sent
					sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);
				}
				// Any other status also ends the task, but sends no broadcast and leaves the retry
				// timer running.
				isDone = true;
			}

		}

		// Every other message ID returns false.
		return isDone;
	}

    @Override
	public int getInitiatingMessageId() {
		return GncsNotificationSourceMessage.MESSAGE_ID;
	}

	@Override
	public String getIntentAction() {
		return Gfdi.Action.OPERATION_SEND_GNCS_NOTIFICATION_SOURCE.name();
	}

}
