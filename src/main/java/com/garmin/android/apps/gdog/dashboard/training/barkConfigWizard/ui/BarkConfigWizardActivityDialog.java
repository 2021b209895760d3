/*
 * Runs the bark-limiting setup wizard as a dialog activity for one BarkLimitingListInfo and hands
 * the edited copy back to the caller. Callers build the launch intent with createIntent. onCreate
 * reads and checks both extras before the base activity starts, and getRootPage builds the wizard
 * model from that info and keeps it. On finish, the model's collected result and the same dog id
 * come back with RESULT_OK; on cancel, an empty intent comes back with RESULT_CANCELED.
 */
package com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.gdog.BarkLimitingListInfo;
import com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.model.BarkingConfigWizardRoot;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogActivity;
import com.garmin.android.lib.wizard.model.RootWizardPage;

public class BarkConfigWizardActivityDialog
    extends WizardDialogActivity
{
    public static final String DOG_ID_KEY = "dog_id";
    public static final String BARK_LIMITING_INFO_KEY = "bark limiting info";

    /**
     * Packs the info and the int under the two public keys and sets the close_on_tap_outside extra
     * to false. REORDER_TO_FRONT and SINGLE_TOP make Android reuse a running instance of this
     * activity rather than stack a second one.
     */
    public static Intent createIntent(final Context aContext,
                                      final BarkLimitingListInfo aBarkData,
                                      final int aPosition)
    {
        Intent theIntent = new Intent(aContext, BarkConfigWizardActivityDialog.class);
        theIntent.putExtra(BARK_LIMITING_INFO_KEY, aBarkData);
        theIntent.putExtra(DOG_ID_KEY, aPosition);
        theIntent.putExtra("close_on_tap_outside", false);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return theIntent;
    }


    private BarkingConfigWizardRoot mRootPage;
    private BarkLimitingListInfo mBarkLimitingInfo;
    private int mDogId;

    @Override
    protected void onCreate(final Bundle aSavedInstanceState)
    {
        Bundle theExtras = getIntent().getExtras();
        if (theExtras != null)
        {
            mBarkLimitingInfo = theExtras.getParcelable(BARK_LIMITING_INFO_KEY);
            // The -1 default makes a missing id fail the check below, while 0 still counts as a
            // valid id.
            mDogId = theExtras.getInt(DOG_ID_KEY, -1);
        }

        if (mBarkLimitingInfo == null)
        {
            throw new IllegalStateException("Could not get bark limiting info from extras");
        }

        if (mDogId < 0)
        {
            throw new IllegalStateException("Could not get dog id from extras");
        }

        // The extras are read and checked before super.onCreate, so mBarkLimitingInfo is already
        // set if the base class asks for the root page while it is created.
        super.onCreate(aSavedInstanceState);
    }

    @Override
    protected RootWizardPage getRootPage()
    {
        // A new root is built on each call, and the latest one is kept so finishWithResult can
        // collect from it.
        mRootPage = new BarkingConfigWizardRoot(this, mBarkLimitingInfo);

        return mRootPage;
    }

    @Override
    protected void finishWithResult()
    {
        Intent theIntent = new Intent();
        // This needs getRootPage to have run first, or mRootPage is still null.
        BarkLimitingListInfo theResults = mRootPage.collectResult();
        theIntent.putExtra(BARK_LIMITING_INFO_KEY, theResults);
        // The id is echoed back unchanged so the caller can tell which entry the result belongs
        // to.
        theIntent.putExtra(DOG_ID_KEY, mDogId);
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
}
