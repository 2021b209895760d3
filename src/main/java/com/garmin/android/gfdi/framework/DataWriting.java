/*
 * Drains a list of outgoing messages, shared with other code, on a dedicated thread, and writes
 * each one to the fitness write characteristic through the target's writeBleCharacteristic.
 * setSharedBuffer and setTarget must be called before start, because the writer thread uses both
 * without checks. Producers and this thread coordinate through the list's own monitor: the writer
 * waits on it when the list is empty and calls notifyAll after sending each message. Messages of
 * 20 bytes or more are split into 20-byte chunks with a delay before each chunk, while shorter
 * ones go out as a single packet.
 */
package com.garmin.android.gfdi.framework;

import com.garmin.android.deviceinterface.connection.ble.AcceptBleConnection;
import com.garmin.android.deviceinterface.connection.ble.BleServiceSubscription;
import com.garmin.android.deviceinterface.connection.ble.BleUuidDefinition;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;

public class DataWriting {

    private static final int DEFAULT_NUMBER_OF_CHUNKS_PER_WRITE_BURST = 1;
    private static final int DEFAULT_DELAY_BETWEEN_WRITE_BURSTS = 0;

    private InputStream mInputStream = null;
    private OutputStream mOs = null;
    private BleServiceSubscription.Commands target = null;
    /**
     * Queue of whole messages as boxed bytes; the head is removed and sent under the list's
     * monitor.
     */
    private ArrayList<Byte[]> mSharedBuffer;

    @SuppressWarnings("WeakerAccess")
    DataWriting() {
        try {
            final PipedInputStream pis = new PipedInputStream();
            final PipedOutputStream pos = new PipedOutputStream(pis);
            resetStreams(pis, pos);
        } catch (IOException e) {
            Log.e(getTag(null), "DataWriting(): error getting socket streams", e);
        }
    }

    void setTarget(final BleServiceSubscription.Commands value) {
        target = value;
    }

    /**
     * Starts the writer loop with one chunk per burst and a 20 ms delay; the loop runs until an
     * exception escapes it, and stop does not end it.
     */
    void start(final String aRemoteDeviceMacAddress) {
        final Runnable r = new Runnable() {

            @Override
            public void run() {
                writeBleChunks(aRemoteDeviceMacAddress, DEFAULT_NUMBER_OF_CHUNKS_PER_WRITE_BURST, 20L);
            }
        };
        new Thread(r, "GFDI_GoogleBle_DataWriter_" + aRemoteDeviceMacAddress).start();
    }

    /**
     * Write the data to the Bluetooth remote device
     *
     * @param aRemoteDeviceMacAddress the MAC address of the remote Bluetooth device
     * @param aNumberOfChunksPerBurst The number of chunks to send per burst to the remote device (Must be >= 1)
     * @param aDelayBetweenBursts     The number of milliseconds between each burst send by this task.
     */
    private void writeBleChunks(final String aRemoteDeviceMacAddress, final int aNumberOfChunksPerBurst, final long aDelayBetweenBursts) {
        try {
            final long theNumberOfMillisecondsBetweenEachChunk;
            // A negative delay is clamped to 0 because Thread.sleep rejects negative values with
            // IllegalArgumentException.
            if (aDelayBetweenBursts >= 0) {
                theNumberOfMillisecondsBetweenEachChunk = aDelayBetweenBursts;
            } else {
                theNumberOfMillisecondsBetweenEachChunk = 0;
            }

            while (true) {

                // isEmpty is checked without the lock, so size is checked again under it before
                // waiting; a producer must add and then notify on the same list to wake this
                // thread, and after any wakeup the outer loop checks again.
                if (this.mSharedBuffer.isEmpty()) {
                    ArrayList temp = this.mSharedBuffer;
                    synchronized (temp) {
                        Log.d("#DataWriting", "Queue is empty " + Thread.currentThread().getName()
                                + " is waiting , size: " + this.mSharedBuffer.size());
                        if (this.mSharedBuffer.size() == 0) {
                            this.mSharedBuffer.wait();
                        }
                    }
                } else {

                    // The monitor is held for the whole message, including the sleeps between
                    // chunks, so producers that synchronize on the list are blocked until the
                    // message is fully sent.
                    synchronized (this.mSharedBuffer) {
                        try {
                            int theNumberOfChunks;
                            //sending chunk zero of a message
                            int theMessageIndex = 0;
                            int thePacketIndex;
                            int thePrevChunk = -1;
                            byte[] thePacket;
                            // Another thread can empty the list between the unlocked isEmpty check
                            // and this remove; the resulting IndexOutOfBoundsException is caught
                            // below and the loop continues.
                            Byte[] theMessage = this.mSharedBuffer.remove(0);
                            // The chunk count is the length divided by 20, rounded up: 45 bytes
                            // gives 2 full chunks plus 1 for the remaining 5, so 3 chunks.
                            if (theMessage.length > 19) {
                                theNumberOfChunks = theMessage.length / 20;
                                if ((theMessage.length % 20) > 0) {
                                    theNumberOfChunks++;
                                }

                                // Trace for 45 bytes: chunk 0 copies indexes 0 to 19, chunk 1
                                // copies 20 to 39, and chunk 2 copies 40 to 44 into a 6-byte array
                                // whose last byte stays 0.
                                for (int i = 0; i < theNumberOfChunks; i++) {
                                    thePacket = new byte[20];
                                    // Only a final partial chunk is shortened, to the remainder
                                    // plus one unset zero byte; when the length is a multiple of
                                    // 20, such as 40, every chunk is a full 20 bytes with no extra
                                    // byte.
                                    if (i == theNumberOfChunks - 1 && i != 0 && (theMessage.length % 20) > 0) {
                                        // the remaining bytes of the message plus one byte
                                        thePacket = new byte[theMessage.length % 20 + 1];
                                    }
                                    thePacketIndex = 0;

                                    // the first byte of each chunk is always copied, then copying goes on
                                    // until the next 20-byte boundary or the end of the message
                                    while (((theMessageIndex % 20) > 0) && (theMessageIndex < theMessage.length)
                                            || (thePrevChunk != i)) {
                                        thePacket[thePacketIndex] = theMessage[theMessageIndex];
                                        theMessageIndex++;
                                        thePacketIndex++;
                                        thePrevChunk = i;
                                    }

                                    // A dropped chunk is skipped without a delay while the message
                                    // index still advances, so the remote side receives the
                                    // message with that chunk missing.
                                    if (AcceptBleConnection.PacketDropper.shouldDropPacketOnTransmitting()) {
                                        Log.w(getTag(aRemoteDeviceMacAddress), "writeBleChunks: PACKET DROPPED!");
                                    } else {
                                        // The delay comes before every chunk, so at the default 20
                                        // ms a 3-chunk message waits 60 ms before the sleep that
                                        // follows each message.
                                        Thread.sleep(theNumberOfMillisecondsBetweenEachChunk);
                                        target.writeBleCharacteristic(BleUuidDefinition.FITNESS_SERVICE_UUID,
                                                BleUuidDefinition.FITNESS_WRITE_CHARACTERISTIC_UUID, thePacket);
                                    }
                                }
                            } else {
                                // Messages under 20 bytes are unboxed into one packet of exact
                                // length and sent without the per-chunk delay or the drop check.
                                thePacket = new byte[theMessage.length];
                                for (int i = 0; i < theMessage.length; i++) {
                                    thePacket[i] = theMessage[i];
                                }
                                target.writeBleCharacteristic(BleUuidDefinition.FITNESS_SERVICE_UUID,
                                        BleUuidDefinition.FITNESS_WRITE_CHARACTERISTIC_UUID, thePacket);

                            }

                            // Wakes every thread waiting on the list's monitor once a message has
                            // been handed to the target.
                            this.mSharedBuffer.notifyAll();
                        } catch (IndexOutOfBoundsException e) {
                            Log.w("#DataWriting", e.toString());
                        }
                    }

                    // Sleeps outside the lock after each message, which gives producers a window
                    // to take the monitor.
                    Thread.sleep(theNumberOfMillisecondsBetweenEachChunk);


                }
            }
        } catch (Exception e) {
            // Any other exception, including an interruption during sleep or wait or a failure
            // from the target, ends the thread; nothing here restarts it.
            Log.e("#DataWriting", "writeBleChunks: writing thread terminated", e);
        }
    }

    void stop() {
        closeStreams();
    }

    /**
     * Returns the write end of the pipe built in the constructor, or null after stop or a failed
     * setup.
     */
    OutputStream getOutputStream() {
        return mOs;
    }

    private void resetStreams(final InputStream is, final OutputStream os) {
        closeStreams();
        mInputStream = is;
        mOs = os;
    }

    private void closeStreams() {


        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException ignored) {
            }
            mInputStream = null;
        }


        if (mOs != null) {
            try {
                mOs.close();
            } catch (IOException ignored) {
            }
            mOs = null;
        }

    }

    private String getTag(final String aRemoteDeviceMacAddress) {
        return Tag.create("GFDI#", this, aRemoteDeviceMacAddress);
    }

    /**
     * Must be called before start; the writer thread and producers must share this same list
     * instance, because it is both the queue and the monitor.
     */
    public void setSharedBuffer(ArrayList<Byte[]> aSharedBuffer) {
        this.mSharedBuffer = aSharedBuffer;
    }

}
