/*
 * Holds shared protocol constants: the text charset name, the protocol version and its compatible
 * range, log-tag and thread-name prefixes, the operations the framework can perform, and broadcast
 * extra keys. None of its members hold state.
 */
package com.garmin.android.gfdi.framework;

/**
 * GFDI constants and enums.
 */
public class Gfdi {
    public static final String PROTOCOL_CHARSET = "UTF-8";

    /**
     * The current version, 112, lies inside the compatible range 100 to 199 declared on the next
     * two lines.
     */
    public static final int    PROTOCOL_VERSION = 112;
    public static final int    MIN_COMPATIBLE_PROTOCOL_VERSION = 100;
    public static final int    MAX_COMPATIBLE_PROTOCOL_VERSION = 199;

    /**
     * FitnessServiceAdapter passes this prefix to Tag.create for every log tag it builds.
     */
    public static final String TAG_PREFIX = "GFDI#";
    public static final String THREAD_PREFIX = "GFDI_";

    /**
     * Used only to build EXTRA_BROADCAST_ORIGINATOR. The other two extras use the literal prefix
     * "com.garmin.android.gdi." instead, so the keys do not share one namespace.
     */
    private static final String INTENT_PREFIX = "com.garmin.android.gfdi.framework.";

    public enum Action {
        OPERATION_LIST_PENDING_UPLOAD_FILES,
        OPERATION_EXTRACT_FILE,
        OPERATION_ARCHIVE_FILE,
        OPERATION_READ_GARMIN_DEVICE_XML,
        OPERATION_SAVE_FILE,
        OPERATION_SEND_GNCS_NOTIFICATION_SOURCE,
        OPERATION_SEND_GNCS_DATA_SOURCE,
        OPERATION_SEND_GNCS_CONTROL_POINT_RESPONSE,
        OPERATION_SEND_DOG_TRAINING_COMMAND,
        OPERATION_REQUEST_FACTORY_RESET,
        OPERATION_SET_SYNCING_STATE,
        OPERATION_SET_PAIRING_STATE,
        OPERATION_SET_VISIBILITY,
        OPERATION_SYNCHRONIZE_TIME,
        OPERATION_RENAME_REMOTE_DEVICE_FRIENDLY_NAME,
        OPERATION_CHANGE_AUTO_UPLOAD_STATE,
        OPERATION_CHANGE_LIVETRACK_STATE,
        OPERATION_CHANGE_WEATHER_STATE,
        OPERATION_SEND_GPS_EPHEMERIS_EPO_DATA,
        OPERATION_START_LIVE_TRACK,
        OPERATION_STOP_LIVE_TRACK,
        OPERATION_SEND_LIVE_TRACK_STOPPED_RESPONSE,
        OPERATION_SEND_PROTOBUF_REQUEST,
        OPERATION_SEND_PROTOBUF_CANCEL,
        OPERATION_SEND_PROTOBUF_RESPONSE,
        OPERATION_GFDI_AUTH,
    }

    /**
     * An inner class that is not static, but it holds only compile-time constants, which are read
     * as Gfdi.Broadcasts.NAME without any instance.
     */
    public final class Broadcasts {
        /**
         * The remote device mac address.
         */
        public static final String EXTRA_REMOTE_DEVICE_MAC_ADDRESS = "com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS";

        /**
         * The unit ID of the remote device
         */
        public static final String EXTRA_REMOTE_DEVICE_UNIT_ID = "com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_UNIT_ID";

        public static final String EXTRA_BROADCAST_ORIGINATOR = INTENT_PREFIX + "EXTRA_BROADCAST_ORIGINATOR";
    }
}
