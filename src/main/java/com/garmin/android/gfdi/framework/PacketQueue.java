/*
 * Sends BLE write packets one at a time from a bounded queue, on a worker thread that the
 * constructor starts. enqueuePacket copies the bytes into a Packet and offers it without blocking.
 * The worker takes each packet, writes it through the connection's commands, and waits for
 * setConfirmed(true) before moving on. It resends after 100 ms without confirmation, up to three
 * sends in total. The confirmation and stop flags are AtomicBooleans shared between callers and
 * the worker.
 */
package com.garmin.android.gfdi.framework;

import com.garmin.android.deviceinterface.connection.ble.BleServiceSubscription;
import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.deviceinterface.utils.Log;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class PacketQueue {
    private static final int QUEUE_SIZE = 50;

    /**
     * Held weakly, so the connection can be collected; sends are then skipped while the packet
     * still counts its attempts.
     */
    private WeakReference<BleServiceSubscription.Commands> bleConn = null;
    private ArrayBlockingQueue<Packet> packetQueue = null;
    private PacketTransferThread thread = null;
    private AtomicBoolean isStopped = null;
    private AtomicBoolean sendConfirmed = null;

    public PacketQueue(BleServiceSubscription.Commands conn) {
        bleConn = new WeakReference<BleServiceSubscription.Commands>(conn);

        // initialize packet queue
        packetQueue = new ArrayBlockingQueue<Packet>(QUEUE_SIZE);

        // initialize stopped flag
        isStopped = new AtomicBoolean(false);

        // initialize confirm flag
        sendConfirmed = new AtomicBoolean(false);

        // create transfer thread
        thread = new PacketTransferThread();

        // start thread
        thread.start();
    }

    /**
     * Returns false without blocking when 50 packets are already waiting.
     */
    public boolean enqueuePacket(UUID service, UUID writeCharacteristic, byte[] packet) {

        Log.d("ConnectIQ: PacketQueue", "Enqueuing packet " + DumpByteUtil.arrayToHexString(packet));

        Packet p = new Packet(service, writeCharacteristic, packet);

        // Add packet
        return packetQueue.offer(p);
    }

    /**
     * Releases the worker from its wait on the current packet; sendPacket clears the flag before
     * each write, so only a confirmation set after that write ends the wait.
     */
    public void setConfirmed(boolean confirmed) {
        sendConfirmed.set(confirmed);
    }

    public boolean isConfirmed() {
        return sendConfirmed.get();
    }

    /**
     * The worker sees the flag only after its current poll returns, which can take up to 60
     * seconds on an empty queue, or after the wait on the current packet ends.
     */
    public void stop() {
        isStopped.set(true);
    }

    public boolean isStopped() {
        return isStopped.get();
    }

    private final class PacketTransferThread extends Thread {
        private static final long CONFIRMATION_TIMEOUT = 100;
        private static final int MAX_RETRY_ATTEMPTS = 3;

        private Packet transferPacket = null;

        @Override
        public void run() {
            while (!isStopped()) {
                try {
                    // Returns null after 60 seconds with nothing queued, so the stop flag is
                    // rechecked even when idle.
                    transferPacket = packetQueue.poll(60000, TimeUnit.MILLISECONDS);
                }
                catch (InterruptedException e) {
                    // ignore
                }

                // check if we've stopped
                if (isStopped()) {
                    break;
                }

                // send new packet
                if (transferPacket != null) {
                    sendPacket(transferPacket);

                    // pause briefly while we give time for the confirmation to come back in
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // ignore this
                    }

                    // Each pass either resends once more than 100 ms have passed since the last
                    // send, or sleeps 20 ms. attempts reaches 1 on the first send, so with
                    // MAX_RETRY_ATTEMPTS at 3 a packet is written at most three times before it is
                    // dropped.
                    while (!isConfirmed()) {

                        // do we need to retry transmission?
                        if (System.currentTimeMillis() - transferPacket.lastAttemptTime > CONFIRMATION_TIMEOUT) {

                            // check attempts
                            if (transferPacket.attempts < MAX_RETRY_ATTEMPTS) {
                                // retry send
                                sendPacket(transferPacket);

                                // pause while we give time for the confirmation to come back in
                                try {
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    // ignore this
                                }
                            }
                            else {
                                // give up after the maximum number of attempts
                                break;
                            }
                        }
                        else {
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                // ignore this
                            }
                        }
                    }
                }
            }
        }

        /**
         * Counts the attempt even with no connection; lastAttemptTime then stays unchanged, so the
         * retry check fires again at once and the packet is soon given up.
         */
        private void sendPacket(Packet packet) {
            synchronized (this) {
                transferPacket.attempts++;
                if (bleConn != null && bleConn.get() != null) {

                    transferPacket.lastAttemptTime = System.currentTimeMillis();

                    // clear confirmation flag
                    sendConfirmed.set(false);

                    // send the packet over the ble connection
                    bleConn.get().writeBleCharacteristic(transferPacket.service,
                            transferPacket.writeCharacteristic,
                            transferPacket.packetData);

                    Log.d("ConnectIQ: PacketQueue", "Sending packet " + DumpByteUtil.arrayToHexString(transferPacket.packetData));
                }
            }
        }
    }

    /**
     * One queued write; the data is copied so the caller may reuse its array after enqueueing.
     */
    private class Packet {
        UUID service = null;
        UUID writeCharacteristic = null;
        byte[] packetData = null;
        long lastAttemptTime = 0;
        int attempts = 0;

        public Packet(UUID service, UUID writeCharacteristic, byte[] packetData) {
            this.service = service;
            this.writeCharacteristic = writeCharacteristic;

            this.packetData = new byte[packetData.length];
            System.arraycopy(packetData, 0, this.packetData, 0, packetData.length);
            lastAttemptTime = 0;
            attempts = 0;
        }
    }
}
