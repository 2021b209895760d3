/*
 * Builds and parses the five-byte acknowledgement control packet of the data-transfer layer: the
 * control byte with sequence 15, packet id 2 at byte 1, the kind of packet acknowledged at byte 2,
 * an error code at byte 3 and a retry sequence at byte 4. The ErrorCode constructor stamps the
 * header and error code, and the caller sets the ack type and retry sequence afterwards.
 * DataTransferMessageBase.fromMessage produces this class for received frames whose byte 1 is 2.
 * Both enums decode through forValue, so unknown bytes fall back to a default rather than failing.
 */
package com.garmin.android.monkeybrains.messages;

/**
 * Message sent from either the host or device to indicate what is being acknowledged and if there
 * were any fatal errors
 */
public class DataTransferAckMessage extends DataTransferMessageBase
{
    public DataTransferAckMessage(byte[] message)
    {
        super(message);
    }

    public DataTransferAckMessage(ErrorCode errorCode)
    {
        super();
        // Sequence 15 marks a control packet; without it fromMessage would parse this frame as a
        // transmission packet.
        setSequence(CONTROL_SEQUENCE);
        setControlPacketId(PACKET_TYPE_ACK);
        setErrorCode(errorCode);
    }

    @Override
    public int getLength()
    {
        return MESSAGE_LENGTH;
    }

    // Local Messages

    public void setControlPacketId(int controlPacketId)
    {
        this.frame[CONTROL_PACKET_ID_OFFSET] = (byte)controlPacketId;
    }

    public int getControlPacketId()
    {
        // The byte is sign-extended, so stored values above 127 read back negative.
        return (int)this.frame[CONTROL_PACKET_ID_OFFSET];
    }

    /**
     * The numbering differs from the PACKET_TYPE constants: here 1 means a data transmission
     * packet and LAST_PACKET is 2, so values must not be copied between the two.
     */
    public enum AckType
    {
        FIRST_PACKET(0),
        DATA_TRANSMISSION(1),
        LAST_PACKET(2),
        ACK_REQUEST_RESPONSE(3),
        CAPABILITIES(4),
        ENCRYPTION_KEY(5);
        
        private AckType(int value)
        {
        	this.value = value;
        }
        
        public int value()
        {
        	return value;
        }
        
        public static AckType forValue(int value)
        {
        	// Any value outside 0-5 falls through to this FIRST_PACKET default.
        	AckType ackType = FIRST_PACKET;
            switch (value)
            {
            	case 0:
            	    ackType = FIRST_PACKET;
            	    break;
            	case 1:
            	    ackType = DATA_TRANSMISSION;
            	    break;
            	case 2:
            	    ackType = LAST_PACKET;
            	    break;
            	case 3:
            	    ackType = ACK_REQUEST_RESPONSE;
            	    break;
            	case 4:
            	    ackType = CAPABILITIES;
            	    break;
            	case 5:
            	    ackType = ENCRYPTION_KEY;
            	    break;
            	default:
            	    break;
            }

            return ackType;
        }
        
        private int value;
    }

    public void setAckType(AckType ackType)
    {
        setByte((byte)ackType.value(), ACK_TYPE_OFFSET);
    }

    public AckType getAckType()
    {
    	int value = getByte(ACK_TYPE_OFFSET);
    	return AckType.forValue(value);
    }

    public enum ErrorCode
    {
        SUCCESS(0),
        RESEND_FROM_SEQ(1),
        CRC_MISMATCH(2),
        TRANSFER_NOT_STARTED(3),
        INVALID_CONNECTION_ID(4),
        OUT_OF_MEMORY(5);
        
        private ErrorCode(int value)
        {
        	this.value = value;
        }
        
        public int value()
        {
        	return value;
        }
        
        public static ErrorCode forValue(int value)
        {
        	// There is no case 0: zero and any unlisted value, including negative sign-extended
        	// bytes, decode as SUCCESS.
        	ErrorCode errorCode = SUCCESS;
            switch (value)
            {
            	case 1:
                    errorCode = RESEND_FROM_SEQ;
            	    break;

                case 2:
                    errorCode = CRC_MISMATCH;
                    break;

                case 3:
                    errorCode = TRANSFER_NOT_STARTED;
            	    break;

                case 4:
                    errorCode = INVALID_CONNECTION_ID;
            	    break;
                   
                case 5:
                    errorCode = OUT_OF_MEMORY;
                    break;
                    
                default:
                    break;
            }

            return errorCode;
        }
        
        private int value;
    }

    public void setErrorCode(ErrorCode errorCode)
    {
        setByte((byte)errorCode.value(), ERROR_CODE_OFFSET);
    }

    public ErrorCode getErrorCode()
    {
    	int value = getByte(ERROR_CODE_OFFSET);
        return ErrorCode.forValue(value);
    }

    public void setRetrySequence(int retrySequence)
    {
        // Stored as a whole byte, so only the low 8 bits of the argument are kept.
        this.frame[RETRY_SEQUENCE_OFFSET] = (byte)retrySequence;
    }

    public int getRetrySequence()
    {
        return (int)this.frame[RETRY_SEQUENCE_OFFSET];
    }

    // Members
    private final static int MESSAGE_LENGTH = 5;
    /**
     * Each field sits directly after the previous one: packet id at byte 1, ack type at 2, error
     * code at 3 and retry sequence at 4.
     */
    private final static int CONTROL_PACKET_ID_LENGTH = 1;
    private final static int CONTROL_PACKET_ID_OFFSET = CONTROL_BYTE_END;
    private final static int CONTROL_PACKET_ID_END = CONTROL_PACKET_ID_OFFSET + CONTROL_PACKET_ID_LENGTH;
    private final static int ACK_TYPE_LENGTH = 1;
    private final static int ACK_TYPE_OFFSET = CONTROL_PACKET_ID_END;
    private final static int ACK_TYPE_END = ACK_TYPE_OFFSET + ACK_TYPE_LENGTH;
    private final static int ERROR_CODE_LENGTH = 1;
    private final static int ERROR_CODE_OFFSET = ACK_TYPE_END;
    private final static int ERROR_CODE_END = ERROR_CODE_OFFSET + ERROR_CODE_LENGTH;
    @SuppressWarnings("unused")
    private final static int RETRY_SEQUENCE_LENGTH = 1;
    private final static int RETRY_SEQUENCE_OFFSET = ERROR_CODE_END;
}
