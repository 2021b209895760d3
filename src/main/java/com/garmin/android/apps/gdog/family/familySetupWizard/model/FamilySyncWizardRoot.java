/*
 * Root of a one-page wizard whose only page is the sync progress page, registered under the key
 * "progress".
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

public class FamilySyncWizardRoot extends RootWizardPage
{
    public final static String KEY_PROGRESS_PAGE = "progress";

    public FamilySyncWizardRoot(FragmentActivity aActivity)
    {
        super(aActivity);
    }

    @Override
    protected WizardPageList createRootPageList()
    {
        FragmentActivity theActivity = getActivity();
        // The root passes itself as the page's WizardCallbacks.
        FamilySyncProgressPage theProgressPage = new FamilySyncProgressPage(theActivity, this, KEY_PROGRESS_PAGE);
        return new WizardPageList(theProgressPage);
    }

}
