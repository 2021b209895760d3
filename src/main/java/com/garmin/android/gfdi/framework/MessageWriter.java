package com.garmin.android.gfdi.framework;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Converts CIQ GDI message bytes in to COBS encoded frames and hands them over through a shared buffer.
 */
public class MessageWriter {

    private OutputStream mOutputStream = null;
    private ArrayList<Byte[]> mSharedBuffer = null;

    /**
     * Creates a message writer.
     *
     * @param os           The output stream.
     * @param sharedBuffer The buffer that encoded frames are handed over through.
     */
    public MessageWriter(OutputStream os, ArrayList<Byte[]> sharedBuffer) {
        mOutputStream = os;
        mSharedBuffer = sharedBuffer;
    }

    /**
     * Encodes the given message and adds it to the shared buffer.
     *
     * @param msg The message to send.
     * @return always false.
     * @throws IOException If something goes wrong!
     */

    public boolean writeMessage(MessageBase msg) throws IOException {
        boolean sent = false;

        // The CRC is stored in the frame before encoding, so it travels inside the encoded bytes.
        // If setCrc fails, nothing is queued.
        if (msg.setCrc(msg.calculateCrc())) {
            int length = msg.getMessageLength();
            // One code byte is needed for each full run of 254 data bytes, plus a final one.
            // Example: length 300 needs 2 code bytes, so the buffer is 302 bytes.
            int numberOfCodeBytes = length / 254 + 1;

            byte[] encodedFrame = new byte[length + numberOfCodeBytes];
            int bytesEncoded = encode(msg.frame, 0, length, encodedFrame);

            {
                synchronized (this) {
                    // The shared buffer holds at most one frame. The writer waits until the frame
                    // is taken and the list is notified. The outer lock keeps two writers on this
                    // instance from both filling the slot.
                    while (mSharedBuffer.size() == 1) {
                        //Shared buffer full
                        synchronized (mSharedBuffer) {                            // Synchronize
                            try {
                                // Checked again under the lock: the frame may have been taken since.
                                if (mSharedBuffer.size() == 1) {
                                    mSharedBuffer.wait();                                // Wait
                                }
                            }
                            catch (InterruptedException e){
                                Thread.currentThread().interrupt();
                                throw new InterruptedIOException("Interrupted while waiting for the shared buffer");
                            }
                        }
                    }



                    synchronized (mSharedBuffer) {


                        //Copy encoded frame to a byte array

                        byte [] theBytes = new byte[bytesEncoded + 2];
                        // Zero delimiters on both sides match what MessageReader.readEncodedFrame
                        // searches for.
                        theBytes[0]= 0; // Start of frame
                        System.arraycopy(encodedFrame,0,theBytes,1,bytesEncoded);
                        theBytes[bytesEncoded + 1]=0; // End of frame

                        //Copy output to a Byte[] array for the shared buffer and add it to the shared buffer
                        Byte[] theByteSharedBuffer = new Byte[bytesEncoded + 2];
                        int theIndex;
                        for (theIndex = 0; theIndex < theBytes.length ; theIndex++) {
                            theByteSharedBuffer [theIndex] = theBytes [theIndex];
                        }

                        Log.v(getTag(), "bytesEncoded (" + bytesEncoded + ") wrote: " + msg.toString());
                        mSharedBuffer.add(theByteSharedBuffer);
                        // Wakes the consumer waiting for a frame, along with any writers.
                        mSharedBuffer.notifyAll();                                // Wake up all threads waiting on the shared buffer
                    }

                }
            }

            Log.v(getTag(), "bytesEncoded (" + bytesEncoded + ") wrote: " + msg.toString());
        } else {



            Log.e(getTag(), "Could not send message due to bad CRC");
        }

        // sent is never set, so this always returns false.
        return sent;
    }

    //see COBS
    private int encode(byte[] input, int offset, int length, byte[] output) throws IOException {
        int bytesEncoded = 0;

        int code = 1;
        int codeIndex = 0;
        int outputIndex = 1;
        int inputIndex = 0;
        while (inputIndex < length) {

            if (input[offset + inputIndex] == 0) {

                output[codeIndex] = (byte) code;
                bytesEncoded += 1;
                code = 1;
                codeIndex = outputIndex++;
            } else {

                output[outputIndex++] = input[offset + inputIndex];
                bytesEncoded += 1;
                code += 1;

                if (code == 255) {
                    output[codeIndex] = (byte) code;
                    bytesEncoded += 1;
                    code = 1;
                    codeIndex = outputIndex++;
                }
            }
            inputIndex++;
        }

        // The final code is always written, even when it describes an empty block.
        output[codeIndex] = (byte) code;
        bytesEncoded += 1;

        return bytesEncoded;
    }

    private String getTag() { return Tag.create("GFDI#", this); }

}
