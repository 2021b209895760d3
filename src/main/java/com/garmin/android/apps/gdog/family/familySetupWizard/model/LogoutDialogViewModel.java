/*
 * Abstract alert dialog model whose title and positive button both use the log-out string;
 * subclasses supply the rest.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.model;

import android.content.Context;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialog2ViewModel;

public abstract class LogoutDialogViewModel extends AlertDialog2ViewModel
{
    public LogoutDialogViewModel(Context aContext)
    {
        super(aContext);

        setTitle(aContext.getString(R.string.log_out));
        setPositiveBtnText(aContext.getString(R.string.log_out));
    }
}
