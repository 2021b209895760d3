/*
 * A wizard page shown when the collar cannot be reached or its firmware is too old. Its text and
 * buttons depend on the shared controller's firmwareNeedsUpdate. When an update is needed, the
 * title is "Update Required", the message names a minimum firmware version, and there is no next
 * label. Otherwise the page reports the collar out of range, suggests toggling airplane mode, and
 * offers try again. Cancel closes the wizard, and next moves the wizard back one page.
 */
package com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedBarkLimiterConfigControllerIntf;
import com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.ui.Bark_CollarNotFoundWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class Bark_CollarNotFoundPage extends WizardPageBase {

    private final SharedBarkLimiterConfigControllerIntf mSharedController;

    public Bark_CollarNotFoundPage(final FragmentActivity aActivity,
                              final WizardCallbacks aCallbacks,
                              final String aTag, 
                              final SharedBarkLimiterConfigControllerIntf aSharedBarkConfigControllerIntf) {
        super(aActivity, aCallbacks, aTag);
        this.mSharedController = aSharedBarkConfigControllerIntf;
    }
    
    @Override
    public Fragment createFragment() {
        return Bark_CollarNotFoundWizardFragment.newInstance(getKey());
    }

    /**
     * Builds HTML-marked text using <b> and <br>. When firmware is outdated, a device named
     * exactly "Delta Smart" is asked for version 3.50, and any other device for 2.60. Each call
     * re-reads the controller, so the text follows the current state.
     */
    public String getMainMessage() {
        String notFoundStr;
        if(mSharedController.firmwareNeedsUpdate()) {
            Log.w("Wizard_CollarNotFoundPage", "Need to update " + mSharedController.deviceName() + " firmware!");
            if(mSharedController.deviceName().equals("Delta Smart")){
                notFoundStr = "Please update <b>" +
                        mSharedController.dogName() +
                        "'s </b>" +
                        mSharedController.deviceName() +
                        " to firmware version 3.50 or greater.";
               
            }
            else{
                notFoundStr = "Please update <b>" +
                        mSharedController.dogName() +
                        "'s </b>" +
                        mSharedController.deviceName() +
                        " to firmware version 2.60 or greater.";
            }
        } else {
            // The dog name is wrapped in bold before being formatted into the out-of-range string.
            // Two line breaks then separate it from the airplane mode hint.
            notFoundStr = getContext().getString(R.string.collar_out_of_range, "<b>" + this.mSharedController.dogName() + "</b>" )
            .concat("<br> <br>");

            notFoundStr = notFoundStr.concat(getContext().getString(R.string.toggle_airplane_mode));
        }

        return notFoundStr;
    }

    @Override
    public String getTitle() {
        String title;
        // firmwareNeedsUpdate is re-evaluated here, in getMainMessage and in getNextText, so all
        // three agree at the time they are called.
        if(mSharedController.firmwareNeedsUpdate()) {
            title = "Update Required";
        } else {
            final String deviceText = getContext().getString(R.string.device_text);
            title = getContext().getString(R.string.device_not_found, deviceText);
        }
        return title;
    }

    @Override
    public String getPrevText() {
        return getContext().getString(R.string.Common_cancel);
    }

    @Override
    public void onPrevButtonPressed() {
        performAction(WizardPageAction.CLOSE, null);
    }

    @Override
    public String getNextText() {
        // Returns null instead of a label while an update is required, because retrying cannot
        // help until the firmware changes.
        return mSharedController.firmwareNeedsUpdate() ? null : getContext().getString(R.string.try_again);
    }

    @Override
    public void onNextButtonPressed() {
        // Try again goes BACK one page rather than forward.
        performAction(WizardPageAction.BACK, null);
    }
}
