/*
 * First login wizard page, where the user picks sign-in or account creation. Each button continues
 * the wizard with a bundle whose KEY_CREATE value tells LoginWebPage whether to start sign-on in
 * registration mode.
 */
package com.garmin.android.apps.gdog.login.loginWizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garmin.android.apps.gdog.login.loginWizard.ui.LoginWelcomeWizardFragment;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class LoginWelcomePage extends LoginPageBase
{
    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = LoginWelcomePage.class.getSimpleName();

    public LoginWelcomePage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag)
    {
        super(aActivity, aCallbacks, aTag);
    }

    @Override
    public Fragment createFragment()
    {
        return LoginWelcomeWizardFragment.newInstance(getKey());
    }

    /**
     * Puts false, so LoginWebPage starts sign-on without registration.
     */
    public void onSignInClicked(View aView)
    {
        Bundle theBundle = new Bundle();

        theBundle.putBoolean(LoginWebPage.KEY_CREATE, false);

        performAction(WizardPageAction.CONTINUE, theBundle);
    }

    /**
     * Puts true, so LoginWebPage calls setRegister(true) before starting sign-on.
     */
    public void onCreateClicked(View aView)
    {
        Bundle theBundle = new Bundle();

        theBundle.putBoolean(LoginWebPage.KEY_CREATE, true);

        performAction(WizardPageAction.CONTINUE, theBundle);
    }
}
