package com.garmin.android.gfdi.framework;

/**
 * <p>
 *     This interface allows initiator (or other classes) to receive responses to messages that were
 *     sent.  A message sent in this interface can be explicitly sent to one device or sent to all
 *     connected devices.
 * </p>
 */
public interface ResponseListener {

    /**
     * Used when a response message acknowledges the message sent.  Use the response message's
     * status to determine if the message was really received or if the remote device had an issue
     * that resulted in a corrupt or unreadable message.
     *
     * @param responseMessage The response message to the message that was sent.
     */
    void onMessageAcknowledged (ResponseBase responseMessage);

    /**
     * Used when a messaged was received, but the receiver, isn't aware it's a valid message or the
     * received A message sent to a remote device.
     *
     * @param responseMessage The response message to the message that was sent.
     */
    void onMessageUnknownOrNotSupported (ResponseBase responseMessage);

    /**
     * No ResponseBase is passed here, unlike the two callbacks above, so the implementation gets
     * no request ID or status with the failure.
     */
    void onFailedToSendMessage ();
}
