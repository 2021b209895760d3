/*
 * Hosts the tag setup wizard as a dialog activity that can only be closed through the wizard.
 * Callers build the launch intent with createIntent, which carries a serial number and a dog id;
 * onCreate reads both back and refuses to start without them. When the BLE service connects, a
 * collar factory is built from it, and only then is the base class notified. getRootPage then
 * builds the root page from that factory and the two extras. Finishing returns RESULT_OK or
 * RESULT_CANCELED to the caller.
 */
package com.garmin.android.apps.gdog.tags.tagSetupWizard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.tags.tagSetupWizard.model.TagSetupWizardRoot;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogBleActivity;
import com.garmin.android.deviceinterface.RemoteGdiService;
import com.garmin.android.lib.wizard.model.RootWizardPage;

public class TagSetupWizardActivityDialog extends WizardDialogBleActivity
{
    /**
     * REORDER_TO_FRONT with SINGLE_TOP brings an existing wizard forward instead of stacking a
     * second one.
     */
    public static Intent createIntent(final Context aContext, final int aSerialNumber, final DbIdType aDogID)
    {
        final Intent theIntent = new Intent(aContext, TagSetupWizardActivityDialog.class);
        theIntent.putExtra("close_on_tap_outside", false); // false => don't close dialog on tap outside
        theIntent.putExtra("SER", aSerialNumber);
        theIntent.putExtra("DOG", aDogID);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return theIntent;
    }

    @Override
    protected void onCreate(final Bundle aSavedInstanceState)
    {
        super.onCreate(aSavedInstanceState);

        final Bundle theExtras = getIntent().getExtras();
        if (theExtras != null) {
            // -1 serves as the "missing" marker checked below; if there are no extras at all, the
            // dog-id check is the one that throws, since mDogId stays null.
            mSerialNumber = theExtras.getInt("SER", -1);
            mDogId = theExtras.getParcelable("DOG");
        }

        if (mSerialNumber == -1)
        {
            throw new IllegalStateException("Could not get serial number from extras");
        }
        if (mDogId == null)
        {
            throw new IllegalStateException("Could not get dog id from extras");
        }
    }

    @Override
    protected RootWizardPage getRootPage()
    {
        mRootPage = new TagSetupWizardRoot(this, mDeviceFactory, mSerialNumber, mDogId);
        return mRootPage;
    }

    /**
     * Both finish paths return an empty intent, so the caller learns only the result code;
     * supportFinishAfterTransition lets any exit transition play before the activity finishes.
     */
    @Override
    protected void finishWithResult()
    {
        final Intent theIntent = new Intent();
        setResult(RESULT_OK, theIntent);
        supportFinishAfterTransition();
    }

    @Override
    protected void finishCancelled()
    {
        final Intent theIntent = new Intent();
        setResult(RESULT_CANCELED, theIntent);
        supportFinishAfterTransition();
    }

    @Override
    public void serviceConnected(final RemoteGdiService aBleService)
    {
        // Only the first connection is used; repeated callbacks are ignored until
        // serviceDisconnected clears mBleService, after which the next connection rebuilds the
        // factory and notifies the base class again.
        if (mBleService == null)
        {
            mBleService = aBleService;

            // The factory is assigned before super.serviceConnected, so whatever the base class
            // does on connection already sees it.
            mDeviceFactory = CollarFactory.getCollarFactory(getApplicationContext(), mBleService);
            super.serviceConnected(aBleService);
        }
    }

    @Override
    public void serviceDisconnected()
    {
        mBleService = null;
    }

    private DbIdType mDogId;
    private RemoteGdiService mBleService;
    private TagSetupWizardRoot mRootPage;
    private int mSerialNumber;
    private CollarFactory mDeviceFactory;
}
