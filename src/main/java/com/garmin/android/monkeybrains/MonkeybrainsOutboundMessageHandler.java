/*
 * Sends byte payloads to Connect IQ apps on a connected device and reports the outcome to the app
 * through the remote callback. Callers enqueue copies of payloads. A single worker thread polls
 * the shared queue and moves each message through four steps: a fresh key exchange, a first packet
 * announcing the length, batches of up to fifteen 19-byte packets, and a closing packet carrying a
 * CRC. The worker requeues the message after each step and then waits for the device's answer.
 * handleAck, called with device acknowledgements, advances the state or clears the wait flags.
 * Being listed in messageReference marks a message as live; removing it ends its requeue cycle.
 */
package com.garmin.android.monkeybrains;

import android.os.RemoteException;

import com.garmin.android.deviceinterface.capabilities.GfdiAuthenticationCapability;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.DeviceManager;
import com.garmin.android.gfdi.framework.EncryptionUtil;
import com.garmin.android.gfdi.framework.PRNGFixes;
import com.garmin.android.monkeybrains.messages.DataTransferAckMessage;
import com.garmin.android.monkeybrains.messages.DataTransferAckRequestMessage;
import com.garmin.android.monkeybrains.messages.DataTransferEncryptionKeyMessage;
import com.garmin.android.monkeybrains.messages.DataTransferFirstPacketMessage;
import com.garmin.android.monkeybrains.messages.DataTransferLastPacketMessage;
import com.garmin.android.monkeybrains.messages.DataTransferTransmissionPacketMessage;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * this class handles sending messages from the mobile sdk to connect iq apps.
 *
 */
public class MonkeybrainsOutboundMessageHandler extends MonkeybrainsMessageHandlerBase {

    /**
     * this represents the connect iq message.
     *
     */
    private final class Message {
        /**
         * Key for both the ordering check between messages and the ack lookup in handleAck; only
         * one message per connection should be past PENDING at a time.
         */
        public int connectionId;
        /**
         * Holds the plain copy until exchangeKey replaces it with the encrypted bytes that the
         * packets and CRC are built from.
         */
        public byte[] payload = null;
        /**
         * The payload as enqueued, so a restarted key exchange encrypts it afresh.
         */
        public byte[] plainPayload = null;
        /**
         * Byte position in payload of the next packet to send; RESEND_FROM_SEQ moves it back
         * within the current batch.
         */
        public int currentOffset = 0;
        /**
         * Offset where the current batch of packets started, the base that RESEND_FROM_SEQ adds
         * seq * 19 to.
         */
        public int lastChunkOffset = 0;
        /**
         * Normal path is PENDING, KEY_EXCHANGED, INITIATE, INITIATED, TRANSFERRING, then
         * TRANSFER_COMPLETE on the last-packet ack.
         */
        public TransferState currentState = TransferState.PENDING;
        /**
         * True while the device has yet to answer the last step; the worker then only checks for
         * timeout, and handleAck matches only messages with this set.
         */
        public boolean waitingForAck = false;
        /**
         * Set once an ack request has been sent, so that an ACK_REQUEST_RESPONSE from the device
         * is accepted for this message.
         */
        public boolean waitingForAckResponse = false;
        /**
         * Millisecond timestamp of the last send, compared with RECEIVE_TIMEOUT to detect a silent
         * device.
         */
        public long lastTransmit = 0;
        /**
         * Sequence number sent with an ack request: the last data packet's index, or the final
         * sequence after a closing packet.
         */
        public int lastSequence = 0;
        /**
         * Only ever incremented, so a message gets at most MAX_RETRY_COUNT ack requests before it
         * is dropped.
         */
        public int retryCount = 0;
    }

    /**
     * this represents the current transfer state.
     *
     */
    public enum TransferState {
        /**
         * New or restarted message; the worker starts a key exchange from here.
         */
        PENDING,
        /**
         * Key sent, waiting for the ENCRYPTION_KEY ack.
         */
        KEY_EXCHANGED,
        /**
         * Key acknowledged; the worker sends the first packet next.
         */
        INITIATE,
        /**
         * First packet sent; a timeout here restarts the message from PENDING instead of sending
         * ack requests.
         */
        INITIATED,
        /**
         * First packet acknowledged; the worker sends data batches.
         */
        TRANSFERRING,
        TRANSFER_COMPLETE,
        COMPLETE;
    }

    /**
     * Log tag used for every message this handler logs.
     */
    private final static String sTAG = "ConnectIQ: " + MonkeybrainsOutboundMessageHandler.class.getSimpleName();

    /**
     * Also the number of spare queue slots kept for requeued messages, since each worker holds at
     * most one message out of the queue.
     */
    private final static int NUM_WORKER_THREADS = 1;

    /**
     * Capacity of the queue for new messages. One more slot per worker is kept for requeued ones.
     */
    private final static int QUEUE_SIZE = 10;
    /**
     * Milliseconds without an answer before the worker treats a step as timed out.
     */
    private final static int RECEIVE_TIMEOUT = 5000;

    /**
     * Number of ack requests sent for one message before it is dropped.
     */
    private final static int MAX_RETRY_COUNT = 3;

    /**
     * Compared with the packet index, so it is the last sequence number in a batch: 15 packets
     * numbered 0 to 14.
     */
    private final static int CHUNK_SIZE = 14;

    /**
     * Created in the constructor with QUEUE_SIZE + NUM_WORKER_THREADS slots, 11 here.
     */
    private ArrayBlockingQueue<Message> messageQueue = null;
    /**
     * Used as the lock for queue adds and state changes in handleAck; a message not listed here is
     * ignored when polled and never requeued.
     */
    private ArrayList<Message> messageReference = new ArrayList<Message>();
    private List<MessageTransferThread> threads = new ArrayList<MessageTransferThread>();

    /**
     * Weak, so this handler does not keep the subscriber alive; every use checks get() for null
     * and skips the send or returns unit id 0.
     */
    private WeakReference<MonkeybrainsServiceSubscriber> subscriber = null;
    /**
     * Volatile so the worker thread sees stopProcessing; the flag is checked once per loop, and a
     * poll can block for up to 60 seconds.
     */
    private volatile boolean isStopped = false;

    /**
     * this class represent the worker thread for message transfer.
     *
     */
    private final class MessageTransferThread extends Thread {
        private Message transferMessage = null;

        /**
         * Each pass polls one message and either checks its timeout, advances it one step or
         * requeues it. Each step helper sends one message to the device and requeues, so the
         * message keeps cycling through the queue until it leaves messageReference.
         */
        public void run() {
            while (!isStopped) {
                try {
                    // Returns null after 60 seconds without a message; an interrupt also leaves it
                    // null, and the loop then checks isStopped again.
                    transferMessage = messageQueue.poll(60000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                }
                // Checked again after the poll so that a stop during the wait ends the thread
                // without handling the polled message.
                if (isStopped) {
                    break;
                }
                if (transferMessage != null && messageReference.contains(transferMessage)) {
                    if (transferMessage.waitingForAck) {
                        // The timeout is measured from the last send, which ack requests also
                        // update, so each retry gets a fresh 5 seconds.
                        if (transferMessage.lastTransmit + RECEIVE_TIMEOUT < System.currentTimeMillis()) { // 5 seconds or more have elapsed since last transmission
                            // No ack for the first packet: the message returns to PENDING and gets
                            // a new key, re-encrypting plainPayload.
                            if (transferMessage.currentState == TransferState.INITIATED) {
                                transferMessage.currentState = TransferState.PENDING;
                                transferMessage.waitingForAck = false;
                                requeueMessage(transferMessage);
                                transferMessage = null;
                                continue;
                            } else if (transferMessage.retryCount < MAX_RETRY_COUNT) {
                                // Asks the device to report on the last sequence sent, instead of
                                // resending data.
                                DataTransferAckRequestMessage message = new DataTransferAckRequestMessage();
                                message.setConnectionId(transferMessage.connectionId);
                                message.setDataSequence(transferMessage.lastSequence);
                                if (subscriber != null && subscriber.get() != null) {
                                    subscriber.get().sendDataTransferMessage(message);
                                }
                                transferMessage.waitingForAckResponse = true;
                                transferMessage.waitingForAck = true;
                                transferMessage.retryCount++;
                                transferMessage.lastTransmit = System.currentTimeMillis();
                                requeueMessage(transferMessage);
                            } else {
                                synchronized (messageReference) {
                                    messageReference.remove(transferMessage);
                                }
                            }
                            transferMessage = null;
                            continue;
                        } else {
                            // Not timed out yet; requeueing sleeps 100 ms, so a waiting message is
                            // rechecked about ten times a second while the queue is otherwise
                            // idle.
                            requeueMessage(transferMessage);
                            transferMessage = null;
                            Log.d(sTAG, "Waiting for ACK");
                            continue;
                        }
                    } else {
                        if (transferMessage.currentState == TransferState.PENDING) {
                            // before you can send. ensure that no other message to the same app is in transfer
                            Object[] messages = messageQueue.toArray();
                            boolean isOk = true;
                            for (Object obj : messages) {
                                if (obj instanceof Message) {
                                    Message m = (Message) obj;
                                    if (m != transferMessage) { // they are not the same message
                                        if (m.connectionId == transferMessage.connectionId) { // they are going to the same application
                                            // A queued message to the same app that is past
                                            // PENDING holds the connection, so this one waits its
                                            // turn.
                                            if (m.currentState != TransferState.PENDING) { // they are not pending yet
                                                requeueMessage(transferMessage);
                                                transferMessage = null;
                                                Log.d(sTAG, "Waiting for another message to complete transfer.");
                                                isOk = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (isOk) {
                                // Runs only when no other message to this app is in progress,
                                // because the outbound key is stored per connection and
                                // exchangeKey would replace it.
                                exchangeKey();
                            }

                        } else if (transferMessage.currentState == TransferState.INITIATE) {

                            startTransfer();

                        } else if (transferMessage.currentState == TransferState.TRANSFERRING) {

                            sendChunk();

                        }
                    }
                }
            }
        }

        /**
         * Makes a 16-byte random key and stores it as the connection's outbound key. It encrypts
         * plainPayload with that key into a new payload array and sends the key to the device,
         * encrypted with the session key when the device has one. It then waits in KEY_EXCHANGED
         * for the ENCRYPTION_KEY ack.
         */
        public void exchangeKey() {
            Log.d(sTAG, "Exchanging encryption key.");
            if (transferMessage != null) {
                PRNGFixes.apply();
                SecureRandom rand = new SecureRandom();
                final int keyLength = 16;
                byte[] key = new byte[keyLength];
                rand.nextBytes(key);
                IQConnectionManager.getInstance().setOutboundEncryptionKey(transferMessage.connectionId, key);

                // Always encrypts from plainPayload, so a restart after an INITIATED timeout does
                // not encrypt the previous ciphertext again.
                byte[] encrypted = EncryptionUtil.encrypt(transferMessage.plainPayload, key, true);
                transferMessage.payload = new byte[encrypted.length];
                System.arraycopy(encrypted, 0, transferMessage.payload, 0, encrypted.length);

                DataTransferEncryptionKeyMessage message = new DataTransferEncryptionKeyMessage();
                message.setConnectionId(transferMessage.connectionId);
                if (subscriber != null && subscriber.get() != null) {
                    // The cast assumes the remote device proxy implements
                    // GfdiAuthenticationCapability.
                    GfdiAuthenticationCapability auth = (GfdiAuthenticationCapability) subscriber.get().getRemoteDeviceProxy();
                    byte[] sessionKey = auth.getSessionKey();
                    if (sessionKey != null) {
                        message.setIsKeyEncrypted(true);
                        // From here key holds the session-encrypted form, while the stored
                        // outbound key stays the plain one used for the payload.
                        key = EncryptionUtil.encrypt(key, sessionKey, false);
                    }
                }
                message.setEncryptionKey(key);
                if (subscriber != null && subscriber.get() != null) {
                    subscriber.get().sendDataTransferMessage(message);
                }
                transferMessage.waitingForAck = true;
                transferMessage.lastTransmit = System.currentTimeMillis();
                transferMessage.currentState = TransferState.KEY_EXCHANGED;
                requeueMessage(transferMessage);
                transferMessage = null;
            }
        }

        /**
         * Announces the transfer with the encrypted payload length and waits in INITIATED for the
         * FIRST_PACKET ack.
         */
        public void startTransfer() {
            Log.d(sTAG, "Start message");
            if (transferMessage != null) {

                DataTransferFirstPacketMessage message = new DataTransferFirstPacketMessage();
                message.setConnectionId(transferMessage.connectionId);
                message.setDataLength(transferMessage.payload.length);

                // flag the payload as encrypted when an outbound key exists
                if (IQConnectionManager.getInstance().getOutboundEncryptionKey(transferMessage.connectionId) != null) {
                    message.setFlags(2);
                }

                if (subscriber != null && subscriber.get() != null) {
                    subscriber.get().sendDataTransferMessage(message);
                }
                transferMessage.waitingForAck = true;
                transferMessage.lastTransmit = System.currentTimeMillis();
                transferMessage.currentState = TransferState.INITIATED;
                requeueMessage(transferMessage);
                transferMessage = null;
            }
        }

        /**
         * Sends one batch of up to 15 packets of 19 bytes. For a 40-byte payload: packets 0 and 1
         * carry 19 bytes each and packet 2 carries 2. The offset then reaches 40, so a closing
         * packet goes out with final sequence 3 and the CRC. Otherwise the worker waits for the
         * batch ack.
         */
        public void sendChunk() {
            Log.d(sTAG, "Send chunk");
            if (transferMessage != null) {

                // Saved before sending so a RESEND_FROM_SEQ can rebuild offsets relative to this
                // batch.
                transferMessage.lastChunkOffset = transferMessage.currentOffset;
                for (int i = 0; i <= 14; i++) {
                    // The last packet of the payload is shorter: at offset 38 of 40 bytes it
                    // carries 2 bytes.
                    int nextSize = (transferMessage.currentOffset + 19 > transferMessage.payload.length) ? transferMessage.payload.length - transferMessage.currentOffset : 19;
                    byte[] payload = new byte[nextSize];
                    System.arraycopy(transferMessage.payload, transferMessage.currentOffset, payload, 0 , nextSize);

                    DataTransferTransmissionPacketMessage message = new DataTransferTransmissionPacketMessage();
                    message.setSequence(i);
                    message.setConnectionId(transferMessage.connectionId);
                    message.setPayload(payload);

                    if (subscriber != null && subscriber.get() != null) {
                        subscriber.get().sendDataTransferMessage(message);
                    }

                    transferMessage.lastSequence = i;
                    transferMessage.lastTransmit = System.currentTimeMillis();
                    transferMessage.currentOffset += nextSize;
                    if(transferMessage.currentOffset >= transferMessage.payload.length) {
                        // The payload ended exactly on packet 14, the last of a batch, so the
                        // closing packet is left for the next call. That call starts at the end
                        // offset and sends an empty packet 0 before closing with final sequence 1.
                        if (i == CHUNK_SIZE) {
                            transferMessage.waitingForAck = true;
                            requeueMessage(transferMessage);
                            transferMessage = null;
                            return;
                        } else {
                            Log.d(sTAG, "Sending last packet");
                            DataTransferLastPacketMessage lastMessage = new DataTransferLastPacketMessage();
                            lastMessage.setConnectionId(transferMessage.connectionId);
                            // i is at most 13 in this branch, so the final sequence is i + 1, from
                            // 1 to 14.
                            lastMessage.setFinalSequence(((i + 1) > 14) ? 0 : i + 1);
                            // The CRC covers the whole encrypted payload, starting from seed 0.
                            lastMessage.setCrc(MonkeybrainsMessage.calculateCrc(transferMessage.payload, 0, transferMessage.payload.length, (short)0));
                            if (subscriber != null && subscriber.get() != null) {
                                subscriber.get().sendDataTransferMessage(lastMessage);
                            }
                            transferMessage.lastSequence = lastMessage.getFinalSequence();
                            transferMessage.waitingForAck = true;
                            requeueMessage(transferMessage);
                            transferMessage = null;
                            return;
                        }
                    }
                }
                // a full batch of packets was sent; wait for the device to acknowledge it
                transferMessage.waitingForAck = true;
                requeueMessage(transferMessage);
                transferMessage = null;
            }
        }
    }

    public MonkeybrainsOutboundMessageHandler(MonkeybrainsServiceSubscriber subscriber) {
        this.subscriber = new WeakReference<MonkeybrainsServiceSubscriber>(subscriber);
        // One slot beyond QUEUE_SIZE per worker, so a worker can always put back the message it
        // took out.
        messageQueue = new ArrayBlockingQueue<Message>(QUEUE_SIZE + NUM_WORKER_THREADS);
        
        for (int i = 0; i < NUM_WORKER_THREADS; i++) {
            threads.add(new MessageTransferThread());
        }
        
        for (MessageTransferThread thread: threads) {
            thread.start();
        }
    }
    
    /**
     * to queue a new message.
     * @param connectionId the connectIQ app's connection Id.
     * @param payload the data to be sent.
     */
    public void enqueueMessage(int connectionId, byte[] payload) {
        Message message = new Message();
        message.connectionId = connectionId;
        // Copied, so later changes to the caller's array do not alter a queued message; a null
        // payload throws NullPointerException here.
        message.payload = new byte[payload.length];
        System.arraycopy(payload, 0, message.payload, 0, payload.length);
        // Both fields point to the same array until exchangeKey assigns payload a new encrypted
        // array.
        message.plainPayload = message.payload;
        enqueueMessage(message);
    }

    /**
     * Adds the message to messageReference and the queue together under the lock.
     */
    private void enqueueMessage(Message message) {
        synchronized (messageReference) {
            // Rejects a new message once only the reserved worker slots are left: with 11 slots
            // and one worker, at most 10 new messages are queued.
            if (messageQueue.remainingCapacity() <= NUM_WORKER_THREADS) {
                throw new IllegalStateException("Queue full");
            }
            messageReference.add(message);
            messageQueue.add(message);
        }
    }

    /**
     * to re-queue a message.
     * @param message the connectiq message.
     */
    public void requeueMessage(Message message) {
        // The 100 ms pause paces the worker, which otherwise would re-poll a waiting message in a
        // tight loop.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {

        }
        synchronized (messageReference) {
            // Messages removed by handleAck or after exhausted retries are not re-added, which
            // ends their cycle.
            if (messageReference.contains(message)) {
                // enqueueMessage keeps one slot free per worker, so this add always finds room.
                messageQueue.add(message);
            }
        }
    }

    /**
     * to handle an incoming ack message.
     * @param ack the ack received from the device.
     */
    public void handleAck(DataTransferAckMessage ack) {
        // Runs on the caller's thread. It picks the first live message for the connection that is
        // waiting for an answer, and changes its state under the messageReference lock.
        Message ref = null;
        synchronized (messageReference) {
            for (Message message : messageReference) {
                if (message.connectionId == ack.getConnectionId() && message.waitingForAck) {
                    ref = message;
                    break;
                }
            }
            if (ref == null) {
                return;
            }

            // An ack-request answer is ignored unless this handler sent an ack request for the
            // message.
            if (ack.getAckType() == DataTransferAckMessage.AckType.ACK_REQUEST_RESPONSE && ref.waitingForAckResponse == false) {
                return;
            }

            Log.d(sTAG, "Handling ACK with error code: " + ack.getErrorCode().name());

            // Every error code other than SUCCESS and RESEND_FROM_SEQ removes the message and
            // reports the device's error code to the app.
            switch (ack.getErrorCode()) {
                case SUCCESS: {

                    DataTransferAckMessage.AckType type = ack.getAckType();
                    // A state change happens only when the ack type matches the current step. Any
                    // other SUCCESS ack only clears the wait flags, which lets a TRANSFERRING
                    // message go on with its next batch.
                    switch (type) {
                        case FIRST_PACKET:
                            if (ref.currentState == TransferState.INITIATED) {
                                ref.currentState = TransferState.TRANSFERRING;
                            }
                            break;
                        case LAST_PACKET:
                            if (ref.currentState == TransferState.TRANSFERRING) {
                                ref.currentState = TransferState.TRANSFER_COMPLETE;
                                // Removed here so the worker drops it when it next polls it,
                                // instead of requeueing it.
                                messageReference.remove(ref);
                                notifySuccess(ack.getConnectionId());
                            }
                            break;
                        case ENCRYPTION_KEY:
                            if (ref.currentState == TransferState.KEY_EXCHANGED) {
                                ref.currentState = TransferState.INITIATE;
                            }
                            break;
                        default:
                            break;
                    }

                    ref.waitingForAck = false;
                    ref.waitingForAckResponse = false;
                    break;
                }
                case RESEND_FROM_SEQ:{
                    int seq = ack.getSequence();
                    // Rewinds within the current batch: with lastChunkOffset 285 and seq 4,
                    // sending resumes at 285 + 4 * 19 = 361.
                    ref.currentOffset = ref.lastChunkOffset + (seq * 19);
                    // The state stays TRANSFERRING, so the worker's next sendChunk starts a new
                    // batch from the rewound offset.
                    ref.waitingForAck = false;
                    ref.waitingForAckResponse = false;
                    break;
                }
                case CRC_MISMATCH:
                    messageReference.remove(ref);
                    notifyError(ack.getConnectionId(), ack.getErrorCode().value());
                    break;
                case OUT_OF_MEMORY:
                    messageReference.remove(ref);
                    notifyError(ack.getConnectionId(), ack.getErrorCode().value());
                    break;
                case TRANSFER_NOT_STARTED:
                    messageReference.remove(ref);
                    notifyError(ack.getConnectionId(), ack.getErrorCode().value());
                    break;
                case INVALID_CONNECTION_ID:
                    messageReference.remove(ref);
                    notifyError(ack.getConnectionId(), ack.getErrorCode().value());
                    break;
                default:
                    messageReference.remove(ref);
                    notifyError(ack.getConnectionId(), ack.getErrorCode().value());
                    break;
            }
        }
    }

    /**
     * to notify the app through callback that the message was sent successfully.
     * @param connectionId the connect iq app's connectionId.
     */
    public void notifySuccess(int connectionId) {       
        try {
            // The application id is null when the connection is no longer registered as outbound;
            // a RemoteException from the callback is ignored.
            DeviceManager.getRemoteMonkeybrainsCallback().onMessageSent(getUnitId(), getApplicationId(connectionId, true));
        } catch (RemoteException e) {
        }
    }

    /**
     * to notify the error to the app through callback.
     * @param connectionId the connect iq app's connectionId.
     * @param errorCode the error code reported by the device.
     */
    public void notifyError(int connectionId, int errorCode) {       
        try {
            // Reports the device's numeric error code; a RemoteException from the callback is
            // ignored, as in notifySuccess.
            DeviceManager.getRemoteMonkeybrainsCallback().onMessageSendError(getUnitId(), getApplicationId(connectionId, true), errorCode);
        } catch (RemoteException e) {
        }
    }
    
    /**
     * Returns 0 when the subscriber has been collected.
     */
    private long getUnitId() {
        long unitId = 0;
        if (subscriber != null && subscriber.get() != null) {
            unitId = subscriber.get().getRemoteDeviceProxy().getUnitId();
        }
        return unitId;
    }

    /**
     * Looks up the id only when IQConnectionManager has the connection for the given direction.
     */
    private String getApplicationId(int connectionId, boolean outbound) {
        return IQConnectionManager.getInstance().hasConnection(connectionId, outbound) ? IQConnectionManager.getInstance().getApplicationId(connectionId) : null;
    }

    /**
     * signals the message handler to stop processing.
     *
     */
    public void stopProcessing() {
        // Does not interrupt the worker; it exits after its current poll returns, up to 60 seconds
        // later.
        isStopped = true;
    }
}
