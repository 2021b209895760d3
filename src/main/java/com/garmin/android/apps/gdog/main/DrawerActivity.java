package com.garmin.android.apps.gdog.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.DatabaseIntf;
import com.garmin.android.apps.gdog.FamilyType;
import com.garmin.android.apps.gdog.PersonType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.RefreshableIntf;
import com.garmin.android.apps.gdog.SelectedFamilyControllerIntf;
import com.garmin.android.apps.gdog.family.view.FamilyMembersActivity;
import com.garmin.android.apps.gdog.family.view.FamilyPickerActivity;
import com.garmin.android.apps.gdog.settings.SettingsActivity;

/**
 * Provides a full screen Drawer layout with support for a navigation drawer.
 */
@SuppressLint("Registered")
public class DrawerActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /** Drawer and Action Bar helper object. */
    private DrawerActivityHelper mDrawerHelper;

    /** View reference for the activities DrawerLayout. */
    @Bind(R.id.drawer_layout) DrawerLayout mDrawerLayout;

    /** View reference for the activities NavigationView (side nav bar). */
    @Bind(R.id.navigation) NavigationView mNavView;

    /** Reference to the activities toolbar. */
    @Bind(R.id.toolbar) Toolbar mToolbar;

    /**
     * Helper function to initialize the activities drawer/navigation bar.
     * This should be called in any activities onCreate method in which the drawer functionality
     * is required.
     * NOTE: The method should be called immediately AFTER setContentView() is called, or the
     * drawer will not function correctly.
     */
    protected void setupDrawer() {
        // Binding must follow setContentView, because the drawer, navigation and toolbar views are
        // looked up in the inflated layout. The helper below needs them set.
        ButterKnife.bind(this);
        mDrawerHelper = new DrawerActivityHelper(this, mToolbar, mDrawerLayout);
        mNavView.setNavigationItemSelectedListener(this);

        // Show the logged in user's name in the navigation header.
        View theHeaderView = mNavView.getHeaderView(0);
        // Header 0 is the first header of the navigation view. If the layout declares none, no
        // name is shown.
        if (theHeaderView != null) {
            TextView theUsername = (TextView)theHeaderView.findViewById(R.id.username);
            PersonType theLoggedInPerson = DatabaseIntf.getLoggedInPerson();
            if (theLoggedInPerson != null) {
                theUsername.setText(getString(R.string.first_last_name, theLoggedInPerson.getFirstName(), theLoggedInPerson.getLastName()));
            } else {
                // Cleared explicitly so that no text from the layout remains when nobody is logged
                // in.
                theUsername.setText("");
            }
        }
    }

    /**
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration aNewConfig) {
        super.onConfigurationChanged(aNewConfig);
        // mDrawerHelper is only assigned in setupDrawer. A subclass that never calls it fails here
        // and in the other overrides that use the helper.
        mDrawerHelper.onConfigurationChanged(aNewConfig);
    }

    /**
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        // The drawer toggle gets the selected item first. Anything it does not consume goes to the
        // normal handling.
        if (mDrawerHelper.onOptionsItemSelected(aItem)) {
            return true;
        }
        return super.onOptionsItemSelected(aItem);
    }

    /**
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Back closes an open drawer instead of leaving the activity.
        if (!mDrawerHelper.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * @see NavigationView.OnNavigationItemSelectedListener#onNavigationItemSelected(MenuItem)
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem aItem) {
        Fragment theFragment = null;
        boolean theReturn = false;

        // Settings and help open the same activity with different keys. Each launch uses a scene
        // transition from this activity.
        switch (aItem.getItemId()) {
            case R.id.settings_menu_item:
                Intent theSettingsIntent = SettingsActivity.createIntent(this, "settings");
                Bundle theSettingsBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
                ActivityCompat.startActivity(this, theSettingsIntent, theSettingsBundle);
                theReturn = true;
                break;
            case R.id.help_menu_item:
                Intent theHelpIntent = SettingsActivity.createIntent(this, "help");
                Bundle theHelpBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
                ActivityCompat.startActivity(this, theHelpIntent, theHelpBundle);
                theReturn = true;
                break;
            // The controller is only queried once here, so its refresh callback does nothing.
            case R.id.manage_families_menu_item:
                SelectedFamilyControllerIntf theController = SelectedFamilyControllerIntf.create(new RefreshableIntf() {
                    @Override
                    public void refresh() {
                        //Fragment refresh callback.
                    }
                });
                assert theController != null;

                // When selection is allowed, the user picks among all families. Otherwise the
                // single displayed family is opened directly by its id.
                if (theController.shouldAllowFamilySelection()) {
                    // Family selection is allowed, so show the FamilyPickerActivity with all of the user's families.
                    Intent theFamilyIntent = FamilyPickerActivity.createIntent(this);
                    Bundle theDogProfileBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
                    ActivityCompat.startActivity(this, theFamilyIntent, theDogProfileBundle);
                } else {
                    // Otherwise edit the displayed family directly.
                    FamilyType theFamily = theController.getDisplayFamily();
                    assert theFamily != null;
                    Intent theFamilyIntent = FamilyMembersActivity.createIntent(this, theFamily.getId());
                    Bundle theDogProfileBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
                    ActivityCompat.startActivity(this, theFamilyIntent, theDogProfileBundle);
                }
                theReturn = true;
                break;
        }

        // If the fragment has been set, begin a FragmentTransaction to replace the current fragment with the new selection.
        if (theFragment != null) {

            // Expand the AppBarLayout.
            ViewParent theParent = mToolbar.getParent();
            if (theParent instanceof AppBarLayout) {
                ((AppBarLayout) theParent).setExpanded(true, false);
            }

            // Generic fragment transition animation.
            theFragment.setEnterTransition(new Fade(Fade.IN));
            theFragment.setExitTransition(new Fade(Fade.OUT));

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frag_container, theFragment)
                    .commit();
            theReturn = true;
        }

        // Close the Navigation drawer.
        mDrawerHelper.closeDrawer();
        // The drawer closes on every selection, including unhandled items, which return false.
        return theReturn;
    }

}
