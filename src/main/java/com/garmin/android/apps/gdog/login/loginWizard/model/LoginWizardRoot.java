/*
 * Builds the main login wizard. The root list runs the welcome page and then the web page. The web
 * page branches to a list holding the progress page when a sync is needed, and the progress page
 * branches to a list holding the error page when the sync fails. LoginErrorPage uses the welcome
 * key to unwind.
 */
package com.garmin.android.apps.gdog.login.loginWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

public class LoginWizardRoot extends RootWizardPage
{
    private static final String KEY_ERROR_PAGE = "error";
    public static final String KEY_PROGRESS_PAGE = "progress";
    public static final String KEY_WELCOME_PAGE = "welcome";
    public static final String KEY_WEB_PAGE = "web";

    public LoginWizardRoot(FragmentActivity aActivity)
    {
        super(aActivity);
    }

    @Override
    protected WizardPageList createRootPageList()
    {
        FragmentActivity theActivity = getActivity();

        LoginWelcomePage theLoginWelcomePage = new LoginWelcomePage(theActivity, this, KEY_WELCOME_PAGE);
        LoginWebPage theLoginWebPage = new LoginWebPage(theActivity, this, KEY_WEB_PAGE);
        LoginProgressPage theLoginProgressPage = new LoginProgressPage(theActivity, this, KEY_PROGRESS_PAGE);

        // Both branch lists are attached before the root list is returned, so every page is wired
        // before the wizard first asks for branches.
        theLoginWebPage.setSyncWizardPageList(new WizardPageList(theLoginProgressPage));

        LoginErrorPage theLoginErrorPage = new LoginErrorPage(theActivity, this, KEY_ERROR_PAGE);

        theLoginProgressPage.setErrorPage(new WizardPageList(theLoginErrorPage));

        return new WizardPageList(theLoginWelcomePage, theLoginWebPage);
    }
}
