package com.garmin.android.deviceinterface;

import android.text.TextUtils;

import com.garmin.android.deviceinterface.connection.ble.BleServiceSubscription;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Process-wide lookup of remote device proxies by MAC address and of BLE service subscribers by
 * MAC address plus service UUID. Both maps are static, so all state lives in the class, not in the
 * instance.
 */
public class GdiRegistry
{
    private static GdiRegistry self = null;
    
    /**
     * Hashtable rejects null keys and values and locks each single call; a sequence of calls, such
     * as a scan followed by a get, is not atomic. Keys are compared exactly, so the same MAC in
     * different letter case makes two entries.
     */
    private static final Hashtable<String, RemoteDeviceProxy> remoteDeviceProxies = new Hashtable<String, RemoteDeviceProxy>();
    
    /**
     * Key format is MAC + "_" + UUID.toString(). The UUID part is always 36 characters, so a
     * 17-character MAC gives a 54-character key, and the MAC is the text before the last
     * underscore.
     */
    private static final Hashtable<String, BleServiceSubscription.Callback> serviceSubscribers = new Hashtable<String, BleServiceSubscription.Callback>();
    
    public static GdiRegistry getInstance()
    {
        // Created lazily on first call; because the maps are static, any instance returned here
        // shares the same entries.
        if ( self == null )
        {
            self = new GdiRegistry();
        }
        
        return self;
    }
    
    private GdiRegistry()
    {
    }

    /**
     * Returns a deserialized remote device proxy instance matched with the remote device MAC address.
     * 
     * @param   macAddress
     *          A specified remote device MAC address.
     * @return  Returns a deserialized remote device proxy instance matched with the remote device MAC address.
     *          If the deserialized remote device proxy instance cannot be found, return null.
     */
    public RemoteDeviceProxy getRemoteDeviceProxy( String macAddress ) 
    {
        RemoteDeviceProxy remoteDeviceProxy = null;
        
        // Null or empty input returns null without a lookup; Hashtable.get(null) would throw
        // NullPointerException.
        if ( !TextUtils.isEmpty( macAddress ) )
        {
            remoteDeviceProxy = remoteDeviceProxies.get(macAddress);
        }
        
        return remoteDeviceProxy;
    }
    
    /**
     * Returns a deserialized remote device proxy instance matched with the remote unit ID.
     * 
     * @param   unitId
     *          A specified remote unit ID.
     * @return  Returns a deserialized remote device proxy instance matched with the remote unit ID.
     *          If the deserialized remote device proxy instance cannot be found, return null.
     */
    public RemoteDeviceProxy getRemoteDeviceProxy( long unitId )
    {
        RemoteDeviceProxy ret = null;

        // Linear scan; if several proxies share a unit ID, whichever the table yields first is
        // returned, and that order is unspecified.
        for ( RemoteDeviceProxy proxy : remoteDeviceProxies.values() )
        {
            if ( proxy.getUnitId() == unitId )
            {
                ret = proxy;
                break;
            }
        }

        return ret;
	}
    
    /**
     * Register a deserialized remote device proxy instance with the remote device MAC address.
     * 
     * @param   remoteDeviceMacAddress
     *          A specific remote device MAC address.
     * @param   remoteDeviceProxy
     *          A specific deserialized remote device proxy instance.
     */
    public void registerRemoteDeviceProxy( String remoteDeviceMacAddress, RemoteDeviceProxy remoteDeviceProxy )
    {
        // Null or empty input is ignored without a log line, since Hashtable would throw on it. A
        // second proxy for the same MAC replaces the first.
        if (!TextUtils.isEmpty(remoteDeviceMacAddress) && remoteDeviceProxy != null)
        {
            remoteDeviceProxies.put(remoteDeviceMacAddress, remoteDeviceProxy);
            Log.d(this.getTag(), "Registered remote device proxy: " + remoteDeviceProxy.getClass().getSimpleName()
                    + " (hashCode=" + remoteDeviceProxy.hashCode() + ", macAddress=" + remoteDeviceMacAddress + ")");
        }
    }
    
    /**
     * Unregister a deserialized remote device proxy instance with the remote device MAC address.
     * 
     * @param   remoteDeviceMacAddress
     *          A specific remote device MAC address.
     */
    public void unregisterRemoteDeviceProxy( String remoteDeviceMacAddress )
    {
        if (!TextUtils.isEmpty(remoteDeviceMacAddress))
        {
            remoteDeviceProxies.remove( remoteDeviceMacAddress );
        }
    }
    
    /**
     * Returns an array of registered RemoteDeviceProxy instances.
     * 
     * Clients are free to modify the returned array. However, the array only reflects the 
     * proxies that were present when this method was called. If a new proxy is added to the list then it will not be reflected
     * in this array unless this method is called again.
     * 
     * @return Array instance of registered RemoteDeviceProxy instances, or null if none are registered
     */
    public RemoteDeviceProxy[] getRemoteDeviceProxies()
    {
        Collection<RemoteDeviceProxy> rdpCollection = remoteDeviceProxies.values();
        // The HashSet snapshot detaches the result from later registry changes. It also collapses
        // one proxy registered under several addresses into one entry, so the array can be shorter
        // than the table.
        Collection<RemoteDeviceProxy> tmprdpCollection = new HashSet<RemoteDeviceProxy>( rdpCollection );
        RemoteDeviceProxy[] retVal = null;
        int rdpCollectionSize = tmprdpCollection.size();
        
        // An empty registry yields null, not an empty array; callers must check for null.
        if ( rdpCollectionSize > 0 )
        {
            retVal = new RemoteDeviceProxy[rdpCollectionSize];
            
            int index = 0;
            Iterator<RemoteDeviceProxy> it = tmprdpCollection.iterator();
            while( it.hasNext() )
            {
                retVal[index] = it.next();
                index++;
            }
        }
        
        return retVal;
    }
    
    /**
     * Returns the MAC address corresponding to the given remote device proxy.
     * 
     * @param   remoteDeviceProxy
     *          A specific deserialized remote device proxy instance.
     * @return  The MAC address of the remote device proxy.
     *          If the remote device proxy is not registered, return null.
     */
    public String findMacAddressBy(RemoteDeviceProxy remoteDeviceProxy)
    {
        if (remoteDeviceProxy != null)
        {
            for (String macAddress : remoteDeviceProxies.keySet() )
            {
                // Identity, not equals. A proxy registered under several addresses yields
                // whichever key is met first.
                if (remoteDeviceProxies.get(macAddress) == remoteDeviceProxy)
                {
                    return macAddress;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Returns an array of RemoteDeviceProxy instances that support the given UUID.
     * 
     * @param serviceUuid The UUID that instances of RemoteDeviceProxy must support in order to be returned
     * @return Returns an array of RemoteDeviceProxy instances that support the given UUID or null if no such instances exist
     */
    public RemoteDeviceProxy[] findRemoteDeviceProxiesBy(UUID serviceUuid)
    {
        Collection<RemoteDeviceProxy> rdpCollection = remoteDeviceProxies.values();
        Collection<RemoteDeviceProxy> tmprdpCollection = new HashSet<RemoteDeviceProxy>( rdpCollection );
        RemoteDeviceProxy[]           retVal = null;
        HashSet<RemoteDeviceProxy>    tmpretVal = new HashSet<RemoteDeviceProxy>();
        
        if ( tmprdpCollection.size() > 0 )
        {
            Iterator<RemoteDeviceProxy> it = tmprdpCollection.iterator();
            
            while( it.hasNext() )
            {
                RemoteDeviceProxy   rdp = it.next();
                
                if ( rdp.isBluetoothUuidSupported( serviceUuid ) )
                {
                    tmpretVal.add( rdp );
                }
            }
        }
        
        // No supporting proxy, or an empty registry, yields null rather than an empty array.
        if ( tmpretVal.size() > 0 )
        {
            retVal = new RemoteDeviceProxy[tmpretVal.size()];
            
            int index = 0;
            Iterator<RemoteDeviceProxy> it = tmpretVal.iterator();
            while( it.hasNext() )
            {
                retVal[index] = it.next();
                index++;
            }
        }
        
        return (retVal);
    }
    
    /**
     * Clears all registered remote device proxies.
     */
    public void clearRemoteDeviceProxies()
    {
        remoteDeviceProxies.clear();
    }
    
    public BleServiceSubscription.Callback getBleServiceSubscriber( String remoteDeviceMacAddress, UUID uuidBleService )
    {
        BleServiceSubscription.Callback     retVal = null;
        
        if ( !TextUtils.isEmpty( remoteDeviceMacAddress ) && ( uuidBleService != null ) )
        {
            // Get, register and unregister must build this key the same way or lookups miss. The
            // MAC part keeps its case, so this lookup is case-sensitive, unlike the bulk methods
            // below.
            String      keyName = remoteDeviceMacAddress + "_" + uuidBleService.toString();

            retVal = serviceSubscribers.get( keyName );
        }
        
        return (retVal);
    }

    /**
     * Register a BLE service subscriber with the remote device MAC address and BLE service UUID.
     * 
     * @param remoteDeviceMacAddress
     *            A remote device MAC address
     * @param uuidBleService
     *            A BLE service UUID
     * @param bleServiceSubscriber
     *            A BLE service subscriber
     */
    public void registerBleServiceSubscriber( String remoteDeviceMacAddress, UUID uuidBleService, BleServiceSubscription.Callback bleServiceSubscriber )
    {
        if ( !TextUtils.isEmpty( remoteDeviceMacAddress ) && ( uuidBleService != null ) && ( bleServiceSubscriber != null ) )
        {
            String      keyName = remoteDeviceMacAddress + "_" + uuidBleService.toString();

            serviceSubscribers.put( keyName, bleServiceSubscriber );
            Log.d(this.getTag(), "Registered BLE service subscriber: "
                    + bleServiceSubscriber.getClass().getSimpleName() + " (hashCode=" + bleServiceSubscriber.hashCode()
                    + ", macAddress=" + remoteDeviceMacAddress + ", serviceUuid=" + uuidBleService + ")");
        }
    }
    
    /**
     * Unregister a BLE service subscriber with the remote device MAC address and BLE service UUID.
     * 
     * @param remoteDeviceMacAddress
     *            A remote device MAC address
     * @param uuidBleService
     *            A BLE service UUID
     */
    public void unregisterBleServiceSubscriber( String remoteDeviceMacAddress, UUID uuidBleService )
    {
        if ( !TextUtils.isEmpty( remoteDeviceMacAddress ) && ( uuidBleService != null ) )
        {
            String      keyName = remoteDeviceMacAddress + "_" + uuidBleService.toString();

            serviceSubscribers.remove( keyName );
        }
    }
    
    /**
     * Unregister all BLE service subscribers with the remote device MAC address.
     * 
     * @param remoteDeviceMacAddress
     *            A remote device MAC address
     */
    public void unregisterBleServiceSubscribers( String remoteDeviceMacAddress )
    {
        if ( !TextUtils.isEmpty( remoteDeviceMacAddress ) )
        {
            Set<String>      keyNames = serviceSubscribers.keySet();
            // Keys are copied to an array first, so removing entries inside the loop does not
            // disturb iteration of the live key set, whose iterator is fail-fast.
            String[]         tmpKeyNames = keyNames.toArray( new String[0] );
            
            for ( int i = 0; i < tmpKeyNames.length; i++ )
            {
                // Case-insensitive prefix match, with Locale.US so casing does not depend on the
                // device locale. Any key starting with the given text matches, so a partial
                // address removes every subscriber whose key begins with it.
                if ( tmpKeyNames[i].toUpperCase( Locale.US ).startsWith( remoteDeviceMacAddress.toUpperCase( Locale.US ) ) )
                {
                    serviceSubscribers.remove( tmpKeyNames[i] );
                }
            }
        }
    }
    
    /**
     * Get all BLE service subscribers with the remote device MAC address.
     * 
     * @param remoteDeviceMacAddress
     *            A remote device MAC address
     * @return A set of BLE service subscribers, or null if there are none
     */
    public Set<BleServiceSubscription.Callback> getBleServiceSubscribers(String remoteDeviceMacAddress)
    {
        Set<BleServiceSubscription.Callback> ret = null;
        if ( !TextUtils.isEmpty( remoteDeviceMacAddress ) )
        {
            ret = new HashSet<BleServiceSubscription.Callback>();
            Set<String> keys = serviceSubscribers.keySet();
            for ( String key : keys )
            {
                // Same case-insensitive prefix rule as unregisterBleServiceSubscribers.
                if ( key.toUpperCase( Locale.US ).startsWith( remoteDeviceMacAddress.toUpperCase( Locale.US ) ) )
                {
                    ret.add( serviceSubscribers.get(key) );
                }
            }
            
            // No match yields null, not an empty set; null or empty input also yields null.
            if ( ret.size() <= 0 )
            {
                ret = null;
            }
        }
        
        return ret;
    }
    
    /**
     * Returns the registration key (MAC address followed by "_" and the service UUID) of the given
     * BLE service subscriber.
     * 
     * @param   bleServiceSubscriber
     *          A specific BLE service subscriber.
     * @return  The registration key of the given BLE service subscriber.
     *          If the BLE service subscriber is not registered, return null.
     */
    public String findMacAddressBy(BleServiceSubscription.Callback bleServiceSubscriber)
    {
        if (bleServiceSubscriber != null)
        {
            for (String macAddress : serviceSubscribers.keySet() )
            {
                // Identity comparison. The returned key includes the UUID; the MAC is the text
                // before the last underscore.
                if (serviceSubscribers.get(macAddress) == bleServiceSubscriber)
                {
                    return macAddress;
                }
            }
        }
        
        return null;
    }


    /**
     * Deletes all registered BLE service subscribers. For any subscribers currently subscribed when this
     * call is made, no attempt will be made to unsubscribe them.
     */
    public void clearBleServiceSubscribers()
    {
        serviceSubscribers.clear();
    }
    
    private String getTag() {
        return Tag.create(Gdi.TAG_PREFIX, this);
    }
}
