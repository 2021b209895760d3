/*
 * Hosts either the settings menu or the help menu in one layout, chosen by a type extra.
 * createIntent stores the type. onCreate reads it, using settings when the key is absent, then
 * inflates the layout and the toolbar. For help, it clears the container and places a HelpFragment
 * there. The Up arrow goes through onBackPressed.
 */
package com.garmin.android.apps.gdog.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.main.BaseActivity;
import com.garmin.android.apps.gdog.util.FragmentUtils;

public class SettingsActivity extends BaseActivity {
    /**
     * These strings are compared in switch statements in the product support and training video
     * screens. A case matches only when the incoming name equals the string exactly.
     */
    public static final String DELTA_SMART = "Delta Smart";
    public static final String DELTA_CANINE_REMOTE = "Delta Canine remote";
    public static final String DELTA_INBOUNDS = "Delta Inbounds";
    public static final String BARKLIMITER2 = "BarkLimiter 2";
    public static final String BARKLIMITER2VT = "BarkLimiter 2VT";

    /**
     * Values for the type extra. Any other value falls to the default branch and leaves the
     * settings layout unchanged.
     */
    public static final String SETTINGS_TYPE_SETTINGS = "settings";
    public static final String SETTINGS_TYPE_HELP = "help";

    private static final String SETTINGS_TYPE_KEY = "settings_type";

    public static Intent createIntent(Context aContext, String aSettingsType) {
        Intent theIntent = new Intent(aContext, SettingsActivity.class);
        theIntent.putExtra(SETTINGS_TYPE_KEY, aSettingsType);
        return theIntent;
    }

    private String mSettingsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle theExtras = getIntent().getExtras();
        if (theExtras != null) {
            mSettingsType = theExtras.getString(SETTINGS_TYPE_KEY, SETTINGS_TYPE_SETTINGS);
        }
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The settings case needs no fragment transaction, because the inflated layout already
        // supplies the settings list.
        switch (mSettingsType) {
            case SETTINGS_TYPE_HELP:
                HelpFragment theHelpFragment = new HelpFragment();
                // The layout's settings list stays in the container when its fragment is replaced.
                ((ViewGroup) findViewById(R.id.fragment)).removeAllViews();
                FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.fragment, theHelpFragment, false);
                break;
            case SETTINGS_TYPE_SETTINGS:
            default:
                break;
        }

        ActionBar theActionBar = getSupportActionBar();
        if (theActionBar != null) {
            theActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        boolean theHandled;
        switch (aItem.getItemId()) {
            case android.R.id.home:
                // Routing Up through onBackPressed pops a child menu that was added to the back
                // stack first, and only finishes the activity when none remain.
                onBackPressed();
                theHandled = true;
                break;
            default:
                theHandled = super.onOptionsItemSelected(aItem);
                break;
        }
        return theHandled;
    }
}
