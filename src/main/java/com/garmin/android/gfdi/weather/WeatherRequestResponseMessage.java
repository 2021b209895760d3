package com.garmin.android.gfdi.weather;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

/**
 * Reply to a weather request, carrying request status, how many data messages follow and a
 * timeout.
 */
public class WeatherRequestResponseMessage extends ResponseBase {
    public static final byte CURRENT_CONDITIONS_TOTAL_DATA_MESSAGES = 1;
    public static final byte HOURLY_FORECAST_TOTAL_DATA_MESSAGES = 2;
    /**
     * Stored in two bytes at TIMEOUT_OFFSET.
     */
    public static final int DEFAULT_TIMEOUT = 300; // seconds

    /**
     * Initializes a new instance of WeatherRequestResponseMessage.
     */
    public WeatherRequestResponseMessage() {
        super(MESSAGE_LENGTH);

        setMessageLength(MESSAGE_LENGTH);
        // The request ID is preset to the weather request ID so the initiator's ID match succeeds
        // on this reply.
        setRequestMessageId(WeatherRequestMessage.MESSAGE_ID);
    }

    /**
     * Create a WeatherRequestResponseMessage from a MessageBase.
     *
     * @param aMessage Message to convert from.
     */
    public WeatherRequestResponseMessage(MessageBase aMessage) {
        // Reuses the given frame as it is; length and request ID are not reset.
        super(aMessage);
    }

    @Override
    public String toString() {
        String theFormat = "[weather request response] msg id: %1$d, length: %2$d, request msg id: %3$d, msg status: %4$s, " +
                "request status: %5$d, total data msgs: %6$d, timeout: %7$d, crc: %8$d";
        return String.format(Locale.getDefault(), theFormat,
                getMessageId(),
                getMessageLength(),
                getRequestMessageId(),
                ResponseBase.messageStatusToString(getMessageStatus()),
                getRequestStatus(),
                getTotalDataMessages(),
                getTimeout(),
                getCrc());
    }

    /**
     * Gets the request status.
     *
     * @return The request status.
     */
    public byte getRequestStatus() {
        return frame[REQUEST_STATUS_OFFSET];
    }

    /**
     * Sets the request status.
     *
     * @param aRequestStatus The request status.
     */
    public void setRequestStatus(byte aRequestStatus) {
        frame[REQUEST_STATUS_OFFSET] = aRequestStatus;
    }

    /**
     * Gets the total data messages.
     *
     * @return The total data messages.
     */
    public byte getTotalDataMessages() {
        return frame[TOTAL_DATA_MESSAGES_OFFSET];
    }

    /**
     * Sets the total data messages.
     *
     * @param aTotalDataMessages The total data messages.
     */
    public void setTotalDataMessages(byte aTotalDataMessages) {
        frame[TOTAL_DATA_MESSAGES_OFFSET] = aTotalDataMessages;
    }

    /**
     * Gets the timeout.
     * Unit seconds
     *
     * @return The timeout seconds.
     */
    public int getTimeout() {
        return getTwoByteValue(TIMEOUT_OFFSET);
    }

    /**
     * Sets the timeout.
     * Unit: seconds.
     *
     * @param aTimeout The timeout in seconds.
     */
    public void setTimeout(int aTimeout) {
        setTwoByteValue(TIMEOUT_OFFSET, aTimeout);
    }

    /**
     * Offsets count back from PAYLOAD_END 11 of the 13-byte frame: request status at 7, total data
     * messages at 8, timeout at 9 and 10.
     */
    private static final int MESSAGE_LENGTH = 13;

    private static final int PAYLOAD_END = 11;
    private static final int REQUEST_STATUS_OFFSET = PAYLOAD_END - 4;
    private static final int TOTAL_DATA_MESSAGES_OFFSET = PAYLOAD_END - 3;
    private static final int TIMEOUT_OFFSET = PAYLOAD_END - 2;
}
