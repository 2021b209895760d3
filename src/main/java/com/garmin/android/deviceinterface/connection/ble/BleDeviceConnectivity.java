/*
 * Declares both sides of a BLE link, keyed by Bluetooth device address. Operations carries
 * requests to connect, disconnect, invite devices, and read, write or subscribe to GATT
 * characteristics. Callback reports the outcomes of those requests and the packets that arrive.
 * The characteristic callbacks carry the service and characteristic UUIDs, and all but
 * onPacketReceived also carry a success flag, so a result can be matched to the request that
 * caused it.
 */
package com.garmin.android.deviceinterface.connection.ble;

import com.garmin.android.deviceinterface.connection.FailureCode;

import java.util.UUID;

interface BleDeviceConnectivity {
	
	interface Callback {
		void onDeviceConnected(String bluetoothDeviceAddress);
		void onDeviceConnectingFailure(String bluetoothDeviceAddress, FailureCode failureCode, String failureInfo);
		void onDeviceDisconnected(String bluetoothDeviceAddress);
		void onDeviceBonded(String bluetoothDeviceAddress);
		void onServicesDiscovered(String bluetoothDeviceAddress, String remoteDeviceName, UUID[] serviceUuids, boolean succeeded);
		void onCharacteristicWritten(String bluetoothDeviceAddress, UUID serviceUuid, UUID characteristicUuid, boolean succeeded);
		void onCharacteristicRead(String bluetoothDeviceAddress, UUID serviceUuid, UUID characteristicUuid, byte[] value, boolean succeeded);
		void onPacketReceived(String bluetoothDeviceAddress, UUID serviceUuid, UUID characteristicUuid, byte[] packet);
		void onCharacteristicNotificationSet(String bluetoothDeviceAddress, UUID serviceUuid, UUID characteristicUuid, boolean succeeded);
	}
	
	interface Operations {
		
		void connectDevice(String bluetoothDeviceAddress);
		
		void elaborateConnectingDevice(String bluetoothDeviceAddress);
		
		void disconnectDevice(String bluetoothDeviceAddress);
		
		void inviteDevices(String[] bluetoothDeviceAddresses);
		
		void broadcastInviteDevices(String[] bluetoothDeviceAddresses);
		
		void writeCharacteristic(String bluetoothDeviceAddress, UUID serviceUuid, UUID characteristicUuid, byte[] packet);
		
		void readCharacteristic(String bluetoothDeviceAddress, UUID serviceUuid, UUID characteristicUuid);
		
		void setCharacteristicNotification(String bluetoothDeviceAddress, UUID serviceUuid, UUID characteristicUuid, boolean isEnabled);
		
		void reset();
	}
}
