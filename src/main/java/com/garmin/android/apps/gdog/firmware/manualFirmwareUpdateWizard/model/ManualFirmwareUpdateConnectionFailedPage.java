/*
 * Models the wizard page shown when the collar cannot be reached or the connection drops. It takes
 * the product name from the bundle passed when the page is shown and exposes it as an observable
 * device name for a data-bound fragment. Dismiss closes the wizard, while Try again steps BACK to
 * the connecting page so a new check can begin.
 */
package com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.ui.ManualFirmwareUpdateConnectionFailedWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class ManualFirmwareUpdateConnectionFailedPage extends WizardPageBase implements Observable {

    private PropertyChangeRegistry mChangeRegistry = new PropertyChangeRegistry();
    private String mDeviceName;

    public ManualFirmwareUpdateConnectionFailedPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag) {
        super(aActivity, aCallbacks, aTag);
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);
        // Both failure callbacks of the connecting page pass the product name under this key. A
        // missing bundle or key keeps the previous name.
        if (aBundle != null && aBundle.containsKey(BundleKeys.PRODUCT_NAME_KEY)) {
            setDeviceName(aBundle.getString(BundleKeys.PRODUCT_NAME_KEY));
        }
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
    }

    @Override
    public Fragment createFragment() {
        return ManualFirmwareUpdateConnectionFailedWizardFragment.newInstance(getKey());
    }

    @Override
    public String getTitle() {
        // The title inserts a generic device text into the not-found string rather than the
        // product name.
        String theDogDeviceText = getContext().getString(R.string.device_text);
        return getContext().getString(R.string.device_not_found, theDogDeviceText);
    }

    @Override
    public String getNextText() {
        return getContext().getString(R.string.Common_try_again);
    }

    @Override
    public String getPrevText() {
        return getContext().getString(R.string.Common_dismiss);
    }

    @Override
    public void onPrevButtonPressed() {
        performAction(WizardPageAction.CLOSE, null);
    }

    /**
     * Try again uses BACK, returning to the connecting page, whose onPageShown checks Bluetooth
     * and starts a new check.
     */
    @Override
    public void onNextButtonPressed() {
        performAction(WizardPageAction.BACK, null);
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * Notifies listeners on every call, including with an unchanged or null name.
     */
    public void setDeviceName(String aDeviceName) {
        this.mDeviceName = aDeviceName;
        // data binding id of the device name property
        mChangeRegistry.notifyChange(this, 20);
    }

    /**
     * These callbacks are the ones setDeviceName notifies.
     */
    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.add(aOnPropertyChangedCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.remove(aOnPropertyChangedCallback);
    }
}
