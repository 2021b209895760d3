/*
 * Last page of the removal wizard, reached from the confirmation page after the controller reports
 * success. It shows its fragment under the remove-key-fob title with an OK button and no previous
 * text. Its lifecycle overrides only forward to the base class.
 */
package com.garmin.android.apps.gdog.fob.removeFobWizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.fob.removeFobWizard.ui.FobRemovalSuccessWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;

public class FobRemovalSuccessPage extends WizardPageBase
{
    private final DbIdType mDogId;

    public FobRemovalSuccessPage (
            FragmentActivity aActivity,
            WizardCallbacks aCallbacks,
            String aTag,
            DbIdType aDogId)
    {
        super(aActivity, aCallbacks, aTag);
        mDogId = aDogId;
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
        // The fragment is created with this page's key, as on the other pages of this wizard.
        return FobRemovalSuccessWizardFragment.newInstance(getKey());
    }

    @Override
    public String getTitle ()
    {
        return getContext().getString(R.string.remove_key_fob);
    }

    @Override
    public String getNextText ()
    {
        return getContext().getString(R.string.Common_ok);
    }

    @Override
    public String getPrevText ()
    {
        return null;
    }
}
