/*
 * Builds the page structure of the firmware update wizard from one collar factory, firmware info
 * and file path. The main sequence is start, send and complete. The start page can branch to a
 * Bluetooth-disabled page, and the send page to one of two error pages, each given its own title
 * and detail text. The key passed to each page distinguishes it within the wizard.
 */
package com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.GDogFirmwareInfo;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

public class FirmwareUpdateWizardRoot extends RootWizardPage {

    private static final String KEY_FAILED_TO_CONNECT = "failed to connect";
    private static final String KEY_SEND_PAGE = "send page";
    private static final String KEY_START_PAGE = "start page";
    private static final String KEY_FAILED_TO_SEND = "failed to send";
    private static final String KEY_COMPLETE_PAGE = "complete page";
    private static final String KEY_BLUETOOTH_DISABLED = "bluetooth disabled";
    private final String mFirmwarePath;
    private final GDogFirmwareInfo mFirmwareInfo;
    private final CollarFactory mCollarFactory;

    /**
     * Only stores its arguments; the pages are built in createRootPageList.
     */
    public FirmwareUpdateWizardRoot(FragmentActivity aActivity, CollarFactory aDeviceFactory, final GDogFirmwareInfo aFirmwareInfo, final String aFirmwarePath) {
        super(aActivity);
        mCollarFactory = aDeviceFactory;
        mFirmwareInfo = aFirmwareInfo;
        mFirmwarePath = aFirmwarePath;
    }

    @Override
    protected WizardPageList createRootPageList() {
        final FragmentActivity theActivity = getActivity();
        final FirmwareUpdateBluetoothDisabledPage theFirmwareUpdateBluetoothDisabledPage = new FirmwareUpdateBluetoothDisabledPage(theActivity, this, KEY_BLUETOOTH_DISABLED);
        final FirmwareUpdateStartPage theStartPage = new FirmwareUpdateStartPage(theActivity, this, KEY_START_PAGE, mFirmwareInfo);
        // Each branch is wrapped in its own WizardPageList so the owning page can return it from
        // getCurrentBranch.
        theStartPage.setBluetoothDisabledPage(new WizardPageList(theFirmwareUpdateBluetoothDisabledPage));

        final FirmwareUpdateErrorPage theFailedToConnectPage = new FirmwareUpdateErrorPage(theActivity,//
                this,//
                KEY_FAILED_TO_CONNECT,//
                getActivity().getString(R.string.firmware_update_failed_to_connect),//
                getActivity().getString(R.string.firmware_update_failed_to_connect_info)//
        );

        final FirmwareUpdateErrorPage theFailedToSendPage = new FirmwareUpdateErrorPage(theActivity,//
                this,//
                KEY_FAILED_TO_SEND,//
                getActivity().getString(R.string.firmware_update_failed_to_send),//
                getActivity().getString(R.string.firmware_update_failed_to_send_info)//
        );


        // Throws IllegalArgumentException if no file exists at mFirmwarePath, so that check
        // happens while the page list is created rather than when sending begins.
        final FirmwareUpdateSendPage theSendPage = new FirmwareUpdateSendPage(theActivity, this, KEY_SEND_PAGE, mFirmwareInfo, mFirmwarePath, mCollarFactory);
        theSendPage.setFailedToConnectPage(new WizardPageList(theFailedToConnectPage));
        theSendPage.setSendingErrorPage(new WizardPageList(theFailedToSendPage));

        final FirmwareUpdateCompletePage theCompletePage = new FirmwareUpdateCompletePage(theActivity, this, KEY_COMPLETE_PAGE, mFirmwareInfo);


        // Only these three pages form the main list; the error and Bluetooth pages are attached
        // here only as branches.
        return new WizardPageList(theStartPage, theSendPage, theCompletePage);
    }
}
