package com.garmin.android.deviceinterface.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.garmin.android.deviceinterface.connection.ble.BleQuickScan;
import com.garmin.android.deviceinterface.utils.BluetoothUtils;
import com.garmin.android.deviceinterface.utils.CollectionUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * <p>ConnectionManager is responsible for managing the connections to devices.</p>
 */
public class ConnectionManager
{
	/** An instance of this class (there is only ever one) */
	private static ConnectionManager self = null;
	
	/** Prefixed to all intents broadcast from this class */
	private static final String INTENT_PREFIX = "com.garmin.android.deviceinterface.connection.ConnectionManager.";
	
	/**
	 * Set once in the constructor; every public operation and the adapter-state handling below
	 * delegate to it.
	 */
	private ConnStrategy connStrategy = null;

    /**
     * Null when the device does not support BLE, so every use must check for null first.
     */
    private final BleQuickScan mQuickScan;

    /** Intent broadcast constants. */
    public final class Broadcasts
	{
		/** Broadcast when all connections have been started. */
		public static final String ACTION_ALL_CONNECTIONS_STARTED = INTENT_PREFIX + "ACTION_ALL_CONNECTIONS_STARTED";
		
		/** Broadcast when all connections have been stopped. */
		public static final String ACTION_ALL_CONNECTIONS_STOPPED = INTENT_PREFIX + "ACTION_ALL_CONNECTIONS_STOPPED";
		
		/** Broadcast when a connection is ready. */
		public static final String ACTION_CONNECTION_READY = INTENT_PREFIX + "ACTION_CONNECTION_READY";
		
		/** Broadcast when a connection is closed. */
		public static final String ACTION_CONNECTION_CLOSED = INTENT_PREFIX + "ACTION_CONNECTION_CLOSED";
		
		/** Broadcast on each handshake connection step */
		public static final String ACTION_LONG_HANDSHAKE = INTENT_PREFIX + "ACTION_LONG_HANDSHAKE";
		
		/** Broadcast on each handshake connection step */
		public static final String ACTION_SHORT_HANDSHAKE = INTENT_PREFIX + "ACTION_SHORT_HANDSHAKE";
	}
	
	/**
	 * Only adapter state changes drive connection behaviour; ACL and bond events are just logged.
	 */
	private final BroadcastReceiver mBtReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			final String action = intent.getAction();
			// Adapter state intents carry no device extra, so the device may be null and the log
			// prefix then omits the name and address.
			final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			
			StringBuilder sb = new StringBuilder("*** NEWSFLASH *** ");
			if ( device != null )
			{
				sb.append(device.getName()).append(" (").append(device.getAddress()).append(") ");
			}

			if ( BluetoothAdapter.ACTION_STATE_CHANGED.equals(action) ) 
			{
				// The -1 default, used when the extra is missing, matches none of the branches
				// below, so nothing happens.
				final int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
				if ( bluetoothState == BluetoothAdapter.STATE_OFF )
				{
					Log.i(getTag(), sb.append("- ACTION_STATE_CHANGED: STATE_OFF").toString());
					// Stops connections only once the adapter is fully off; the quick scan was
					// already stopped during TURNING_OFF.
					connStrategy.stopAllConnections();									
				}
				else if ( bluetoothState == BluetoothAdapter.STATE_ON )
				{
					Log.i(getTag(), sb.append("- ACTION_STATE_CHANGED: STATE_ON").toString());
                    // With BLE support the quick scan is given the strategy; without it automatic
                    // connections start directly.
                    if ( mQuickScan != null )
                    {
                        mQuickScan.start(context, connStrategy);
                    }
                    else
                    {
                        connStrategy.startAutomaticConnections();
                    }   
				}
                else if ( bluetoothState == BluetoothAdapter.STATE_TURNING_ON )
                {
                    Log.i( getTag(), sb.append( "- ACTION_STATE_CHANGED: STATE_TURNING_ON" ).toString() );
                }
                else if ( bluetoothState == BluetoothAdapter.STATE_TURNING_OFF )
                {
                    Log.i( getTag(), sb.append( "- ACTION_STATE_CHANGED: STATE_TURNING_OFF" ).toString() );
                    // Stops the scan early, while the adapter is still turning off.
                    if ( mQuickScan != null )
                    {
                        mQuickScan.stop();
                    }
                }
			}
			else if ( BluetoothDevice.ACTION_ACL_CONNECTED.equals(action) )
			{
				Log.i(getTag(), sb.append("is connected").toString());
			}
			else if ( BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action) )
			{
				Log.i(getTag(), sb.append("is about to disconnect").toString());
				
			}
			else if ( BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)  )
			{
				Log.i(getTag(), sb.append("has disconnected").toString());
			}
			else if  ( BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action) )
			{
				sb.append("- ACTION_BOND_STATE_CHANGED: ");
				
				// A missing extra gives -1, which is logged as BOND_UNKNOWN.
				final int val = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1); 
				switch(val)
				{
				case BluetoothDevice.BOND_BONDED:
					sb.append("BOND_BONDED");
					break;
					
				case BluetoothDevice.BOND_BONDING:
					sb.append("BOND_BONDING");
					break;
					
				case BluetoothDevice.BOND_NONE:
					sb.append("BOND_NONE");
					break;
					
				default:
					sb.append("BOND_UNKNOWN");
				}
				
				Log.i(getTag(), sb.toString());
			}
		}
	};
	
	/**
	 * Get and single instance of this class.
	 * @param appContext Application context
	 * @return the single instance
	 */
	public static ConnectionManager getInstance(Context appContext)
	{
		// Not synchronized; callers are expected to reach this from one thread.
		if ( self == null )
		{
			self = new ConnectionManager(appContext);
		}
		return self;
	}
	
	/**
	 * Start automatic connections.
	 */
	public void startAutomaticConnections()
	{
		this.connStrategy.startAutomaticConnections();
	}
	
	/**
	 * Stop all connections.
	 */
	public void stopAllConnections()
	{
		this.connStrategy.stopAllConnections();
	}
	
	/**
	 * Start all connections of the given type with the given role.
	 * @param type Connection type.
	 * @param role Connection role (central or peripheral)
	 * @param initialMacAddresses 
	 * @return result reported by the connection strategy.
	 */
	@Deprecated
	public boolean startConnection(
			AbstractConnection.ConnectionType type, 
			AbstractConnection.ConnectionRole role, 
			String[] initialMacAddresses)
	{
		return this.connStrategy.startConnection(type, role, initialMacAddresses);
	}
	
	/**
	 * Changes the BLE devices that we accept automatic connections from
	 * @param initialMacAddresses
	 */
	public void updatePreviouslyConnectedBleDevices(String[] initialMacAddresses)
	{
		this.connStrategy.updatePreviouslyConnectedBleDevices(initialMacAddresses);
	}
	
	/**
	 * Attempt to connect (or re-connect) to the given remote device using BLE.
	 * @param aRemoteDeviceMacAddress Remote device address.
	 * @param furtherCredentialNeeded Is PIN Code needed, so that the connection
	 * 								  handshake can be completed.
	 * @throws MaxConnectionCapacityException  Max capacity for active connections have been reached.
	 */
	public void bleConnect(
			String aRemoteDeviceMacAddress,
			boolean furtherCredentialNeeded)
	throws MaxConnectionCapacityException
	{		
		this.connStrategy.bleConnect(aRemoteDeviceMacAddress, furtherCredentialNeeded);
	}
	
	/**
	 * Attempt to connect (or re-connect) to the given remote device using BLE.
	 * @param aRemoteDeviceMacAddress Remote device address.
	 * @param serviceDataOptions Add this option to a connection attempt to a 
	 * 							 remote device.
	 * @param passkey Additional credential needed for a secure BLE connection.
	 * @throws MaxConnectionCapacityException  Max capacity for active connections have been reached.
	 */
	public void bleConnect(String aRemoteDeviceMacAddress, int serviceDataOptions, String passkey) 
	throws MaxConnectionCapacityException
	{
		this.connStrategy.bleConnect(aRemoteDeviceMacAddress, serviceDataOptions, passkey);
	}
	
	/**
	 * Attempt to disconnect from the given remote device using BLE.
	 * @param aRemoteDeviceMacAddress Remote device address.
	 */
	public void bleDisconnect(
			String aRemoteDeviceMacAddress)
	{
		this.connStrategy.bleDisconnect(aRemoteDeviceMacAddress);
	}
	
	/**
	 * Is a remote device connected.
	 * @param aRemoteDeviceMacAddress Remote device address.
	 */
	public boolean isRemoteDeviceConnected(String aRemoteDeviceMacAddress)
	{
		return this.connStrategy.isRemoteDeviceConnected(aRemoteDeviceMacAddress);
	}
	
	/**
	 * Has maximum connection capacity been reached for active connections.
	 * @return true if max connection capacity has been reached, false otherwise.
	 */
	public boolean isMaxConnectionCapacityReached()
	{
		return this.connStrategy.isMaxConnectionCapacityReached();
	}
	
	/**
	 * Reserve a connection space for the given remote device.
	 * @param aRemoteDeviceMacAddress
	 */
	public void reserveConnection(String aRemoteDeviceMacAddress)
	{
		this.connStrategy.reserveConnection(aRemoteDeviceMacAddress);
	}
	
	/**
	 * <p>Checks if there is a difference between the two sets provided,
	 * ignoring empty entries and letter case.</p>
	 * <p>For A= (u, v, w), B = (u, v,)      A - B = (w)</p>
	 * <p>For A= (u, v), B = (u, v, t)    	 B - A = (t) </p>
	 * @param existingAddresses nullable address set
	 * @param comparisonAddresses nullable address set
	 * @return true if difference set is non-zero, otherwise false.
	 */
	static boolean anyElementsChanged(String[] existingAddresses, String[] comparisonAddresses)
	{
		// A fixed tag is used because this static method cannot call the instance method getTag.
		Log.d( "ConnectionManager", "anyElementsChanged: Comparing members of " +
								    "existingAddresses=" + Arrays.toString( existingAddresses ) +
								    " with updatedAddresses=" + Arrays.toString( comparisonAddresses ) );
		
		HashSet<String> existingAddressesSet = new HashSet<String>();
		
		// A null or empty array is treated as an empty set, so two null arguments report no
		// change.
		if ( existingAddresses != null && existingAddresses.length > 0 )
		{
			for (int i = 0; i < existingAddresses.length; i++) {

				// Null and empty entries are skipped rather than counted as addresses.
				if(!TextUtils.isEmpty(existingAddresses[i]))
				{			
					// Upper-casing with a fixed locale keeps the comparison case-insensitive and
					// independent of the device locale. Duplicates collapse into one entry. For
					// example, {"aa:bb", "AA:BB", ""} and {"AA:BB"} both become {"AA:BB"}.
					existingAddressesSet.add(existingAddresses[i].toUpperCase(Locale.ENGLISH));
				}		
			}		
		}
		
		HashSet<String> comparisonAddressesSet = new HashSet<String>();
									
		if ( comparisonAddresses != null && comparisonAddresses.length > 0)
		{
			for (int i=0; i < comparisonAddresses.length;i++) {
				
				if(!TextUtils.isEmpty(comparisonAddresses[i]))
				{	
					comparisonAddressesSet.add(comparisonAddresses[i].toUpperCase(Locale.ENGLISH));
				}
			}
		}
		
		Set<String> union = CollectionUtil.union(existingAddressesSet, comparisonAddressesSet);
		Set<String> certainDeviationsFromComparisonAddresses = CollectionUtil.nonOverLap(union, comparisonAddressesSet);
		Set<String> certainDeviationsFromExistingAddresses = CollectionUtil.nonOverLap(union, existingAddressesSet);
	
		// A change is reported when either nonOverLap result is non-empty.
		if(certainDeviationsFromExistingAddresses.size() > 0 || certainDeviationsFromComparisonAddresses.size() > 0)
		{
			return true;
		}
		else
		{
			/* union minus existing and vice-versa
			 * give zero difference, if and only if all elements
			 *  are equal. Since we're comparing string elements and 
			 *  use hashset, order does not matter.
			 */
			return false;
		}
	}	
	
	/**
	 * Get the tag for logging.
	 */
	private String getTag()
	{
		return Tag.create("GDI#", this);
	}
	
	/**
	 * Private constructor. Do not instantiate directly.
	 */
	private ConnectionManager(Context appContext)
	{
        // BLE support is checked once, at construction; the scan is never created later.
        mQuickScan = BluetoothUtils.isBleSupported( appContext )
                ? new BleQuickScan()
                : null;

        // The strategy must exist before the receiver is registered, because onReceive
        // dereferences connStrategy without a null check.
        this.connStrategy = new ConcurrentConnectionStrategy(appContext);  
        
		// register for the following intents
		
		final IntentFilter intentFilter = new IntentFilter();
		
		intentFilter.addAction( BluetoothAdapter.ACTION_STATE_CHANGED );
		intentFilter.addAction( BluetoothDevice.ACTION_ACL_DISCONNECTED );
		intentFilter.addAction( BluetoothDevice.ACTION_ACL_CONNECTED );
		intentFilter.addAction( BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED );
		intentFilter.addAction( BluetoothDevice.ACTION_BOND_STATE_CHANGED );
		
		// The receiver lives as long as this singleton, so the context should be the application
		// context rather than an activity.
		appContext.registerReceiver(mBtReceiver, intentFilter);
		
		// Logged once per process, when the singleton is first created.
		Log.v(getTag(), "********************");
		Log.v(getTag(), " Build.MANUFACTURER: " + Build.MANUFACTURER);
		Log.v(getTag(), " Build.MODEL: " + Build.MODEL);
		Log.v(getTag(), " Build.BRAND: " + Build.BRAND);
		Log.v(getTag(), " Build.HARDWARE: " + Build.HARDWARE);
		Log.v(getTag(), " Build.DEVICE: " + Build.DEVICE);	
		Log.v(getTag(), "********************");
	}
}
