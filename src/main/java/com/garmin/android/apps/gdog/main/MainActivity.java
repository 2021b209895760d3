package com.garmin.android.apps.gdog.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.ble.BleHelper;
import com.garmin.android.apps.gdog.ble.BleHelperListener;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.collar.CollarSyncManagerService;
import com.garmin.android.apps.gdog.dashboard.activity.view.ActivityFragment;
import com.garmin.android.apps.gdog.dashboard.training.DashboardFragment;
import com.garmin.android.apps.gdog.util.FragmentUtils;
import com.garmin.android.apps.gdog.util.tips.ToolTipsManager;
import com.garmin.android.apps.gdog.widgets.ToolTipActivity;
import com.garmin.android.deviceinterface.RemoteGdiService;

/**
 * Main screen: the drawer activity hosting the training dashboard or the activity dashboard,
 * chosen from the drawer. The shown dashboard is initialized once the collar service is bound.
 */
public class MainActivity extends DrawerActivity implements ToolTipActivity, BleHelperListener {

    public static Intent createIntent(Context aContext) {
        return new Intent(aContext, MainActivity.class);
    }

    private final ToolTipsManager mTipsManager = new ToolTipsManager();
    private BleHelper mBleHelper;
    private RemoteGdiService mBleService;
    /** The dashboard in R.id.frag_container. */
    private Fragment mDashboard;

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setupDrawer();

        // A restored activity gets its fragment back from the fragment manager.
        if (aSavedInstanceState == null) {
            showDashboard(DashboardFragment.newInstance());
        } else {
            mDashboard = getSupportFragmentManager().findFragmentById(R.id.frag_container);
        }

        mBleHelper = new BleHelper(this, getApplicationContext());
        mBleHelper.create();
        // A user is logged in: the collars sync in the background from now on.
        startService(new Intent(this, CollarSyncManagerService.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBleHelper.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBleHelper.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBleHelper.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBleHelper.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBleHelper.destroy();
    }

    @Override
    protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);
        mBleHelper.activityResult(aRequestCode, aResultCode);
    }

    /**
     * The two dashboards are picked here; the other drawer items are handled by DrawerActivity,
     * which also closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem aItem) {
        boolean theReturn = super.onNavigationItemSelected(aItem);
        switch (aItem.getItemId()) {
            case R.id.training_menu_item:
                showDashboard(DashboardFragment.newInstance());
                theReturn = true;
                break;
            case R.id.activity_menu_item:
                showDashboard(ActivityFragment.newInstance());
                theReturn = true;
                break;
        }
        return theReturn;
    }

    @Override
    public ToolTipsManager getToolTipsManager() {
        return mTipsManager;
    }

    @Override
    public void enableBluetooth() {
    }

    @Override
    public void serviceConnected(RemoteGdiService aBleService) {
        // Only the first connection initializes; serviceDisconnected clears the service.
        if (mBleService == null) {
            mBleService = aBleService;
            CollarFactory.getCollarFactory(getApplicationContext(), mBleService);
            initializeDashboard(mDashboard);
        }
    }

    @Override
    public void serviceDisconnected() {
        mBleService = null;
    }

    @Override
    public void handleStatusMessage(Message aMessage) {
    }

    private void showDashboard(Fragment aFragment) {
        mDashboard = aFragment;
        // A dashboard shown after the service is bound is told so at once; it finishes its
        // setup when its view is created.
        if (mBleService != null) {
            initializeDashboard(aFragment);
        }
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.frag_container, aFragment, false);
    }

    private static void initializeDashboard(Fragment aFragment) {
        if (aFragment instanceof DashboardFragment) {
            ((DashboardFragment) aFragment).initialize();
        } else if (aFragment instanceof ActivityFragment) {
            ((ActivityFragment) aFragment).initialize();
        }
    }
}
