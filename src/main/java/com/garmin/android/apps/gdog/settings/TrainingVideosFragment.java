/*
 * Lists the training videos for one device type read from the fragment arguments. The type picks
 * one of the TrainingVideosIntf lists and the page title. Each video becomes a preference showing
 * its title and product name, and tapping one starts TrainingVideoActivity with its URL. onResume
 * applies the title chosen in onCreatePreferences.
 */
package com.garmin.android.apps.gdog.settings;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

import com.garmin.android.apps.gdog.TrainingVideosIntf;
import com.garmin.android.apps.gdog.UrlSettingsItem;

import java.util.ArrayList;

/**
 * 2nd level menu for the training videos
 */

public class TrainingVideosFragment extends PreferenceFragmentCompat {

    /**
     * Starts empty and is set only in a matching switch case, so an unknown device type leaves a
     * blank title.
     */
    private String pageTitle = "";

    @Override
    public void onCreatePreferences(Bundle aBundle, String aRootKey) {
        // get the define device type from the arguments

        final String theDeviceType = getArguments().getString("the_device_type_key");

        ArrayList<UrlSettingsItem> theTrainingVideos = null;

        // Only four of SettingsActivity's device constants have cases. The remote constant and any
        // other string match none, which leaves the list null.
        switch (theDeviceType)
        {
            case SettingsActivity.DELTA_SMART:
            {
                theTrainingVideos = TrainingVideosIntf.getTrainingVideos();
                pageTitle = SettingsActivity.DELTA_SMART;
                break;
            }
            case SettingsActivity.DELTA_INBOUNDS:
            {
                theTrainingVideos = TrainingVideosIntf.getDeltaInboundsTrainingVideos();
                pageTitle = SettingsActivity.DELTA_INBOUNDS;
                break;
            }
            case SettingsActivity.BARKLIMITER2:
            {
                theTrainingVideos = TrainingVideosIntf.getBarkLimiter2TrainingVideos();
                pageTitle = SettingsActivity.BARKLIMITER2;
                break;
            }
            case SettingsActivity.BARKLIMITER2VT:
            {
                theTrainingVideos = TrainingVideosIntf.getBarkLimiter2VTTrainingVideos();
                pageTitle = SettingsActivity.BARKLIMITER2VT;
                break;
            }
        }
        PreferenceScreen theScreen = getPreferenceManager().createPreferenceScreen(getContext());

        // The null check turns an unmatched device type into an empty screen instead of a failure
        // in the loop.
        if (theTrainingVideos != null) {
            for (final UrlSettingsItem theTrainingVideo : theTrainingVideos) {
                Preference theVideoPreference = new Preference(getContext());
                theVideoPreference.setTitle(theTrainingVideo.getTitle());
                theVideoPreference.setSummary(theTrainingVideo.getProductName());
                theVideoPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference aPreference) {
                        // Each listener captures its own video item, so every entry opens its own
                        // URL.
                        ActivityCompat.startActivity(getActivity(), TrainingVideoActivity.createIntent(getContext(), theTrainingVideo.getUrl()), null);
                        return true;
                    }
                });

                theScreen.addPreference(theVideoPreference);
            }
        }

        setPreferenceScreen(theScreen);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied in onResume, after onCreatePreferences has chosen it, and again whenever a later
        // screen is popped back to this one.
        getActivity().setTitle(pageTitle);
    }
}
