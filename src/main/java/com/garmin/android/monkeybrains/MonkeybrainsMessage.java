package com.garmin.android.monkeybrains;

import com.garmin.fit.CRC;

/**
 * Application data message class from the Monkeybrains protocol.
 */
public class MonkeybrainsMessage {

    // Message length
    private int messageLength;
    
    // Data offset
    private int dataOffset;

    // Message data
    private byte[] message;

    /**
     * Constructor.
     * @param messageLength Size of the message.
     */
    public MonkeybrainsMessage(int messageLength) {
        this.messageLength = 0;
        this.dataOffset = 0;
        this.message = new byte[messageLength];
        this.messageLength = messageLength;
    }

    /**
     * Calculates the 16 bit CRC for an array of bytes.
     * @param data Byte array.
     * @param start Start index.
     * @param count Number of bytes to use in the calculation.
     * @param inputCrc Beginning CRC.
     * @return 16 bit CRC calculated for the data.
     */    
    public static short calculateCrc(byte[] data, int start, int count, short inputCrc) {
        int crc = inputCrc;
        for (int i = start; i < start + count; i++) {
            crc = CRC.get16(crc, data[i]);
        }
        return (short)crc;
    }
    
    /**
     * Appends data to the message data and increments the offset.
     * @param data Byte array to append.
     * @return true for success, false for error.
     */
    public boolean appendData(byte[] data) {
        boolean success = false;
        
        if (dataOffset < messageLength && (dataOffset + data.length) <= messageLength) {
            System.arraycopy(data, 0, message, dataOffset, data.length);
            dataOffset = dataOffset + data.length;
            success = true;
        }
        
        return success;
    }

    /**
     * Rolls back the data offset by a specified number.
     * @param numBytes Number of bytes to rollback.
     */    
    public void rollback(int numBytes) {
        dataOffset -= numBytes;
        if (dataOffset < 0) {
            dataOffset = 0;
        }
    }
    
    /**
     * Gets the message length.
     * @return Message size in bytes.
     */
    public int getMessageLength() {
        return messageLength;
    }

    /**
     * Gets the message data.
     * @return Byte array of the message data.
     */    
    public byte[] getMessage() {
        return message;
    }
    
    /**
     * Gets the message CRC.
     * @return 16 bit CRC calculated for the message.
     */    
    public short getCrc() {
       return calculateCrc();
    }
    
    /**
     * Calculates the 16 bit CRC for the data.
     * @return 16 bit CRC calculated for the message.
     */
    public short calculateCrc() {
        return calculateCrc(message, 0, getMessageLength(), (short)0);
    }
}
