package com.garmin.android.deviceinterface.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garmin.android.deviceinterface.connection.ble.AcceptBleConnection;
import com.garmin.android.deviceinterface.utils.BroadcastUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.util.Iterator;
import java.util.Vector;

/**
 * This strategy supports one Bluetooth low energy connection at a time.
 * 
 *
 */
public class SingleConnectionStrategy implements AbstractConnection.ConnectionCallback, ConnStrategy{
	/**
	 * ACTION_DEBUG and NAME_DEBUG_MSG are built from this prefix, so changing it changes the
	 * action and extra name receivers must match.
	 */
	private static final String INTENT_PREFIX = "com.garmin.android.deviceinterface.connection.ConnectionManager."; 
	
	public static final String ACTION_DEBUG = INTENT_PREFIX + "ACTION_DEBUG";	
	public static final String NAME_DEBUG_MSG = INTENT_PREFIX + "NAME_DEBUG_MSG";
			
	/** Our application context. */
	private Context mAppContext = null;	
	/** List of available connection objects. */
	private final Vector<AbstractConnection> mConnList = new Vector<AbstractConnection>();
	/** Current active connection ID.*/
	private String mCurrentConnectionId = null;
	/** This flag is set to true automatically when a connection is established and set to false when the user or application manually stops a connection. */
	private boolean autoRestore = true;
	/** Devices in this list are allowed to connect even when a connection is in use. The white list is populated by the connect calls. */
	private final Vector<String> mRemoteDeviceWhiteList = new Vector<String>();	
	/** Lock object used for synchronized block. */
	private final byte[] connLock = new byte[0];
	
		
	/** Constructor
	 * 
	 * @param appContext Application context
	 */
	public SingleConnectionStrategy(Context appContext){
		//get the app context
		mAppContext = appContext;
		//create the connection objects
		mConnList.add(new AcceptBleConnection("ACCEPT_BLUETOOTH_LOW_ENERGY", this, appContext));
	}

	
	/* (non-Javadoc)
	 * @see com.garmin.android.deviceinterface.ConnStrategy#startAutomaticConnections()
	 */
	@Override
	public void startAutomaticConnections() {
		Log.d(getTag(), "startAutomaticConnections: begin");		
		// Restore is enabled first, so a connection that finishes later is restarted
		// automatically.
		enableAutoRestore();
		for(Iterator<AbstractConnection> it = mConnList.iterator(); it.hasNext(); ) {
			AbstractConnection conn = it.next();			
			if(conn.isAutoStart()) {
				conn.start();
				Log.d(getTag(), "startAutomaticConnections: " + conn.getConnectionId() + " STARTED");
			}			
		}	
		// Sent even when no connection has its auto-start flag set.
		BroadcastUtil.broadcastLocal("com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_ALL_CONNECTIONS_STARTED", getTag(), getAppContext());
		Log.d(getTag(), "startAutomaticConnections: end");
	}
	

	/* (non-Javadoc)
	 * @see com.garmin.android.deviceinterface.ConnStrategy#stopAllConnections()
	 */
	@Override
	public void stopAllConnections(){
		Log.d(getTag(), "stopAllConnections: begin");
		// Auto restore is switched off before deactivating. If a deactivation reports a finished
		// connection, restoreConnections sees the flag false and starts nothing.
		disableAutoRestore();
		setCurrentConnectionId(null);
		for(Iterator<AbstractConnection> it = mConnList.iterator(); it.hasNext(); ) {
			AbstractConnection conn = it.next();
			conn.deactivate();
			Log.d(getTag(), "stopAllConnections: " + conn.getConnectionId() + " STOPPED");
		}
		BroadcastUtil.broadcastLocal("com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_ALL_CONNECTIONS_STOPPED", getTag(), getAppContext());
		Log.d(getTag(), "stopAllConnections: end");
	}
	
	
	/**
	 * Stops all connections except this one.
	 * 
	 * @param aConnectionId Unique identifier for the connection to be excluded.
	 */
	private void stopAllConnectionsExcept(String aConnectionId) {	
		Log.d(getTag(), "stopAllConnectionsExcept: begin");
		// This also disables auto restore and clears the current id. A caller that keeps a
		// connection must re-enable restore and set the id itself afterwards.
		disableAutoRestore();
		setCurrentConnectionId(null);
		for(Iterator<AbstractConnection> it = mConnList.iterator(); it.hasNext(); ) {
			AbstractConnection conn = it.next();
			if(conn.getConnectionId() != aConnectionId) {
				conn.deactivate();
				Log.d(getTag(), "stopAllConnectionsExcept: " + conn.getConnectionId() + " STOPPED");
			}
		}
		Log.d(getTag(), "stopAllConnectionsExcept: end");
	}
	

	/* (non-Javadoc)
	 * @see com.garmin.android.deviceinterface.ConnStrategy#startConnection(ConnectionType, ConnectionRole, String[])
	 */
	@Override		
	@Deprecated
	public boolean startConnection(AbstractConnection.ConnectionType type, AbstractConnection.ConnectionRole role, String[] initialMacAddresses){
		// Returns before touching the auto restore flag.
		if(type == null || role == null){
			return false;
		}
		
		// Enabled even when the type below matches no connection and false is returned.
		enableAutoRestore();
		
		//reference to connection
		AbstractConnection conn = null;
		
		// Only the BLE type maps to a connection; any other type returns false.
		if(type == AbstractConnection.ConnectionType.BLUETOOTH_LOW_ENERGY){
			conn = getConnection("ACCEPT_BLUETOOTH_LOW_ENERGY");
		}
		
		if(conn != null){
			// Candidates are set before start so the started connection sees them.
			conn.setInitialDeviceCandidates(initialMacAddresses);
			conn.start();
			return true;
		}
		
		return false;
	}	
	
	
	/**
	 * Gets the Bluetooth low energy (BLE) connection.
	 * 
	 * @return AcceptBleConnection
	 */
	private AcceptBleConnection getBleConnection() {
		return (AcceptBleConnection)getConnection("ACCEPT_BLUETOOTH_LOW_ENERGY");
	}

	
	/**
	 * Retrieves the connection by specified connection identifier.
	 * 
	 * @param aConnectionId Unique identifier for a connection object.
	 * 
	 * @return AbstractConnection connection object or null if not found or identifier is invalid.
	 */
	private AbstractConnection getConnection(String aConnectionId) {
		AbstractConnection targetConn = null;
		for(Iterator<AbstractConnection> it = mConnList.iterator(); it.hasNext(); ) {
			AbstractConnection currConn = it.next();
			if(currConn.getConnectionId() == aConnectionId) {
				targetConn = currConn;
				break;
			}
		}
		return targetConn;
	}

	
	/**
	 * Checks if current connection (in use) is invalid, i.e. not in use.
	 * 
	 * @return true if no connection is currently in use.
	 */
	private boolean isCurrentConnectionInvalid() {
		return getCurrentConnectionId() == null;
	}
	
	
	/**
	 * Retrieves the current active connection.  Only one connection is active at a time.
	 * 
	 * @return Unique identifier for the connection in use (<code>CONNECTION_ID</code>) or null if not in use.
	 */
	private String getCurrentConnectionId() {
		// need to synchronize as the current connection id is accessed by multiple threads
		synchronized (connLock) {
			return mCurrentConnectionId;			
		}
	}
	
	
	/**
	 * Sets the current active connection.
	 * Only one connection is active at a time.
	 * 
	 * @param aNewConnectionId Unique identifier for the connection to be marked in use.
	 */	
	private void setCurrentConnectionId(final String aNewConnectionId) {
		// need to synchronize as the current connection id is accessed by multiple threads
		synchronized (connLock) {
			Log.d(getTag(), "setCurrentConnectionId: aNewConnectionId=" + aNewConnectionId);
			// Null marks the slot free; isCurrentConnectionInvalid and
			// isMaxConnectionCapacityReached both read this value.
			mCurrentConnectionId = aNewConnectionId;
		}
	}

	
	/**
	 * Checks if the connection can be granted based on the strategy maximum connection capacity and device white list.
	 * If we don't know the source device making the connection (i.e. remote device Mac address is null or empty), then this 
	 * is based on the connection's availability.
	 * 
	 * @param aConnectionId The <code>CONNECTION_ID</code> that is granted the connection
	 * @param aRemoteDeviceMacAddress Mac address of the GATT client/initiator who is making the connection
	 * 
	 * @return true if the connection is allowed. Connection may be refused if any of the conditions are not met.
	 */
	@Override
	public boolean isConnectionAllowed(String aConnectionId, String aRemoteDeviceMacAddress) {
		Log.d(getTag(), toDebugPrefix("isConnectionAllowed", aConnectionId, aRemoteDeviceMacAddress,
				"mCurrentConnection=" + getCurrentConnectionId() + "; Device white list: " + mRemoteDeviceWhiteList.toString()));
		// check the white list
		boolean allowed = false;
		// A whitelisted address is accepted even while another connection is current. A null or
		// empty address skips the whitelist and is accepted only when no connection is current.
		if(!TextUtils.isEmpty(aRemoteDeviceMacAddress) && mRemoteDeviceWhiteList.contains(aRemoteDeviceMacAddress)) {
			allowed = true;
		} else if(isCurrentConnectionInvalid()) {
			allowed = true;
		}

		if(allowed) {
			// Order matters here. stopAllConnectionsExcept disables auto restore and clears the
			// current id, so re-enabling restore and recording the new id must come after it, or
			// both would be undone.
			Log.d(getTag(), toDebugPrefix("isConnectionAllowed", aConnectionId, aRemoteDeviceMacAddress, "YES"));
			// de-activate all other connections that do not match the current connection target
			stopAllConnectionsExcept(aConnectionId);
			// need to re-enable auto restore
			enableAutoRestore();
			// note the current connection id
			setCurrentConnectionId(aConnectionId);
		} else {
			// refuse the connection
			Log.d(getTag(), toDebugPrefix("isConnectionAllowed", aConnectionId, aRemoteDeviceMacAddress, "NO"));
		}
		
		// done
		return allowed;
	}

	
	/**
	 * Callback handler for successful connection.
	 * 
	 * @param aConnectionId The <code>CONNECTION_ID</code> associated to the connection
	 * @param aRemoteDeviceMacAddress Mac address of the GATT client/initiator who is making the connection
	 * @param handshakeReady true if the handshake is ready
	 */
	@Override
	public void onSuccessfulConnection(String aConnectionId, String aRemoteDeviceMacAddress, boolean handshakeReady){
		if( (aConnectionId != null) && (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) ){
			enableAutoRestore();
			// Whitelist entries are one-shot. Once the device has connected, later checks for it
			// depend only on whether the slot is free.
			mRemoteDeviceWhiteList.remove(aRemoteDeviceMacAddress);
			if(handshakeReady) {
				broadcastConnectionReady(aConnectionId, aRemoteDeviceMacAddress, getConnection(aConnectionId).getConnectionRole());
			}
		}
	}

	
	/**
	 * Callback handler when connection is terminated or stopped.
	 * 
	 * @param aConnectionId The <code>CONNECTION_ID</code> associated to the connection
	 * @param aRemoteDeviceMacAddress Mac address of the GATT client/initiator who is making the connection
	 */
	@Override
	public void onFinishedConnection(String aConnectionId, String aRemoteDeviceMacAddress){
		// A null id or an empty address skips everything: no whitelist removal, no close
		// broadcast, no restore. The current connection id then stays set.
		if( (aConnectionId != null) && (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) ){
			// remove from white list
			mRemoteDeviceWhiteList.remove(aRemoteDeviceMacAddress);
			// broadcast the event
			broadcastConnectionClosed(aConnectionId, aRemoteDeviceMacAddress);
			// need to synchronize as the current connection id is accessed by multiple threads
			synchronized (connLock) {
				// connLock is held for the whole restore, including its 500 ms pause and the
				// restart of connections. Other threads reading or setting the current id wait
				// that long. The nested synchronized blocks on the same lock are fine because Java
				// monitors are reentrant.
				String currConnId = getCurrentConnectionId();
				String tmp = "mCurrentConnection=" + currConnId + " aConnectionId=" + aConnectionId;
				Log.d(getTag(), toDebugPrefix("onFinishedConnection", aConnectionId, aRemoteDeviceMacAddress, tmp + ". Connection restore needed"));
				restoreConnections();											
			}
		}
	}
	

	/**
	 * Updates the list of device MAC addresses used by Bluetooth low energy protocol.
	 * 
	 * @param updatedCandidates array of device MAC addresses as strings
	 */			
	@Override
	public void updatePreviouslyConnectedBleDevices(final String[] updatedCandidates){
		// get BLE connection
		AcceptBleConnection conn = getBleConnection();
		// Without a BLE connection nothing is stored.
		if(conn != null) {
			final String[] oldCandidates = conn.getInitialDeviceCandidates();
			// has the MAC addresses changed?
			boolean changed = ConnectionManager.anyElementsChanged(oldCandidates, updatedCandidates);
			if(changed) {
				conn.setInitialDeviceCandidates(updatedCandidates);
				// The new candidates are stored either way. A busy connector is not restarted; it
				// picks them up on its next start.
				if((!conn.isRemoteDeviceConnecting()) && (!conn.isRemoteDeviceConnected())) {
					// restart if not connected or connecting
					Log.d(getTag(), "updatePreviouslyConnectedBleDevices: Restart connector to pick up the changed MAC addresses");
					conn.start();
				} else {
					// the protocol is in the middle of a connection so the change is kept for next restart
					Log.d(getTag(), "updatePreviouslyConnectedBleDevices: Connector is currently busy. The supplied MAC addresses have been saved for next restart.");
				}
			} else {
				// Unchanged candidates leave the connector running as is.
				Log.d(getTag(), "updatePreviouslyConnectedBleDevices: No change in MAC addresses");
			}
		}
	}			
	
	
	/**
	 * Connects to the GATT server via Bluetooth low energy protocol.  Requires the MAC address of the device to connect.
	 * 
	 * @param aRemoteDeviceMacAddress Mac address of the device to connect.
	 * @param furtherCredentialNeeded true if further credentials are needed for the connection.
	 */
	@Override
	public void bleConnect(String aRemoteDeviceMacAddress, boolean furtherCredentialNeeded){
		Log.d(getTag(), "bleConnect: " + aRemoteDeviceMacAddress + ", furtherCredentialNeeded=" + furtherCredentialNeeded);
		// get BLE connection
		AcceptBleConnection conn = getBleConnection();
		// An existing connection is reused. Only the ready broadcast is sent, and the whitelist
		// and other connections are left alone.
		if(isRemoteDeviceConnected(aRemoteDeviceMacAddress)) {
			// already connected so pretend we have already done the necessary handshake
			Log.d(getTag(), "bleConnect: currently have an active connection with " + aRemoteDeviceMacAddress + ". Broadcasting ACTION_CONNECTION_READY.");
			// send the broadcast signaling that the connection is ready
			broadcastConnectionReady(conn.getConnectionId(), aRemoteDeviceMacAddress, conn.getConnectionRole());
		} else {
			// not able to control more than one connection at this time
			addToWhiteList(aRemoteDeviceMacAddress);
			// need to stop all other connections
			stopAllConnections();
			// delay 200 msec
			try {
				// Blocks the calling thread for 200 ms between deactivating every connection and
				// connecting. An interrupt is swallowed, which clears the thread's interrupt flag,
				// and the connect still goes ahead.
				Thread.sleep(200);
			} catch(InterruptedException ex) {				
			}
			// do the real connection
			conn.connectDevice(aRemoteDeviceMacAddress, furtherCredentialNeeded);
		}
	}
		
	
	/**
	 * Connects to the GATT server via Bluetooth low energy protocol.  Requires the MAC address of the device to connect.
	 * 
	 * @param aRemoteDeviceMacAddress Mac address of the device to connect.
	 * @param serviceDataOptions service data options for the connection
	 * @param passkey pass key to use
	 */
	@Override
	public void bleConnect(String aRemoteDeviceMacAddress, int serviceDataOptions, String passkey){
		// The passkey is never logged, only whether one was given.
		Log.d(getTag(), "bleConnect: " + aRemoteDeviceMacAddress + ", serviceDataOptions=" + serviceDataOptions + ", passkey=" + (passkey != null ? "***" : null));
		// get BLE connection
		AcceptBleConnection conn = getBleConnection();
		if(isRemoteDeviceConnected(aRemoteDeviceMacAddress)) {
			// already connected so pretend we have already done the necessary handshake
			Log.d(getTag(), "bleConnect: currently have an active connection with " + aRemoteDeviceMacAddress + ". Broadcasting ACTION_CONNECTION_READY.");
			// send the broadcast signaling that the connection is ready
			broadcastConnectionReady(conn.getConnectionId(), aRemoteDeviceMacAddress, conn.getConnectionRole());
		} else {
			// not able to control more than one connection at this time
			addToWhiteList(aRemoteDeviceMacAddress);
			// need to stop all other connections
			stopAllConnections();
			// delay 200 msec
			try {
				Thread.sleep(200);
			} catch(InterruptedException ex) {				
			}
			// do the real connection
			conn.connectDevice(aRemoteDeviceMacAddress, serviceDataOptions, passkey);
		}
	}	
	
	
	/**
	 * Disconnects from the GATT server.  
	 * 
	 * @param aRemoteDeviceMacAddress Mac address of the device to disconnect.
	 */
	@Override
	public void bleDisconnect(String aRemoteDeviceMacAddress){
		getBleConnection().disconnectDevice(aRemoteDeviceMacAddress);
	}
	
	
	/**
	 * Checks if the specified device is connected.  If MAC address is null or empty then false is returned.
	 * 
	 * @param aRemoteDeviceMacAddress Mac address of the GATT client/initiator.
	 * 
	 * @return true if the specified device is connected
	 */
	@Override
	public boolean isRemoteDeviceConnected(String aRemoteDeviceMacAddress) {
		// A null or empty address never counts as connected.
		if(TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
			// no device specified so return false by default
			return false;
		}
		
		for(Iterator<AbstractConnection> it = mConnList.iterator(); it.hasNext(); ) {
			AbstractConnection conn = it.next();
			String currentConnectedDevice = conn.getCurrentDeviceMacAddress();
			if(currentConnectedDevice != null) {
				// Addresses match ignoring case, and the connection must still report itself
				// connected. A remembered but dropped device does not count.
				if(currentConnectedDevice.equalsIgnoreCase(aRemoteDeviceMacAddress) && conn.isRemoteDeviceConnected()) {
					return true;
				}
			}
		}
		
		return false;
	}
	

	/**
	 * Checks if we are at the maximum possible connection capacity.
	 * 
	 * @return true if we cannot allow any more connections otherwise false.
	 */
	@Override
	public boolean isMaxConnectionCapacityReached() {
		// Capacity is one connection: it is reached whenever a current id is set.
		return (!isCurrentConnectionInvalid());
	}
	
	
	/**
	 * Adds a remote device address to the white list.
	 * 
	 * @param aRemoteDeviceMacAddress
	 */
	private void addToWhiteList(String aRemoteDeviceMacAddress) {
		// Duplicates are kept out so that the single Vector.remove in the callbacks, which drops
		// only the first match, fully clears the address.
		if(!mRemoteDeviceWhiteList.contains(aRemoteDeviceMacAddress)) {
			mRemoteDeviceWhiteList.add(aRemoteDeviceMacAddress);
		}
	}

	
	/**
	 * Enables auto restore so that automatic restoration activity is enabled.  See also <code>disableAutoRestore</code>. 
	 */
	private void enableAutoRestore() {
		// need to synchronize 
		synchronized (connLock) {
			Log.i(getTag(), "enableAutoRestore");
			autoRestore = true;
		}
	}


	/**
	 * Disables auto restore mode.  See also <code>enableAutoRestore</code>.
	 */
	private void disableAutoRestore() {
		// need to synchronize as the auto restore flag is accessed by multiple threads
		synchronized (connLock) {
			Log.w(getTag(), "WARNING: auto restore is disabled");		
			autoRestore = false;
		}
	}	
	
	
	/**
	 * Reserves the connection by disabling the auto restore feature.
	 * 
	 * @param aRemoteDeviceMacAddress Mac address of the GATT client/initiator.
	 */
	@Override
	public void reserveConnection(final String aRemoteDeviceMacAddress) {
		// once we get a disconnect, we do not want to attempt an automatic restore
		disableAutoRestore();
	}
		
	
	/**
	 * Clears the current connection and, if auto restore is enabled, restarts the automatic connections after a short delay.
	 */
	private void restoreConnections(){
		Log.d(getTag(), "restoreConnections: begin");
		// The id is cleared even when auto restore is off, so the slot is free for the next
		// connection check.
		setCurrentConnectionId(null);
		// This flag is read without its own lock. The only caller shown, onFinishedConnection,
		// already holds connLock.
		if(autoRestore) {
			// do a delay
			try {
				// The pause runs on the callback thread. An interrupt is swallowed and the restore
				// still proceeds.
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}			
			Log.i(getTag(), "restoreConnections: !!! RESTORING ALL CONNECTIONS !!!");
			// restart the connections based on their autoStart flag
			startAutomaticConnections();
		} else {
			Log.i(getTag(), "restoreConnections: No restore work as autoRestore==false");
		}	
		
		Log.d(getTag(), "restoreConnections: end");
	}	
	
	
	/**
	 * Broadcast when connection is complete and ready.
	 * 
	 * Broadcasts ACTION_CONNECTION_READY with the connection role, connection type and remote device MAC address.
	 * 
	 * @param aConnectionId The <code>CONNECTION_ID</code> associated to the connection
	 * @param aConnectionRole Role of the connection.
	 * @param aRemoteDeviceMacAddress Mac address of the GATT client/initiator who is making the connection
	 */	
	private void broadcastConnectionReady(final String aConnectionId, final String aRemoteDeviceMacAddress, AbstractConnection.ConnectionRole aConnectionRole) {
		if( (aConnectionId != null) && (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) ){
			Bundle bundle = new Bundle();
			bundle.putString("com.garmin.android.gdi.EXTRA_CONNECTION_ROLE", aConnectionRole.name());
			bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", aRemoteDeviceMacAddress);
			bundle.putString("com.garmin.android.gdi.EXTRA_CONNECTION_TYPE", getConnection(aConnectionId).getConnectionType().name());
			//broadcast action ready
			BroadcastUtil.broadcastLocal( "com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_CONNECTION_READY", bundle, getTag(), getAppContext() );			
		}
	}

	
	/**
	 * Broadcast when connection is closed or terminated.
	 * Broadcasts ACTION_CONNECTION_CLOSED with the remote device MAC address and connection type.
	 * 	
	 * @param aConnectionId The <code>CONNECTION_ID</code> associated to the connection
	 * @param aRemoteDeviceMacAddress Mac address of the GATT client/initiator who is making the connection
	 */	
	private void broadcastConnectionClosed(final String aConnectionId, final String aRemoteDeviceMacAddress) {
		if( (aConnectionId != null) && (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) ){
			Bundle bundle = new Bundle();
			//remote device mac address
			bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", aRemoteDeviceMacAddress);
			bundle.putString("com.garmin.android.gdi.EXTRA_CONNECTION_TYPE", getConnection(aConnectionId).getConnectionType().name());
			//broadcast action closed
			BroadcastUtil.broadcastLocal( "com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_CONNECTION_CLOSED", bundle, getTag(), getAppContext() );			
		}
	}	
	
	
	/**
	 * Retrieves our application context object.
	 * 
	 * @return Context
	 */
	private Context getAppContext() {
		return mAppContext;
	}

	
	/**
	 * Returns the Log tag name for this object.
	 * 
	 * @return String
	 */
	private String getTag() {
		return Tag.create("GDI#", this);
	}
	
	
	/**
	 * Called by a connection object when debug information is available.
	 * 
	 *  @param aMessage Debug string to broadcast.
	 */
	@Override
	public void onDebug(String aMessage) {
		// Sent through LocalBroadcastManager, so only receivers registered in this process get it.
		Intent debugIntent = new Intent();
		debugIntent.setAction(ACTION_DEBUG);
		Bundle data = new Bundle();
		data.putString(NAME_DEBUG_MSG, aMessage);
		debugIntent.putExtras(data);
		LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(debugIntent);
	}
	
	
	/**
	 * Returns the string prefix for debug messages.
	 * 
	 * @param aMethodName Method name from which this is called
	 * @param aConnectionId Unique identifier for the connection
	 * @param aRemoteDeviceMacAddress Remote device Bluetooth MAC address
	 * @param aMsg Debug message as an input parameter.
	 * 
	 * @return String with debug information.
	 */	
	private String toDebugPrefix(String aMethodName, String aConnectionId, String aRemoteDeviceMacAddress, String aMsg) {
		StringBuffer buff = new StringBuffer(Thread.currentThread().getName());
		buff.append(" ==> ");
		// A null id prints as INVALID_CONNECTION and an empty address is left out. On thread
		// "main" with no id, no address and message "NO" the result is "main ==>
		// isConnectionAllowed: INVALID_CONNECTION - NO". With an address, it sits directly before
		// "- " with no space.
		buff.append(aMethodName).append(": ").append((aConnectionId != null)?aConnectionId:"INVALID_CONNECTION").append(" ");
		if(!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
			buff.append(aRemoteDeviceMacAddress);
		}
		buff.append("- ");
		buff.append(aMsg);
		return buff.toString();
	}


	
	
}
