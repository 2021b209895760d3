/*
 * Defines the return codes and a result holder for message handling, pairing a code with an
 * acknowledgement type, connection id and sequence number.
 */
package com.garmin.android.monkeybrains;

import com.garmin.android.monkeybrains.messages.DataTransferAckMessage.AckType;

public class MonkeybrainsMessageHandlerBase {
    public enum ReturnCode {

        SUCCESS,
        SUCCESS_ACK,
        INVALID_SEQUENCE,
        CRC_MISMATCH,
        TRANSFER_NOT_STARTED,
        INVALID_CONNECTION_ID,
        OUT_OF_MEMORY,
        MISSING_ENCRYPTION_KEY

    }

    /**
     * Being a non-static inner class, a Result can only be created through an existing
     * MonkeybrainsMessageHandlerBase instance.
     */
    public final class Result {

        public ReturnCode returnCode;
        public AckType type;
        public int connectionId;
        public int sequence;

        public Result(ReturnCode returnCode, AckType type, int connectionId, int sequence) {
            this.returnCode = returnCode;
            this.type = type;
            this.connectionId = connectionId;
            this.sequence = sequence;
        }

        /**
         * Leaves the sequence at 0.
         */
        public Result(ReturnCode returnCode, AckType type, int connectionId) {
            this(returnCode, type, connectionId, 0);
        }
    }
}
