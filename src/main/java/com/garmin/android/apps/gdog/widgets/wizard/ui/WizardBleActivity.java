/*
 * Runs a wizard in a toolbar activity that waits for a Bluetooth LE service before it starts. A
 * BleHelper created in onCreate has each lifecycle callback, from create to destroy, forwarded to
 * it, along with every activity result. It calls back through the listener methods here:
 * serviceConnected shows the pager and only then initializes the wizard, since initialization on
 * start is turned off, and enableBluetooth asks the user to turn Bluetooth on. The pager, buttons,
 * titles, icons and the Up arrow are handled as in the plain wizard activity.
 */
package com.garmin.android.apps.gdog.widgets.wizard.ui;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.ble.BleHelper;
import com.garmin.android.apps.gdog.ble.BleHelperListener;
import com.garmin.android.apps.gdog.hacks.LeakFreeSupportSharedElementCallback;
import com.garmin.android.deviceinterface.RemoteGdiService;
import com.garmin.android.lib.wizard.ui.WizardActivityBase;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class WizardBleActivity extends WizardActivityBase implements BleHelperListener {
    private static final String TAG = WizardBleActivity.class.getSimpleName();

    /**
     * This activity owns the helper: it is created in onCreate with this activity as its listener,
     * told of each lifecycle step, and destroyed in onDestroy.
     */
    private BleHelper mBleHelper;

    @Bind(R.id.wizard_pager)
    ViewPager mPager;

    @Bind(R.id.positive_btn)
    Button mPositiveBtn;

    @Bind(R.id.negative_btn)
    Button mNegativeBtn;

    @Bind(R.id.buttonPanel)
    ButtonBarLayout mButtonBar;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        // The helper is created and its create step run before the layout is set, so it exists for
        // onStart, onResume and onActivityResult, which all dereference it.
        mBleHelper = new BleHelper(this, getApplicationContext());
        mBleHelper.create();
        ActivityCompat.setEnterSharedElementCallback(this, new LeakFreeSupportSharedElementCallback());
        ActivityCompat.setExitSharedElementCallback(this, new LeakFreeSupportSharedElementCallback());
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.wizard_activity_layout);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // afterCreate comes after binding so that the pager and buttons returned by the getters
        // exist; the wizard itself is not initialized here.
        super.afterCreate(aSavedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBleHelper.destroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBleHelper.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBleHelper.stop();
    }

    @Override
    protected boolean shouldInitializeOnStart() {
        // No initialization is needed until after the service connected.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mBleHelper.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBleHelper.pause();
    }

    @Override
    protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);
        // Every result, whatever its request code, is passed to the helper with its request and
        // result codes, including the Bluetooth enable request started from enableBluetooth.
        mBleHelper.activityResult(aRequestCode, aResultCode);
    }

    @Override
    protected void attachBaseContext(Context aContext) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(aContext));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean theResult;
        switch (item.getItemId()) {
            case android.R.id.home:
                // As in the plain wizard, Up cancels the whole wizard; other items reach the
                // superclass.
                finishCancelled();
                theResult = true;
                break;
            default:
                theResult = super.onOptionsItemSelected(item);
        }
        return theResult;
    }

    @Override
    protected ViewPager getViewPager() {
        return mPager;
    }

    @Override
    protected Button getNextButton() {
        return mPositiveBtn;
    }

    @Override
    protected Button getPrevButton() {
        return mNegativeBtn;
    }

    @Override
    protected void setTitle(String aTitleText) {
        ActionBar theActionBar = getSupportActionBar();
        if (theActionBar != null) {
            theActionBar.setTitle(aTitleText);
        }
    }

    @Override
    protected void setIcon(Drawable aIcon) {
        // Should icon be part of wizard or activity?
        ActionBar theActionBar = getSupportActionBar();
        if (theActionBar != null) {
            theActionBar.setIcon(aIcon);
        }
    }

    @Override
    public void onPageDataChanged() {
        super.onPageDataChanged();
        // The button bar stays in the layout while at least one button is VISIBLE, and is GONE
        // otherwise.
        if (mPositiveBtn.getVisibility() == View.VISIBLE || mNegativeBtn.getVisibility() == View.VISIBLE) {
            mButtonBar.setVisibility(View.VISIBLE);
        } else {
            mButtonBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void enableBluetooth() {
        // The dialog offers only an OK button. Pressing it launches the system request to enable
        // Bluetooth, whose outcome comes back through onActivityResult to the helper.
        AlertDialog.Builder theBuilder = new AlertDialog.Builder(this);
        theBuilder.setIcon(android.R.drawable.ic_dialog_alert).setMessage("no bluetooth, not localized")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface aDialog, int aWhich) {
                        Intent theEnableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(theEnableIntent, 2);
                    }
                }).show();
    }

    @Override
    public void serviceConnected(RemoteGdiService aBleService) {
        // Once the service connects, the pager is made visible and the wizard is initialized; this
        // is the only initialize call in this class.
        mPager.setVisibility(View.VISIBLE);
        initialize();
    }

    @Override
    public void serviceDisconnected() {

    }

    @Override
    public void handleStatusMessage(Message aMessage) {
        
    }
}
