package com.garmin.android.deviceinterface.connection.ble;

/**
 * Special exception indicating that a GATT handle was null
 */
public class NullGattHandleException extends Exception {

    /**
     * Fixed serial version so serialized instances stay compatible.
     */
    private static final long serialVersionUID = 2461568221337491735L;

    public NullGattHandleException(String detailMessage) {
        super(detailMessage);
    }
}
