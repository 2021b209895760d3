/*
 * Hosts the fence configuration wizard as a dialog activity for one dog, identified by a DbIdType
 * and a list position passed as intent extras. createIntent builds the launch intent, onCreate
 * checks the extras before base setup, serviceConnected builds a CollarFactory from the first BLE
 * service it receives, and getRootPage hands the id and the factory to the wizard's root page. On
 * completion the dog position goes back to the caller as the result.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.model.FenceConfigWizardRoot;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogBleActivity;
import com.garmin.android.deviceinterface.RemoteGdiService;
import com.garmin.android.lib.wizard.model.RootWizardPage;

public class FenceConfigWizardActivityDialog extends WizardDialogBleActivity
{
    private FenceConfigWizardRoot mRootPage;
    private CollarFactory mDeviceFactory;
    private RemoteGdiService mBleService;

    private DbIdType mDbIdType;
    private int mDogPosition;

    public static final String DOG_ID_INFO_KEY = "dog id key";
    public static final String DOG_POSITION = "dog_position";

    /**
     * The two flags bring an existing instance of this activity forward instead of stacking a new
     * one; close_on_tap_outside is stored as false.
     */
    public static Intent createIntent(Context aContext, DbIdType aDbIdType, int aDogPosition)
    {
        Intent theIntent = new Intent(aContext, FenceConfigWizardActivityDialog.class);
        theIntent.putExtra(DOG_ID_INFO_KEY, aDbIdType);
        theIntent.putExtra(DOG_POSITION, aDogPosition);
        theIntent.putExtra("close_on_tap_outside", false);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return theIntent;
    }

    @Override
    protected void onCreate(Bundle aSavedInstanceState)
    {
        // Check for extras set in createIntent.
        Bundle theExtras = getIntent().getExtras();
        if (theExtras != null)
        {
        	mDbIdType = theExtras.getParcelable(DOG_ID_INFO_KEY);
            // A missing position reads as -1, which the check below rejects.
            mDogPosition = theExtras.getInt(DOG_POSITION, -1);
        }

		// check inputs before opening wizard
		if (mDbIdType == null)
        {
            throw new IllegalStateException("Could not get fence info from extras");
        }
        if (mDogPosition < 0)
        {
            throw new IllegalStateException("Could not get dog id from extras");
        }

        // The extras are validated before super.onCreate, so a bad launch fails before any base
        // activity setup runs.
        super.onCreate(aSavedInstanceState);
    }

    /**
     * mDeviceFactory stays null until serviceConnected has run, so the root page receives whatever
     * factory exists when this is called.
     */
    @Override
    protected RootWizardPage getRootPage()
    {
        // Create the wizard pages passing the dog id.
        mRootPage = new FenceConfigWizardRoot(this, mDbIdType, mDeviceFactory);

        return mRootPage;
    }

    @Override
    protected void finishWithResult()
    {
        Intent theIntent = new Intent();
        // Returns the same position the wizard was started with, so the caller can tell which dog
        // was configured.
        theIntent.putExtra(DOG_POSITION, mDogPosition);

        setResult(Activity.RESULT_OK, theIntent);
        supportFinishAfterTransition();
    }
    
    @Override
    protected void finishCancelled()
    {
    	Intent theIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, theIntent);
    	supportFinishAfterTransition();
    }

    @Override
    public void serviceConnected(RemoteGdiService aBleService)
    {
        // Only the first service after a disconnect is taken. The factory is created before
        // super.serviceConnected, so it is already set when the base class handles the connection.
        if (mBleService == null)
        {
            mBleService = aBleService;
            mDeviceFactory = CollarFactory.getCollarFactory(getApplicationContext(), mBleService);

            super.serviceConnected(aBleService);
        }
    }

    @Override
    public void serviceDisconnected()
    {
        // Clearing the service lets the next serviceConnected create a new factory and call the
        // base again.
        mBleService = null;
    }
}
