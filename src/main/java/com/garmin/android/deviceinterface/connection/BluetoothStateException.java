package com.garmin.android.deviceinterface.connection;

/**
 * Exception - Cannot use Bluetooth
 */
public class BluetoothStateException extends Exception
{

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the class shape stays
     * unchanged.
     */
    private static final long serialVersionUID = -7975542361346137061L;

    /**
     * Constructs a new {@code BluetoothStateException} with the current stack trace and an empty detail message.
     */
    public BluetoothStateException()
    {
        // getMessage() returns null for instances made by this constructor.
        super();
    }

    /**
     * Constructs a new {@code BluetoothStateException} with the current stack trace and the specified detail message.
     * 
     * @param detailMessage the detail message for this exception.
     */
    public BluetoothStateException(String detailMessage)
    {
        super(detailMessage);
    }
}
