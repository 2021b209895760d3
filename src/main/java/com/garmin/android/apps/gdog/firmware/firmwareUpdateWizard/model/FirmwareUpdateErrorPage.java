/*
 * Wizard error page whose title and message come from the caller. Next, labelled try again, steps
 * the wizard BACK, and previous, labelled cancel, closes the wizard. Data binding reads the
 * message through getMessage.
 */
package com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.ui.FirmwareUpdateErrorWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class FirmwareUpdateErrorPage extends WizardPageBase implements Observable {

    /**
     * Callbacks are kept for the Observable contract, but title and message are final, so this
     * class sends no change notifications.
     */
    private PropertyChangeRegistry mChangeRegistry = new PropertyChangeRegistry();

    private final String mTitle;
    private final String mMessage;

    public FirmwareUpdateErrorPage(FragmentActivity aActivity,
                                   WizardCallbacks aAddTagWizardRoot,
                                   String aKeyTagRangePage,
                                   String aTitle, String aMessage) {
        super(aActivity, aAddTagWizardRoot, aKeyTagRangePage);
        // Title and message are used as given; getTitle and getMessage return them unchanged.
        mTitle = aTitle;
        mMessage = aMessage;
    }

    @Override
    public Fragment createFragment() {
        return FirmwareUpdateErrorWizardFragment.newInstance(getKey());
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getNextText() {
        return getContext().getString(R.string.Common_try_again);
    }

    @Override
    public void onNextButtonPressed() {
        // Try again moves BACK rather than forward, returning to the previous page.
        performAction(WizardPageAction.BACK, null);
    }

    @Override
    public String getPrevText() {
        return getContext().getString(R.string.Common_cancel);
    }

    @Override
    public void onPrevButtonPressed() {
        performAction(WizardPageAction.CLOSE, null);
    }

    // DataBinding methods
    public String getMessage() {
        return mMessage;
    }

    // Observable Methods

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.add(aOnPropertyChangedCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.remove(aOnPropertyChangedCallback);
    }
}
