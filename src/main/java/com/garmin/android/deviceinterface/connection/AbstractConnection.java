package com.garmin.android.deviceinterface.connection;

import android.content.Context;

import com.garmin.android.deviceinterface.RemoteDeviceInfo;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.util.HashMap;
import java.util.Map;

/**
 * Class that represents an abstract connection.
 */
public abstract class AbstractConnection
{
    /**
     * Receives connection events; the constructor fills it from its connectionCallback argument.
     */
    protected ConnectionCallback mConnectionManager = null;

    protected Context appContext = null;

    /**
     * Guarded by lock. start() copies it under that lock before calling activate().
     */
    private String[] mInitialDeviceCandidates = null;

    private RemoteDeviceInfo currentDevice = null;

    // Dedicated lock object guarding the initial device candidate list.
    private final byte[] lock = new byte[0];

    /**
     * Remote device disconnecting should keep connection active until a disconnection has been confirmed.
     */
    public enum ConnectionState
    {
        /**
         * DISCONNECTING is its own state so a connection stays active until the disconnect is
         * confirmed. In that state it counts as neither connected nor disconnected.
         */
        DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING;
    };

    /**
     * Starts as DISCONNECTED and is written only through setConnectionState.
     */
    private ConnectionState connectionState = ConnectionState.DISCONNECTED;

    private String connectionId = null;

    /**
     * List of known publicly supported connection types.
     */
    public enum ConnectionType
    {
        UNKNOWN("unknown"), BLUETOOTH_LOW_ENERGY("ble");
        public String abbreviation;

        // Static map for quick reference.
        public static Map<String, ConnectionType> lookupByAbbreviation = null;
        /**
         * Enum static blocks run after all constants exist, so values() is complete here.
         * Abbreviations must be unique, since a duplicate would overwrite the earlier entry. An
         * unknown abbreviation looks up as null, not UNKNOWN.
         */
        static
        {
            lookupByAbbreviation = new HashMap<String, ConnectionType>(AbstractConnection.ConnectionType.values().length);
            for (AbstractConnection.ConnectionType dct : AbstractConnection.ConnectionType.values())
            {
                lookupByAbbreviation.put(dct.abbreviation, dct);
            }
        }

        /**
         * Enum constructors cannot use lookupByAbbreviation; the static block fills it once all
         * constants exist.
         */
        private ConnectionType(String abbreviation)
        {
            this.abbreviation = abbreviation;
        }
    }

    /**
     * Static connection roles. CONNECTION_INITIATOR and CONNECTION_ACCEPTOR don't imply actual connect initiation or
     * acceptance but the state on the lowest communication layer.
     */
    public static enum ConnectionRole
    {
        CONNECTION_INITIATOR, CONNECTION_ACCEPTOR;
    };

    public static enum ActivateFailureCode
    {
        /**
         * activate() returns one of these on failure, and start() only logs it.
         */
        BLUETOOTH_DISABLED, BLUETOOTH_LOW_ENERGY_NOT_SUPPORTED
    }

    //
    // Constructors/Destructors
    //

    /**
     * Connection constructor
     */
    protected AbstractConnection(String connId, ConnectionCallback connectionCallback, Context ctx)
    {
        // These setters can be overridden. An override runs before the subclass's own field
        // initializers, so it must not rely on them.
        setConnectionId(connId);
        this.mConnectionManager = connectionCallback;
        setAppContext(ctx);
    }

    /**
     * Callback interface for connection events.
     * <p>
     */
    public interface ConnectionCallback
    {
        /**
         * NOTE: Call is made on the thread that is communicating with the lower layers. Use Handler to pass events to
         * main thread.
         */
        public void onSuccessfulConnection(String connectionMethod, String address, boolean connecting);

        /**
         * NOTE: Call is made on the thread that is communicating with the lower layers. Use Handler to pass events to
         * main thread.
         */
        public void onFinishedConnection(String connectionMethod, String address);

        public boolean isConnectionAllowed(String address, String tag);

        /**
         * NOTE: Call is made on the thread that is communicating with the lower layers. Use Handler to pass events to
         * main thread.
         */
        public void onDebug(String message);
    }

    /**
     * Checks if a connection to a remote device exists and is disconnected.
     * 
     * @return true - disconnected, false - connected or disconnecting
     */
    public boolean isRemoteDeviceDisconnected()
    {
        // For any state, exactly one of the four isRemoteDevice checks returns true.
        if (getConnectionState() == ConnectionState.DISCONNECTED)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Checks if a connection to a remote device exists and is connecting.
     * 
     * @return true - connecting, false - everything else
     */
    public boolean isRemoteDeviceConnecting()
    {
        if (getConnectionState() == ConnectionState.CONNECTING)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Checks if a connection to a remote device exists and is connected.
     * 
     * @return true - connected, false - disconnected or disconnecting
     */
    public boolean isRemoteDeviceConnected()
    {
        if (getConnectionState() == ConnectionState.CONNECTED)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Checks if a connection to a remote device exists and is disconnecting.
     * 
     * @return true - disconnecting, false - everything else
     */
    public boolean isRemoteDeviceDisconnecting()
    {
        if (getConnectionState() == ConnectionState.DISCONNECTING)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Stores the caller's array itself, not a copy, so the caller's later edits to its elements
     * can reach a start() that has not copied it yet.
     */
    protected void setInitialDeviceCandidates(String[] newValues)
    {
        synchronized (lock)
        {
            this.mInitialDeviceCandidates = newValues;
        }
    }

    /**
     * Returns the stored reference, so the caller shares the array with this object.
     */
    protected String[] getInitialDeviceCandidates()
    {
        synchronized (lock)
        {
            return this.mInitialDeviceCandidates;
        }
    }

    /**
     * Returns at once, while activate() runs on a new thread. Each call starts another thread.
     */
    public void start()
    {
        // The name is built on the calling thread, before the new thread starts.
        final String threadName = getThreadName();
        new Thread(new Runnable()
        {
            public void run()
            {
                // The copy is taken under lock, so activate() works on a snapshot that later
                // setInitialDeviceCandidates calls cannot change. Null stays null, and an empty
                // array gives an empty copy.
                String[] safeCandidateList = null;
                synchronized (lock) // Synch access with setInitialDeviceCandidates()
                {
                    if (mInitialDeviceCandidates != null)
                    {
                        safeCandidateList = new String[mInitialDeviceCandidates.length];
                        for (int i = 0; i < mInitialDeviceCandidates.length; i++)
                        {
                            safeCandidateList[i] = mInitialDeviceCandidates[i];
                        }
                    }
                }

                // Null means success. A failure code is only logged and never reaches the caller
                // of start().
                ActivateFailureCode r = activate(safeCandidateList);
                if (r != null)
                {
                    Log.w(getTag(), "ActivateFailureCode=" + r.name());
                }
            }
        }, threadName).start();
    }

    /**
     * Runs on the thread started by start(). It gets a copy of the candidates, or null if none
     * were set.
     */
    public abstract ActivateFailureCode activate(String[] acceptableRemoteDeviceMacAddresses);

    protected abstract void deactivate();

    public abstract ConnectionType getConnectionType();

    /**
     * Method used to distinguish incoming and outgoing connections on the lowest communication layer. Use to leverage
     * GFDI client/server switch on incoming connections.
     * 
     * @return Which static connection role does the instance represent
     */
    public abstract ConnectionRole getConnectionRole();

    /**
     * Define the connection as unique. The implementing class should have the logic to check currently active
     * connections and grant access if another connection request of the same type has been issued before.
     * 
     * @return true or false
     */
    protected abstract boolean isAutoStart();

    /**
     * getCurrentDevice - get the remote device information of the connection.
     * 
     * @return RemoteDeviceInfo
     */
    public RemoteDeviceInfo getCurrentDevice()
    {
        return this.currentDevice;
    }

    protected void setCurrentDevice(RemoteDeviceInfo newValue)
    {
        this.currentDevice = newValue;
    }

    /**
     * Get the MAC address of the remote device
     * 
     * @return The MAC address of the remote device
     */
    public String getCurrentDeviceMacAddress()
    {
        // Returns null until a current device is set.
        return (this.getCurrentDevice() != null) ? this.getCurrentDevice().getMacAddress() : null;
    }

    protected Context getAppContext()
    {
        return this.appContext;
    }

    protected void setAppContext(Context appContext)
    {
        this.appContext = appContext;
    }

    public ConnectionState getConnectionState()
    {
        return this.connectionState;
    }

    protected void setConnectionState(ConnectionState newValue)
    {
        this.connectionState = newValue;
    }

    protected String getConnectionId()
    {
        return this.connectionId;
    }

    protected void setConnectionId(String newValue)
    {
        this.connectionId = newValue;
    }

    protected String getThreadName()
    {
        // For example, a class named Foo at 255 ms gives GDI_Foo_ff. Two calls in the same
        // millisecond produce the same name, which Java thread names allow.
        return "GDI_" + this.getClass().getSimpleName() + "_" + Long.toHexString(System.currentTimeMillis());
    }

    protected String getTag()
    {
        // The MAC address is null before a current device is set; the overload below takes it
        // explicitly.
        return Tag.create("GDI#", this, this.getCurrentDeviceMacAddress());
    }

    protected String getTag(String remoteDeviceMacAddress)
    {
        return Tag.create("GDI#", this, remoteDeviceMacAddress);
    }

    @Override
    public String toString()
    {
        // Returns the connection id, which may be null.
        return getConnectionId();
    }
}
