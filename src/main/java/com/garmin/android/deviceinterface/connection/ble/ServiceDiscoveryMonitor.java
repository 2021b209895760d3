package com.garmin.android.deviceinterface.connection.ble;

import android.text.TextUtils;

import com.garmin.android.deviceinterface.connection.FailureCode;

/**
 * Tracks one device's discovery, bonding and failure state while it connects.
 */
class ServiceDiscoveryMonitor {
	private String macAddress = null;
	private boolean useAndroidAuth = false;
	private boolean servicesDiscovered = false;
	private boolean bonded = false;
	private String passkey = null;
	private int serviceDataOptions = -1;
	private FailureCode failureCode = null;
	private String failureCause = null;
	private boolean userInitiated = false;
	
	/**
	 *  
	 * @param aMacAddress the MAC address of the remote device
	 * @param willEnterPasskeyThroughAndroidOS whether the passkey is entered by the user through the Android OS
	 */
	ServiceDiscoveryMonitor(String aMacAddress, boolean willEnterPasskeyThroughAndroidOS) {
		macAddress = aMacAddress;
		// With no options, no auth bits are set, and the caller decides whether Android auth is
		// used.
		serviceDataOptions = 0x0000;
		useAndroidAuth = willEnterPasskeyThroughAndroidOS;
	}
	
	/**
	 *
	 * @param aMacAddress the MAC address of the remote device
	 * @param anEncodedServiceData the service data options of the remote device
	 * @param aPasskey the passkey advertised by the remote device
	 */
	ServiceDiscoveryMonitor(String aMacAddress, int anEncodedServiceData, String aPasskey) {
		macAddress = aMacAddress;
		serviceDataOptions = anEncodedServiceData;
		passkey = aPasskey;
		
		// Don't use "Enter this Passkey on the watch" dialogue for swing sensor 
		if (ServiceData.isSwingSensor(serviceDataOptions))
			useAndroidAuth = false;
		else
			useAndroidAuth = (hasPasskey() || useGcmAuthentication()) ? false : true;
	}
	
	public String getMacAddress(){
		return macAddress;
	}
	
	public boolean useAndroidAuthentication() {
		return useAndroidAuth;
	}
	
	/**
	 * Whether an authentication passkey is available.
	 * 
	 * @return true if the passkey is not empty
	 */
	public boolean hasPasskey() {
		return !TextUtils.isEmpty(passkey);
	}

	/**
	 * Whether the device uses the COCHRANE pairing authentication.
	 * 
	 * @see com.garmin.android.deviceinterface.connection.ble.ServiceData#OPTION_BIT_MASK_ENTER_PASSCODE
	 */
	public boolean useCochraneAuthentication() {
		return (ServiceData.OPTION_BIT_MASK_ENTER_PASSCODE == (serviceDataOptions & ServiceData.OPTION_BIT_MASK_ENTER_PASSCODE));
	}
	
	public boolean useOlatheAuthentication() {
		return (ServiceData.OPTION_BIT_MASK_GFDI_AUTHENTICATION == (serviceDataOptions & ServiceData.OPTION_BIT_MASK_GFDI_AUTHENTICATION));
	}
	
	/**
	 * There are two ways to use the GFDI authentication: "Enter this code on your watch" (from Cochrane) and using the Garmin proprietary GFDIAUthentication (from Olathe)
	 */
	public boolean useGcmAuthentication() {
		return useCochraneAuthentication() || useOlatheAuthentication();
	}
	
	public boolean bleServicesDiscovered(){
		return servicesDiscovered;
	}
	
	public void setBleServicesDiscovered(){
		servicesDiscovered = true;
	}
	
	public boolean hasRemoteDeviceBonded(){
		return bonded;
	}
	
	public void setRemoteDeviceBonded(){
		bonded = true;
	}
	
	/**
	 * whether or not the requirements are satisfied:
	 * <ul>
	 * <li>BLE services are discovered</li>
	 * <li>remote device is bonded <i>if it is also required by the local device (see {@link #useAndroidAuthentication()})</i></li>
	 * </ul>  
	 */
	public boolean servicesApproved(){
		// When Android auth is used, bonding must also be recorded before approval.
		return useAndroidAuthentication() ? (bleServicesDiscovered() && hasRemoteDeviceBonded()) : (bleServicesDiscovered());
	}
	
	public boolean isResponsibleFor(String aMacAddress){
		// Case-insensitive MAC comparison. macAddress must be non-null.
		return getMacAddress().equalsIgnoreCase(aMacAddress);
	}
	
	public boolean failureOccurred(){
		// A failure is present exactly when the code is non-null. clearOccurredFailure resets both
		// the code and the cause.
		return getFailureCode()!=null;
	}
	
	public FailureCode getFailureCode(){
		return failureCode;
	}
	
	public String getFailureCause(){
		return failureCause;
	}
	
	public void setFailureOccurred(FailureCode aFailureCode, String aFailureCause){
		failureCode = aFailureCode;
		failureCause = aFailureCause;
	}
	
	public void clearOccurredFailure(){
		setFailureOccurred(null, null);
	}

	public void setUserInitiated(){ userInitiated = true; }

	public void setSystemInitiated(){ userInitiated = false; }

	public boolean isUserInitiated() {
		return userInitiated;
	}
}
