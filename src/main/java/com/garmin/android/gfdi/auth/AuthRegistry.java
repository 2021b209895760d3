package com.garmin.android.gfdi.auth;

import android.text.TextUtils;

import com.garmin.android.deviceinterface.BluetoothDeviceCandidate;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.util.Hashtable;

/**
 * AuthRegistry
 * Holds the auth info (long term key, encrypted diversifier, random number) per mac address.
 */
public class AuthRegistry
{
    private static final String TAG = "GDI#";
    /**
     * Static and shared, so every caller sees the same entries and clear() empties them for all.
     * Keys match by exact string equality, so a device must always be given in the same address
     * format.
     */
    private static final Hashtable<String, BluetoothDeviceCandidate> authDictionary = new Hashtable<>();
    private static AuthRegistry self = null;

    // Singleton
    public static AuthRegistry getInstance()
    {
        if (self == null)
        {
            self = new AuthRegistry();
        }
        return self;
    }
    private AuthRegistry()
    {
    }

    /**
     * Fetches the auth info from the registry dictionary
     *
     * @param macAddress of auth info
     * @return authInfo
     */
    public BluetoothDeviceCandidate getAuthInfo(String macAddress)
    {
        // Null or empty addresses are never stored, so they always yield null.
        if (!TextUtils.isEmpty(macAddress))
        {
            return authDictionary.get(macAddress);
        }
        return null;
    }

    /**
     * Registers the auth info associated with macAddress
     *
     * @param macAddress
     * @param info       auth info
     */
    public void registerAuthInfo(String macAddress, BluetoothDeviceCandidate info)
    {
        // A null info or an empty address is ignored without error; an existing entry for the
        // address is replaced.
        if (!TextUtils.isEmpty(macAddress) && info != null)
        {
            authDictionary.put(macAddress, info);
            Log.d(getTag(), "Registered auth info: " + info.getClass().getSimpleName()
                + " (hashCode=" + info.hashCode()
                + ", macAddress=" + macAddress
                + info.toString()
                + ")"

            );
        }
    }

    /**
     * Unregisters the auth info associated with macAddress
     *
     * @param macAddress
     */
    public void unregisterAuthInfo(String macAddress)
    {
        if (!TextUtils.isEmpty(macAddress))
        {
            authDictionary.remove(macAddress);
        }
    }

    /**
     * Gets the long term key for the mac address
     *
     * @param macAddress
     * @return secret
     */
    public byte[] getLongTermKey(String macAddress)
    {
        // Null when no entry exists for the address.
        BluetoothDeviceCandidate authInfo = getAuthInfo(macAddress);
        if (authInfo != null)
        {
            return authInfo.getLongTermKey();
        }
        return null;
    }

    /**
     * Sets the long term key
     *
     * @param macAddress
     * @param newValue   secret
     */
    public void setLongTermKey(String macAddress, byte[] newValue)
    {
        // The first setter call for an address creates and registers the entry, so the key,
        // diversifier and random number all collect on the same object.
        BluetoothDeviceCandidate authInfo = getAuthInfo(macAddress);
        if (authInfo == null)
        {
            authInfo = new BluetoothDeviceCandidate(macAddress);
            registerAuthInfo(macAddress, authInfo);
        }
        authInfo.setLongTermKey(newValue);
    }

    /**
     * Gets the encrypted diversifier for the mac address
     *
     * @param macAddress
     * @return encrypted diversifier
     */
    public byte[] getEncryptedDiversifier(String macAddress)
    {
        BluetoothDeviceCandidate authInfo = getAuthInfo(macAddress);
        if (authInfo != null)
        {
            return authInfo.getEncryptedDiversifier();
        }
        return null;
    }

    /**
     * Sets the encrypted diversifier
     *
     * @param macAddress
     * @param newValue   encrypted diversifier
     */
    public void setEncryptedDiversifier(String macAddress, byte[] newValue)
    {
        // Creates the entry on first use, as setLongTermKey does.
        BluetoothDeviceCandidate authInfo = getAuthInfo(macAddress);
        if (authInfo == null)
        {
            authInfo = new BluetoothDeviceCandidate(macAddress);
            registerAuthInfo(macAddress, authInfo);
        }
        authInfo.setEncryptedDiversifier(newValue);
    }

    /**
     * Gets the random number for the mac address
     *
     * @param macAddress
     * @return random number
     */
    public byte[] getRandomNumber(String macAddress)
    {
        BluetoothDeviceCandidate authInfo = getAuthInfo(macAddress);
        if (authInfo != null)
        {
            return authInfo.getRandomNumber();
        }
        return null;
    }

    /**
     * Sets the random number
     *
     * @param macAddress
     * @param newValue   random number
     */
    public void setRandomNumber(String macAddress, byte[] newValue)
    {
        // Creates the entry on first use, as setLongTermKey does.
        BluetoothDeviceCandidate authInfo = getAuthInfo(macAddress);
        if (authInfo == null)
        {
            authInfo = new BluetoothDeviceCandidate(macAddress);
            registerAuthInfo(macAddress, authInfo);
        }
        authInfo.setRandomNumber(newValue);
    }

    /**
     * clears the registry dictionary
     */
    public void clear()
    {
        // Drops the entries for every address, long term keys included; the getters return null
        // until values are set again.
        authDictionary.clear();
    }

    private String getTag()
    {
        return Tag.create(TAG, this);
    }
}
