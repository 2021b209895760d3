package com.garmin.android.apps.gdog.settings;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SupportedDevice;
import com.garmin.android.apps.gdog.SupportedDevicesIntf;
import com.garmin.android.apps.gdog.eula.NonStimCountries;
import com.garmin.android.apps.gdog.util.FragmentUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the dog devices for this region. Tapping one opens UserManualsFragment for that device's
 * name and part number.
 */
public class UserManualsTopLevelFragment extends PreferenceFragmentCompat {
  @Override
  public void onCreatePreferences(Bundle aBundle, String aRootKey) {
    // Create this fragment's preference screen.
    PreferenceScreen theScreen = getPreferenceManager().createPreferenceScreen(getContext());
    
    // detect if region is flagged as having no available stim devices.
    boolean hideDocumentationForCollarsWithStim = NonStimCountries.checkCountry(Locale.getDefault().getCountry());
    
    // get the devices whose user manuals may be shown in this region
    ArrayList<SupportedDevice> theSupportedDevices = SupportedDevicesIntf.getSupportedDogDevices(hideDocumentationForCollarsWithStim);
    
    // create the link for available devices
    for (final SupportedDevice theSupportedDevice: theSupportedDevices) {
      // Create new user manual preference.
      Preference theSupportedDevicePreference = new Preference(getContext());
      // Set its title.
      theSupportedDevicePreference.setTitle(theSupportedDevice.getName());
      
      // The loop variable is final, so each click uses its own device.
      theSupportedDevicePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
          @Override
          public boolean onPreferenceClick(Preference preference) {
              // Create fragment.
              UserManualsFragment theUserManualsFragment = UserManualsFragment.newInstance(theSupportedDevice.getName(), theSupportedDevice.getPartNumber());
              // Show it.
              FragmentUtils.replaceFragment(getActivity().getSupportFragmentManager(), R.id.fragment, theUserManualsFragment, true);
              return true;
          }
      });
      // Add it to the preference screen.
      theScreen.addPreference(theSupportedDevicePreference);
    }
    // Set the fragment's preference screen.
    setPreferenceScreen(theScreen);
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // Reset on every resume because UserManualsFragment sets the device name as the activity title
    // in onStart.
    getActivity().setTitle(R.string.user_manuals);
  }
}
