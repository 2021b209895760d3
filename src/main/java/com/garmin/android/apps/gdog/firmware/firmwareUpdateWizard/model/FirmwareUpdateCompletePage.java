/*
 * Wizard page that ends the update flow. It shows the dog name from its firmware info and, on
 * first display, runs a 90-second countdown that records elapsed time each second, asks the
 * fragment listener to refresh, and closes the wizard when it ends. Only the firmware info
 * survives saveState and restoreState; elapsed time and the started flag do not.
 */
package com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.GDogFirmwareInfo;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.ui.FirmwareUpdateCompleteWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class FirmwareUpdateCompletePage extends WizardPageBase implements Observable {

    /**
     * 90 000 ms, or 90 seconds; with the 1000 ms interval that is about one tick per second.
     */
    public final static int COUNT_DOWN_MILLIS = 90000;

    private PropertyChangeRegistry mChangeRegistry = new PropertyChangeRegistry();

    private static final String FIRMWARE_INFO_KEY = "firmware info";

    private GDogFirmwareInfo mFirmwareInfo;

    /**
     * Elapsed, not remaining, milliseconds: 0 before the first tick and COUNT_DOWN_MILLIS after
     * onFinish.
     */
    private long mDownCountMillis;

    private final long COUNT_DOWN_INTERVAL = 1000;

    private FirmwareUpdateCompleteWizardFragment.Bark_ConfigCorrectiveActionFragmentListener mListener;

    public FirmwareUpdateCompletePage(FragmentActivity aActivity,
                                      WizardCallbacks aAddTagWizardRoot,
                                      String aKeyTagRangePage, GDogFirmwareInfo aFirmwareInfo) {
        super(aActivity, aAddTagWizardRoot, aKeyTagRangePage);
        mFirmwareInfo = aFirmwareInfo;
    }

    @Override
    public Bundle saveState() {
        // Only the firmware info goes in the bundle; countdown progress is not kept.
        Bundle theBundle = new Bundle();
        theBundle.putParcelable(FIRMWARE_INFO_KEY, mFirmwareInfo);
        return theBundle;
    }

    @Override
    public void restoreState(Bundle aBundle) {
        super.restoreState(aBundle);
        mFirmwareInfo = aBundle.getParcelable(FIRMWARE_INFO_KEY);
        // Replaces the constructor-supplied info, then tells observers to re-read their values.
        mChangeRegistry.notifyChange(this, 22);
    }

    @Override
    public Fragment createFragment() {
        return FirmwareUpdateCompleteWizardFragment.newInstance(getKey());
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.update_sent);
    }

    @Override
    public String getPrevText() {
        return null;
    }

    @Override
    public String getNextText() {
        return null;
    }

    public String getDogName() {
        // Reads through mFirmwareInfo, so the constructor or restored bundle must have supplied
        // non-null info.
        return mFirmwareInfo.getDogName();
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.add(aOnPropertyChangedCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.remove(aOnPropertyChangedCallback);
    }

    /**
     * Empty overrides replace the base class behaviour for these two notifications with nothing.
     */
    @Override
    protected void notifyDataChanged() {

    }

    @Override
    protected void notifySequenceChanged() {

    }
    /**
     * Stops a second timer from starting when the page is shown again; it is per instance and not
     * saved.
     */
    private boolean hasTimerStarted = false;

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);
        if (!hasTimerStarted) {
            hasTimerStarted = true;
            // Nothing keeps or cancels this timer, so once started it runs to the end and closes
            // the wizard even after the page is hidden.
            new CountDownTimer(COUNT_DOWN_MILLIS, COUNT_DOWN_INTERVAL) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Turns remaining into elapsed time: with 60 000 ms left, 90 000 - 60 000 = 30
                    // 000 ms, which getProgress reports as 30.
                    mDownCountMillis = (COUNT_DOWN_MILLIS - millisUntilFinished);
                    // The listener is null while the page has no view.
                    if (mListener != null) {
                        mListener.refreshUI();
                    }
                }

                @Override
                public void onFinish() {
                    // Pins elapsed time to the full span in case the last tick still reported time
                    // left, so getProgress reports 90.
                    mDownCountMillis = COUNT_DOWN_MILLIS;
                    if (mListener != null) {
                        mListener.refreshUI();
                    }
                    // close the wizard once the countdown is done
                    performAction(WizardPageAction.CLOSE, null);
                }

            }.start();
        }
    }

    public void setListener(FirmwareUpdateCompleteWizardFragment.Bark_ConfigCorrectiveActionFragmentListener aListener) {
        mListener = aListener;
    }

    public int getProgress(){
        // The cast applies before the division, then integer division floors to whole seconds: 30
        // 999 ms gives 30, within 0 to 90.
        return (int) mDownCountMillis / 1000;
    }
}
