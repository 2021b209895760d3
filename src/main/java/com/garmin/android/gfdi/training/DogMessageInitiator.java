/*
 * Shared base for the dog-message initiators. It holds the intent extra names and action values
 * that subclasses return and compare in run, and the broadcast actions passed when scheduling a
 * send. It also holds the message id field that subclasses fill from the intent's MSGID extra.
 * Every string here except EXTRA_VALUE_BAT is formed by appending a suffix to INTENT_PREFIX.
 */
package com.garmin.android.gfdi.training;

import com.garmin.android.gfdi.framework.Initiator;

public abstract class DogMessageInitiator extends Initiator
{
    /**
     * EXTRA_VALUE_CAP and EXTRA_VALUE_DEBUG_NOT are returned by getIntentAction in the shown
     * subclasses, and EXTRA_NAME_DOG_REQUEST_MESSAGE is the key they read the request Parcelable
     * from.
     */
    public final class Extras
    {
        /**
         * INTENT_PREFIX has no trailing dot, so this becomes the prefix immediately followed by
         * "extra.EXTRA_VALUE_CAP", with no separator between the two parts.
         */
        public static final String EXTRA_VALUE_CAP = INTENT_PREFIX+"extra.EXTRA_VALUE_CAP";
        /**
         * Uses its own literal prefix and never INTENT_PREFIX, so it does not share the namespace
         * of the other values.
         */
        public static final String EXTRA_VALUE_BAT = "com.garmin.android.gfdi.batterystatus.batterystatusinitiator"+".extra.EXTRA_VALUE_SEND_BATTERY_STATUS_MESSAGE";
        public static final String EXTRA_VALUE_HAND_INFO = INTENT_PREFIX+"extra.EXTRA_VALUE_HAND_INFO";
        public static final String EXTRA_VALUE_KAT_PROV = INTENT_PREFIX+"extra.EXTRA_VALUE_KAT_PROV";
        public static final String EXTRA_VALUE_OPER_MODE = INTENT_PREFIX+"extra.EXTRA_VALUE_OPER_MODE";
        public static final String EXTRA_VALUE_KAT_NOT = INTENT_PREFIX+"extra.EXTRA_VALUE_KAT_NOT";
        public static final String EXTRA_VALUE_SINGLE_KAT = INTENT_PREFIX+"extra.EXTRA_VALUE_SINGLE_KAT";
        public static final String EXTRA_VALUE_SYNC_TIME = INTENT_PREFIX+"extra.EXTRA_VALUE_SYNC_TIME";
        public static final String EXTRA_VALUE_FRIENDLY_NAME = INTENT_PREFIX+"extra.EXTRA_VALUE_FRIENDLY_NAME";
        /**
         * An intent is handled by the debug notification initiator only if its initiate-request
         * extra equals this string exactly.
         */
        public static final String EXTRA_VALUE_DEBUG_NOT = INTENT_PREFIX+"extra.EXTRA_VALUE_DEBUG_NOT";
        public static final String EXTRA_VALUE_KEY_FOB_PROV = INTENT_PREFIX+"extra.EXTRA_VALUE_KEY_FOB_PROV";
        public static final String EXTRA_VALUE_INBOUNDS_PROV = INTENT_PREFIX+"extra.EXTRA_VALUE_INBOUNDS_PROV";
        public static final String EXTRA_VALUE_ACTIVE_TRAINING = INTENT_PREFIX+"extra.EXTRA_ACTIVE_TRAINING";

        public static final String EXTRA_VALUE_DOG_REQUEST = INTENT_PREFIX+"extra.EXTRA_VALUE_DOG_REQUEST";
        public static final String EXTRA_VALUE_BARK_LIMIT = INTENT_PREFIX+"extra.EXTRA_VALUE_BARK_LIMIT";
        /*
         * The marshaled dog request message to send
         */
        public static final String EXTRA_NAME_DOG_REQUEST_MESSAGE = INTENT_PREFIX+"extra.EXTRA_NAME_DOG_REQUEST_MESSAGE";

        public static final String EXTRA_NAME_DOG_REQUEST_RESPONSE_MESSAGE = INTENT_PREFIX+"extra.EXTRA_NAME_DOG_REQUEST_RESPONSE_MESSAGE";

        public static final String EXTRA_NAME_DOG_MESSAGE_ID = INTENT_PREFIX+"extra.EXTRA_NAME_DOG_MESSAGE_ID";
    }

    public final class Broadcasts
    {
        public static final String ACTION_DOG_REQUEST_RESPONSE = INTENT_PREFIX+ "action."+ "ACTION_DDOG_REQUEST_RESPONSE";

        public static final String ACTION_REMOTE_DEVICE_DOG_REQUEST = INTENT_PREFIX + "action." + "ACTION_REMOTE_DEVICE_DOG_REQUEST";

        /**
         * Both shown initiators pass this action to scheduleTask along with the request message.
         */
        public static final String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX+"action."+"ACTION_FAILED_TO_SEND_MESSAGE";
    }

    /**
     * The nested constants can use this before its declaration because it is a compile-time
     * constant.
     */
    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.training.dogtraininginitiator";

    /**
     * Package-private so subclasses in this package can assign it from the MSGID extra in run.
     */
    int mMessageID;

    private int mTimeoutMsec;
}
