package com.garmin.android.apps.gdog.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;
import android.view.Gravity;
import android.widget.Toast;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.util.ToastPlus;
import com.garmin.android.lib.help.ClientManualsIntf;
import com.garmin.android.lib.help.Manual;
import com.garmin.android.lib.help.SharedManualsIntf;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows the manuals for one part number. With exactly one result it opens that manual in a
 * browser; otherwise it lists all results.
 */
public class UserManualsFragment extends PreferenceFragmentCompat {
	
  //
  // Constants
	//
  public static final String DEFAULT_LANGUAGE = "en";
  public static final String DEVICE_NAME_KEY = "device_name";
  public static final String PART_NUMBER_KEY = "part_number";
  
  //
  // Data Members
  //
  private String mDeviceName;
  private String mPartNumber;
  private SharedManualsIntf mSharedController;
  private ClientManualsController mListener;
  private ArrayList<Manual> mManuals;

  //
  // Static Methods
  //
  public static UserManualsFragment newInstance(String aDeviceName, String aPartNumber) {
    UserManualsFragment theUserManualsFragment = new UserManualsFragment();
    Bundle theArguments = new Bundle();
    theArguments.putString(DEVICE_NAME_KEY, aDeviceName);
    theArguments.putString(PART_NUMBER_KEY, aPartNumber);
    theUserManualsFragment.setArguments(theArguments);
    return theUserManualsFragment;
  }
  
  //
  // Methods
  //
  @Override
  public void onCreatePreferences(Bundle aBundle, String aRootKey) {
    // These are set here, before onStart issues the request that uses them.
    mDeviceName = getArguments().getString(DEVICE_NAME_KEY);
    mPartNumber = getArguments().getString(PART_NUMBER_KEY);
    mSharedController = SharedManualsIntf.create();
    mListener = new ClientManualsController();
  }

  @Override
  public void onStart() {
    super.onStart();
    
    // This replaces the title set by UserManualsTopLevelFragment, which restores its own title in
    // onResume.
    getActivity().setTitle(mDeviceName);
    
    // request manuals only if we don't have them
    if (null == mManuals) {
      // request user manual language list (a manual for English must always exist)
      ArrayList<String> theLanguages = new ArrayList<String>();
      
      // attempt to get a manual that is specific to the current language
      String theSelectedLanguage = Locale.getDefault().getLanguage();
      // Example: locale "de" requests ["en", "de"], while locale "en" requests only ["en"], so
      // English is never asked for twice.
      if (!DEFAULT_LANGUAGE.equals(theSelectedLanguage)) {
        theLanguages.add(DEFAULT_LANGUAGE);
      }
      theLanguages.add(theSelectedLanguage);
      
      // request user manual (if it exists)
      mSharedController.requestManuals(mListener, mPartNumber, theLanguages);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // onStart requests again if no answer came.
    mSharedController.cancelManualRequest();
  }

  @Override
  public void onResume() {
    super.onResume();
    
    // if the there is only one manual at this point, go back since the requested manual will have already been opened in a web browser
    if ((null != mManuals) && (1 == mManuals.size())) {
      // Popping here means the user who returns from the browser lands on the device list instead
      // of an empty screen.
      getFragmentManager().popBackStack();
    }
  }

  /**
   * Receives the manuals request results on behalf of the enclosing fragment.
   */
  private class ClientManualsController extends ClientManualsIntf {
    @Override
    public String id() {
      return "GarminCanine";
    }

    @Override
    public void gotManuals(String aPartNumber, String aLanguage, ArrayList<Manual> aManuals) {
      // if a list of manuals has been retrieved, check the size
      mManuals = aManuals;
      // Zero manuals also takes this branch and shows an empty list.
      if (UserManualsFragment.this.mManuals.size() != 1) {
        // if there is not exactly one manual then create a menu listing them
        // Create this fragment's preference screen
        PreferenceScreen theScreen = getPreferenceManager().createPreferenceScreen(getContext());
  
        for (final Manual theUserManual: UserManualsFragment.this.mManuals) {
          // Create new user manual preference.
          Preference theSupportedDevicePreference = new Preference(getContext());
          // Set its title.
          theSupportedDevicePreference.setTitle(theUserManual.getLocalizedTitle());
          
          theSupportedDevicePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
              @Override
              public boolean onPreferenceClick(Preference preference) {
                // The loop variable is final, so each listener opens its own manual.
                Intent theBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(theUserManual.getUrl()));
                ActivityCompat.startActivity(getActivity(), theBrowserIntent, null);
                return true;
              }
          });
          // Add it to the preference screen.
          theScreen.addPreference(theSupportedDevicePreference);
        }
        // Set the fragment's preference screen.
        setPreferenceScreen(theScreen);
      } else {
        // if exactly one manual is available, go ahead and go to it
        Intent theBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(UserManualsFragment.this.mManuals.get(0).getUrl()));
        // No screen is built here; onResume pops this fragment once the user comes back.
        ActivityCompat.startActivity(getActivity(), theBrowserIntent, null);
      }
    }
    
    @Override
    public void errorOccurred(String aPartNumber) {
      // if an error occurred, display a message and go back to the previous menu
      ToastPlus tp = new ToastPlus();
      tp.makeText(getActivity(), UserManualsFragment.this.getString(R.string.user_manual_not_found), Toast.LENGTH_SHORT);
      tp.setGravity(Gravity.CENTER, 0, 0);
      tp.show();
      // After an error, leave this screen rather than staying on an empty list.
      getActivity().onBackPressed();
    }
  }
}
