/*
 * Common base for the login wizard pages: every page is titled with the app name and has null prev
 * and next button labels.
 */
package com.garmin.android.apps.gdog.login.loginWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;

public abstract class LoginPageBase extends WizardPageBase
{
    public LoginPageBase(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aKey)
    {
        super(aActivity, aCallbacks, aKey);
    }

    @Override
    public String getTitle()
    {
        return getContext().getString(R.string.app_name);
    }

    /**
     * None of the login pages shown override these labels, so all of them inherit the null values.
     */
    @Override
    public String getPrevText()
    {
        return null;
    }

    @Override
    public String getNextText()
    {
        return null;
    }
}
