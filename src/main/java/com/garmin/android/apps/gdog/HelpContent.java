package com.garmin.android.apps.gdog;

import android.os.Handler;
import android.os.Looper;

import com.garmin.android.apps.gdog.eula.LanguageCodeMap;
import com.garmin.android.apps.gdog.settings.SettingsActivity;
import com.garmin.android.lib.help.ClientManualsIntf;
import com.garmin.android.lib.help.Manual;
import com.garmin.android.lib.help.SharedManualsIntf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * What Help shows, which the native core held, as one table: each supported dog device with its
 * part number, its product id on the support site, whether it gives stim, and the titles of its
 * training videos. A device with a part number has a manual in each of MANUAL_LANGUAGES. Nothing
 * is fetched: the support site's pages open outside the app, a video in a web view. As the
 * manuals source it answers on the UI thread.
 */
public class HelpContent extends SharedManualsIntf
{
    private static final String SUPPORT_URL = "https://support.vendor.example/%1$s/?productID=%2$s";

    private static final List<String> MANUAL_LANGUAGES = Arrays.asList("en", "de", "fr", "es", "it", "nl");

    /**
     * Both bark limiters are product 2890, so they share a part number and its manual. The
     * remote's part number is not known here, so it has no manual.
     */
    private static final Device[] sDevices = {
            new Device(SettingsActivity.DELTA_SMART, "006-B2450-00", "527284", true, "Getting started", "Tone, vibration and stimulation"),
            new Device(SettingsActivity.DELTA_CANINE_REMOTE, null, "542164", true),
            new Device(SettingsActivity.DELTA_INBOUNDS, "006-B2730-00", "556321", true, "Getting started", "Setting up a boundary"),
            new Device(SettingsActivity.BARKLIMITER2, "006-B2890-00", "590903", true, "Getting started", "Bark limiter settings"),
            new Device(SettingsActivity.BARKLIMITER2VT, "006-B2890-00", "620317", false, "Getting started", "Tone and vibration settings")
    };

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private static final class Device
    {
        final String mName;
        final String mPartNumber;
        final String mProductId;
        final boolean mStim;
        final String[] mVideoTitles;

        Device(String aName, String aPartNumber, String aProductId, boolean aStim, String... aVideoTitles)
        {
            mName = aName;
            mPartNumber = aPartNumber;
            mProductId = aProductId;
            mStim = aStim;
            mVideoTitles = aVideoTitles;
        }

        String url(String aLanguage)
        {
            return String.format(Locale.US, SUPPORT_URL, LanguageCodeMap.getLanguageCountry(aLanguage), mProductId);
        }
    }

    /**
     * The devices, without the stim ones when aHideStim is set.
     */
    static ArrayList<SupportedDevice> getSupportedDogDevices(boolean aHideStim)
    {
        ArrayList<SupportedDevice> theDevices = new ArrayList<>();
        for (Device theDevice : sDevices)
        {
            if (!aHideStim || !theDevice.mStim)
            {
                theDevices.add(new SupportedDevice(theDevice.mName, theDevice.mPartNumber));
            }
        }
        return theDevices;
    }

    /**
     * The named device's training videos, their pages in the device's language.
     */
    static ArrayList<UrlSettingsItem> getTrainingVideos(String aName)
    {
        ArrayList<UrlSettingsItem> theVideos = new ArrayList<>();
        for (Device theDevice : sDevices)
        {
            if (theDevice.mName.equals(aName))
            {
                for (int i = 0; i < theDevice.mVideoTitles.length; i++)
                {
                    String theUrl = theDevice.url(Locale.getDefault().getLanguage()) + "&video=" + (i + 1);
                    theVideos.add(new UrlSettingsItem(theDevice.mVideoTitles[i], theDevice.mName, theUrl));
                }
            }
        }
        return theVideos;
    }

    /**
     * Answers with the part number's manual in the last of aDesiredLanguages that it comes in (the
     * callers put their fallback first), or with errorOccurred when it has none.
     */
    @Override
    public void requestManuals(final ClientManualsIntf aManualsClient, final String aPartNumber, ArrayList<String> aDesiredLanguages)
    {
        String theLanguage = null;
        for (String theDesired : aDesiredLanguages)
        {
            if (MANUAL_LANGUAGES.contains(theDesired))
            {
                theLanguage = theDesired;
            }
        }
        final ArrayList<Manual> theManuals = new ArrayList<>();
        for (Device theDevice : sDevices)
        {
            if (theManuals.isEmpty() && theLanguage != null && aPartNumber != null && aPartNumber.equals(theDevice.mPartNumber))
            {
                theManuals.add(new Manual(theDevice.mName, theDevice.url(theLanguage) + "&manual=1"));
            }
        }
        final String theManualLanguage = theLanguage;
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (theManuals.isEmpty())
                {
                    aManualsClient.errorOccurred(aPartNumber);
                }
                else
                {
                    aManualsClient.gotManuals(aPartNumber, theManualLanguage, theManuals);
                }
            }
        });
    }

    @Override
    public void cancelManualRequest()
    {
        mHandler.removeCallbacksAndMessages(null);
    }
}
