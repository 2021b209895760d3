/*
 * Pulls one zero-delimited, COBS-encoded frame from the device stream, decodes it into a message's
 * frame array and checks it. readMessage calls readAndDecodeFrame. That method first has
 * readEncodedFrame copy the raw bytes between two zero markers into a scratch buffer the size of
 * the message frame. It then runs a small state machine that expands each code byte back into data
 * and zeros. If decoding ends cleanly, the decoded count is checked against the length held in the
 * frame, and readMessage then compares the frame's CRC with a freshly computed one. A null stream
 * or end of stream throws IOException, while decoding problems come back as Status codes.
 */
package com.garmin.android.gfdi.framework;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.io.IOException;
import java.io.InputStream;

/**
 * Consumes a valid stream of CIQ GDI bytes to clean up and piece back into their original message form.
 */
public class MessageReader {

    /**
     * Source of encoded bytes; when null, every read attempt in readEncodedFrame throws
     * IOException.
     */
    private final InputStream mInputStream;

    /**
     * Creates a message consumer.
     *
     * @param is The stream of GDI bytes from the device.
     */
    public MessageReader(InputStream is) {
        mInputStream = is;
    }

    /**
     * Reads the given message.
     *
     * @param msg The message to read in to.
     * @return zero if the message has been read or a GFDI message read error code.
     * @throws IOException if something has gone wrong...
     */
    public int readMessage(MessageBase msg) throws IOException {
        // Decoding writes straight into msg.frame, so msg holds whatever was decoded even when the
        // status is not SUCCESS; the log line below shows that partial content.
        int status = readAndDecodeFrame(msg);
        Log.v(getTag(), "read: " + msg.toString());

        if (status == MessageReader.Status.SUCCESS) {
            //verify the CRC
            final int crcFromFrame = msg.getCrc();
            // The CRC is only checked after a clean decode with a matching length, so CRC_ERROR
            // means the frame arrived whole but its contents disagree with its checksum.
            final int calculatedCrc = msg.calculateCrc();

            if (crcFromFrame != calculatedCrc) {
                status = MessageReader.Status.CRC_ERROR;
                Log.e(getTag(), String.format("Frame CRC (%1$04x) does not match calculated CRC (%2$04x) for frame: ", crcFromFrame, calculatedCrc)
                        + DumpByteUtil.dumpByteArray(msg.frame, 0, msg.getMessageLength()));
            }
        } else {
            Log.e(getTag(), "unsuccessful status: " + status);
        }

        return status;
    }

    /**
     * Stringify GFDI read status codes.
     *
     * @param readStatus The code representing the read status.
     * @return The stringified read status.
     */
    public static String readStatusToString(int readStatus) {
        // Codes outside the Status constants, such as 7 or -1, match no case and yield "???".
        String status = "???";
        switch (readStatus) {
            case MessageReader.Status.SUCCESS:
                status = "Success";
                break;
            case MessageReader.Status.DECODE_BUFFER_OVERRUN:
                status = "Decode buffer overrun";
                break;
            case MessageReader.Status.ENCODE_BUFFER_OVERRUN:
                status = "Encode buffer overrun";
                break;
            case MessageReader.Status.LENGTH_ERROR:
                status = "Length error";
                break;
            case MessageReader.Status.CRC_ERROR:
                status = "CRC Error";
                break;
            case MessageReader.Status.UNKNOWN_STATE:
                status = "Internal error, COBS decoder in unknown state";
                break;
            case MessageReader.Status.UNEXPECTED_END_OF_FRAME:
                status = "Unexpected end of frame";
                break;
        }
        return status;
    }

    /**
     * Result codes returned by readMessage; zero is success and each other value names the step
     * that rejected the frame.
     */
    public class Status {
        public static final int SUCCESS = 0;
        public static final int DECODE_BUFFER_OVERRUN = 1;
        public static final int ENCODE_BUFFER_OVERRUN = 2;
        public static final int LENGTH_ERROR = 3;
        public static final int CRC_ERROR = 4;
        public static final int UNKNOWN_STATE = 5;
        public static final int UNEXPECTED_END_OF_FRAME = 6;
    }

    /**
     * States of the COBS decoder: EXPECTING_CODE reads a block's code byte, EXPECTING_DATA copies
     * the code-1 bytes that follow, and ERROR stops the loop.
     */
    private static final int sSTATE_EXPECTING_CODE = 1;
    private static final int sSTATE_EXPECTING_DATA = 2;
    private static final int sSTATE_ERROR = 3;

    private int readAndDecodeFrame(MessageBase msg) throws IOException {
        int returnStatus = MessageReader.Status.SUCCESS;
        byte byteIn;
        int bytesReadIndex = 0;
        int bytesDecodedIndex = 0;
        // Decoded bytes go directly into the message's own frame, while the encoded copy uses a
        // separate buffer of the same size, which caps how many encoded bytes one frame may have.
        byte[] decodeBuffer = msg.frame;
        byte[] encodedBuffer = new byte[msg.frame.length];
        byte code = 0;
        int state = sSTATE_EXPECTING_CODE;

        // The count excludes both zero markers, so every byte in encodedBuffer is a code or data
        // byte of the COBS stream.
        int bytesActuallyRead = readEncodedFrame(encodedBuffer);
        while ((bytesReadIndex < bytesActuallyRead) && (state != sSTATE_ERROR)) {
            switch (state) {
                case sSTATE_EXPECTING_CODE:
                    code = encodedBuffer[bytesReadIndex++];
                    // Code 1 marks an empty block: it stands for a single zero in the original
                    // data and is followed directly by the next code byte.
                    if ((code & 0xff) == 1) {
                        if (bytesDecodedIndex < decodeBuffer.length) {
                            decodeBuffer[bytesDecodedIndex++] = 0;
                            state = sSTATE_EXPECTING_CODE;
                        } else {
                            returnStatus = MessageReader.Status.DECODE_BUFFER_OVERRUN;
                            state = sSTATE_ERROR;
                        }
                    } else {
                        // Any other code n means n-1 literal bytes follow; the code stays in
                        // 'code' for the data state.
                        state = sSTATE_EXPECTING_DATA;
                    }
                    break;
                case sSTATE_EXPECTING_DATA:
                    int i;
                    // Copies code-1 data bytes; running out of encoded bytes mid-block gives
                    // ENCODE_BUFFER_OVERRUN, running out of room in the frame gives
                    // DECODE_BUFFER_OVERRUN.
                    for (i = 1; i < (code & 0xff); i++) {
                        if (bytesReadIndex < bytesActuallyRead) {
                            byteIn = encodedBuffer[bytesReadIndex++];
                            if (bytesDecodedIndex < decodeBuffer.length) {
                                decodeBuffer[bytesDecodedIndex++] = byteIn;
                            } else {
                                returnStatus = MessageReader.Status.DECODE_BUFFER_OVERRUN;
                                state = sSTATE_ERROR;
                                Log.w(getTag(), "decode overrun, buffer length: " + decodeBuffer.length);
                            }
                        } else {
                            returnStatus = MessageReader.Status.ENCODE_BUFFER_OVERRUN;
                            state = sSTATE_ERROR;
                            Log.w(getTag(), "encode overrun, buffer length: " + encodedBuffer.length);
                        }
                    }
                    if (state == sSTATE_EXPECTING_DATA) {
                        // A block with code 0xff carries 254 bytes and no implied zero, so the
                        // next block continues the same run; every shorter block ends with a zero
                        // that the encoder removed.
                        if ((code & 0xff) < 0xff) {
                            if (bytesDecodedIndex <= decodeBuffer.length) {
                                // COBS also implies a zero after the final block that was never
                                // part of the message; when the frame is exactly full, that extra
                                // zero is simply not stored.
                                if (bytesDecodedIndex != decodeBuffer.length) {
                                    decodeBuffer[bytesDecodedIndex++] = 0; //write the original zero byte
                                }
                                state = sSTATE_EXPECTING_CODE;
                            } else {
                                returnStatus = MessageReader.Status.DECODE_BUFFER_OVERRUN;
                                state = sSTATE_ERROR;
                                Log.w(getTag(), "decode overrun, buffer length: " + decodeBuffer.length);
                            }
                        } else {
                            state = sSTATE_EXPECTING_CODE;
                        }
                    }
                    break;
                default:
                    returnStatus = MessageReader.Status.UNKNOWN_STATE;
                    Log.e(getTag(), "decoder in unknown state: " + state);
                    state = sSTATE_ERROR;
                    break;
            }
        }

        int decodedBytesInFrame;
        // Removes the trailing implied zero from the count. Example: bytes AA 00 BB encode as 02
        // AA 02 BB; decoding writes AA 00 BB 00, so bytesDecodedIndex is 4 and the frame holds 3
        // bytes. When the buffer filled exactly, the zero was never written, so nothing is
        // subtracted.
        if (bytesDecodedIndex == decodeBuffer.length) {
            decodedBytesInFrame = bytesDecodedIndex;
        } else {
            decodedBytesInFrame = bytesDecodedIndex - 1;
        }

        // Only a decode that finished on a block boundary is length-checked, and the length it is
        // compared with is the one held in the decoded frame itself.
        if (state == sSTATE_EXPECTING_CODE) {

            if (decodedBytesInFrame != msg.getMessageLength()) {
                returnStatus = MessageReader.Status.LENGTH_ERROR;
                Log.e(getTag(), String.format("Message length in frame (%d) does not match the number of decoded bytes (%d) for frame: ",
                        msg.getMessageLength(), decodedBytesInFrame) + DumpByteUtil.dumpByteArray(msg.frame, 0, msg.getMessageLength()));
            }
        } else if (state == sSTATE_EXPECTING_DATA) {
            // The last byte read was a code byte whose data never came, so the frame was cut
            // short.
            returnStatus = MessageReader.Status.UNEXPECTED_END_OF_FRAME;
            Log.e(getTag(), "decoder unexpectedly in state 'expecting data' at end of readFrame");
        }
        return returnStatus;
    }

    /**
     * Synchronized so two threads reading through the same reader cannot interleave bytes from the
     * stream. Returns the count of encoded bytes copied, without the zero markers.
     */
    private synchronized int readEncodedFrame(byte[] encodedBuffer) throws IOException {
        if (mInputStream == null) {
            Log.w(getTag(), "null connection input stream");
            throw new IOException("null connection input stream");
        }

        int encodedIndex = 0;

        //eat data until you reach the start of a new frame
        int byteIn = mInputStream.read();
        // Bytes before the first zero belong to a frame whose start was missed and are dropped; -1
        // means the stream ended.
        while (byteIn != 0) {
            Log.w(getTag(), String.format("found non-zero byte looking for framing byte: %1$04x", byteIn));
            if (byteIn == -1) {
                throw new IOException("found end of stream searching for framing byte");
            }
            byteIn = mInputStream.read();
        }

        //read at least one data byte, just in case we got some zeros inserted between frames
        byteIn = mInputStream.read();
        // Back-to-back zeros are treated as idle fill between frames, so a zero right after the
        // start marker never ends an empty frame.
        while ((byteIn == 0) || (byteIn == -1)) {
            if (byteIn == -1) {
                throw new IOException("found end of stream while pulling in data bytes");
            }
            Log.w(getTag(), String.format("found zero byte looking for data byte: %1$04x", byteIn));
            byteIn = mInputStream.read();
        }

        // Stops at the closing zero, which is consumed but not stored, or when the buffer is full.
        while ((byteIn != 0) && (encodedIndex < encodedBuffer.length)) {

            if (byteIn == -1) {
                throw new IOException("found end of stream while pulling in data bytes");
            }
            encodedBuffer[encodedIndex++] = (byte) byteIn;
            byteIn = mInputStream.read();
        }

        // A full buffer without a closing zero is only logged; the count is still returned and the
        // decoder then judges the bytes.
        if (byteIn != 0) {
            Log.e(getTag(), String.format("overran input buffer before end of frame marker found"));
        }

        return encodedIndex;
    }


    private String getTag() { return Tag.create("GFDI#", this); }

}
