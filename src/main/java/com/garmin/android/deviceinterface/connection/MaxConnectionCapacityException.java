package com.garmin.android.deviceinterface.connection;

/**
 * <p>Exception thrown when maximum connection capacity reached.</p> 
 */
public class MaxConnectionCapacityException extends Exception
{
	/**
	 * Changing this value breaks deserialization of instances serialized before the change.
	 */
	private static final long serialVersionUID = 3324109310143441547L;
	/**
	 * Both fields stay null unless the three-argument constructor is used. They are public and
	 * non-final, so handlers read them directly.
	 */
	public String remoteDeviceMacAddress = null;
	public AbstractConnection.ConnectionType connectionType = null; 
    
	/**
	 * Create capacity exception object.
	 */
	public MaxConnectionCapacityException()
	{
		super();
	}
	
	/**
	 * Create capacity exception object.
	 * @param detailMessage
	 */
	public MaxConnectionCapacityException(String detailMessage)
	{
		super(detailMessage);
	}

	/**
	 * Create capacity exception object.
	 * @param detailMessage
	 * @param remoteDeviceMacAddress Mac address of remote device.
	 * @param connType Connection type.
	 */
	public MaxConnectionCapacityException(String detailMessage, 
										  String remoteDeviceMacAddress,
										  AbstractConnection.ConnectionType connType)
	{
		super(detailMessage);
		
		this.remoteDeviceMacAddress = remoteDeviceMacAddress;
		this.connectionType = connType;
	}
}
