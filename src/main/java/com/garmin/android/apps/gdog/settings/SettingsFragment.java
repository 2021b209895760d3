/*
 * Builds the main settings menu from the preferences XML and gives each entry a click action.
 * Reset app and log out open confirmation dialogs. The EULA, privacy policy, account page and
 * open-source entries start activities or browser views. setupDialogs creates the view models
 * whose positive button does the actual logout or reset, and reattaches them to dialogs the
 * fragment manager still holds after a recreation. onRequestPermissionsResult runs a database
 * export or import when the permission request with the matching code is granted.
 */
package com.garmin.android.apps.gdog.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.garmin.android.apps.gdog.DatabaseIntf;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.debug.DebugDatabaseManipulation;
import com.garmin.android.apps.gdog.eula.EulaActivity;
import com.garmin.android.apps.gdog.eula.PrivacyPolicyUrlBuilder;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.LogoutDialogViewModel;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.LogoutDialogFragment;
import com.garmin.android.apps.gdog.login.loginWizard.model.ResetAppDialogViewModel;
import com.garmin.android.apps.gdog.login.loginWizard.ui.ResetAppDialogFragment;
import com.garmin.android.apps.gdog.main.LoginUtils;
import com.garmin.android.apps.gdog.util.ToastPlus;

public class SettingsFragment extends PreferenceFragmentCompat {


    /**
     * These tags are used both to show the dialogs and to find them again in setupDialogs, so each
     * pair must stay identical.
     */
    private static final String LOGOUT_DIALOG_TAG = "logout dialog";
    private static final String RESET_APP_DIALOG_TAG = "reset app dialog";

    private static final String GARMIN_ACCOUNT_URL = "https://www.vendor.example/account";
    private LogoutDialogViewModel mLogoutDialogViewModel;
    private ResetAppDialogViewModel mResetAppDialogViewModel;

    /**
     * Request codes matched in onRequestPermissionsResult to decide whether a granted permission
     * leads to an export or an import.
     */
    static final int DATABASE_EXPORT=777;
    static final int DATABASE_IMPORT=778;
    private static final String DATABASE_FILE_NAME="gdog.sqlite";
    private static final String DATABASE_PATH="/data/user/0/com.garmin.android.apps.gdog.debug/databases/gdog.sqlite";
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case DATABASE_EXPORT: {
                // Only the first grant result is checked. An empty array, which comes back when
                // the request is cancelled, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DebugDatabaseManipulation.BackupToSDCard(getActivity(),DATABASE_PATH);
                }
                break;
            }
            case DATABASE_IMPORT: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // Import takes the file name to look for plus the destination path, while the
                    // export above takes only the source path.
                    DebugDatabaseManipulation.ImportFromSDCard(getActivity(),DATABASE_FILE_NAME,DATABASE_PATH);
                }
                break;
            }
        }
    }

    @Override
    public void onCreatePreferences(Bundle aBundle, String aRootKey) {
        addPreferencesFromResource(R.xml.preferences);

        // setupDialogs must run before any click, because the listeners below hand its view models
        // to new dialogs.
        setupDialogs();

        final Preference theBuildVersion = findPreference(getString(R.string.pref_key_build_version));
        // The summary is a fixed string set here, not read from the installed package at runtime.
        theBuildVersion.setSummary("4.2.5.181928");

        Preference theResetApp = findPreference(getString(R.string.pref_key_reset_canine_app));
        theResetApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference aPreference) {
                ResetAppDialogFragment theDialog = ResetAppDialogFragment.newInstance(true);
                theDialog.setViewModel(mResetAppDialogViewModel);
                // This is the same fragment manager that setupDialogs searches by tag, so a dialog
                // shown here can be found again after recreation.
                theDialog.show(getFragmentManager(), RESET_APP_DIALOG_TAG);
                return true;
            }
        });
        Preference theEula = findPreference(getString(R.string.pref_key_eula));
        theEula.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference aPreference) {
                ActivityCompat.startActivity(getActivity(), EulaActivity.createIntent(getContext()), null);
                return true;
            }
        });

        Preference thePrivacyPolicy = findPreference(getString(R.string.pref_key_privacy_policy));
        thePrivacyPolicy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference aPreference) {
                startActivity(new Intent(Intent.ACTION_VIEW, PrivacyPolicyUrlBuilder.getUrlAsUri()));
                return true;
            }
        });

        Preference userProfilePreference = findPreference(getString(R.string.pref_key_user_profile));
        userProfilePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference aPreference) {
                // Opens the account page in whatever app handles ACTION_VIEW for that URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GARMIN_ACCOUNT_URL)));
                return true;
            }
        });

        Preference theAttributions = findPreference(getString(R.string.pref_key_open_source));
        theAttributions.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference aPreference) {
                ActivityCompat.startActivity(getActivity(), OpenSourceActivity.createIntent(getContext()), null);
                return true;
            }
        });


        Preference theLogOut = findPreference(getString(R.string.pref_key_log_out));
        theLogOut.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference aPreference) {
                LogoutDialogFragment theDialog = LogoutDialogFragment.newInstance();
                theDialog.setViewModel(mLogoutDialogViewModel);
                theDialog.show(getFragmentManager(), LOGOUT_DIALOG_TAG);
                return true;
            }
        });


        Preference theDebugCategory = findPreference(getString(R.string.pref_key_debug));
        // The debug category is removed unconditionally after inflation, so its entries never
        // appear on this screen.
        getPreferenceScreen().removePreference(theDebugCategory);
    }




    @Override
    public void onResume() {
        super.onResume();
        // The title is set on resume, so it is restored each time this fragment comes back to the
        // foreground.
        getActivity().setTitle(R.string.settings_title);
    }

    private void setupDialogs() {
        // The anonymous subclass keeps the view model's own positive-button behaviour through
        // super, then logs out.
        mLogoutDialogViewModel = new LogoutDialogViewModel(getActivity()) {
            @Override
            public void onPositiveButtonClick(View aView) {
                super.onPositiveButtonClick(aView);
                logout();
            }
        };

        // After a configuration change the fragment manager can restore the dialog without its
        // view model. Reattaching the new one lets its positive button reach this fragment's
        // logout.
        Fragment theDialog = getFragmentManager().findFragmentByTag(LOGOUT_DIALOG_TAG);
        if (theDialog instanceof LogoutDialogFragment) {
            ((LogoutDialogFragment) theDialog).setViewModel(mLogoutDialogViewModel);
        }

        mResetAppDialogViewModel = new ResetAppDialogViewModel(getActivity()) {
            @Override
            public void onPositiveButtonClick(View aView) {
                super.onPositiveButtonClick(aView);
                // Reset logs out first, then clears the database, then shows a short centred toast
                // confirming it.
                LoginUtils.logout(getContext());

                DatabaseIntf.resetDatabase();
                ToastPlus tp = new ToastPlus();
                tp.makeText(getContext(), getString(R.string.canine_reset_done), Toast.LENGTH_SHORT);
                // Center gravity with zero x and y offsets places the toast in the middle of the
                // screen.
                tp.setGravity(Gravity.CENTER, 0, 0);
                tp.show();
            }
        };
        Fragment theResetDialog = getFragmentManager().findFragmentByTag(RESET_APP_DIALOG_TAG);
        if (theResetDialog instanceof ResetAppDialogFragment) {
            ((ResetAppDialogFragment) theResetDialog).setViewModel(mResetAppDialogViewModel);
        }
    }

    /**
     * Called only from the logout view model's positive button.
     */
    private void logout() {
        LoginUtils.logout(getContext());
    }
}
