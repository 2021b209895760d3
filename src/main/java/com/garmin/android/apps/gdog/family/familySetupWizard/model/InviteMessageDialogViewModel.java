/*
 * Abstract dialog model for an invite message: subclasses supply the message text and the OK
 * handler, and the constructor clears both standard button texts.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.model;

import android.content.Context;
import android.view.View;

import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialog2ViewModel;

public abstract class InviteMessageDialogViewModel extends AlertDialog2ViewModel
{
    public InviteMessageDialogViewModel(Context aContext)
    {
        super(aContext);

        // No text for the positive and negative buttons
        setPositiveBtnText(null);
        setNegativeBtnText(null);
    }

    /**
     * Declared abstract again so every concrete subclass must supply its own message.
     */
    @Override
    public abstract String getMessage();

    public abstract void onOkClicked(View btn);
}
