/*
 * Waits for fence configuration to load from one or two collars, then routes the wizard onward. On
 * show it resets a loaded-collar count and attaches a new client to each controller present. Each
 * loaded() raises the count and selects the fence-setup branch. Once the expected number of
 * collars (one or two) has loaded, it continues. A failedToLoad() before that point detaches the
 * controllers and continues to the collar-not-found branch. Cancel detaches and closes the wizard,
 * and saved() closes it once every controller reports its data saved.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.garmin.android.apps.gdog.ClientFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.ConfigFailure;
import com.garmin.android.apps.gdog.ConnectionState;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.ui.FenceSetupConnectingWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;
import com.google.common.collect.Lists;

import java.util.List;

public class FenceSetupConnectingPage extends WizardPageBase
{
    private final SharedFenceConfigControllerIntf mSharedFenceConfigControllerIntf;
    /**
     * Null for a single collar; the callbacks then expect one loaded() instead of two.
     */
    private final SharedFenceConfigControllerIntf mSharedFenceConfigControllerIntf2;
    private ClientFenceConfigController mClientFenceConfigController;

    /**
     * Only FENCESETUP and COLLAR_NOT_FOUND are assigned in this class.
     */
    private enum NextPage {
        FENCESETUP,
        BLUETOOTH_DISABLED,
        COLLAR_NOT_FOUND
    };

    /**
     * Counts loaded() callbacks since the last show. Compared with 1 or 2 to decide between
     * continuing and treating a load failure as collar-not-found.
     */
    private int mNumCollarsFound = 0;

    /**
     * Starts on the fence-setup branch. failedToLoad switches it to COLLAR_NOT_FOUND, loaded
     * back.
     */
    private NextPage mNextPage = NextPage.FENCESETUP;
    private WizardPageList mFenceBoundaryPage;
    private WizardPageList mBluetoothDisabledPage;
    private WizardPageList mCollarNotFoundPage;


    public FenceSetupConnectingPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aKey,
                                    SharedFenceConfigControllerIntf aSharedFenceConfigControllerIntf) {
        super(aActivity, aCallbacks, aKey);
        mSharedFenceConfigControllerIntf = aSharedFenceConfigControllerIntf;
        mSharedFenceConfigControllerIntf2 = null;
        mNumCollarsFound = 0;
    }

    public FenceSetupConnectingPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aKey,
                                    SharedFenceConfigControllerIntf aSharedFenceConfigControllerIntf,
                                    SharedFenceConfigControllerIntf aSharedFenceConfigControllerIntf2) {
        super(aActivity, aCallbacks, aKey);

        mSharedFenceConfigControllerIntf = aSharedFenceConfigControllerIntf;
        mSharedFenceConfigControllerIntf2 = aSharedFenceConfigControllerIntf2;
        mNumCollarsFound = 0;
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);

        // Reset so loads from an earlier showing do not count toward this one.
        mNumCollarsFound = 0;

        mClientFenceConfigController = new ClientFenceConfigController();
        mSharedFenceConfigControllerIntf.setClient(mClientFenceConfigController);
        if(mSharedFenceConfigControllerIntf2 != null) {
            mSharedFenceConfigControllerIntf2.setClient(mClientFenceConfigController);
        }
    }

    @Override
    public Fragment createFragment() {
        return FenceSetupConnectingWizardFragment.newInstance(getKey());
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.setperimeter);
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(getContext(), R.drawable.vd_warn_fence);
    }

    @Override
    public String getNextText() {
        // Null next text; the page moves forward through the performAction calls in its client
        // callbacks.
        return null;
    }

    @Override
    public String getPrevText() {
        return getContext().getString(R.string.Common_cancel);
    }

    @Override
    public void onPrevButtonPressed() {
        mSharedFenceConfigControllerIntf.setClient(null);
        if(mSharedFenceConfigControllerIntf2 != null) {
            mSharedFenceConfigControllerIntf2.setClient(null);
        }

        performAction(WizardPageAction.CLOSE, null);
    }

    public void setFenceBoundaryPage(WizardPageList aFenceBoundaryPage) {
        mFenceBoundaryPage = aFenceBoundaryPage;
    }

    public void setBluetoothDisabledPage(WizardPageList aBluetoothDisabledPage) {
        mBluetoothDisabledPage = aBluetoothDisabledPage;
    }

    public void setCollarNotFoundPage(WizardPageList aCollarNotFoundPage) {
        mCollarNotFoundPage = aCollarNotFoundPage;
    }

    public String getMainText() {
       // Names only the first controller's device, even with two collars.
       return getContext().getString(R.string.connecting_to_device, mSharedFenceConfigControllerIntf.deviceName());
    }

    public String getInfoText() {
        String text;

        // Dog names are wrapped in <b> tags. With two collars, the second text uses the dog2
        // resource and is joined to the first with a blank line.
        if(mSharedFenceConfigControllerIntf2 == null) {
            text = getContext().getString(
                    R.string.connecting_to_fence_device_info, "<b>" +
                    mSharedFenceConfigControllerIntf.dogName() + "</b>", mSharedFenceConfigControllerIntf.deviceName());
        }
        else{
            String text1 = getContext().getString(
                    R.string.connecting_to_fence_device_info, "<b>" +
                    mSharedFenceConfigControllerIntf.dogName() + "</b>", mSharedFenceConfigControllerIntf.deviceName());
            String text2 = getContext().getString(
                    R.string.connecting_to_fence_device_info_dog2, "<b>" +
                    mSharedFenceConfigControllerIntf2.dogName() + "</b>", mSharedFenceConfigControllerIntf2.deviceName());

            StringBuffer sb = new StringBuffer("");
            sb.append(text1);
            sb.append("\n\n");
            sb.append(text2);
            text = sb.toString();
        }
        return text;
    }

    @Override
    public List<WizardPageList> getAllBranches() {
        // Entries stay null until their setters are called.
        return Lists.newArrayList(mFenceBoundaryPage, mCollarNotFoundPage, mBluetoothDisabledPage);
    }

    @Override
    public WizardPageList getCurrentBranch() {
        // Returns null if the selected branch's setter was never called.
        WizardPageList ret = null;

        switch(mNextPage) {
            case FENCESETUP:
                ret = mFenceBoundaryPage;
                break;
            case COLLAR_NOT_FOUND:
                ret = mCollarNotFoundPage;
                break;
            case BLUETOOTH_DISABLED:
                ret = mBluetoothDisabledPage;
                break;
        }

        return ret;
    }

    class ClientFenceConfigController extends ClientFenceConfigControllerIntf
    {
        @Override
        public void refreshUI() {

        }

        @Override
        public void loaded() {
            // The branch is reset to fence setup and the sequence re-notified on every load. The
            // count is raised here on the callback's thread, but reset on the UI thread.
            mNumCollarsFound++;
            mNextPage = NextPage.FENCESETUP;
            notifySequenceChanged();

            if(mSharedFenceConfigControllerIntf2 == null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        performAction(WizardPageAction.CONTINUE, saveState());
                    }
                });
            }
            else if(mNumCollarsFound == 2) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        performAction(WizardPageAction.CONTINUE, saveState());
                    }
                });
            }

        }

        @Override
        public void failedToLoad(ConfigFailure aReason) {
            // A failure counts only while some collar has not loaded. Example: the first collar
            // loads (count 1) and the second fails; 1 < 2, so both are detached and the wizard
            // goes to collar-not-found. After both have loaded, a failure is ignored.
            if(mSharedFenceConfigControllerIntf2 != null && mNumCollarsFound < 2) {
                mSharedFenceConfigControllerIntf.setClient(null);
                mSharedFenceConfigControllerIntf2.setClient(null);

                //fence data not found on one of the collars
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The branch must be set and the sequence re-notified before CONTINUE, so
                        // that CONTINUE goes to the collar-not-found page rather than fence setup.
                        mNumCollarsFound = 0;
                        mNextPage = NextPage.COLLAR_NOT_FOUND;
                        notifySequenceChanged();
                        performAction(WizardPageAction.CONTINUE, null);
                    }
                });
            }
            else if (mSharedFenceConfigControllerIntf2 == null && mNumCollarsFound < 1){
                mSharedFenceConfigControllerIntf.setClient(null);

                //fence data not found on the collar
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNumCollarsFound = 0;
                        mNextPage = NextPage.COLLAR_NOT_FOUND;
                        notifySequenceChanged();
                        performAction(WizardPageAction.CONTINUE, null);
                    }
                });
            }

        }

        @Override
        public void saved() {
            Log.d("Saved", "Called saved");

            // Saved status is judged afresh on each call rather than kept between calls; a missing
            // second controller counts as saved.
            boolean isSaved1 = false;
            boolean isSaved2 = false;

            if(mSharedFenceConfigControllerIntf.dataSaved() ) {
                mSharedFenceConfigControllerIntf.setClient(null);
                isSaved1 = true;
            }

            if(mSharedFenceConfigControllerIntf2 != null ){
                if( mSharedFenceConfigControllerIntf2.dataSaved() ){
                    mSharedFenceConfigControllerIntf2.setClient(null);
                    isSaved2 = true;
                }
            }
            else{
                isSaved2 = true;
            }

            // isSaved1 and isSaved2 are reassigned, so they are not effectively final and the
            // anonymous Runnable cannot capture them; these final copies can be.
            final boolean saved1 = isSaved1;
            final boolean saved2 = isSaved2;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes only when one call sees every present controller saved. Example: one
                    // controller with dataSaved() true gives true and true.
                    if(saved1 && saved2) {
                        performAction(WizardPageAction.CLOSE, null);
                    }
                }
            });
        }

        /**
         * Save failures and connection changes are not acted on by this page.
         */
        @Override
        public void failedToSave(ConfigFailure aReason) {

        }

        @Override
        public void connectionStateChanged(ConnectionState aNewState) {

        }

    }

}
