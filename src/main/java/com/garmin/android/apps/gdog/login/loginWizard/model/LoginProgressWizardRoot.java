/*
 * Builds a wizard root whose only page is a LoginProgressPage keyed "progress", for running the
 * progress step on its own.
 */
package com.garmin.android.apps.gdog.login.loginWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

public class LoginProgressWizardRoot extends RootWizardPage
{
    public static final String KEY_PROGRESS_PAGE = "progress";

    public LoginProgressWizardRoot(FragmentActivity aActivity)
    {
        super(aActivity);
    }

    @Override
    protected WizardPageList createRootPageList()
    {
        FragmentActivity theActivity = getActivity();

        // The root itself serves as the page's WizardCallbacks.
        LoginProgressPage theLoginProgressPage = new LoginProgressPage(theActivity, this, KEY_PROGRESS_PAGE);

        return new WizardPageList(theLoginProgressPage);
    }
}
