/*
 * Shows an AlertDialogFragment2 whose body is the logout_dialog_content layout. newInstance takes
 * no arguments, so callers pass the dialog's state afterwards through setViewModel, which hands
 * the LogoutDialogViewModel to the base class.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.LogoutDialogViewModel;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialogFragment2;

public class LogoutDialogFragment extends AlertDialogFragment2 {
    public static LogoutDialogFragment newInstance() {
        final LogoutDialogFragment theFragment = new LogoutDialogFragment();
        return theFragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater aLayoutInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        // Passing false inflates with the container's layout params but leaves attaching the
        // returned view to the caller.
        final View theView = aLayoutInflater.inflate(R.layout.logout_dialog_content, aContainer, false);
        return theView;
    }

    /**
     * Accepts only a LogoutDialogViewModel, so the base setter cannot be given another view model
     * type through this class.
     */
    public void setViewModel(LogoutDialogViewModel aViewModel) {
        super.setViewModel(aViewModel);
    }
}
