/*
 * Wizard page for the stimulation level and its auto-rise flag, both written straight into the
 * SharedFenceConfigControllerIntf shared with the other fence wizard pages. The getters read the
 * controller, while the two local fields keep only the last values set through this page so
 * saveState can put them in the bundle handed on with CONTINUE or CLOSE. Next asks the controller
 * to save, and the inner client registered on the controller answers. Its saved continues the
 * wizard, failedToSave shows the reason and closes the wizard, and refreshUI is forwarded to the
 * fragment's listener. The client is registered both at construction and each time the page is
 * shown.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.model;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.Toast;

import com.garmin.android.apps.gdog.ClientFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.ConfigFailure;
import com.garmin.android.apps.gdog.ConnectionState;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.ui.FenceConfigStimLevelWizardFragment;
import com.garmin.android.apps.gdog.util.ToastPlus;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class FenceConfigStimLevelPage extends WizardPageBase {

    public static final String STIM_LEVEL_KEY = "stim_level";
    public static final String AUTO_RISE_ENABLED_KEY = "auto_rise_enabled";
    private boolean mAutoRiseEnabled;
    /**
     * Starts at 0, while restoreState falls back to 1 when the bundle has no stored level; neither
     * value is range-checked here.
     */
    private byte mStimLevel = (byte)0;

    private SharedFenceConfigControllerIntf mSharedFenceConfigControllerIntf;

    private FenceConfigStimLevelWizardFragment.FenceConfigStimLevelWizardFragmentListener mListener;

    public FenceConfigStimLevelPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aKey,
            SharedFenceConfigControllerIntf aSharedFenceConfigControllerIntf) {
        super(aActivity, aCallbacks, aKey);
        mSharedFenceConfigControllerIntf = aSharedFenceConfigControllerIntf;
        ClientFenceConfigController theClientFenceConfigController = new ClientFenceConfigController();
        // Registered at construction. onPageShown registers a fresh one again, since other pages
        // call setClient on the same controller.
        mSharedFenceConfigControllerIntf.setClient(theClientFenceConfigController);
    }

    @Override
    public Fragment createFragment() {
        return FenceConfigStimLevelWizardFragment.newInstance(getKey());
    }

    @Override
    public Bundle saveState() {
        Bundle theBundle = new Bundle();
        theBundle.putBoolean(AUTO_RISE_ENABLED_KEY, mAutoRiseEnabled);
        theBundle.putByte(STIM_LEVEL_KEY, mStimLevel);
        return theBundle;
    }

    @Override
    public void restoreState(Bundle aBundle) {
        // Missing keys fall back to false and to level 1.
        mAutoRiseEnabled = aBundle.getBoolean(AUTO_RISE_ENABLED_KEY, false);
        mStimLevel = aBundle.getByte(STIM_LEVEL_KEY, (byte)1);
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.select_stim_level);
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(getContext(), R.drawable.vd_warn_fence);
    }

    @Override
    public void onNextButtonPressed() {
        // Only requests the save; the result comes back through the client's saved or
        // failedToSave.
        mSharedFenceConfigControllerIntf.save();
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);
        mSharedFenceConfigControllerIntf.setClient(new ClientFenceConfigController());
    }

    @Override
    public String getNextText() {
        return getContext().getString(R.string.Common_save);
    }

    public void setListener(FenceConfigStimLevelWizardFragment.FenceConfigStimLevelWizardFragmentListener aListener) {
        mListener = aListener;
    }

    /**
     * Read from the controller rather than from mAutoRiseEnabled, so the value reflects changes
     * made through any page sharing the controller.
     */
    public boolean isAutoRiseEnabled() {
        return mSharedFenceConfigControllerIntf.autoRiseEnabled();
    }

    public void setAutoRiseEnabled(boolean aAutoRiseEnabled) {
        mAutoRiseEnabled = aAutoRiseEnabled;
        mSharedFenceConfigControllerIntf.setAutoRiseEnabled(mAutoRiseEnabled);
    }

    public byte getStimLevel() {
        return mSharedFenceConfigControllerIntf.stimLevel();
    }

    /**
     * Keeps a copy for saveState and pushes the value to the controller, which is what
     * getStimLevel reads back.
     */
    public void setStimLevel(byte aStimLevel) {
        mStimLevel = aStimLevel;
        mSharedFenceConfigControllerIntf.setStimLevel(mStimLevel);
    }

    class ClientFenceConfigController extends ClientFenceConfigControllerIntf {

        @Override
        public void refreshUI() {
            // mListener starts null, so setListener must have been called before the controller
            // asks for a refresh.
            mListener.refreshUI();
        }

        @Override
        public void loaded() {

        }

        @Override
        public void failedToLoad(ConfigFailure aReason) {

        }

        @Override
        public void saved() {
            // CONTINUE is posted to the UI thread with the current level and auto-rise flag, and
            // the client is detached right after posting.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    performAction(WizardPageAction.CONTINUE, saveState());
                }
            });
            mSharedFenceConfigControllerIntf.setClient(null);
        }

        @Override
        public void failedToSave(ConfigFailure aReason) {
            ToastPlus tp = new ToastPlus();
            tp.makeText(mActivity, aReason.toString(), Toast.LENGTH_SHORT);
            tp.setGravity(Gravity.CENTER, 0, 0);
            tp.show();

            // After the failure's text is shown, CLOSE is posted to the UI thread with the current
            // values.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    performAction(WizardPageAction.CLOSE, saveState());
                }
            });
            mSharedFenceConfigControllerIntf.setClient(null);
        }

        @Override
        public void connectionStateChanged(ConnectionState aNewState) {

            // Only DISCONNECTED is acted on, by detaching the client; other states are ignored.
            if (aNewState == ConnectionState.DISCONNECTED) {
                mSharedFenceConfigControllerIntf.setClient(null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }
}
