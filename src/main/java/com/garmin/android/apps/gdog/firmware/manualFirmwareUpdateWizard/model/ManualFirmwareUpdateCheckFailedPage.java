/*
 * Models the wizard page shown when the firmware check fails; the wizard root wires it only as the
 * connecting page's CHECK_FAILED branch. Dismiss closes the wizard, and Try again steps BACK to
 * the connecting page so a fresh check starts when that page is shown.
 */
package com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.ui.ManualFirmwareUpdateCheckFailedWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class ManualFirmwareUpdateCheckFailedPage extends WizardPageBase {

    public ManualFirmwareUpdateCheckFailedPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag) {
        super(aActivity, aCallbacks, aTag);
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
    }

    @Override
    public Fragment createFragment() {
        return ManualFirmwareUpdateCheckFailedWizardFragment.newInstance(getKey());
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.server_download_failure);
    }

    @Override
    public String getNextText() {
        return getContext().getString(R.string.Common_try_again);
    }

    @Override
    public String getPrevText() {
        return getContext().getString(R.string.Common_dismiss);
    }

    /**
     * Dismiss ends the whole wizard.
     */
    @Override
    public void onPrevButtonPressed() {
        performAction(WizardPageAction.CLOSE, null);
    }

    /**
     * Try again uses BACK, not CONTINUE: this page has no branch of its own, and the connecting
     * page's onPageShown restarts the client check.
     */
    @Override
    public void onNextButtonPressed() {
        performAction(WizardPageAction.BACK, null);
    }


}
