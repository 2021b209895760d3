/*
 * Value object for a Bluetooth device address with three optional byte arrays, passed between
 * components as a Parcelable. writeToParcel and CREATOR must agree on field order: the address
 * string, then the long-term key, the encrypted diversifier and the random number. Arrays are kept
 * by reference throughout, so the constructors, setters, getters and clone all pass the same array
 * objects along.
 */
package com.garmin.android.deviceinterface;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;

public class BluetoothDeviceCandidate implements Parcelable, Cloneable {

	private String macAddress = null;
	private byte[] longTermKey = null;
	private byte[] encryptedDiversifier = null;
	private byte[] randomNumber = null;

	public BluetoothDeviceCandidate(String aMacAddress) {
		setMacAddress(aMacAddress);
	}

	public BluetoothDeviceCandidate(String aMacAddress, byte[] aLongTermKey, byte[] aEncriptedDiversifier, byte[] aRandomNumber) {
		setMacAddress(aMacAddress);
		setLongTermKey(aLongTermKey);
		setEncryptedDiversifier(aEncriptedDiversifier);
		setRandomNumber(aRandomNumber);
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String newValue) {
		this.macAddress = newValue;
	}

	public byte[] getLongTermKey() {
		return longTermKey;
	}

	public void setLongTermKey(byte[] newValue) {
		this.longTermKey = newValue;
	}

	public byte[] getEncryptedDiversifier() {
		return encryptedDiversifier;
	}

	public void setEncryptedDiversifier(byte[] newValue) {
		this.encryptedDiversifier = newValue;
	}

	public byte[] getRandomNumber() {
		return randomNumber;
	}

	public void setRandomNumber(byte[] newValue) {
		this.randomNumber = newValue;
	}

	/**
	 * True as soon as any one of the three arrays is non-null. For example, with only the
	 * encrypted diversifier set the result is still true, while all three null gives false.
	 */
	public boolean isGcmAuthenticated() {
		boolean hasLtk = getLongTermKey() != null;
		boolean hasEdiv = getEncryptedDiversifier() != null;
		boolean hasRand = getRandomNumber() != null;

		return hasLtk || hasEdiv || hasRand;
	}
	
    public static final Parcelable.Creator<BluetoothDeviceCandidate> CREATOR = new Parcelable.Creator<BluetoothDeviceCandidate>() {
        @Override
        public BluetoothDeviceCandidate createFromParcel(Parcel in) {
        	String address;
        	byte[] ltk;
        	byte [] ediv;
        	byte [] rand;
        	
        	// The read order mirrors writeToParcel exactly; swapping any two array reads would
        	// assign arrays to the wrong fields.
        	address = in.readString();
        	// Each read takes the stored length; an array written as null
        	// reads back as null.
        	ltk = in.createByteArray();
        	ediv = in.createByteArray();
        	rand = in.createByteArray();
        	
        	return new BluetoothDeviceCandidate(address, ltk, ediv, rand);
        }

        @Override
        public BluetoothDeviceCandidate[] newArray(int size) {
            return new BluetoothDeviceCandidate[size];
        }
    };	
	
	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(getMacAddress());
		dest.writeByteArray(getLongTermKey());
		dest.writeByteArray(getEncryptedDiversifier());
		dest.writeByteArray(getRandomNumber());
	}	
	
    @Override
    public String toString() {
        // The address starts the text, and each array follows on its own indented line as hex.
        StringBuilder s = new StringBuilder(macAddress);
        s.append("\n   ltk ").append(DumpByteUtil.arrayToHexString(longTermKey));
        s.append("\n   ediv").append(DumpByteUtil.arrayToHexString(encryptedDiversifier));
        s.append("\n   rand").append(DumpByteUtil.arrayToHexString(randomNumber));
        return s.toString();
    }
    
	@Override
	public BluetoothDeviceCandidate clone() {
		// The copy shares the same byte arrays with this object, so a change to an array's
		// contents through one is seen by the other.
		return new BluetoothDeviceCandidate(getMacAddress(), getLongTermKey(), getEncryptedDiversifier(), getRandomNumber());
	}    
}
