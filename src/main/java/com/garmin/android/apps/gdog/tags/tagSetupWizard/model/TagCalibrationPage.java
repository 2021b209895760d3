/*
 * Drives the tag range calibration step of a wizard and exposes its state to a data-bound view.
 * When the page is shown, it builds a range controller for the dog and tag serial, reads the
 * controller's current value and sends that value back as a test value. The Closer, Farther and
 * dot handlers then move the value one step or to a chosen dot. Each accepted change puts the page
 * into CALIBRATING until the controller's readyToTest callback returns it to READY_TO_CALIBRATE.
 * Done saves the value through the controller, while Bluetooth being off or connection and range
 * failures set mNextPage and continue the wizard into the matching branch list.
 */
package com.garmin.android.apps.gdog.tags.tagSetupWizard.model;

import android.bluetooth.BluetoothAdapter;
import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.ClientSetTagRangeControllerIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedSetTagRangeControllerIntf;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.tags.tagSetupWizard.ui.TagCalibrationWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

public class TagCalibrationPage extends WizardPageBase implements Observable {

    /**
     * CALIBRATING is entered on every accepted value change and left when the controller reports
     * readyToTest or the page is hidden; Closer and Farther are enabled only in
     * READY_TO_CALIBRATE.
     */
    public enum CalibrationPhase {
        READY_TO_CALIBRATE, CALIBRATING
    }

    /**
     * Selects what getCurrentBranch returns; NEXT_PAGE maps to null.
     */
    private enum NextPage {
        BLUETOOTH_DISABLED, COLLAR_NOT_FOUND, NEXT_PAGE
    }

    private final CollarFactory mCollarFactory;
    private SetRangeListener mSetRangeListener;
    private SharedSetTagRangeControllerIntf mController;

    private final PropertyChangeRegistry mChangeRegistry = new PropertyChangeRegistry();

    private WizardPageList mBluetoothDisabledPage;
    private WizardPageList mCollarNotFoundPage;

    private int mSerialNumber;
    private DbIdType mDogId;

    private NextPage mNextPage = NextPage.NEXT_PAGE;
    private CalibrationPhase mCurrentCalibrationPhase = CalibrationPhase.READY_TO_CALIBRATE;

    /**
     * -1 means no value has been read yet, and getCloserEnabled is false for it because -1 is not
     * above 0.
     */
    private byte mCurrentValue = -1;

    /**
     * This constructor leaves the serial number at 0 and the dog id null, so onPageShown needs
     * both to arrive in its bundle or it throws on the missing dog id.
     */
    public TagCalibrationPage(
            FragmentActivity aActivity,
            WizardCallbacks aAddTagWizardRoot,
            String aKeyTagRangePage,
            CollarFactory aCollarFactory) {
        super(aActivity, aAddTagWizardRoot, aKeyTagRangePage);
        mCollarFactory = aCollarFactory;
        mSetRangeListener = new SetRangeListener();
    }

    public TagCalibrationPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag,
                              CollarFactory aCollarFactory, int aSerialNumber, DbIdType aDogId) {
        super(aActivity, aCallbacks, aTag);
        mCollarFactory = aCollarFactory;
        mDogId = aDogId;
        mSerialNumber = aSerialNumber;
        mSetRangeListener = new SetRangeListener();
    }

    public void setBluetoothDisabledPage(WizardPageList aBluetoothDisabledPage) {
        mBluetoothDisabledPage = aBluetoothDisabledPage;
    }

    public void setCollarNotFoundPage(WizardPageList aCollarNotFoundPage) {
        mCollarNotFoundPage = aCollarNotFoundPage;
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.add(aOnPropertyChangedCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.remove(aOnPropertyChangedCallback);
    }

    @Override
    public Fragment createFragment() {
        return TagCalibrationWizardFragment.newInstance(getKey());
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.tag_set_range_title);
    }

    @Override
    public String getNextText() {
        return getContext().getString(R.string.Common_done);
    }

    @Override
    public String getPrevText() {
        return null;
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);

        // Bundle values replace the constructor's only when both keys are present, so a bundle
        // holding just one of them changes nothing.
        if (aBundle != null) {
            if (aBundle.containsKey("tag_serial") &&
                    aBundle.containsKey("tag_dog_id")) {
                mSerialNumber = aBundle.getInt("tag_serial", -1);
                mDogId = aBundle.getParcelable("tag_dog_id");
            }
        }

        if (mSerialNumber == -1) {
            throw new IllegalStateException("Serial number not in bundle");
        } else if (mDogId == null) {
            throw new IllegalStateException("Dog id not in bundle");
        }

        // The controller is created only with Bluetooth on. Its current value goes through
        // setNewValue, so it is range-checked, sent as a test value when it differs from
        // mCurrentValue, and moves the phase to CALIBRATING.
        if (checkForBluetoothEnabled()) {
            mController = SharedSetTagRangeControllerIntf.create(mSetRangeListener, mDogId, mSerialNumber, mCollarFactory);
            Objects.requireNonNull(mController);
            setNewValue(mController.currentValue());
        } else {
            goToNoBluetoothPage();
        }
    }

    /**
     * mNextPage must be set and the sequence change announced before CONTINUE, so that
     * getCurrentBranch already returns the Bluetooth list.
     */
    private void goToNoBluetoothPage() {
        // Bail
        mNextPage = NextPage.BLUETOOTH_DISABLED;
        notifySequenceChanged();
        performAction(WizardPageAction.CONTINUE, null);
    }

    private boolean checkForBluetoothEnabled() {
        BluetoothAdapter theDefaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth, which counts here as
        // disabled.
        return theDefaultAdapter != null && theDefaultAdapter.isEnabled();
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        // Cancelling and clearing the listener detaches the controller from this page. Value and
        // phase are reset so the next onPageShown starts from -1 and READY_TO_CALIBRATE.
        if (mController != null) {
            mController.cancel();
            mController.setListener(null);
            mCurrentValue = -1;
            setCurrentPhase(CalibrationPhase.READY_TO_CALIBRATE);
        }
        mController = null;
    }

    @Override
    public void onNextButtonPressed() {
        // Only a page that got a controller in onPageShown saves. Resetting mNextPage to NEXT_PAGE
        // makes getCurrentBranch return null, so an earlier failure branch is not taken when
        // moving on.
        if (mController != null) {
            mController.saveNewValue(getCurrentValue());
        }
        mNextPage = NextPage.NEXT_PAGE;
        notifySequenceChanged();
        super.onNextButtonPressed();
    }

    @Override
    public void onPrevButtonPressed() {
        if (mController != null) {
            mController.cancel();
        }
        super.onPrevButtonPressed();
    }

    @Override
    public List<WizardPageList> getAllBranches() {
        // The list holds whatever the setters stored, including null for a branch that was never
        // set.
        return Lists.newArrayList(mBluetoothDisabledPage, mCollarNotFoundPage);
    }

    @Override
    public WizardPageList getCurrentBranch() {
        // NEXT_PAGE, or a branch whose list was never set, falls through to null.
        switch (mNextPage) {
            case BLUETOOTH_DISABLED:
                if (mBluetoothDisabledPage != null) {
                    return mBluetoothDisabledPage;
                }
                break;
            case COLLAR_NOT_FOUND:
                if (mCollarNotFoundPage != null) {
                    return mCollarNotFoundPage;
                }
                break;
        }

        return null;
    }

    public int getMaxRange() {
        // The controller's maxValue is truncated to int; without a controller the range is 0.
        return mController != null ? (int) mController.maxValue() : 0;
    }

    @Bindable
    public boolean getCloserEnabled() {
        return mCurrentValue > 0 && (mCurrentCalibrationPhase == CalibrationPhase.READY_TO_CALIBRATE);
    }

    @Bindable
    public boolean getFartherEnabled() {
        // Because the test is strict, Farther is disabled once the value reaches getMaxRange.
        return mCurrentValue < getMaxRange() && (mCurrentCalibrationPhase == CalibrationPhase.READY_TO_CALIBRATE);
    }

    // DOT VIEW
    @Bindable
    public byte getCurrentValue() {
        return mCurrentValue;
    }

    public void setCurrentValue(byte aValue) {
        // Repeating the current value does nothing: the controller is not asked to test it and no
        // change is announced.
        if (getCurrentValue() != aValue) {
            mController.testValue(aValue);
            mCurrentValue = aValue;
            // Data binding property ids
            mChangeRegistry.notifyChange(this, 32);
            mChangeRegistry.notifyChange(this, 10);
            mChangeRegistry.notifyChange(this, 18);
        }
    }

    // BUTTONS VIEW
    public void handleCloserClicked() {
        // Byte arithmetic: from 0 this gives -1, which setNewValue rejects, so the value never
        // drops below 0.
        setNewValue((byte) (getCurrentValue() - 1));
    }

    // BUTTONS VIEW
    public void handleFartherClicked() {
        // From 127 the cast wraps to -128, which setNewValue rejects as below 0.
        setNewValue((byte) (getCurrentValue() + 1));
    }

    /**
     * Every value change goes through here. With Bluetooth off, the page leaves for the Bluetooth
     * branch instead. Otherwise a value from 0 through getMaxRange becomes current and the phase
     * switches to CALIBRATING, while out-of-range values are dropped silently; with max range 5
     * and value 5, Farther yields 6 and nothing changes.
     */
    private void setNewValue(byte aNewValue) {
        if (checkForBluetoothEnabled()) {
            if (aNewValue >= 0 && aNewValue <= getMaxRange()) {
                setCurrentValue(aNewValue);
                setCurrentPhase(CalibrationPhase.CALIBRATING);
            }
        } else {
            goToNoBluetoothPage();
        }
    }

    public void handleDotClicked(int aNewValue) {
        // The int is cast to byte before the range check, so 256 becomes 0 and is accepted as 0.
        setNewValue((byte) aNewValue);
    }

    @Bindable
    public boolean isReadyToCalibrate() {
        return mCurrentCalibrationPhase == CalibrationPhase.READY_TO_CALIBRATE;
    }

    private void setCurrentPhase(CalibrationPhase aNewPhase) {
        if (aNewPhase != mCurrentCalibrationPhase) {
            mCurrentCalibrationPhase = aNewPhase;
            // Data binding property ids
            mChangeRegistry.notifyChange(this, 16);
            mChangeRegistry.notifyChange(this, 32);
            mChangeRegistry.notifyChange(this, 10);
            mChangeRegistry.notifyChange(this, 77);
        }
    }

    @Bindable
    public CalibrationPhase getCurrentPhase() {
        return mCurrentCalibrationPhase;
    }

    /**
     * Receives controller callbacks, and each one does its work through runOnUiThread rather than
     * changing page state directly. readyToTest ends the CALIBRATING phase. The three failure
     * callbacks all send the wizard to the collar-not-found branch, in the same order
     * goToNoBluetoothPage uses for the Bluetooth branch.
     */
    private class SetRangeListener extends ClientSetTagRangeControllerIntf {

        @Override
        public void readyToTest() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setCurrentPhase(CalibrationPhase.READY_TO_CALIBRATE);
                }
            });
        }

        @Override
        public void failedToSetRange() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNextPage = NextPage.COLLAR_NOT_FOUND;
                    notifySequenceChanged();
                    performAction(WizardPageAction.CONTINUE, null);
                }
            });
        }

        @Override
        public void unableToConnect() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNextPage = NextPage.COLLAR_NOT_FOUND;
                    notifySequenceChanged();
                    performAction(WizardPageAction.CONTINUE, null);
                }
            });
        }

        @Override
        public void lostConnection() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNextPage = NextPage.COLLAR_NOT_FOUND;
                    notifySequenceChanged();
                    performAction(WizardPageAction.CONTINUE, null);
                }
            });
        }
    }

}
