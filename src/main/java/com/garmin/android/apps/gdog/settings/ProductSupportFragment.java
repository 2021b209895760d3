/*
 * Builds the second-level product support menu in code. It asks SupportedDevicesIntf for the dog
 * devices, passing whether NonStimCountries.checkCountry matches the default locale's country. It
 * adds one preference per device, titled with the device name. Tapping an entry starts
 * ProductSupportActivity with that name, and that activity opens the support page.
 */
package com.garmin.android.apps.gdog.settings;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SupportedDevice;
import com.garmin.android.apps.gdog.SupportedDevicesIntf;
import com.garmin.android.apps.gdog.eula.NonStimCountries;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 2nd level menu for the Product Support stuff
 */
public class ProductSupportFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle aBundle, String aRootKey) {
        // The screen is created in code because the device list is only known at runtime; an empty
        // list gives an empty screen.
        PreferenceScreen theScreen = getPreferenceManager().createPreferenceScreen(getContext());
        boolean hideDocumentationForCollarsWithStim = NonStimCountries.checkCountry(Locale.getDefault().getCountry());
        ArrayList<SupportedDevice> theSupportedDevices = SupportedDevicesIntf.getSupportedDogDevices(hideDocumentationForCollarsWithStim);
        for (SupportedDevice theSupportedDevice : theSupportedDevices) {
            Preference theSupportedDevicePreference = new Preference(getContext());
            theSupportedDevicePreference.setTitle(theSupportedDevice.getName());
            theSupportedDevicePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference aPreference) {
                    // The device name is the value ProductSupportActivity switches on, so it has
                    // to equal one of SettingsActivity's device constants.
                    ActivityCompat.startActivity(getActivity(), ProductSupportActivity.createIntent(getContext(), theSupportedDevice.getName()), null);
                    return true;
                }
            });

            theScreen.addPreference(theSupportedDevicePreference);
        }
        setPreferenceScreen(theScreen);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.product_support);
    }
}
