/*
 * Shows the list of open-source libraries. onCreate inflates the layout, binds the toolbar through
 * ButterKnife and installs it as the action bar with an Up arrow. It then places a library-list
 * fragment built by LibsBuilder into the container. The Up arrow finishes the activity; other menu
 * items go to the superclass.
 */
package com.garmin.android.apps.gdog.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.mikepenz.aboutlibraries.LibsBuilder;
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment;

public class OpenSourceActivity extends AppCompatActivity {
    public static Intent createIntent(Context aContext) {
        return new Intent(aContext, OpenSourceActivity.class);
    }

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_source);
        // ButterKnife.bind has to run after setContentView, because it looks up the toolbar in the
        // inflated layout; mToolbar is null until this call.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar theActionBar = getSupportActionBar();
        if (theActionBar != null) {
            theActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A fresh builder with no options configured produces the library-list fragment.
        LibsSupportFragment theLibsSupportFragment = new LibsBuilder().supportFragment();
        FragmentManager theSupportFragmentManager = getSupportFragmentManager();
        FragmentTransaction theFragmentTransaction = theSupportFragmentManager.beginTransaction();
        // replace is used rather than add, so any fragment already in the container is swapped out
        // instead of stacked under the new one.
        theFragmentTransaction.replace(R.id.container, theLibsSupportFragment);
        theFragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        boolean theHandled;
        switch (aItem.getItemId()) {
            case android.R.id.home:
                // Closes the activity, playing any shared-element exit transition where the
                // platform supports it.
                supportFinishAfterTransition();
                theHandled = true;
                break;
            default:
                theHandled = super.onOptionsItemSelected(aItem);
                break;
        }
        return theHandled;
    }
}
