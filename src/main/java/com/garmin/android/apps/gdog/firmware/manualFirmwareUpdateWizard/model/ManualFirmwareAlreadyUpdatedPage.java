/*
 * Models the wizard page shown when the collar's firmware is already current, and its only button
 * handled here is dismiss, which closes the wizard. It reads the product name from the bundle
 * passed when the page is shown. It exposes that name as an observable device name, so the
 * data-bound fragment built by createFragment can display it and refresh when it changes.
 */
package com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.ui.ManualFirmwareAlreadyUpdatedWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class ManualFirmwareAlreadyUpdatedPage extends WizardPageBase implements Observable {

    private String mDeviceName;
    private PropertyChangeRegistry mChangeRegistry = new PropertyChangeRegistry();

    public ManualFirmwareAlreadyUpdatedPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag) {
        super(aActivity, aCallbacks, aTag);
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);
        // The connecting page puts the product name under this key in the bundle it passes with
        // CONTINUE. If the bundle or the key is missing, the previously set name is kept.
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
        return ManualFirmwareAlreadyUpdatedWizardFragment.newInstance(getKey());
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.check_for_updates);
    }

    @Override
    public String getNextText() {
        return null;
    }

    @Override
    public String getPrevText() {
        return getContext().getString(R.string.Common_dismiss);
    }

    /**
     * Dismiss closes the whole wizard rather than stepping back to the connecting page.
     */
    @Override
    public void onPrevButtonPressed() {
        performAction(WizardPageAction.CLOSE, null);
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * Listeners are notified on every call, even when the name is unchanged or null.
     */
    public void setDeviceName(String aDeviceName) {
        this.mDeviceName = aDeviceName;
        // data binding id of the device name property
        mChangeRegistry.notifyChange(this, 20);
    }



    /**
     * Callbacks added here are the ones setDeviceName notifies through the shared registry.
     */
    @Override
    public void addOnPropertyChangedCallback(final OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.add(aOnPropertyChangedCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(final OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.remove(aOnPropertyChangedCallback);
    }


}
