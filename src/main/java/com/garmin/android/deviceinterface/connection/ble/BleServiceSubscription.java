package com.garmin.android.deviceinterface.connection.ble;

import android.content.Context;

import com.garmin.android.deviceinterface.RemoteDeviceInfo;

import java.util.UUID;

/**
 * Contract between BLE service subscribers and the connection that serves them.
 */
public interface BleServiceSubscription {
	
	/**
	 * Commands used by a subscriber to send requests to the remote device.
	 */
	interface Commands {
		boolean isRemoteDeviceConnected();
		RemoteDeviceInfo getCurrentDevice();
		void readBleCharacteristic(UUID serviceUuid, UUID characteristicUuid);
		void writeBleCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] data);
		void setBleCharacteristicNotification(UUID serviceUuid, UUID characteristicUuid, boolean enabled);
		void raiseBleCharacteristicException(UUID serviceUuid, UUID characteristicUuid, String code);
	}
	
	/**
	 * Callback through which a subscriber receives events and responses
	 * from the remote Bluetooth device.
	 */
	interface Callback {
		/**
		 * Notifies that BLE services have been discovered on the remote device.
		 */
		void onBleServicesDiscovered(RemoteDeviceInfo remote, UUID[] serviceUuids);
		void onBleCharacteristicRead(String address, UUID serviceUuid, UUID characteristicUuid, byte[] value, boolean succeed);
		void onBleCharacteristicWritten(String address, UUID serviceUuid, UUID characteristicUuid, boolean succeed);
		void onBleCharacteristicNotificationSet(String address, UUID serviceUuid, UUID characteristicUuid, boolean succeed);
		void onBlePacketReceived(String address, UUID serviceUuid, UUID characteristicUuid, byte[] value);
		void onRemoteDeviceDisconnected(String address);
	}
	
	/**
	 * Implemented by templates registered with BleServiceSubscriberFactory. The factory calls
	 * create with a context and then init on the created instance, so conn reaches a subscriber
	 * only through init.
	 */
	interface FactoryInstantiable {
		/**
		 * Initializes this instance with the subscribed service UUID, the Commands and the template it was created from.
		 * @param conn Commands for sending requests to the remote device.
		 * @param template Template this instance was created from.
		 */
		void init(UUID subscribedServiceUuid, Commands conn, Object template);
		/**
		 * May return null; the factory then uses the template itself when it implements Callback,
		 * and skips init. A returned subscriber that is not FactoryInstantiable is discarded.
		 */
		Callback create(Context appContext);
	}
}
