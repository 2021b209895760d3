package com.garmin.android.gfdi.protobuf.state;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Gfdi;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.Responder;
import com.garmin.android.gfdi.framework.ResponseBase;
import com.garmin.android.gfdi.framework.ResponseListener;
import com.garmin.android.gfdi.framework.StateManager;
import com.garmin.android.gfdi.protobuf.ProtobufMessageBase;
import com.garmin.android.gfdi.protobuf.ProtobufRequestMessage;
import com.garmin.android.gfdi.protobuf.ProtobufResponseMessage;
import com.garmin.android.gfdi.protobuf.ProtobufResponseMessageBase;
import com.garmin.android.gfdi.protobuf.initiator.ProtobufInitiatorBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
 * Base class for protobuf file state manager. This class needs to be extended with custom responders and initiators to provide a specific implementation for the protobuf messages.
 */
public abstract class ProtobufStateManagerBase extends StateManager implements ResponseListener, Observer {
	private final static String sTAG = ProtobufStateManagerBase.class.getSimpleName();

	private final static int RECEIVE_TIMEOUT = 30000;

	private final LinkedList<TransferItem> transferQueue = new LinkedList<TransferItem>();
	private TransferItem mCurrentXferItem;
	private ProtobufInitiatorBase mInitiator;
	private MessageCompleteListener mMessageCompleteListener = new MessageCompleteListener() {
		@Override
		public int onMessageComplete(ProtobufMessage request) {
			return handleMessageComplete(request);
		}
	};

	private Map<Integer, ProtobufMessage> mRequests;

	protected ProtobufStateManagerBase(ProtobufInitiatorBase initiator) {
		mRequests = new HashMap<Integer, ProtobufStateManagerBase.ProtobufMessage>();
		this.setInitiator(initiator);
	}

	protected void setInitiator(ProtobufInitiatorBase initiator) {
		mInitiator = initiator;
		mInitiator.addObserver(this);
		mInitiator.setResponseListener(this);
	}

	@Override
	public Responder[] getResponders() {
		return null;
	}

	@Override
	public Initiator[] getInitiators() {
		return new Initiator[] { mInitiator };
	}

	@Override
	public void onReceiveLocalBroadcast(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.garmin.android.gdi.ACTION_DEVICE_DISCONNECTED".equals(action)) {
			reset();
		}
	}

	@Override
	public void onReceiveGlobalBroadcast(Context context, Intent intent) {}

	/**
	 * Send a protobuf data message to the device. Will place the message in a queue and process messages in the order they were received.
	 * @param messageId - Protobuf message ID
	 * @param requestId - Request ID to be place in GFDI message
	 * @param protobufPayload - Payload that needs to be broken into small chunks and transferred to the device
	 */
	public void sendProtobufMessage(int messageId, int requestId, byte[] protobufPayload) {
		boolean bIsQueueEmpty = this.transferQueue.isEmpty();
		this.addToTransferQueue(messageId, requestId, protobufPayload);
		if (bIsQueueEmpty) {
			this.startTransfer();
		}
	}

	private void addToTransferQueue(int messageId, int requestId, byte[] protobufPayload) {
		Log.d(this.getTag(), "addToTransferQueue");

		TransferItem xferItem = new TransferItem();
		xferItem.protobufPayload = protobufPayload;
		xferItem.messageId = messageId;
		xferItem.requestId = requestId;
		xferItem.currDataOffset = 0;
		transferQueue.addLast(xferItem);
	}

	private void startTransfer() {
		sendDataMessage(0);
	}

	private void sendDataMessage(int anOffset) {
		TransferItem xferItem = transferQueue.peekFirst();

		if (anOffset == 0) {
			mCurrentXferItem = xferItem;
		}

		// 5043 = protobuf request, 5044 = protobuf response
		ProtobufMessageBase msg = null;
		if (xferItem.messageId == 5043) {
			msg = new ProtobufRequestMessage(this.getMaxGfdiMessageLength());
		} else if (xferItem.messageId == 5044) {
			msg = new ProtobufResponseMessage(this.getMaxGfdiMessageLength());
		}

		int payloadSize = msg != null ? msg.populateData(xferItem.protobufPayload, xferItem.requestId, anOffset, this.getMaxGfdiMessageLength()) : 0;

		if (msg != null && payloadSize > 0) {
			// Remember where this chunk started and where the next one begins
			xferItem.prevDataOffset = anOffset;
			xferItem.currDataOffset = anOffset + payloadSize;

			mInitiator.run(msg, mContext);
		} else {
			startNextTransfer(); // sending data failed, remove entry and get next
		}
	}

	protected TransferItem getCurrentItem() {
		return mCurrentXferItem;
	}

	/**
	 * Inner class to encapsulate details of protobuff message
	 */
	protected class ProtobufMessage {
		byte[] protobufData = null;
		int requestId = -1;
		int protobufLength = -1;
		int nextOffset = 0;
		long lastChunkReceived = 0;
	}

	public class MessageError {
		public static final int NO_ERROR = 0;

		public static final int UNKNOWN_REQUEST_ID = 100;
		public static final int DUPLICATE_PACKET = 101;
		public static final int MISSING_PACKET = 102;
		public static final int LENGTH_MISMATCH = 103;
		public static final int PROTOBUF_PARSE_ERROR = 200;
		public static final int UNKNOWN_PROTOBUF_MESSAGE = 201;
	}

	private interface MessageCompleteListener {
		public int onMessageComplete(ProtobufMessage request);
	}

	protected void handleMessage(Context context, ProtobufMessageBase message) {
		Log.d(sTAG, "*** Handling protobuf message: " + message.getRequestId());

		// check to see if we're missing any packets
		ProtobufMessage availableRequest = null;
		int errorCode = MessageError.NO_ERROR;
		if (mRequests.containsKey(message.getRequestId())) {
			Log.d(sTAG, "*** Request found");
			// message.requestId is duplicate, so requestID exists in available requests
			// check the offset of the incoming message to see how many packets we missed
			availableRequest = mRequests.get(message.getRequestId());

			if (availableRequest.nextOffset != message.getDataOffset()) {
				if (availableRequest.nextOffset < message.getDataOffset()) {
					// we missed a packet!
					errorCode = MessageError.MISSING_PACKET;
				} else {
					// offset is in the past, that means a duplicate packet was received
					errorCode = MessageError.DUPLICATE_PACKET;
				}
				Log.d(sTAG, "Offsets did not match.");
				// a missing packet invalidates this item; a duplicate keeps it so the transfer can continue
				if (errorCode == MessageError.MISSING_PACKET) {
					mRequests.remove(availableRequest.requestId);
				}
			} else {
				// OK so now we're in business, the offsets match up and the requestId matches up
				if (message.getProtobufDataLength() >= 0 && availableRequest.nextOffset + message.getProtobufDataLength() <= availableRequest.protobufLength) {
					errorCode = MessageError.NO_ERROR;
					System.arraycopy(message.getProtobufPayload(), 0, availableRequest.protobufData, availableRequest.nextOffset, (int) message.getProtobufDataLength());
					availableRequest.nextOffset += message.getProtobufDataLength();
					availableRequest.lastChunkReceived = System.currentTimeMillis();

					if (availableRequest.nextOffset == availableRequest.protobufLength) {
						Log.d(sTAG, "onMessageComplete being called.");
						errorCode = mMessageCompleteListener.onMessageComplete(availableRequest);

						// message was processed, let's clean up our request
						if (errorCode != MessageError.NO_ERROR) {
							mRequests.remove(availableRequest.requestId);
						}
					}
				} else {
					// WHOA lengths don't match, error!
					errorCode = MessageError.LENGTH_MISMATCH;
					// for now, remove the request, they'll have to restart
					mRequests.remove(availableRequest.requestId);
					Log.d(sTAG, "Length mismatch in message");
				}
			}
		} else {
			if (message.getDataOffset() == 0) {
				long totalLength = message.getTotalProtobufLength();
				long dataLength = message.getProtobufDataLength();
				if (totalLength < 0 || totalLength > Integer.MAX_VALUE || dataLength < 0 || dataLength > totalLength) {
					errorCode = MessageError.LENGTH_MISMATCH;
					Log.d(sTAG, "Length mismatch in message");
				} else {
					Log.d(sTAG, "*** Creating new request!");
					availableRequest = new ProtobufMessage();
					availableRequest.requestId = message.getRequestId();
					availableRequest.protobufLength = (int) message.getTotalProtobufLength();
					availableRequest.protobufData = new byte[availableRequest.protobufLength];
					availableRequest.nextOffset = (int) message.getProtobufDataLength();
					availableRequest.lastChunkReceived = System.currentTimeMillis();

					System.arraycopy(message.getProtobufPayload(), 0, availableRequest.protobufData, 0, (int) (message.getProtobufDataLength()));

					if (message.getTotalProtobufLength() == message.getProtobufDataLength()) {
						Log.d(sTAG, "onMessageComplete being called.");
						errorCode = mMessageCompleteListener.onMessageComplete(availableRequest);
					} else {
						Log.d(sTAG, "Message not complete, saving request: " + message.getRequestId());
						mRequests.put(message.getRequestId(), availableRequest);
					}
				}
			} else {
				errorCode = MessageError.UNKNOWN_REQUEST_ID;
				Log.d(sTAG, "*** Request not found for non-zero offset!");
			}
		}

		// send acknowledgement with error code if applicable
		sendAcknowledgement(message, errorCode);

		// check to see if anything has timed out
		this.purgeRequests();
	}

	protected synchronized void removeRequest(int requestId) {
		mRequests.remove(requestId);
	}

	private synchronized void purgeRequests() {
		long now = System.currentTimeMillis();
		List<Integer> removeKeys = new ArrayList<Integer>();
		// remove any expired requests (currently timeout at 30 seconds)
		ProtobufMessage message;
		for (Integer key : mRequests.keySet()) {
			message = mRequests.get(key);
			if (now - message.lastChunkReceived > RECEIVE_TIMEOUT) {
				// this message is expired
				removeKeys.add(key);
			}
		}
		for (Integer key : removeKeys) {
			Log.d(sTAG, "Purging request " + key);
			mRequests.remove(key);
		}
	}

	/**
	 * Process a protobuf message that was received completely.
	 * 
	 * @param message
	 *            Data message from device.
	 * @return {@link MessageError#NO_ERROR} or an error code as defined in {@link MessageError}
	 */
	public abstract int handleMessageComplete(ProtobufMessage message);

	/**
	 * Send an acknowledgement for a received protobuf message, with an
	 * error code.
	 * 
	 * @param message
	 *            Data message from device.
	 * @param errorCode
	 *            GFDI error code from {@link MessageError}.
	 */
	public abstract void sendAcknowledgement(ProtobufMessageBase message, int errorCode);

	@Override
	public void run(Intent intent, Context context) {
		List<String> intentActions = getIntentActions();
		String intentAction = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");

		if (intentActions != null && intentAction != null && intentActions.contains(intentAction)) {
			Log.v(this.getTag(), "Starting " + intentAction);

			byte[] protobufPayload = intent.getByteArrayExtra("com.garmin.android.gfdi.protobuf.ProtobufInitiatorBase.EXTRA_SERIALIZED_DATA");
			int requestId = intent.getIntExtra("com.garmin.android.gfdi.protobuf.ProtobufInitiatorBase.EXTRA_REQUEST_ID", 0);

			if (protobufPayload != null && protobufPayload.length > 0) {
				if (intentAction.equals(Gfdi.Action.OPERATION_SEND_PROTOBUF_REQUEST.name())) {
					sendProtobufMessage(5043, requestId, protobufPayload);
				} else if (intentAction.equals(Gfdi.Action.OPERATION_SEND_PROTOBUF_RESPONSE.name())) {
					sendProtobufMessage(5044, requestId, protobufPayload);
				}
			}
		}
	}

	private void startNextTransfer() {
		TransferItem xferItem = transferQueue.peekFirst();
		if (xferItem != null) {
			transferQueue.pollFirst(); // throw it out
		}

		xferItem = transferQueue.peekFirst();
		if (xferItem != null) {
			startTransfer();
		}
	}

	private void reset() {
		flushQueue();
		transferQueue.clear();
	}

	private void flushQueue() {
		if (transferQueue.size() > 0) {
			TransferItem tmp = transferQueue.pollFirst();
			while (tmp != null) {
				// go thru all the items in the transfer queue to purge them all
				tmp = transferQueue.pollFirst();
			}
			Log.d(this.getTag(), "Transfer queue has been flushed.");
		}
	}

	@Override
	public void onMessageAcknowledged(ResponseBase aResponse) {
		if (aResponse != null) {
			ProtobufResponseMessageBase msg = new ProtobufResponseMessageBase(aResponse);
			processDataResponseMessage(msg);
		} else {
			Log.e(this.getTag(), "Nothing to do since the incoming response is null");
		}
	}

	@Override
	public void onMessageUnknownOrNotSupported(ResponseBase aResponse) {
		Log.e(this.getTag(), "Remote device does not support GFDI message #" + aResponse.getRequestMessageId() + ". Transfer ABORTED!");
		startNextTransfer();
	}

	@Override
	public void onFailedToSendMessage() {
		Log.e(this.getTag(), "Failed to send message");

		startNextTransfer();
	}

	private void processDataResponseMessage(ProtobufResponseMessageBase msg) {
		Log.d(this.getTag(), "processDataResponseMessage: Processing " + msg.toString());
		TransferItem xferItem = transferQueue.peekFirst();

		if (xferItem != null) {
			ProtobufResponseMessageBase.StatusType statusType = ProtobufResponseMessageBase.StatusType.getStatusType(msg.getStatus());
			switch (statusType) {
			case SUCCESS:
				if (xferItem.protobufPayload.length > xferItem.currDataOffset) {
					Log.d(this.getTag(), "TRANSFER_SUCCESSFUL. Sending next data packet...");

					sendDataMessage(xferItem.currDataOffset);
				} else { // done with this item
					Log.d(this.getTag(), "Transfer was successful!");
					startNextTransfer();
				}
				break;
			case CANCEL:
				Log.d(this.getTag(), "ABORT_REQUEST. Transfer ABORTED!");
				startNextTransfer();
				break;
			default:
				break;
			}
		}
	}

	// Inner class to encapsulate details of an item in transfer queue
	protected final class TransferItem {
		public byte[] protobufPayload = null;
		public int messageId;
		public int requestId;
		public int currDataOffset = -1;
		public int prevDataOffset = -1;
	}
}
