/*
 * Holds the shared string and timeout constants that the rest of the device interface code reads
 * by name. Three prefixes set the naming of threads, log tags and intents, and GdiRegistry passes
 * TAG_PREFIX to Tag.create to build its log tag. The nested Broadcasts class joins INTENT_PREFIX
 * with a suffix to form each intent extra key and action string. Senders and receivers match on
 * these strings, so the value of each constant, not its Java name, is what decides whether a
 * broadcast is delivered.
 */
package com.garmin.android.deviceinterface;

/**
 * The class has only static constants and no methods, so callers never need an instance. Every
 * field is a compile-time constant, so javac copies its value into each class that reads it, and
 * any class that uses a changed value must be recompiled too.
 */
public class Gdi
{   
    /**
     * Prefix for thread names, so threads created with it can be picked out in a thread dump.
     */
    public static final String THREAD_PREFIX     = "GDI_";
    /**
     * Prefix for log tags; GdiRegistry.getTag passes it to Tag.create together with the registry
     * instance.
     */
    public static final String TAG_PREFIX        = "GDI#";
    /**
     * Namespace for every Broadcasts string built by concatenation, and it ends in a dot. For
     * example, INTENT_PREFIX + "EXTRA_FAILURE_CODE" gives
     * "com.garmin.android.gdi.EXTRA_FAILURE_CODE".
     */
    public static final String INTENT_PREFIX     = "com.garmin.android.gdi.";
    
    /**
     * The units differ between these timeouts: the three MILLISECONDS values are in milliseconds,
     * so 20000 is 20 seconds and 90000 is 90 seconds. PAIRING_PASSKEY_TIMEOUT_SECONDS is in whole
     * seconds, so a caller that needs milliseconds must multiply 30 by 1000.
     */
    public static final int CONNECTING_TIMEOUT_MILLISECONDS         = 20000;
    public static final int SCANNING_TIMEOUT_MILLISECONDS           = 90000;
    /**
     * Unlike its neighbours this value is in seconds, so it can't be passed as-is to an API that
     * expects milliseconds.
     */
    public static final int PAIRING_PASSKEY_TIMEOUT_SECONDS         = 30;
    public static final int HANDSHAKE_TIMEOUT_MILLISECONDS          = 20000;
    
    /**
     * This is an inner class and not a static nested one, but Java allows constant static final
     * fields in it, so Gdi.Broadcasts.X can be read without any Gdi instance.
     */
    public final class Broadcasts
    {
        /**
         * Extra keys name the values attached to an intent. Each key is INTENT_PREFIX plus a
         * suffix equal to the constant's own name, so the sender and the receiver must use the
         * same constant to find the value.
         */
        public static final String EXTRA_CONNECTION_ROLE                                    = INTENT_PREFIX + "EXTRA_CONNECTION_ROLE";
        public static final String EXTRA_CONNECTION_TYPE                                    = INTENT_PREFIX + "EXTRA_CONNECTION_TYPE";
        public static final String EXTRA_FAILURE_CODE                                       = INTENT_PREFIX + "EXTRA_FAILURE_CODE";
        public static final String EXTRA_FAILURE_REASON                                     = INTENT_PREFIX + "EXTRA_FAILURE_REASON";
        public static final String EXTRA_REMOTE_DEVICE_PRODUCT_NUMBER                       = INTENT_PREFIX + "EXTRA_REMOTE_DEVICE_PRODUCT_NUMBER";
        public static final String EXTRA_REMOTE_DEVICE_MAC_ADDRESS                          = INTENT_PREFIX + "EXTRA_REMOTE_DEVICE_MAC_ADDRESS";
        /**
         * This plural key is a separate string from EXTRA_REMOTE_DEVICE_MAC_ADDRESS, so a value
         * stored under one key can't be read under the other.
         */
        public static final String EXTRA_REMOTE_DEVICE_MAC_ADDRESSES                        = INTENT_PREFIX + "EXTRA_REMOTE_DEVICE_MAC_ADDRESSES";
        public static final String EXTRA_REMOTE_DEVICE_UNIT_ID                              = INTENT_PREFIX + "EXTRA_REMOTE_DEVICE_UNIT_ID";
        public static final String EXTRA_REMOTE_DEVICE_NAME                                 = INTENT_PREFIX + "EXTRA_REMOTE_DEVICE_NAME";
        public static final String EXTRA_REMOTE_DEVICE_MODEL_NAME                           = INTENT_PREFIX + "EXTRA_REMOTE_DEVICE_MODEL_NAME";
        public static final String EXTRA_REMOTE_DEVICE_CAPABILITIES                         = INTENT_PREFIX + "EXTRA_REMOTE_DEVICE_CAPABILITIES";
        public static final String EXTRA_REMOTE_DEVICE_SPORTS                               = INTENT_PREFIX + "EXTRA_REMOTE_DEVICE_SPORTS";
        public static final String EXTRA_REMOTE_DEVICE_BLUETOOTH_FRIENDLY_NAME              = INTENT_PREFIX + "EXTRA_REMOTE_DEVICE_BLUETOOTH_FRIENDLY_NAME";
        public static final String EXTRA_REMOTE_DEVICE_SOFTWARE_VERSION                     = INTENT_PREFIX + "EXTRA_REMOTE_DEVICE_SOFTWARE_VERSION";
        public static final String EXTRA_REMOTE_DEVICE_BLUETOOTH_RSSI                       = INTENT_PREFIX + "EXTRA_REMOTE_DEVICE_BLUETOOTH_RSSI";
        public static final String EXTRA_WEATHER_REQUEST_MESSAGE                            = INTENT_PREFIX + "EXTRA_WEATHER_REQUEST_MESSAGE";
        public static final String EXTRA_PAIRING_PASSKEY                                    = INTENT_PREFIX + "EXTRA_PAIRING_PASSKEY";
        public static final String EXTRA_PAIRING_PASSKEY_TIMEOUT                            = INTENT_PREFIX + "EXTRA_PAIRING_PASSKEY_TIMEOUT";
        public static final String EXTRA_SYNC_REQUEST_OPTION                                = INTENT_PREFIX + "EXTRA_SYNC_REQUEST_OPTION";
        public static final String EXTRA_BATTERY_STATUS_RECEIVED                            = INTENT_PREFIX + "EXTRA_BATTERY_STATUS_RECEIVED";
        /**
         * A separate key from EXTRA_BATTERY_STATUS_RECEIVED, so a receiver must read the key the
         * sender used.
         */
        public static final String EXTRA_BATTERY_STATUS_RECEIVED_BYTE                       = INTENT_PREFIX + "EXTRA_BATTERY_STATUS_RECEIVED_BYTE";
        public static final String EXTRA_SERIALIZED_DATA                                    = INTENT_PREFIX + "EXTRA_SERIALIZED_DATA";
        public static final String EXTRA_ENCRYPTED_DIVERSIFIER                              = INTENT_PREFIX + "EXTRA_ENCRYPTED_DIVERSIFIER";
        public static final String EXTRA_LONG_TERM_KEY                                      = INTENT_PREFIX + "EXTRA_LONG_TERM_KEY";
        public static final String EXTRA_RANDOM_NUMBER                                      = INTENT_PREFIX + "EXTRA_RANDOM_NUMBER";
        public static final String EXTRA_ANCS_PAYLOAD                                       = INTENT_PREFIX + "EXTRA_ANCS_PAYLOAD";
        public static final String EXTRA_FIND_MY_PHONE_AUDIBLE_DURATION                     = INTENT_PREFIX + "EXTRA_FIND_MY_PHONE_AUDIBLE_DURATION";
        public static final String EXTRA_FILE_SIZE                                          = INTENT_PREFIX + "EXTRA_FILE_SIZE";
        public static final String EXTRA_FILE_BYTES_TRANSFERRED                             = INTENT_PREFIX + "EXTRA_FILE_BYTES_TRANSFERRED";
        public static final String EXTRA_FILE_CONTENT                                       = INTENT_PREFIX + "EXTRA_FILE_CONTENT";
        public static final String EXTRA_FILE_DATA_TYPE                                     = INTENT_PREFIX + "EXTRA_FILE_DATA_TYPE";
        public static final String EXTRA_FILE_DATA_SUB_TYPE                                 = INTENT_PREFIX + "EXTRA_FILE_DATA_SUB_TYPE";
        public static final String EXTRA_PROTOBUF_REQUEST_ID                                = INTENT_PREFIX + "EXTRA_PROTOBUF_REQUEST_ID";
        public static final String EXTRA_NAME_PROTOBUF_MESSAGE						        = INTENT_PREFIX + "EXTRA_NAME_PROTOBUF_MESSAGE";
        public static final String EXTRA_REQUEST_ID                                         = INTENT_PREFIX + "EXTRA_REQUEST_ID";
        public static final String EXTRA_DOWNLOAD_BIT_MASK                                  = INTENT_PREFIX + "EXTRA_DOWNLOAD_BIT_MASK";
        public static final String EXTRA_ITEM_ID                                            = INTENT_PREFIX + "EXTRA_ITEM_ID";
        public static final String EXTRA_MUSIC_CONTROL_COMMAND                              = INTENT_PREFIX + "EXTRA_MUSIC_CONTROL_COMMAND";
        public static final String EXTRA_SERVICE_DATA_OPTIONS                               = INTENT_PREFIX + "EXTRA_SERVICE_DATA_OPTIONS";
        public static final String EXTRA_LIVE_TRACK_RESPONSE_STATUS                         = INTENT_PREFIX + "EXTRA_LIVE_TRACK_RESPONSE_STATUS";
        public static final String EXTRA_LIVE_TRACK_RESPONSE_DATA_AVAILABLE                 = INTENT_PREFIX + "EXTRA_LIVE_TRACK_RESPONSE_DATA_AVAILABLE";
        public static final String EXTRA_PRODUCT_NUMBER                                     = INTENT_PREFIX + "EXTRA_PRODUCT_NUMBER";
        /**
         * A separate string from EXTRA_PRODUCT_NUMBER above and from
         * EXTRA_REMOTE_DEVICE_PRODUCT_NUMBER, so the three keys never hold each other's values.
         */
        public static final String EXTRA_PRODUCT_NUMBERS                                    = INTENT_PREFIX + "EXTRA_PRODUCT_NUMBERS";
        
        /**
         * Action strings start here, and they follow the same pattern of INTENT_PREFIX plus a
         * suffix. A receiver's intent filter has to contain the exact resulting string, for
         * example "com.garmin.android.gdi.ACTION_ON_BATTERY_STATUS".
         */
        public static final String ACTION_ON_WEATHER_MESSAGE_RECEIVED                       = INTENT_PREFIX + "ACTION_ON_WEATHER_MESSAGE_RECEIVED";
        public static final String ACTION_ON_SYNC_REQUEST_MESSAGE_RECEIVED                  = INTENT_PREFIX + "ACTION_ON_SYNC_REQUEST_MESSAGE_RECEIVED";
        public static final String ACTION_ON_BATTERY_STATUS                                 = INTENT_PREFIX + "ACTION_ON_BATTERY_STATUS";
        
        /**
         * The value ends in "ACTION_COMMAND_NOT_SENT", not in the constant's name, so a filter
         * written by hand has to use that suffix. Renaming the constant would leave the broadcast
         * string unchanged.
         */
        public static final String ACTION_COMMAND_REQUEST_NOT_SENT                          = INTENT_PREFIX + "ACTION_COMMAND_NOT_SENT";
        
        public static final String ACTION_DEVICE_CONNECTING_FAILURE                         = INTENT_PREFIX + "ACTION_DEVICE_CONNECTING_FAILURE";
        public static final String ACTION_DEVICE_CONNECTING_TIMEOUT                         = INTENT_PREFIX + "ACTION_DEVICE_CONNECTING_TIMEOUT";
        public static final String ACTION_BAD_BLUETOOTH_LE_STATE                            = INTENT_PREFIX + "ACTION_BAD_BLUETOOTH_LE_STATE";
        public static final String ACTION_DEVICE_AUTHENTICATE_FAILURE                       = INTENT_PREFIX + "ACTION_DEVICE_AUTHENTICATE_FAILURE";
        public static final String ACTION_DEVICE_HANDSHAKE_COMPLETED                        = INTENT_PREFIX + "ACTION_DEVICE_HANDSHAKE_COMPLETED";
        public static final String ACTION_DEVICE_AUTHENTICATED                              = INTENT_PREFIX + "ACTION_DEVICE_AUTHENTICATED";
        public static final String ACTION_DEVICE_DISCONNECTED                               = INTENT_PREFIX + "ACTION_DEVICE_DISCONNECTED";
        /**
         * Deprecated but still defined. Its string stays stable, so any receiver that still
         * registers for it keeps matching.
         */
        @Deprecated
        public static final String ACTION_CURRENT_TIME_SETTING_FAILURE                      = INTENT_PREFIX + "ACTION_CURRENT_TIME_SETTING_FAILURE";
        @Deprecated
        public static final String ACTION_CURRENT_TIME_SET                                  = INTENT_PREFIX + "ACTION_CURRENT_TIME_SET";
        public static final String ACTION_PAIRING_PASSKEY_REQUIRED                          = INTENT_PREFIX + "ACTION_PAIRING_PASSKEY_REQUIRED";
        public static final String ACTION_PAIRING_PASSKEY_REDISPLAY_FAILURE                 = INTENT_PREFIX + "ACTION_PAIRING_PASSKEY_REDISPLAY_FAILURE";
        public static final String ACTION_PAIRING_PASSKEY_REDISPLAYED                       = INTENT_PREFIX + "ACTION_PAIRING_PASSKEY_REDISPLAYED";
        public static final String ACTION_MAX_CONNECTION_CAPACITY_REACHED                   = INTENT_PREFIX + "ACTION_MAX_CONNECTION_CAPACITY_REACHED";
        /**
         * A different string from ACTION_ON_BATTERY_STATUS, so a receiver registered for one
         * action does not get intents sent with the other.
         */
        public static final String ACTION_ON_BATTERY_STATUS_RECEIVED                        = INTENT_PREFIX + "ACTION_ON_BATTERY_STATUS_RECEIVED";
        public static final String ACTION_FACTORY_RESET_REQUESTING_FAILURE                  = INTENT_PREFIX + "ACTION_FACTORY_RESET_REQUESTING_FAILURE";
        public static final String ACTION_FACTORY_RESET_REQUESTED                           = INTENT_PREFIX + "ACTION_FACTORY_RESET_REQUESTED";
        /**
         * The value is the bare suffix with no INTENT_PREFIX, so a filter must match
         * "ACTION_RECEIVED_BLE_WRITE_RESPONSE" exactly, with no namespace in front.
         */
        public static final String ACTION_RECEIVED_BLE_WRITE_RESPONSE                       = "ACTION_RECEIVED_BLE_WRITE_RESPONSE";
        public static final String ACTION_NOTIFICATION_SERVICE_SUBSCRIBE                    = INTENT_PREFIX + "ACTION_NOTIFICATION_SERVICE_SUBSCRIBE";
        public static final String ACTION_NOTIFICATION_SERVICE_UNSUBSCRIBE                  = INTENT_PREFIX + "ACTION_NOTIFICATION_SERVICE_UNSUBSCRIBE";
        /**
         * As with the not-sent action above, the value ends in "ACTION_COMMAND_SENT" rather than
         * in the constant's name.
         */
        public static final String ACTION_COMMAND_REQUEST_SENT                              = INTENT_PREFIX + "ACTION_COMMAND_SENT";
        public static final String ACTION_ON_MUSIC_CONTROL_MESSAGE_RECEIVED                = INTENT_PREFIX + "ACTION_ON_MUSIC_CONTROL_MESSAGE_RECEIVED";
        public static final String ACTION_ON_CANCEL_FIND_MY_PHONE_MESSAGE_RECEIVED          = INTENT_PREFIX + "ACTION_ON_CANCEL_FIND_MY_PHONE_MESSAGE_RECEIVED";
        public static final String ACTION_ON_FIND_MY_PHONE_MESSAGE_RECEIVED                 = INTENT_PREFIX + "ACTION_ON_FIND_MY_PHONE_MESSAGE_RECEIVED";
        public static final String ACTION_ON_GNCS_CONTROL_POINT_MESSAGE_RECEIVED            = INTENT_PREFIX + "ACTION_ON_GNCS_CONTROL_POINT_MESSAGE_RECEIVED";
        /**
         * Goes with the timeout constants, since SCANNING_TIMEOUT_MILLISECONDS and this
         * found-device action both relate to BLE discovery by their names.
         */
        public static final String ACTION_BLE_DEVICE_FOUND                                  = INTENT_PREFIX + "ACTION_BLE_DEVICE_FOUND";
        public static final String ACTION_GNCS_DATA_SOURCE_SENT                             = INTENT_PREFIX + "ACTION_GNCS_DATA_SOURCE_SENT";
        public static final String ACTION_GNCS_DATA_SOURCE_SENDING_FAILURE                  = INTENT_PREFIX + "ACTION_GNCS_DATA_SOURCE_SENDING_FAILURE";
        public static final String ACTION_ON_STOP_LIVE_TRACK_REQUEST_RECEIVED               = INTENT_PREFIX + "ACTION_ON_STOP_LIVE_TRACK_REQUEST_RECEIVED";
        public static final String ACTION_START_LIVE_TRACK_REQUEST_NOT_SENT                 = INTENT_PREFIX + "ACTION_START_LIVE_TRACK_REQUEST_NOT_SENT";
        public static final String ACTION_START_LIVE_TRACK_REQUEST_SENT                     = INTENT_PREFIX + "ACTION_START_LIVE_TRACK_REQUEST_SENT";
        public static final String ACTION_STOP_LIVE_TRACK_REQUEST_NOT_SENT                  = INTENT_PREFIX + "ACTION_STOP_LIVE_TRACK_REQUEST_NOT_SENT";
        public static final String ACTION_STOP_LIVE_TRACK_REQUEST_SENT                      = INTENT_PREFIX + "ACTION_STOP_LIVE_TRACK_REQUEST_SENT";
        public static final String ACTION_FILE_READY                                        = INTENT_PREFIX + "ACTION_FILE_READY";
        /**
         * These four protobuf actions tell request, response, cancel and failure apart only by
         * their suffix. A receiver that wants all four must add each string to its filter.
         */
        public static final String ACTION_PROTOBUF_REQUEST_MESSAGE_RECEIVED                 = INTENT_PREFIX + "ACTION_PROTOBUF_REQUEST_MESSAGE_RECEIVED";
        public static final String ACTION_PROTOBUF_RESPONSE_MESSAGE_RECEIVED                = INTENT_PREFIX + "ACTION_PROTOBUF_RESPONSE_MESSAGE_RECEIVED";
        public static final String ACTION_PROTOBUF_CANCEL_MESSAGE_RECEIVED                  = INTENT_PREFIX + "ACTION_PROTOBUF_CANCEL_MESSAGE_RECEIVED";
        public static final String ACTION_PROTOBUF_REQUEST_FAILED                           = INTENT_PREFIX + "ACTION_PROTOBUF_REQUEST_FAILED";
        /**
         * Like the other actions, its value uses the constant's name as the suffix after
         * INTENT_PREFIX.
         */
        public static final String ACTION_ON_QUEUED_DOWNLOAD_MESSAGE_RECEIVED               = INTENT_PREFIX + "ACTION_ON_QUEUED_DOWNLOAD_MESSAGE_RECEIVED";
        
        
        /**
         * These three device XML actions stand for the failure, progress and completion of a
         * single read. They are distinct strings, so each one needs its own filter entry.
         */
        public static final String ACTION_GARMIN_DEVICE_XML_READ_FAILURE                    = INTENT_PREFIX + "ACTION_GARMIN_DEVICE_XML_READ_FAILURE";
        public static final String ACTION_GARMIN_DEVICE_XML_READ_PROGRESS                   = INTENT_PREFIX + "ACTION_GARMIN_DEVICE_XML_READ_PROGRESS";
        public static final String ACTION_GARMIN_DEVICE_XML_READ                            = INTENT_PREFIX + "ACTION_GARMIN_DEVICE_XML_READ";        
        /**
         * The value puts an "action." segment after INTENT_PREFIX, and its suffix is not the same
         * as the constant's name. Filters must therefore copy this exact string and can't rebuild
         * it from the name.
         */
        public static final String ACTION_DOG_REQUEST_RESPONSE                              = INTENT_PREFIX + "action.ACTION_DDOG_REQUEST_RESPONSE";
    }
}
