package com.garmin.android.lib.network;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garmin.android.lib.base.BaseContext;
import com.garmin.android.lib.base.system.Logger;

import java.util.Arrays;
import java.util.List;

/*
 * This is a collection of static WiFi helper methods.
 */
public class WifiUtils {

    private static final String TAG = WifiUtils.class.getSimpleName();
    private static final int INVALID_NETWORK_ID = -1;
    private static final byte UNIVERSAL_LOCAL_BIT_MASK = 0x02;
    /**
     * These prefixes are matched with startsWith against a lowercased BSSID, so entries must stay
     * lowercase in the "xx:xx:xx" form.
     */
    private static final List<String> scGarminMacAddressRanges = Arrays.asList("00:05:4f", "10:c6:fc", "14:8f:21");

    /**
     * Returns an Intent to the Android wireless settings
     *
     * @return an Intent
     */
    public static Intent getWiFiIntent() {
        Intent theIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        // NEW_TASK lets this intent be started from a non-Activity context, such as an application
        // context.
        theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return theIntent;
    }

    /**
     * get connection info from wifi hardware
     *
     */
    public static WifiInfo getConnectionInfo(Context aContext) {
        WifiManager theWifiManager = (WifiManager) aContext.getSystemService(Context.WIFI_SERVICE);

        WifiInfo theWifiInfo = theWifiManager.getConnectionInfo();
        return theWifiInfo;
    }

    /**
     * Is the wifi radio on or off?
     *
     * @param aContext
     * @return true if wifi is enabled
     */
    public static boolean isWifiEnabled(Context aContext) {
        WifiManager theWifiManager = (WifiManager) aContext.getSystemService(Context.WIFI_SERVICE);

        return theWifiManager.isWifiEnabled();
    }

    /**
     * Turn the Wi-Fi radio on or off.
     *
     * @param aContext
     * @param isEnabled if true, try to turn Wi-Fi on, else turn it off
     * @return the success of the operation
     */
    public static boolean setWifiEnabled(Context aContext, boolean isEnabled) {
        WifiManager theWifiManager = (WifiManager) aContext.getSystemService(Context.WIFI_SERVICE);

        return theWifiManager.setWifiEnabled(isEnabled);
    }

    /**
     * Is Location Services on or off?
     *
     * @param aContext
     * @return true if location services is enabled
     */
    public static boolean isLocationEnabled(Context aContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int mode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                mode = Settings.Secure.getInt(aContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
            }
            // A missing LOCATION_MODE setting leaves mode at LOCATION_MODE_OFF, so location counts
            // as disabled.
            return (mode != Settings.Secure.LOCATION_MODE_OFF);

        } else {
            String locationProviders = Settings.Secure.getString(aContext.getContentResolver(),
                                                                 Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Before KitKat, a null or empty allowed-providers list means location is off.
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * go to the system location settings screen to enable location services.
     * turning on location can only be done via the system settings screen.
     * This will exit the application.
     *
     * @param aContext
     */
    public static void setLocationEnabled(Context aContext) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so aContext should be an Activity.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        aContext.startActivity(intent);
    }

    public static boolean isInternetConnected() {
        // Hosts are tried in order and the checks stop at the first success. Each check can block
        // for about a second, so this can take about three seconds and should stay off the main
        // thread.
        return isInternetConnected("www.google.com") ||
               isInternetConnected("www.device-maker.example") ||
               isInternetConnected("www.baidu.com");
    }

    /**
     * Check if connected to a device in the known MAC address ranges
     *
     * @return true if currently connected to such a device, or if the BSSID is unknown
     */
    public static boolean isConnectedToGarminDevice() {

        WifiManager theManager = (WifiManager) BaseContext.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo theInfo = theManager.getConnectionInfo();

        if (theInfo != null && theInfo.getBSSID() != null) {
            return isGarminBSSID(theInfo.getBSSID());
        }

        // With no connection info or no BSSID this reports true, so an unknown network is treated
        // as a device network.
        return true;
    }

    /**
     * Try to verify if an Internet connection exists by resolving the given domain name.
     * Returns false if the needed permissions are missing or the name can't be resolved within a second.
     *
     * @param aG4Url
     * @return true if the domain name could be resolved
     */
    public static boolean isInternetConnected(final String aG4Url) {

        boolean hasAccessWiFiStatePermission = ContextCompat.checkSelfPermission(BaseContext.getContext(), Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
        boolean hasReadMobileData = ContextCompat.checkSelfPermission(BaseContext.getContext(), Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
        boolean hasAccessNetWorkPermission = ContextCompat.checkSelfPermission(BaseContext.getContext(), Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;

        // Resolution needs ACCESS_NETWORK_STATE plus either ACCESS_WIFI_STATE or INTERNET. Without
        // them this returns false and starts no thread.
        if ((hasAccessWiFiStatePermission || hasReadMobileData) && hasAccessNetWorkPermission) {

            // Kick off a worker thread to resolve the given domain name to an IP address. We
            // check to see if the domain name is recognized by this G4 which would indicate
            // whether or not an internet connection exists. I don't check the return code here
            // because the return code may be different based on the connection (Wi-Fi versus
            // cellular).
            DomainResolver theDomainResolver = new DomainResolver(aG4Url);

            try {
                Thread asyncDomainCheck = new Thread(theDomainResolver);
                asyncDomainCheck.start();
                // This waits at most 1000 ms. On timeout the worker is left running, and the
                // result is whatever the resolver holds at that moment.
                asyncDomainCheck.join(1000);

            } catch (InterruptedException exception) {
                return false;
            }

            return theDomainResolver.getIsReachable();
        }
        return false;
    }

    public static boolean isCellularCapable(Context aContext) {
        TelephonyManager theTelephonyManger = (TelephonyManager) aContext.getSystemService(Context.TELEPHONY_SERVICE);

        // This needs both a phone radio and a SIM in the ready state. A device with a radio but no
        // usable SIM returns false.
        return theTelephonyManger.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE &&
                theTelephonyManger.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** Get the SSID of the network the device is currently connected to.
     *
     * @param aContext
     * @return SSID or null if unknown
     */
    public static String getCameraNetworkSSID(final Context aContext) {
        WifiManager theWifiManager = (WifiManager) aContext.getSystemService(Context.WIFI_SERVICE);

        WifiInfo theWifiInfo = theWifiManager.getConnectionInfo();

        // The SSID may come back wrapped in double quotes, matching the saved configuration form.
        if (theWifiInfo != null) {
            return theWifiInfo.getSSID();
        }

        return null;
    }

    public static void connectToInternetIfAvailable(final Context aContext) {
        WifiManager theWifiManager = (WifiManager) aContext.getSystemService(Context.WIFI_SERVICE);
        // The current network is disconnected and disabled so the search below won't simply rejoin
        // it. Its networkId is read from the current connection info.
        theWifiManager.disconnect();
        theWifiManager.disableNetwork(theWifiManager.getConnectionInfo().getNetworkId());

        tryToConnectToExistingWiFi(aContext);
    }

    /**
     * Tries to connect to a network that was previously connected too.
     * If it requires a password that isn't already stored on the device, nothing will happen.
     *
     * @return true if a network was found that has a password already stored on the device else false.
     */
    public static boolean tryToConnectToExistingNetwork(final Context aContext, String aSSID) {
        boolean isAttemptingToConnect = false;

        // aSSID must be the saved, quoted form, because the lookup compares with equals.
        WifiConfiguration theWiFiConfig = WifiUtils.getSavedConfiguration(aContext, aSSID);

        if (theWiFiConfig != null) {
            try {
                WifiManager theWiFiManager = (WifiManager) aContext.getSystemService(Context.WIFI_SERVICE);
                theWiFiManager.disconnect();

                // Order matters: disconnect first, enable this network with the others disabled,
                // persist, and then reconnect so the platform joins it.
                theWiFiConfig.status = WifiConfiguration.Status.ENABLED;

                //Tell wifi api to disconnect from current wifi and try to join this wifi ssid.
                theWiFiManager.enableNetwork(theWiFiConfig.networkId, true);
                theWiFiManager.saveConfiguration();
                theWiFiManager.reconnect();

                // True means a connection attempt was started, not that it succeeded.
                isAttemptingToConnect = true;

            } catch (IllegalArgumentException exception) {
                // Log a rejected network update.
                StringBuilder exceptionMessage = new StringBuilder();
                exceptionMessage.append("Failed to update Network: ");
                exceptionMessage.append(theWiFiConfig.toString());
                exceptionMessage.append(" ");
                exceptionMessage.append(exception.getMessage());
                Logger.e(TAG, exceptionMessage.toString(),
                         new IllegalArgumentException(exceptionMessage.toString()));
            }
        }

        return isAttemptingToConnect;
    }

    public static boolean tryToConnectToExistingWiFi(final Context aContext) {
        WifiManager theWifiManager = (WifiManager) aContext.getSystemService(Context.WIFI_SERVICE);

        List<WifiConfiguration> theConfigList = theWifiManager.getConfiguredNetworks();
        List<ScanResult> theScanResults = theWifiManager.getScanResults();

        if (theConfigList != null) {
            // The first scan result with a matching saved configuration whose attempt starts wins,
            // so scan order decides preference.
            for (ScanResult theResult : theScanResults) {

                // Skip any networks that have a BSSID in the known device ranges
                if (isGarminBSSID(theResult.BSSID)) {
                    continue;
                }

                for (WifiConfiguration theConfig : theConfigList) {

                    // The saved SSID is quoted, so match against the quoted form and pass on the saved form.
                    if (theResult.SSID != null && theConfig.SSID != null && theConfig.SSID.equals('"' + theResult.SSID + '"')) {

                        if (tryToConnectToExistingNetwork(aContext, theConfig.SSID)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public static WifiConfiguration getSavedConfiguration(final Context aContext, String aSSID) {
        WifiManager theWifiManager = (WifiManager) aContext.getSystemService(Context.WIFI_SERVICE);

        List<WifiConfiguration> theConfigList = theWifiManager.getConfiguredNetworks();

        WifiConfiguration theWifiConnect = null;
        if (theConfigList != null) {
            for (WifiConfiguration theConfig : theConfigList) {
                if (theConfig.SSID != null && theConfig.SSID.equals(aSSID)) {
                    theWifiConnect = theConfig;
                    break;
                }
            }
        }

        return theWifiConnect;
    }

    /**
     * Create a WiFi configuration that will allow us to skip the normal steps of connecting to a security
     * enabled wifi network.
     * This will either update the saved authentication settings for the SSID or add a new network.
     *
     * @param aSsid SSID of the wifi network.
     * @param aPreSharedKey Pre-shared key or password to pass into the wifi authentication.
     *
     * @return true upon success, otherwise false.
     */
    public static boolean addOrUpdateNetwork(final Context aContext, String aSsid, String aPreSharedKey) {
        boolean wasAuthSet = false;
        // Saved configurations store the SSID wrapped in double quotes, so the lookup must use the
        // quoted form.
        String theQuotedSSID = '"' + aSsid + '"';
        String theQuotedPreSharedKey = '"' + aPreSharedKey + '"';

        WifiManager theWiFiManager = (WifiManager) aContext.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration theWiFiConfiguration = getSavedConfiguration(aContext, theQuotedSSID);

        if (theWiFiConfiguration != null) {

            //Update the network to reflect the wi-fi's new password.
            theWiFiConfiguration.preSharedKey = (theQuotedPreSharedKey);

            // if the configuration isn't from the same package the update fails.
            if (theWiFiManager.updateNetwork(theWiFiConfiguration) == INVALID_NETWORK_ID) {
                Logger.d(TAG, "WiFiManager updateNetwork Failed. (probably caused by trying to update a " +
                              "network that the user created manually.)");
                return wasAuthSet;
            }

        } else {
            // The unquoted values are passed because getDefaultWifiConfiguration adds the quotes
            // itself. Passing the quoted ones would double the quotes.
            theWiFiConfiguration = getDefaultWifiConfiguration(aSsid, aPreSharedKey);
            if (theWiFiManager.addNetwork(theWiFiConfiguration) == INVALID_NETWORK_ID) {
                Logger.d(TAG, "WiFiManager addNetwork Failed.");
                return wasAuthSet;
            }
        }

        // This returns false if saving fails, even though the add or update above already went
        // through.
        if (!theWiFiManager.saveConfiguration()) {
            Logger.d(TAG, "WiFiManager saveConfiguration Failed.");
        } else {
            wasAuthSet = true;
        }

        return wasAuthSet;
    }

    /**
     * This builds a WPA/WPA2 personal configuration. Both TKIP and CCMP are allowed, so access
     * points using either cipher accept it.
     */
    public static WifiConfiguration getDefaultWifiConfiguration(String aSsid, String aPreSharedKey) {
        WifiConfiguration theWiFiConfiguration = new WifiConfiguration();

        //Configure our new wifi config for WPA2 network with preSharedKey.
        theWiFiConfiguration.SSID = '"' + aSsid + '"';
        // The quotes make the platform treat the key as an ASCII passphrase rather than a hex key.
        theWiFiConfiguration.preSharedKey = '"' + aPreSharedKey + '"';
        theWiFiConfiguration.status = WifiConfiguration.Status.ENABLED;
        theWiFiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        theWiFiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        theWiFiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        theWiFiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        theWiFiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        theWiFiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        theWiFiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        theWiFiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

        return theWiFiConfiguration;
    }

    public static boolean isGarminBSSID(final String aBSSID) {
        return isBssidInRange(aBSSID, scGarminMacAddressRanges);
    }

    /* Returns true if the BSSID has a MAC address that falls within the ranges provided.
     * If the universal/local bit (0x02) of the first byte is set, it is cleared before
     * comparing, so locally administered variants of an address match its range too.
     */

    public static boolean isBssidInRange(final String aBssid, final List<String> aMacAddressRanges) {
        boolean isInRange = false;

        // A null BSSID, or one shorter than two characters, is never in range.
        if (aBssid != null && aBssid.length() >= 2) {

            // The BSSID is lowercased so it can match the lowercase prefixes in the range list.
            String theBssid = aBssid.toLowerCase();
            byte theFirstByte = (byte) Integer.parseInt(theBssid.substring(0, 2), 16);

            // if the universal/local bit is set, clear it and look at the address normally.
            if ((theFirstByte & UNIVERSAL_LOCAL_BIT_MASK) != 0) {
                // Clearing bit 0x02 maps a locally administered address onto its universal form,
                // so "12:c6:fc:..." becomes "10:c6:fc:...". The & 0xFF keeps high bytes positive:
                // "fe" parses to byte -2, flips to 0xfc and formats as "fc", not as a
                // sign-extended value.
                theBssid = String.format("%02x", (theFirstByte ^ UNIVERSAL_LOCAL_BIT_MASK) & 0xFF) + theBssid.substring(2);
            }

            for (String theMacRange : aMacAddressRanges) {
                if (theBssid.startsWith(theMacRange)) {
                    isInRange = true;
                    break;
                }
            }
        }

        return isInRange;
    }
}
