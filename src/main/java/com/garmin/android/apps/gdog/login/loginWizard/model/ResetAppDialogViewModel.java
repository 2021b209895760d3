/*
 * Abstract alert dialog model that sets the app-reset title and a continue positive button from
 * string resources, leaving the rest to subclasses.
 */
package com.garmin.android.apps.gdog.login.loginWizard.model;

import android.content.Context;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialog2ViewModel;

public abstract class ResetAppDialogViewModel extends AlertDialog2ViewModel
{
    public ResetAppDialogViewModel(Context aContext)
    {
        super(aContext);

        setTitle(aContext.getString(R.string.app_reset));
        setPositiveBtnText(aContext.getString(R.string.crl_IDS_CRL_CONTINUE));
    }
}
