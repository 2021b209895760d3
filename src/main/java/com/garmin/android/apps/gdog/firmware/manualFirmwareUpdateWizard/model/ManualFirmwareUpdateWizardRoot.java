/*
 * Builds the manual firmware update wizard: a root list holding just the connecting page, with
 * four single-page lists wired to it as branches for Bluetooth off, connection failure, check
 * failure and already up to date. The collar factory and dog id given at construction are passed
 * only to the connecting page, which runs the check and picks a branch.
 */
package com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

public class ManualFirmwareUpdateWizardRoot extends RootWizardPage {

    public ManualFirmwareUpdateWizardRoot(FragmentActivity aActivity, CollarFactory aDeviceFactory, DbIdType aDogId) {
        super(aActivity);
        mCollarFactory = aDeviceFactory;
        mDogId = aDogId;
    }

    /**
     * Declared after the constructor but assigned in it; kept only to hand to the connecting page.
     */
    private final CollarFactory mCollarFactory;
    private final DbIdType mDogId;

    /**
     * Each page gets its own key, passed to the page and used by its fragment through getKey.
     */
    private static final String KEY_CONNECTING_PAGE = "connecting page";
    private static final String KEY_BLUETOOTH_DISABLED_PAGE = "bluetooth disabled page";
    private static final String KEY_FAILED_TO_CONNECT = "failed to connect";
    private static final String KEY_CHECK_FAILED_PAGE = "check failed page";
    private static final String KEY_ALREADY_UPDATED_PAGE = "already updated page";

    @Override protected WizardPageList createRootPageList() {

        FragmentActivity theActivity = getActivity();
        ManualFirmwareUpdateConnectingPage theConnectingPage =
                new ManualFirmwareUpdateConnectingPage(theActivity, this, KEY_CONNECTING_PAGE, mCollarFactory, mDogId);

        ManualFirmwareUpdateBluetoothPage theBluetoothDisabledPage = new ManualFirmwareUpdateBluetoothPage(theActivity, this, KEY_BLUETOOTH_DISABLED_PAGE);

        ManualFirmwareAlreadyUpdatedPage theAlreadyUpdatedPage = new ManualFirmwareAlreadyUpdatedPage(theActivity, this, KEY_ALREADY_UPDATED_PAGE);

        ManualFirmwareUpdateConnectionFailedPage theConnectionFailedPage =
                new ManualFirmwareUpdateConnectionFailedPage(theActivity, this, KEY_FAILED_TO_CONNECT);

        ManualFirmwareUpdateCheckFailedPage theCheckFailedPage =
                new ManualFirmwareUpdateCheckFailedPage(theActivity, this, KEY_CHECK_FAILED_PAGE);

        // Every branch must be set here, since getAllBranches and getCurrentBranch return these
        // lists and any one not set would be null.
        theConnectingPage.setBluetoothDisabledPage(new WizardPageList(theBluetoothDisabledPage));
        theConnectingPage.setAlreadyUpdatedPage(new WizardPageList(theAlreadyUpdatedPage));
        theConnectingPage.setConnectionFailedPage(new WizardPageList(theConnectionFailedPage));
        theConnectingPage.setCheckFailedPage(new WizardPageList(theCheckFailedPage));

        return new WizardPageList(theConnectingPage);

    }

}
