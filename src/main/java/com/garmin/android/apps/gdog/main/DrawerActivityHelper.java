package com.garmin.android.apps.gdog.main;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garmin.android.apps.gdog.R;

/**
 * Extends the functionality of the Default {@link android.support.v7.app.AppCompatActivity} with
 * NavigationDrawer and DrawerLayout interactions.
 */
public class DrawerActivityHelper {

    /** Reference to the activities' drawer layout. */
    private DrawerLayout mDrawerLayout;

    /** Reference to the activities' mDrawerToggle. */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Constructor to create the {@link DrawerActivityHelper} for the passed
     * {@link android.app.Activity}.
     * @param aActivity A {@link Activity} instance.
     * @param aToolbar A reference to the activities {@link Activity#setContentView(int) ContentView's} toolbar.
     * @param aNavigationDrawer A reference to the DrawerLayout within the given Layout.
     */
    public DrawerActivityHelper(Activity aActivity, Toolbar aToolbar, DrawerLayout aNavigationDrawer) {
        mDrawerLayout = aNavigationDrawer;

        //Create the new ActionBarDrawerToggle for the given Activity.
        mDrawerToggle = new ActionBarDrawerToggle(aActivity, aNavigationDrawer, aToolbar, 0, 0);

        // Registering the toggle as the drawer listener keeps its icon in step while the drawer
        // slides. syncState then sets the icon for the drawer's current open or closed state.
        aNavigationDrawer.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    /**
     * Should be called from the activities onConfigurationChanged event. Allows us to
     * maintain a correct drawer configuration when displaying on rotation change.
     * @param aNewConfig Current device configuration.
     */
    public void onConfigurationChanged(Configuration aNewConfig) {
        mDrawerToggle.onConfigurationChanged(aNewConfig);
    }

    /**
     * Should be called from the activities onBackPressed event. Allows us to close the drawer,
     * if the drawer is open.
     * @return True if the {@link #mDrawerLayout drawer} is open, false otherwise.
     */
    public boolean onBackPressed() {
        // Only the start-edge drawer is checked and closed. A drawer on the end edge does not
        // consume Back here.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    /**
     * Should be called from the activities onOptionsItemSelected method. Responsible for toggling
     * the drawer open/closed when the user taps the Drawer button.
     *
     * <p><b>The {@link DrawerActivityHelper} assumes Home button = Toggle Drawer</b></p>
     *
     * @param aItem The menu item selected.
     */
    public boolean onOptionsItemSelected(MenuItem aItem) {
        // Only the item with id R.id.home is forwarded to the toggle. Any other item returns false
        // without touching the drawer.
        return (aItem.getItemId() == R.id.home && mDrawerToggle.onOptionsItemSelected(aItem));
    }

    /**
     * Allow closing the drawer from any controlling class.
     */
    public void closeDrawer() {
        // Safe to call when the drawer is already closed. Only the start-edge drawer is affected.
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }
}
