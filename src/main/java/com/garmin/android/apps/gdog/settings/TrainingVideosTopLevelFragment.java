/*
 * Builds a preference screen listing training-video device names and opens TrainingVideosFragment
 * for the tapped entry. The list starts from four fixed names. In countries flagged by
 * NonStimCountries it is trimmed before any row is made. Each click packs the row's string form
 * under DEVICE_TYPE_KEY and swaps the new fragment into R.id.fragment, adding it to the back
 * stack.
 */
package com.garmin.android.apps.gdog.settings;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.eula.NonStimCountries;
import com.garmin.android.apps.gdog.util.FragmentUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class TrainingVideosTopLevelFragment extends PreferenceFragmentCompat {

  //
  // Constants
  //
  public static final String DEVICE_TYPE_KEY = "the_device_type_key";

  //
  // Data Members
  //
  private ArrayList<String> deviceTypeVideo = new ArrayList<String> (Arrays.asList("Delta Smart", "Delta Inbounds", "BarkLimiter 2", "BarkLimiter 2VT"));

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // Create this fragment's preference screen
    PreferenceScreen theScreen = getPreferenceManager().createPreferenceScreen(getContext());

    // on the fly modifications to the device list so we don't display a product that doesn't exist
    if (NonStimCountries.checkCountry(Locale.getDefault().getCountry())) {
      // non-stim countries
      deviceTypeVideo.remove("Delta Smart");
      deviceTypeVideo.remove("Delta Inbounds");
      deviceTypeVideo.remove("BarkLimiter 2");
    }

    // In a flagged country only "BarkLimiter 2VT" of the four names is left, so a single row is
    // shown; elsewhere all four appear. The removals run each time preferences are created, and
    // removing a name that is already gone changes nothing.
    for (int i = 0; i < deviceTypeVideo.size(); i++) {
      // Create new device video preference.
      Preference theDeviceVideoPreference = new Preference(getContext());
      // Set its title.
      theDeviceVideoPreference.setTitle(deviceTypeVideo.get(i));

      theDeviceVideoPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
          @Override
          public boolean onPreferenceClick(Preference preference) {              
              TrainingVideosFragment theTrainingVideosFragment = new TrainingVideosFragment();

              Bundle theArgs = new Bundle();
              // The argument is the clicked Preference's toString result, not a stored key, so
              // TrainingVideosFragment receives text taken from the row itself.
              theArgs.putString(DEVICE_TYPE_KEY, preference.toString());
              theTrainingVideosFragment.setArguments(theArgs);
              FragmentUtils.replaceFragment(getActivity().getSupportFragmentManager(), R.id.fragment, theTrainingVideosFragment, true);

              return true;
          }
      });
      // Add it to the preference screen.
      theScreen.addPreference(theDeviceVideoPreference);
    }
    // Set the fragment's preference screen.
    setPreferenceScreen(theScreen);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The title is set on every resume, so it is put back whenever this fragment returns to the
    // front, for example after the back stack pops.
    getActivity().setTitle(R.string.training_videos);
  }
}
