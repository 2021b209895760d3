/*
 * Builds the first-level help menu from the help preference XML and gives each entry a click
 * action. Three entries each put a new child preference fragment into the activity's fragment
 * container. The fourth entry resets the tool-tip tutorial through ToolTipsManager. onResume sets
 * the activity title to the help label whenever this menu comes back to the foreground.
 */
package com.garmin.android.apps.gdog.settings;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.util.FragmentUtils;
import com.garmin.android.apps.gdog.util.tips.ToolTipsManager;

/**
 * 1st level menu for the help stuff
 */
public class HelpFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle aBundle, String aRootKey) {
        // The preferences must be inflated first, because each findPreference lookup below
        // searches this hierarchy by key.
        addPreferencesFromResource(R.xml.help);
        Preference theProductSupport = findPreference(getString(R.string.pref_key_product_support));
        theProductSupport.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                ProductSupportFragment theProductSupportFragment = new ProductSupportFragment();
                // Every child menu uses the same container id, so each one replaces whatever menu
                // is shown at the time.
                FragmentUtils.replaceFragment(getActivity().getSupportFragmentManager(), R.id.fragment, theProductSupportFragment, true);

                // Returning true marks the click as handled, so the preference framework takes no
                // default action of its own.
                return true;
            }
        });
        Preference theUserManuals = findPreference(getString(R.string.pref_key_user_manuals));
        theUserManuals.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                UserManualsTopLevelFragment theUserManualTopLevelFragment = new UserManualsTopLevelFragment();
                FragmentUtils.replaceFragment(getActivity().getSupportFragmentManager(), R.id.fragment, theUserManualTopLevelFragment, true);

                return true;
            }
        });
        Preference theTutorialVideos = findPreference(getString(R.string.pref_key_training_videos));
        theTutorialVideos.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                TrainingVideosTopLevelFragment theTrainingVideosTopLevelFragment = new TrainingVideosTopLevelFragment();
                FragmentUtils.replaceFragment(getActivity().getSupportFragmentManager(), R.id.fragment, theTrainingVideosTopLevelFragment, true);

                return true;
            }
        });
        Preference theResetTutorial = findPreference(getString(R.string.pref_key_reset_tutorial));
        theResetTutorial.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference aPreference) {
                ToolTipsManager.resetTutorial(getContext());
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set in onResume rather than at creation, so it comes back when a child menu
        // is popped and this fragment resumes.
        getActivity().setTitle(R.string.crl_help);
    }
}
