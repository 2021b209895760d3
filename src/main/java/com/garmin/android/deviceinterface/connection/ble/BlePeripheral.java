/*
 * Wraps one BluetoothGatt connection, caching its discovered services by UUID and counting the
 * errors reported for it. onServicesDiscovered must run with this same BluetoothGatt object before
 * findGattCharacteristicBy, hasDiscoveredGattServices or getGattServiceUuids see anything. Until
 * then they return null, false or an empty array. The error count only grows through onGattError;
 * nothing in this class resets it except building a new instance.
 */
package com.garmin.android.deviceinterface.connection.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.UUID;

@TargetApi(18)
final class BlePeripheral {
	
	private int errorCount = 0;
	
	private final BluetoothGatt gatt;
	/**
	 * Maps service UUID to service; when several services share a UUID, the last one listed by the
	 * GATT wins.
	 */
	private final Hashtable<UUID, BluetoothGattService> serviceDictionary = new Hashtable<UUID, BluetoothGattService>();
	
	BlePeripheral(BluetoothGatt gatt) {
		this.gatt = gatt;
		
		errorCount = 0;
		this.serviceDictionary.clear();
	}
	
	/**
	 * Returns null for null UUIDs, an uncached service or no matching characteristic; otherwise it
	 * returns the first characteristic with that UUID.
	 */
	BluetoothGattCharacteristic findGattCharacteristicBy(UUID serviceUuid, UUID characteristicUuid) {
        if (serviceUuid != null && characteristicUuid != null) {
        	BluetoothGattService gattService = serviceDictionary.get(serviceUuid);
        	if (gattService != null) {
        		List<BluetoothGattCharacteristic> gattChars = gattService.getCharacteristics();
        		if (gattChars != null) {
        			for (BluetoothGattCharacteristic gattChar : gattChars) {
        				if (gattChar.getUuid().equals(characteristicUuid)) {
        					return gattChar;
        				}
        			}
        		}
        	}
        }
        return null;
	}
	
	void onServicesDiscovered(BluetoothGatt gatt) {
		// Proceed if this BlePeripheral is mapping to the BluetoothGatt
		if (this.getGatt() == gatt) {
			this.serviceDictionary.clear();
			List<BluetoothGattService> gattServices = gatt.getServices();
			if (gattServices != null) {
				for (BluetoothGattService gattService : gattServices) {
					this.serviceDictionary.put(gattService.getUuid(), gattService);
				}
			}
		}
	}
	
	BluetoothGatt getGatt() {
		return gatt;
	}
	
	BluetoothDevice getBluetoothDevice() {
		return gatt != null ? gatt.getDevice() : null;
	}
	
	String getBluetoothDeviceAddress() {
		BluetoothDevice device = getBluetoothDevice();
		return device != null ? device.getAddress() : null;
	}
	
	String getBluetoothDeviceName() {
		BluetoothDevice device = getBluetoothDevice();
		return device != null ? device.getName() : null;
	}
	
	boolean hasDiscoveredGattServices() {
		return serviceDictionary.size() > 0;
	}
	
	/**
	 * The array order follows HashSet iteration and is unspecified.
	 */
	UUID[] getGattServiceUuids() {
		Set<UUID> uuids = new HashSet<UUID>();
		for (BluetoothGattService service : serviceDictionary.values()) {
			uuids.add(service.getUuid());
		}
		return uuids.toArray(new UUID[0]);
	}
	
	void onGattError() {
		errorCount++;
	}
	
	int getErrorCount() {
		return errorCount;
	}
	
	@Override
	public String toString() {
		
		StringBuffer buff = new StringBuffer();
		if (gatt != null) {
			buff.append(gatt.toString());
			buff.append("- hashCode=").append(gatt.hashCode());
			buff.append(", address=").append(gatt.getDevice().getAddress());
		}
		else {
			buff.append("Empty");
		}
		
		return buff.toString();
	}
}
