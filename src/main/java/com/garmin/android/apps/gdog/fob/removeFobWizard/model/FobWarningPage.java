/*
 * Warning page reached when the connecting page learns that no fob is provisioned. It shows a
 * before-you-pair message built from the shared controller's product name. Continue cancels the
 * shared controller, starts the fob setup activity for this dog and closes the wizard. Cancel
 * cancels the controller and closes the wizard without starting anything.
 */
package com.garmin.android.apps.gdog.fob.removeFobWizard.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedConfigKeyFobControllerIntf;
import com.garmin.android.apps.gdog.fob.FobSetupActivity;
import com.garmin.android.apps.gdog.fob.removeFobWizard.ui.FobWarningWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class FobWarningPage extends WizardPageBase
{
    private SharedConfigKeyFobControllerIntf mSharedConfigKeyFobControllerIntf;
    /**
     * Read only when building the setup intent in onNextButtonPressed.
     */
    private final DbIdType mDogId;

    public FobWarningPage (
            FragmentActivity aActivity,
            WizardCallbacks aCallbacks,
            String aTag,
            SharedConfigKeyFobControllerIntf aSharedController,
            DbIdType aDogId
    )
    {
        super(aActivity, aCallbacks, aTag);
        mDogId = aDogId;
        mSharedConfigKeyFobControllerIntf = aSharedController;
    }

    public String getMainText()
    {
        // The product name comes from the shared controller created by the wizard root.
        return getContext().getString(R.string.fob_used_remote_before_info, mSharedConfigKeyFobControllerIntf.productName());
    }

    @Override
    public void onPageShown (
            Bundle aBundle )
    {
        super.onPageShown(aBundle);
    }

    @Override
    public void onPageHidden ()
    {
        super.onPageHidden();
    }

    @Override
    public Fragment createFragment ()
    {
        return FobWarningWizardFragment.newInstance(getKey());
    }

    @Override
    public Bundle saveState ()
    {
        // Returns an empty bundle, so this page passes no state on.
        Bundle theBundle = new Bundle();
        return theBundle;
    }

    @Override
    public String getTitle ()
    {
        return getContext().getString(R.string.fob_before_you_pair);
    }

    @Override
    public String getNextText ()
    {
        return getContext().getString(R.string.crl_IDS_CRL_CONTINUE);
    }

    @Override
    public String getPrevText ()
    {
        return getContext().getString(R.string.Common_cancel);
    }

    @Override
    public void onPrevButtonPressed()
    {
        mSharedConfigKeyFobControllerIntf.cancel();
        performAction( WizardPageAction.CLOSE, null);
    }

    @Override
    public void onNextButtonPressed ()
    {
        // The setup activity is started before the wizard closes. The shared controller is
        // cancelled on this path as well.
        mSharedConfigKeyFobControllerIntf.cancel();
        // The setup intent is built from the page's context and the dog id given to the
        // constructor.
        Intent theAddFobIntent = FobSetupActivity.createIntent( getContext(), mDogId);
        getContext().startActivity(theAddFobIntent);
        // Closes the wizard after startActivity, so the setup activity has already been requested
        // when the wizard closes.
        performAction(WizardPageAction.CLOSE, null);
    }
}
