package com.garmin.android.gfdi.gncs;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * Subscription request. The only payload field is one intent byte at offset 4, which holds the
 * IntentIndicator ordinal.
 */
public class NotificationServiceSubscriptionMessage extends MessageBase {
    public static final int MESSAGE_ID = 0x13ac;

    private static final int FIXED_PAYLOAD_END = 5;
    private static final int FIXED_MESSAGE_LENGTH = 7;
    private static final int INTENT_INDICATOR_OFFSET = 4;
    private static final int INTENT_INDICATOR_LENGTH = 1;

    /**
     * The wire byte is the ordinal, so UNSUBSCRIBE is 0 and SUBSCRIBE is 1. Reordering or
     * inserting constants changes the encoding.
     */
    public enum IntentIndicator {
        UNSUBSCRIBE, SUBSCRIBE
    }

    /**
     * Instantiate a message from a received message frame.
     *
     * @param aMessageFrame The received message frame
     */
    public NotificationServiceSubscriptionMessage(MessageBase aMessageFrame) {
        super(aMessageFrame);
    }

    /**
     * Instantiate a message for the request frame with the specified contents
     *
     * @param anIntentIndicator Determines if subscribing or unsubscribing
     */
    public NotificationServiceSubscriptionMessage(IntentIndicator anIntentIndicator) {
        super(FIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setIntentIndicator(anIntentIndicator);
        setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    /**
     * @return The intent indicator
     */
    public byte getIntentIndicator() {
        return frame[INTENT_INDICATOR_OFFSET];
    }

    /**
     * @param anIntentIndicator The intent indicator
     */
    public void setIntentIndicator(byte anIntentIndicator) {
        frame[INTENT_INDICATOR_OFFSET] = anIntentIndicator;
    }

    /**
     * @return Is this message subscribing
     */
    public boolean isSubscribing() {
        // Only the byte 1 counts as subscribing. Every other value, including unknown ones, reads
        // as unsubscribe.
        return IntentIndicator.SUBSCRIBE.ordinal() == getIntentIndicator();
    }

    /**
     * @param anIntentIndicator The intent indicator
     */
    public void setIntentIndicator(IntentIndicator anIntentIndicator) {
        // A null indicator is written as UNSUBSCRIBE (0) rather than failing.
        IntentIndicator intentIndicator = anIntentIndicator != null ? anIntentIndicator : IntentIndicator.UNSUBSCRIBE;

        frame[INTENT_INDICATOR_OFFSET] = (byte)intentIndicator.ordinal();
    }

    public String toString() {
        String intentIndicatorText = isSubscribing() ? IntentIndicator.SUBSCRIBE.name() : IntentIndicator.UNSUBSCRIBE.name();
        return String.format(Locale.getDefault(), "[notification service subscription] msg id: %1$d, length: %2$d, intent indicator: %3$s (%4$s), crc: 0x%5$04x",
                getMessageId(), getMessageLength(), getIntentIndicator(), intentIndicatorText, getCrc());
    }
}
