/*
 * Bridges a BLE service for watch-side apps and the phone. It frames outgoing commands, acks and
 * data-transfer messages and sends them over one write characteristic, and it dispatches incoming
 * packets to command, inbound or outbound handlers. The factory calls create, then init supplies
 * the BLE command interface and builds the PacketQueue, and onBleServicesDiscovered builds the
 * three handlers and links the device proxy back to this object. Disconnection drops those
 * handlers and stops outbound processing, and the next discovery rebuilds them. State is kept per
 * instance, and only the device proxy reference is guarded by a lock.
 */
package com.garmin.android.monkeybrains;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garmin.android.deviceinterface.GdiRegistry;
import com.garmin.android.deviceinterface.RemoteDeviceInfo;
import com.garmin.android.deviceinterface.RemoteDeviceProxy;
import com.garmin.android.deviceinterface.RemoteDeviceProxyFactory;
import com.garmin.android.deviceinterface.capabilities.MonkeybrainsCapability;
import com.garmin.android.deviceinterface.connection.ble.BleServiceSubscription;
import com.garmin.android.deviceinterface.connection.ble.BleUuidDefinition;
import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.DeviceManager;
import com.garmin.android.gfdi.framework.PacketQueue;
import com.garmin.android.monkeybrains.messages.ApplicationInfoRequestMessage;
import com.garmin.android.monkeybrains.messages.CloseConnectionMessage;
import com.garmin.android.monkeybrains.messages.CommandMessage;
import com.garmin.android.monkeybrains.messages.DataTransferAckMessage;
import com.garmin.android.monkeybrains.messages.DataTransferMessageBase;
import com.garmin.android.monkeybrains.messages.DeviceInitiatedCloseConnectionResponseMessage;
import com.garmin.android.monkeybrains.messages.DeviceInitiatedOpenConnectionResponseMessage;
import com.garmin.android.monkeybrains.messages.OpenConnectionMessage;

import java.util.UUID;

public class MonkeybrainsServiceSubscriber implements MonkeybrainsCapability, BleServiceSubscription.Callback, BleServiceSubscription.FactoryInstantiable  
{
	private static final String sTAG = "ConnectIQ: " + MonkeybrainsServiceSubscriber.class.getSimpleName();

	private Context appContext;
	/**
	 * Assigned in init; every BLE call made by this class goes through it.
	 */
	private BleServiceSubscription.Commands bleConn = null;
	private MonkeybrainsInboundMessageHandler mbInboundHandler;
	private MonkeybrainsOutboundMessageHandler mbOutboundHandler;
	/**
	 * The last ack actually built and queued, kept so that a device's ack-request can be answered
	 * by replaying its bytes.
	 */
	private DataTransferAckMessage lastAck = null;
	private RemoteDeviceProxy mRemoteDeviceProxy = null;
	private CommandHandler commandHandler;
	private PacketQueue transferQueue;
	
	/**
	 * Counts consecutive failed attempts to enable notifications; reset on success or when the
	 * failure is finally raised.
	 */
	private int monkeyRetry = 0;
	
	public MonkeybrainsServiceSubscriber(Context appContext)
	{
		this.appContext = appContext;

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.garmin.android.gdi.ACTION_DEVICE_HANDSHAKE_COMPLETED");
		intentFilter.addAction("com.garmin.android.gdi.ACTION_DEVICE_DISCONNECTED");
		// Field initializers, including mReceiverRegistered = false, run before this body, so the
		// flag ends up true even though it is declared further down.
		appContext.registerReceiver(mDeviceStatusReceiver, intentFilter);
		mReceiverRegistered = true;
	}

	private boolean mReceiverRegistered = false;
	
	private enum IQDeviceStatusProxy
	{
		NOT_PAIRED, NOT_CONNECTED, CONNECTED, UNKNOWN;
	}

	private BroadcastReceiver mDeviceStatusReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
		}
	};
	
	/**
	 * Dispatches one raw packet by its first byte: 0 means a command, and any other value means a
	 * data-transfer frame.
	 */
	public void handleMessage(byte[] message)
	{
		// An empty packet has no control byte to read, so it is logged and dropped.
		if (message.length == 0)
		{
			Log.d(sTAG, "Not handling zero length message");
			return;
		}
		
		int controlByte = message[0];
		if (controlByte == 0x0)
		{
			commandHandler.handleMessage(CommandMessage.fromMessage(message));
		}
		else
		{
			DataTransferMessageBase dtmessage = DataTransferMessageBase.fromMessage(message);
			
			// Acks answer frames that this side sent, so they go to the outbound handler and never
			// produce a reply ack.
			if (dtmessage instanceof DataTransferAckMessage)
			{
				mbOutboundHandler.handleAck((DataTransferAckMessage) dtmessage);
				return; // send nothing
			}
			MonkeybrainsMessageHandlerBase.Result result = mbInboundHandler.handleMessage(dtmessage);
			// A plain SUCCESS needs no reply, and every other return code is handed to sendAck to
			// decide what, if anything, to send.
			if (result.returnCode != MonkeybrainsMessageHandlerBase.ReturnCode.SUCCESS)
			{
				sendAck(result);
			}
		}
	}

	/**
	 * Builds and queues an ack for an inbound result, or replays the previous ack when the device
	 * asks for it again.
	 */
	private void sendAck(MonkeybrainsMessageHandlerBase.Result result)
	{
		// For an ack-request, a copy of lastAck's bytes is re-sent with its type set to
		// ACK_REQUEST_RESPONSE; if no ack has been sent yet, nothing goes out.
		if (result.type == DataTransferAckMessage.AckType.ACK_REQUEST_RESPONSE)
		{
			if (lastAck != null)
			{
				DataTransferAckMessage response = new DataTransferAckMessage(lastAck.getData());
				response.setAckType(DataTransferAckMessage.AckType.ACK_REQUEST_RESPONSE);
				Log.d(sTAG, "sendAckResponse: " + DumpByteUtil.arrayToHexString(response.getData()));

				if (transferQueue != null)
					transferQueue.enqueuePacket(BleUuidDefinition.CONNECT_IQ_SERVICE_UUID,
								BleUuidDefinition.CONNECT_IQ_WRITE_CHARACTERISTIC_UUID, response.getData());
			}
			return;
		}

		DataTransferAckMessage response = null;
		// Maps handler return codes to wire error codes; for example, INVALID_SEQUENCE becomes
		// RESEND_FROM_SEQ, with the retry sequence taken from result.sequence. Codes not listed
		// leave response null, and nothing is sent.
		switch(result.returnCode)
		{
		case SUCCESS_ACK:
			response = new DataTransferAckMessage(DataTransferAckMessage.ErrorCode.SUCCESS);
			break;
		case INVALID_SEQUENCE:
			response = new DataTransferAckMessage(DataTransferAckMessage.ErrorCode.RESEND_FROM_SEQ); 
			break;
		case CRC_MISMATCH:
			response = new DataTransferAckMessage(DataTransferAckMessage.ErrorCode.CRC_MISMATCH); 
			break;
		case TRANSFER_NOT_STARTED:
			response = new DataTransferAckMessage(DataTransferAckMessage.ErrorCode.TRANSFER_NOT_STARTED); 
			break;
		case INVALID_CONNECTION_ID:
			response = new DataTransferAckMessage(DataTransferAckMessage.ErrorCode.INVALID_CONNECTION_ID); 
			break;
		case OUT_OF_MEMORY:
			response = new DataTransferAckMessage(DataTransferAckMessage.ErrorCode.OUT_OF_MEMORY); 
			break;
		default:
			break;
		}
		if (response != null)
		{
			response.setConnectionId(result.connectionId);
			response.setRetrySequence(result.sequence);
			response.setAckType(result.type);
			
			Log.d(sTAG, "sendAck: " + DumpByteUtil.arrayToHexString(response.getData()));
			if (transferQueue != null)
				transferQueue.enqueuePacket(BleUuidDefinition.CONNECT_IQ_SERVICE_UUID,
							BleUuidDefinition.CONNECT_IQ_WRITE_CHARACTERISTIC_UUID,response.getData());	
			
			// Stored even when no queue exists, so a later ack-request replays this ack.
			lastAck = response;
		}
	}

	@Override
	public void onBleServicesDiscovered(RemoteDeviceInfo remoteDeviceInfo, UUID[] uuids)
	{
		String macAddress = remoteDeviceInfo.getMacAddress();
		// Restores the receiver that a previous onRemoteDeviceDisconnected unregistered, so a
		// reconnect leaves it registered again.
		if (!mReceiverRegistered)
		{
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.garmin.android.gdi.ACTION_DEVICE_HANDSHAKE_COMPLETED");
			intentFilter.addAction("com.garmin.android.gdi.ACTION_DEVICE_DISCONNECTED");
			appContext.registerReceiver(mDeviceStatusReceiver, intentFilter);
			mReceiverRegistered = true;
		}
		RemoteDeviceProxy deviceProxy = GdiRegistry.getInstance().getRemoteDeviceProxy(macAddress);
		
		// Reuses the proxy already registered for this MAC address, and creates and registers one
		// only on first discovery, so later lookups return the same proxy.
		if (deviceProxy == null)
		{
			Log.v(sTAG, "Creating a remote device proxy for " + macAddress);

			deviceProxy = RemoteDeviceProxyFactory.getInstance().getRemoteDeviceProxy(
				BleUuidDefinition.CONNECT_IQ_SERVICE_UUID, remoteDeviceInfo, appContext);

			Log.v(sTAG, "Registering the remote device proxy for " + macAddress);

			GdiRegistry.getInstance().registerRemoteDeviceProxy(macAddress, deviceProxy);
		}
		if (deviceProxy != null && deviceProxy instanceof DeviceManager)
		{
			((DeviceManager)deviceProxy).setMonkeybrainsServiceSubscriber(this);
			
			setRemoteDeviceProxy(deviceProxy);

			// Requests notifications on the read characteristic; the outcome arrives in
			// onBleCharacteristicNotificationSet.
			enableReadCharacteristicNotification(
				BleUuidDefinition.CONNECT_IQ_SERVICE_UUID, BleUuidDefinition.CONNECT_IQ_READ_CHARACTERISTIC_UUID);
		}
		
		// Handlers are rebuilt on every discovery, even when the proxy is not a DeviceManager,
		// replacing those from any earlier connection.
		commandHandler = new CommandHandler(this);
		mbInboundHandler = new MonkeybrainsInboundMessageHandler(this);
		mbOutboundHandler = new MonkeybrainsOutboundMessageHandler(this);
	}

	@Override
	public void onBleCharacteristicNotificationSet(String remoteDeviceMacAddress, UUID serviceUuid, UUID readCharacteristicUuid, boolean isSuccess) 
	{
		Log.d(sTAG, "Monkey onBleCharacteristicNotificationSet: " + isSuccess);
		if (!isSuccess)
		{
			// Retries after each of the first four consecutive failures. Trace: counts 0, 1, 2 and
			// 3 each pass the check and retry; on the fifth failure the count is 4, so the failure
			// is raised and the count is reset.
			if (monkeyRetry > 3)
			{

				monkeyRetry = 0;
				bleConn.raiseBleCharacteristicException(serviceUuid, readCharacteristicUuid, "Bad Monkey!");
			}
			else
			{
				++monkeyRetry;
				try {
					// Blocks the calling thread for five seconds before re-requesting
					// notification.
					Thread.sleep(5000);
				} catch (InterruptedException ignored) { }
				bleConn.setBleCharacteristicNotification(serviceUuid, readCharacteristicUuid, true);
			}
		}
		else
		{
			monkeyRetry = 0;
		}
	}

	@Override
	public void onBleCharacteristicRead(String remoteDeviceMacAddress, UUID serviceUuid, UUID readCharacteristicUuid, byte[] data, boolean isSuccess) 
	{
	}

	@Override
	public void onBleCharacteristicWritten(String remoteDeviceMacAddress, UUID serviceUuid, UUID writeCharacteristicUuid, boolean wasSuccess) 
	{
		Log.d(sTAG, "onBleCharacteristicWritten: " + remoteDeviceMacAddress + ", was success: " + wasSuccess);
		// Marks the queue as confirmed whatever wasSuccess reports.
		transferQueue.setConfirmed(true);
	}

	@Override
	public void onBlePacketReceived(String remoteDeviceMacAddress, UUID serviceUuid, UUID readCharacteristicUuid, byte[] data) 
	{
		Log.d(sTAG, "onBlePacketReceived: " + DumpByteUtil.arrayToHexString(data));
		handleMessage(data);
	}

	@Override
	public void onRemoteDeviceDisconnected(String remoteDeviceMacAddress) 
	{
		// Inbound dispatch relies on these handlers, which are recreated by the next
		// onBleServicesDiscovered.
		commandHandler = null;
		mbInboundHandler = null;
		if (mReceiverRegistered)
		{
			appContext.unregisterReceiver(mDeviceStatusReceiver);
			mReceiverRegistered = false;
		}
		if (mbOutboundHandler != null)
		{
			// Stops the outbound handler before dropping its reference.
			mbOutboundHandler.stopProcessing();
			mbOutboundHandler = null;
		}
	}

	@Override
	public BleServiceSubscription.Callback create(Context ctx) {
		// Each instance registers its own status receiver in its constructor.
		return new MonkeybrainsServiceSubscriber(ctx);
	}

	@Override
	public void init(UUID serviceUuid, BleServiceSubscription.Commands conn, Object template) {
		bleConn = conn;
		
		if (bleConn != null)
		{
			// Without a connection no queue exists, and every send method then drops its packet
			// silently.
			transferQueue = new PacketQueue(conn);
		}
	}
	
	private void enableReadCharacteristicNotification(UUID readServiceUuid, UUID readCharacteristicUuid)
	{
		// Ask the BLE interface to enable remote notifications for the read characteristic.
		startNotificationEnabler(readServiceUuid, readCharacteristicUuid);			
	}
	
	private void startNotificationEnabler(UUID readServiceUuid, UUID readCharacteristicUuid)
	{
		bleConn.setBleCharacteristicNotification(readServiceUuid, readCharacteristicUuid, true);
	}

	public RemoteDeviceProxy getRemoteDeviceProxy()
	{
		synchronized (lock)
		{
			return mRemoteDeviceProxy;
		}
	}

	public void setRemoteDeviceProxy(RemoteDeviceProxy newValue)
	{
		synchronized (lock)
		{
			mRemoteDeviceProxy = newValue;
		}
	}
	
	/**
	 * Zero-length array used only as the monitor that guards mRemoteDeviceProxy.
	 */
	private final byte[] lock = new byte[0];
	
	@Override
	public void getApplicationInfo(String applicationId)
	{
		ApplicationInfoRequestMessage message = new ApplicationInfoRequestMessage();
		message.setApplicationId(applicationId);
		
		sendCommandMessage(message);
	}

	@Override
	public void openMonkeybrainsConnection(String applicationId) {
		OpenConnectionMessage message = new OpenConnectionMessage();
		
		message.setApplicationId(applicationId);
		
		sendCommandMessage(message);
	}

	@Override
	public void closeMonkeybrainsConnection(int connectionId) {
		CloseConnectionMessage message = new CloseConnectionMessage();
		
		message.setConnectionId(connectionId);
		
		sendCommandMessage(message);
	}

	@Override
	public void sendMonkeybrainsOpenConnectionResponse(int connectionId, int errorCode) {
		DeviceInitiatedOpenConnectionResponseMessage message = new DeviceInitiatedOpenConnectionResponseMessage();
		
		message.setConnectionId(connectionId);
		// The raw int is converted through forValue before it is framed.
		message.setErrorCode(DeviceInitiatedOpenConnectionResponseMessage.ErrorCode.forValue(errorCode));
		
		sendCommandMessage(message);		
	}

	@Override
	public void sendMonkeybrainsCloseConnectionResponse(int connectionId, int errorCode) {
		DeviceInitiatedCloseConnectionResponseMessage message = new DeviceInitiatedCloseConnectionResponseMessage();
		
		message.setConnectionId(connectionId);
		message.setErrorCode(DeviceInitiatedCloseConnectionResponseMessage.ErrorCode.forValue(errorCode));
		
		sendCommandMessage(message);
	}

	@Override
	public void requestMonkeybrainsCapabilities() {
		// not implemented
	}

	@Override
	public void sendMonkeybrainsMessage(int connectionId, byte[] messageData) {
		// Messages and images use the same outbound path; both are refused while no handler
		// exists, that is, before discovery or after disconnection.
		if (mbOutboundHandler != null)
			mbOutboundHandler.enqueueMessage(connectionId, messageData);
		else
			Log.e(sTAG, "Cannot send message because outbound handler is null");
	}

	@Override
	public void sendMonkeybrainsImage(int connectionId, byte[] imageData) {
		if (mbOutboundHandler != null)
			mbOutboundHandler.enqueueMessage(connectionId, imageData);
		else
			Log.e(sTAG, "Cannot send image because outbound handler is null");
	}
	
	/**
	 * Commands bypass the outbound handler and go straight onto the write characteristic queue.
	 */
	public void sendCommandMessage(CommandMessage message)
	{
		if (transferQueue != null) {
			Log.d(sTAG, "sendCommandMessage: " + DumpByteUtil.arrayToHexString(message.getData()));
			transferQueue.enqueuePacket(BleUuidDefinition.CONNECT_IQ_SERVICE_UUID,
						BleUuidDefinition.CONNECT_IQ_WRITE_CHARACTERISTIC_UUID,message.getData());
		}
	}
	
	public void sendDataTransferMessage(DataTransferMessageBase message)
	{
		if (transferQueue != null) {
			Log.d(sTAG, "sendDataTransferMessage: " + DumpByteUtil.arrayToHexString(message.getData()));
			transferQueue.enqueuePacket(BleUuidDefinition.CONNECT_IQ_SERVICE_UUID,
						BleUuidDefinition.CONNECT_IQ_WRITE_CHARACTERISTIC_UUID, message.getData());	
		}
	}

	/**
	 * Delegates to the inbound handler, so it may only be called between discovery and
	 * disconnection, while that handler exists.
	 */
	public void setCapabilitiesConnectionId(long connectionId)
	{
		mbInboundHandler.setCapabilitiesConnectionId(connectionId);
	}
}
