/*
 * Names the distinct reasons a connection attempt can fail, from individual BLE GATT steps to
 * authentication, handshake failures and handshake or service-discovery timeouts.
 */
package com.garmin.android.deviceinterface.connection;

/**
 * Error code of connection failure
 */
public enum FailureCode {
	
	BLE_CONNECTION_STATE_FAILURE,
	
	BLE_DISCOVER_SERVICE_FAILURE,
	
	BLE_READ_CHARACTERISTIC_FAILURE,
	
	BLE_WRITE_DESCRIPTOR_FAILURE,
	
	BLE_NULL_GATT_HANDLE,

	BLE_TOO_MANY_RECONNECTING_FAILURES,

	BLE_NO_SERVICE_SUBSCRIBER,

	BLE_CHARACTERISTIC_EXCEPTION,
	
	AUTHENTICATION_EXCEPTION,
	
	HANDSHAKE_FAILURE,
	
	HANDSHAKE_TIMEOUT,
	
	BLE_SERVICE_DISCOVERY_TIMEOUT;
}
