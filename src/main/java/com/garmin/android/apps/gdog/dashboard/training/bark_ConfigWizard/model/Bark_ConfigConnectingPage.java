/*
 * A wizard branching page that connects to the bark limiter configuration and decides which branch
 * follows it. When shown with outdated firmware, it clears the shared controller's client and
 * routes to the collar-not-found branch. Otherwise it registers an inner
 * ClientFenceConfigController as the client. That client's loaded and failedToLoad callbacks set
 * mNextPage, tell the wizard the sequence changed, and continue. getCurrentBranch maps mNextPage
 * to one of the three WizardPageLists supplied through the setters. Cancel detaches the client and
 * closes the wizard.
 */
package com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.model;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.garmin.android.apps.gdog.ClientFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.ConfigFailure;
import com.garmin.android.apps.gdog.ConnectionState;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedBarkLimiterConfigControllerIntf;
import com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.ui.Bark_ConfigConnectingWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;
import com.google.common.collect.Lists;

import java.util.List;

public class Bark_ConfigConnectingPage extends WizardPageBase {

    private enum NextPage {
        CORRECTION,
        BLUETOOTH_DISABLED,
        COLLAR_NOT_FOUND
    }

    /**
     * Each branch field stays null until its setter runs, and getAllBranches and getCurrentBranch
     * return whatever is stored.
     */
    private WizardPageList mCorrectionPage;
    private WizardPageList mBluetoothDisabledPage;
    private WizardPageList mCollarNotFoundPage;

    private ClientFenceConfigController mClientFenceConfigController;

    private final SharedBarkLimiterConfigControllerIntf mSharedBarkLimiterConfigControllerIntf;
    /**
     * Starts at CORRECTION, so getCurrentBranch returns the correction branch until a callback
     * changes it.
     */
    private NextPage mNextPage = NextPage.CORRECTION;

    public Bark_ConfigConnectingPage(final FragmentActivity aActivity,
                               final WizardCallbacks aCallbacks,
                               final String aKey,
                               final SharedBarkLimiterConfigControllerIntf aSharedBarkConfigControllerIntf) {
        super(aActivity, aCallbacks, aKey);
        this.mSharedBarkLimiterConfigControllerIntf = aSharedBarkConfigControllerIntf;
    }

    @Override
    public void onPageShown(final Bundle aBundle) {
        super.onPageShown(aBundle);
        Log.w("Wizard_ConfigConnectingPage", "onPageShone() SetClient to new FenceController");

        // The firmware check comes first, and in that case no fence controller is created or
        // registered.
        if(mSharedBarkLimiterConfigControllerIntf.firmwareNeedsUpdate()) {
            mSharedBarkLimiterConfigControllerIntf.setClient(null);
            // The order matters: the branch is set first, then notifySequenceChanged has the
            // wizard re-read getCurrentBranch, and CONTINUE then follows the new branch.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNextPage = NextPage.COLLAR_NOT_FOUND;
                    notifySequenceChanged();
                    performAction(WizardPageAction.CONTINUE, null);
                }
            });
        } else {
            // A fresh controller is created each time the page is shown, and setClient replaces
            // whatever client was registered before.
            mClientFenceConfigController = new ClientFenceConfigController();
            mSharedBarkLimiterConfigControllerIntf.setClient(mClientFenceConfigController);
        }
    }

    @Override
    public Fragment createFragment() {
        Log.i("Wizard_ConfigConnectingPage", "createFragment() Bark_ConfigConnectingWizardFragment " + mNextPage);
        return Bark_ConfigConnectingWizardFragment.newInstance(getKey());
    }

    @Override
    public String getTitle() {
        final String deviceText = getContext().getString(R.string.device_text);
        return getContext().getString(R.string.connecting_to_device, deviceText);
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(getContext(), R.drawable.vd_warn_barks);
    }

    @Override
    public String getNextText() {
        return null;
    }

    @Override
    public String getPrevText() {
        return getContext().getString(R.string.Common_cancel);
    }

    /**
     * Detaches the client before closing, so load callbacks cannot move the wizard after it has
     * been cancelled.
     */
    @Override
    public void onPrevButtonPressed() {
        Log.w("Wizard_ConfigConnectingPage", "onPrevousButtonPressed() SetClient null");
        mSharedBarkLimiterConfigControllerIntf.setClient(null);
        performAction(WizardPageAction.CLOSE, null);
    }

    /**
     * Receives load, save and connection callbacks from the shared controller. Only loaded and
     * failedToLoad change navigation; the other callbacks only log or do nothing.
     */
    class ClientFenceConfigController extends ClientFenceConfigControllerIntf {

        @Override
        public void refreshUI() {
        }

        @Override
        public void loaded() {
            Log.i("Wizard_ConfigConnectingPage", "loaded()");
            // The wizard state change and navigation are performed through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNextPage = NextPage.CORRECTION;
                    notifySequenceChanged();
                    // Success continues with the bundle from saveState(), while both failure paths
                    // continue with null.
                    performAction(WizardPageAction.CONTINUE, saveState());
                }
            });
        }

        @Override
        public void failedToLoad(ConfigFailure aReason) {
            Log.w("Wizard_ConfigConnectingPage", "failedToLoad() SetClient null");
            // Detaches this client before routing to the collar-not-found branch.
            mSharedBarkLimiterConfigControllerIntf.setClient(null);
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
        public void saved() {
            Log.i("Wizard_ConfigConnectingPage", "saved()");
        }

        @Override
        public void failedToSave(ConfigFailure aReason) {
            Log.e("Wizard_ConfigConnectingPage", "failedToSave()");
        }

        @Override
        public void connectionStateChanged(ConnectionState aNewState) {
            Log.i("Wizard_ConfigConnectingPage", "connectionStateChanged() aNewState: " + aNewState);
        }
    }

    /**
     * The three setters must run before the wizard asks for branches; otherwise the lists and
     * current branch contain null.
     */
    public void setCorrectionPage(final WizardPageList aCorrectionPage) {
        this.mCorrectionPage = aCorrectionPage;
    }

    public void setBluetoothDisabledPage(final WizardPageList aBluetoothDisabledPage) {
        this.mBluetoothDisabledPage = aBluetoothDisabledPage;
    }

    public void setCollarNotFoundPage(final WizardPageList aCollarNotFoundPage) {
        this.mCollarNotFoundPage = aCollarNotFoundPage;
    }

    public String getMainText() {
        return getContext().getString(R.string.connecting_to_device, mSharedBarkLimiterConfigControllerIntf.deviceName());
    }

    public String getInfoText() {
        return getContext().getString(R.string.connecting_to_fence_device_info,
                "<b>" + mSharedBarkLimiterConfigControllerIntf.dogName() + "</b>",
                mSharedBarkLimiterConfigControllerIntf.deviceName());
    }

    @Override
    public List<WizardPageList> getAllBranches() {
        // Lists the branches in this order: correction, collar not found, bluetooth disabled.
        return Lists.newArrayList(mCorrectionPage, mCollarNotFoundPage, mBluetoothDisabledPage);
    }

    @Override
    public WizardPageList getCurrentBranch() {
        Log.i("Wizard_ConfigConnectingPage", "getCurrentBranch() " + mNextPage);
        WizardPageList currentBranch;

        // Maps the chosen enum value straight to its stored branch list.
        switch(mNextPage) {
            case CORRECTION:
                currentBranch = mCorrectionPage;
                break;
            case COLLAR_NOT_FOUND:
                currentBranch = mCollarNotFoundPage;
                break;
            case BLUETOOTH_DISABLED:
                currentBranch = mBluetoothDisabledPage;
                break;
            default:
                currentBranch = null;
        }

        return currentBranch;
    }
}
