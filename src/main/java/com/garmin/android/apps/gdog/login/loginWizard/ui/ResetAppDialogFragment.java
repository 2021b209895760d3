/*
 * Confirmation dialog for resetting the app, whose body layout depends on the logout flag stored
 * by newInstance. onCreateCustomView reads that flag back from the arguments, so the fragment must
 * be created through newInstance. For example, newInstance(false), as the welcome page calls it,
 * inflates reset_canine_app_layout, while true inflates reset_logout_canine_app_layout.
 */
package com.garmin.android.apps.gdog.login.loginWizard.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.LogoutDialogViewModel;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialogFragment2;

public class ResetAppDialogFragment extends AlertDialogFragment2 {
    private static final String KEY_WILL_LOGOUT = "willLogout";
    
    /**
     * Package-visible so the generated ResetAppDialogFragment$$ViewBinder can assign it directly.
     */
    @Bind(R.id.confirmation) TextView mConfirmationTextView;
    
    public static ResetAppDialogFragment newInstance(boolean aLogout) {
        Bundle aArgs = new Bundle();
        aArgs.putBoolean(KEY_WILL_LOGOUT, aLogout);

        ResetAppDialogFragment theFragment = new ResetAppDialogFragment();
        theFragment.setArguments(aArgs);

        return theFragment;
    }
    
    @Override
    public View onCreateCustomView(LayoutInflater aLayoutInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        boolean aLogout = getArguments().getBoolean(KEY_WILL_LOGOUT);
        return
                aLogout // parameter was true
                        ? aLayoutInflater.inflate(R.layout.reset_logout_canine_app_layout, aContainer, false)
                        : aLayoutInflater.inflate(R.layout.reset_canine_app_layout, aContainer, false);
    }    
    
    /**
     * Callers such as the welcome page pass a ResetAppDialogViewModel here, so that type is
     * assignable to LogoutDialogViewModel.
     */
    public void setViewModel(LogoutDialogViewModel aViewModel) {
        super.setViewModel(aViewModel);
    }
}
