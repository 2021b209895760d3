/*
 * Reassembles incoming packets into whole messages and feeds them into an in-memory pipe. The
 * constructor builds a connected PipedInputStream/PipedOutputStream pair, and getInputStream
 * exposes its read end. onPacketReceived collects chunks, and when a chunk ends in a zero byte it
 * writes every buffered chunk to the pipe's write end. start launches a named thread that calls
 * the target's process, so setTarget must come before start. A private lock guards the stream
 * fields so that closing and writing never interleave.
 */
package com.garmin.android.gfdi.framework;

import android.text.TextUtils;

import com.garmin.android.deviceinterface.connection.ble.AcceptBleConnection;
import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.List;
import java.util.Vector;

public class DataReading {

    // communication stream objects
    private OutputStream mOutputStream = null;
    private InputStream mIs = null;
    /**
     * Chunks of the message being assembled, kept in arrival order; a Vector, whose add and clear
     * are each synchronized.
     */
    private final List<byte[]> mMessageChunks = new Vector<>();

    private ConnectionLooper target = null;
    /**
     * Zero-length array used only as a monitor for the two stream fields, shared by
     * onPacketReceived, resetStreams and closeStreams.
     */
    private final byte[] lock = new byte[0];

    @SuppressWarnings("WeakerAccess")
    DataReading() {
        try {
            // Connecting the write end to the read end makes bytes written in onPacketReceived
            // readable from getInputStream; if connecting fails, both stream fields stay null and
            // later writes are skipped.
            final PipedInputStream pis = new PipedInputStream();
            final PipedOutputStream pos = new PipedOutputStream(pis);
            resetStreams(pis, pos);
            mMessageChunks.clear();
        } catch (IOException e) {
            Log.e(getTag(null), "onBleAttributesElaborated: error getting socket streams", e);
        }
    }


    void setTarget(final ConnectionLooper value) {
        target = value;
    }

    /**
     * Runs the target's process on a new thread named after the device address; the thread ends
     * when process returns, and nothing runs if the address is empty or no target is set.
     */
    void start(final String aRemoteDeviceMacAddress) {
        final Runnable r = new Runnable() {

            @Override
            public void run() {
                startGfdiMessageHandler(aRemoteDeviceMacAddress);
            }
        };
        new Thread(r, "GFDI_GoogleBle_DataReader_" + aRemoteDeviceMacAddress).start();
    }

    /**
     * Handle packet received notification
     *
     * @param aRemoteDeviceMacAddress the MAC address of the remote Bluetooth device
     * @param packet                  the packet received, as an array of bytes
     */
    @SuppressWarnings("WeakerAccess")
    void onPacketReceived(final String aRemoteDeviceMacAddress, final byte[] packet) {
        // A dropped packet is not stored, but the terminator check below still looks at it, so if
        // it ends in zero the chunks collected before it are flushed without it.
        if (AcceptBleConnection.PacketDropper.shouldDropPacketOnReceiving()) {
            Log.w(getTag(aRemoteDeviceMacAddress), "onPacketReceived: PACKET DROPPED!");
        } else {
            this.mMessageChunks.add(packet);
        }

        //if this chunk is the last chunk of the message, pass the entire message
        //to the stream
        if (packet.length > 0 && packet[packet.length - 1] == 0) {
            // A non-empty chunk whose last byte is 0 ends a message: chunks of 20, 20 and 6 bytes,
            // the last ending in 0, are written in arrival order as 46 bytes and then flushed; an
            // empty packet never ends one.
            try {
                final StringBuffer sb = new StringBuffer();
                // Holding the lock keeps closeStreams from closing or nulling the stream between
                // the null check and the writes; after stop the check fails and the chunks are
                // discarded. A write can block here until the reading side drains the pipe's
                // buffer.
                synchronized (lock) {
                    if (mOutputStream != null) {
                        for (final byte[] src : mMessageChunks) {
                            mOutputStream.write(src);
                            sb.append(DumpByteUtil.arrayToHexString(src));
                        }
                        mOutputStream.flush();
                        Log.v(getTag(aRemoteDeviceMacAddress), "onPacketReceived: Writing to output stream=" + sb.toString());
                    }
                }
            } catch (final IOException e) {
                Log.e(getTag(aRemoteDeviceMacAddress), "onPacketReceived: error writing data to remote device", e);
            } finally {
                // Clearing in finally lets the next message start empty even when a write failed.
                this.mMessageChunks.clear();
            }
        }

    }

    /**
     * Closes both pipe ends and drops any partly assembled message; nothing here recreates the
     * streams.
     */
    void stop() {
        closeStreams();
        this.mMessageChunks.clear();
    }

    InputStream getInputStream() {
        return mIs;
    }

    /**
     * Run the GFDI message handler
     *
     * @param aRemoteDeviceMacAddress the MAC address of the remote Bluetooth device
     */
    private void startGfdiMessageHandler(final String aRemoteDeviceMacAddress) {
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            if (target != null) {
                Log.i(getTag(aRemoteDeviceMacAddress), "*** ENTER DISPATCHER [" + aRemoteDeviceMacAddress + "] ***");
                target.process();
                Log.i(getTag(aRemoteDeviceMacAddress), "*** EXIT DISPATCHER [" + aRemoteDeviceMacAddress + "] ***");
            }
        }
    }

    /**
     * Any existing pair is closed before the new one is installed, all under the lock.
     */
    private void resetStreams(final InputStream is, final OutputStream os) {
        synchronized (lock) {
            closeStreams();
            mIs = is;
            mOutputStream = os;
        }
    }

    private void closeStreams() {
        synchronized (lock) {
            if (mIs != null) {
                try {
                    mIs.close();
                } catch (IOException ignored) {
                }
                mIs = null;
            }


            if (mOutputStream != null) {
                try {
                    mOutputStream.close();
                } catch (IOException ignored) {
                }
                mOutputStream = null;
            }
        }
    }

    private String getTag(final String aRemoteDeviceMacAddress) {
        return Tag.create("GFDI#", this, aRemoteDeviceMacAddress);
    }

}
