/*
 * Runs the first step of the manual firmware update wizard: it checks that Bluetooth is on, starts
 * a shared firmware check for one dog's collar, and routes to one of four follow-up branches by
 * the result. The inner observer receives the controller's callbacks, records the outcome in
 * mNextPage, calls notifySequenceChanged and then performs CONTINUE. getCurrentBranch then turns
 * mNextPage into the matching page list. Main and info texts are observable properties that change
 * as the connection progresses. When an update is found, the wizard is closed and a separate
 * firmware update dialog activity is started instead.
 */
package com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.ClientFirmwareCheckControllerIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.GDogFirmwareInfo;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedFirmwareCheckControllerIntf;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.ui.FirmwareUpdateWizardActivityDialog;
import com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.ui.ManualFirmwareUpdateConnectingWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;
import com.google.common.collect.Lists;

import java.util.List;

public class ManualFirmwareUpdateConnectingPage extends WizardPageBase implements Observable{

    // data binding ids of the main and info text properties
    private static final int MAIN_TEXT_PROPERTY_ID = 64;
    private static final int INFO_TEXT_PROPERTY_ID = 51;

    private String mMainText;
    private String mInfoText;

    private enum NextPage {
        BLUETOOTH_DSIABLED,
        CONNECTION_FAILED,
        CHECK_FAILED,
        ALREADY_UPDATED
    }
    /**
     * Outcome of the last check. It stays null until Bluetooth is found off or the observer
     * reports a result, and while it is null getCurrentBranch returns no branch.
     */
    private NextPage mNextPage;

    private PropertyChangeRegistry mChangeRegistry = new PropertyChangeRegistry();

    /**
     * Created once per page and reused for every check started in onPageShown.
     */
    private ClientFirmwareCheckController mFirmwareCheckObserver;
    /**
     * Built from the collar factory; it runs the check and supplies the product and dog names used
     * in the texts.
     */
    private SharedFirmwareCheckControllerIntf mSharedController;
    /**
     * Each branch list is set by the wizard root before the page is shown; getCurrentBranch picks
     * one of them by mNextPage.
     */
    private WizardPageList mBluetoothDisabledPage;
    private WizardPageList mConnectionFailedPage;
    private WizardPageList mCheckFailedPage;
    private WizardPageList mAlreadyUpdatedPage;
    /**
     * Last file path and firmware info reported by updateIsAvailable, passed on to the update
     * dialog.
     */
    private String mFirmwarePath;
    private GDogFirmwareInfo mFirmwareInfo;

    private final CollarFactory mCollarFactory;
    private final DbIdType mDogId;

    public ManualFirmwareUpdateConnectingPage(FragmentActivity aActivity, WizardCallbacks aManualFirmwareUpdateWizardRoot,
                                              String aKeyManualFirmwareUpdateConnectingPage, CollarFactory aCollarFactory, DbIdType aDogId) {
        super(aActivity, aManualFirmwareUpdateWizardRoot, aKeyManualFirmwareUpdateConnectingPage);
        mCollarFactory = aCollarFactory;
        mDogId = aDogId;
        mFirmwareCheckObserver = new ClientFirmwareCheckController();
        mSharedController = SharedFirmwareCheckControllerIntf.create(mCollarFactory);
    }

    /**
     * Returns an empty bundle without calling super, so the texts and the chosen branch are not
     * written into saved state.
     */
    @Override
    public Bundle saveState() {
        Bundle theBundle = new Bundle();
        return theBundle;
    }

    /**
     * After the base restore, listeners are told both texts changed, so bound views reread
     * whatever the fields currently hold.
     */
    @Override
    public void restoreState(Bundle aBundle) {
        super.restoreState(aBundle);
        mChangeRegistry.notifyChange(this, MAIN_TEXT_PROPERTY_ID);
        mChangeRegistry.notifyChange(this, INFO_TEXT_PROPERTY_ID);
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);
        BluetoothAdapter theAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth; the code then goes on to start the
        // check as if Bluetooth were on.
        if (theAdapter != null && !theAdapter.isEnabled()) {
            // The branch must be recorded and the sequence change announced before CONTINUE, since
            // getCurrentBranch reads mNextPage to choose the Bluetooth page.
            mNextPage = NextPage.BLUETOOTH_DSIABLED;
            notifySequenceChanged();
            performAction(WizardPageAction.CONTINUE, null);
            // Returning here means no check is started and the texts stay as they were.
            return;
        }
        // The check starts before the texts are built. Both texts take the product name from the
        // shared controller, and the info text also takes the dog name.
        mSharedController.startCheckingForClient(mFirmwareCheckObserver, mDogId);
        mMainText = getContext().getString(R.string.connecting_to_device, mSharedController.getProductName());
        mInfoText = getContext().getString(R.string.dog_device_not_found_troubleshoot,
                mSharedController.getDogName(), mSharedController.getProductName());
        mChangeRegistry.notifyChange(this, MAIN_TEXT_PROPERTY_ID);
        mChangeRegistry.notifyChange(this, INFO_TEXT_PROPERTY_ID);
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        // Hiding the page stops the shared check, whichever action or branch hid it.
        mSharedController.stopChecking();
    }

    @Override
    public Fragment createFragment() {
        return ManualFirmwareUpdateConnectingWizardFragment.newInstance(getKey());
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
        return getContext().getString(R.string.Common_cancel);
    }

    @Override
    public void onPrevButtonPressed() {
        // Cancel stops the check directly before closing the wizard.
        mSharedController.stopChecking();
        performAction(WizardPageAction.CLOSE, null);
    }

    public void setBluetoothDisabledPage(WizardPageList aBluetoothDisabledPage) {
        mBluetoothDisabledPage = aBluetoothDisabledPage;
    }

    public void setConnectionFailedPage(WizardPageList aConnectionFailedPage) {
        mConnectionFailedPage = aConnectionFailedPage;
    }

    public void setCheckFailedPage(WizardPageList aCheckFailedPage) {
        mCheckFailedPage = aCheckFailedPage;
    }

    public void setAlreadyUpdatedPage(WizardPageList aAlreadyUpdatedPage) {
        mAlreadyUpdatedPage = aAlreadyUpdatedPage;
    }

    /**
     * Lists all four branches in a fixed order; an entry is null if its setter was never called.
     */
    @Override
    public List<WizardPageList> getAllBranches() {
        return Lists.newArrayList(mBluetoothDisabledPage, mConnectionFailedPage, mCheckFailedPage, mAlreadyUpdatedPage);
    }

    /**
     * Maps the recorded outcome to its branch. For example, after collarIsUpToDate sets
     * ALREADY_UPDATED, this returns mAlreadyUpdatedPage, the list holding the already-updated
     * page. With mNextPage null it returns null.
     */
    @Override
    public WizardPageList getCurrentBranch() {
        WizardPageList theNextQueue = null;
        if(mNextPage != null) {
            switch (mNextPage) {
                case BLUETOOTH_DSIABLED:
                    theNextQueue = mBluetoothDisabledPage;
                    break;
                case CONNECTION_FAILED:
                    theNextQueue = mConnectionFailedPage;
                    break;
                case CHECK_FAILED:
                    theNextQueue = mCheckFailedPage;
                    break;
                case ALREADY_UPDATED:
                    theNextQueue = mAlreadyUpdatedPage;
                    break;
            }
        }
        return theNextQueue;
    }

    public String getMainText(){ return mMainText; }

    public String getInfoText(){ return mInfoText; }

    /**
     * Receives results from the shared controller. Each failure or up-to-date result is posted to
     * the UI thread, sets mNextPage and continues the wizard into that branch.
     */
    private class ClientFirmwareCheckController extends ClientFirmwareCheckControllerIntf {

        ClientFirmwareCheckController() {}

        @Override
        public void collarConnected() {
            // Once connected, the main text switches to comparing versions and the troubleshooting
            // info text is cleared.
            mMainText = getContext().getString(R.string.comparing_software_versions);
            mInfoText = null;
            mChangeRegistry.notifyChange(ManualFirmwareUpdateConnectingPage.this, MAIN_TEXT_PROPERTY_ID);
            mChangeRegistry.notifyChange(ManualFirmwareUpdateConnectingPage.this, INFO_TEXT_PROPERTY_ID);
        }

        /**
         * A lost connection leads to the same connection-failed branch as a failed connect,
         * carrying the product name for that page's text.
         */
        @Override
        public void collarDisconnected() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNextPage = NextPage.CONNECTION_FAILED;
                    notifySequenceChanged();
                    Bundle theBundle = new Bundle();
                    theBundle.putString(BundleKeys.PRODUCT_NAME_KEY, mSharedController.getProductName());
                    performAction(WizardPageAction.CONTINUE, theBundle);
                }
            });
        }

        @Override
        public void collarConnectionFailed() {
            Log.e("ManualFirmwareUpdateConnectingPage", "CollarConnection Failed()!!!!!");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNextPage = NextPage.CONNECTION_FAILED;
                    notifySequenceChanged();
                    Bundle theBundle = new Bundle();
                    theBundle.putString(BundleKeys.PRODUCT_NAME_KEY, mSharedController.getProductName());
                    performAction(WizardPageAction.CONTINUE, theBundle);
                }
            });
        }

        /**
         * The wizard is closed before the update dialog activity is started with the reported
         * firmware info and file path.
         */
        @Override
        public void updateIsAvailable(GDogFirmwareInfo aFirmwareInfo, String aFilePath, int numRemainingFiles) {
            mFirmwareInfo = aFirmwareInfo;
            mFirmwarePath = aFilePath;

            performAction(WizardPageAction.CLOSE, null);
            Intent theIntent = FirmwareUpdateWizardActivityDialog.createIntent(
                    getContext(),
                    mFirmwareInfo,
                    mFirmwarePath);
            getContext().startActivity(theIntent);
        }

        @Override
        public void collarIsUpToDate() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The product name goes with CONTINUE so the already-updated page can show it.
                    mNextPage = NextPage.ALREADY_UPDATED;
                    notifySequenceChanged();
                    Bundle theBundle = new Bundle();
                    theBundle.putString(BundleKeys.PRODUCT_NAME_KEY, mSharedController.getProductName());
                    performAction(WizardPageAction.CONTINUE, theBundle);
                }
            });
       }

        @Override
        public void updateCheckFailed() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike the other results, no bundle is passed, since the check-failed page
                    // reads none.
                    mNextPage = NextPage.CHECK_FAILED;
                    notifySequenceChanged();
                    performAction(WizardPageAction.CONTINUE, null);
                }
            });
        }
    }

    /**
     * Registered callbacks receive both text property changes from every place that notifies them.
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
