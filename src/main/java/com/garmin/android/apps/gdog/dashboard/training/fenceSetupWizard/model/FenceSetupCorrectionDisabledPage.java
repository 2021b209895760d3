/*
 * A wizard page tells the user that corrections are disabled on the collar and offers one way out
 * besides dismissing: launching the fence configuration wizard. When the page is shown, it
 * registers a listener on the shared fence controller that does nothing with any event. Both
 * exits, dismiss and startConfiguration, clear that client before closing the wizard. Its fragment
 * pulls the detail text, which includes the device name from the shared controller, and the
 * question text through the two getters. The fragment calls startConfiguration when its button is
 * clicked.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.garmin.android.apps.gdog.ClientFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.ConfigFailure;
import com.garmin.android.apps.gdog.ConnectionState;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.ui.FenceConfigWizardActivityDialog;
import com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.ui.FenceSetupCorrectionDisabledWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class FenceSetupCorrectionDisabledPage extends WizardPageBase {
    /**
     * The controller for the current collar that we're linking. Used to set the client in onPageShown
     */
    private ClientFenceConfigController mClientFenceConfigController;

    /**
     * The Fence controller for the current collar that we're linking.
     */
    private final SharedFenceConfigControllerIntf mSharedFenceConfigControllerIntf;

    /**
     * Store the ids of the dog we're launching the config wizard
     * on from this screen when successful
     */
    private final DbIdType mDogId;

    /**
     * Store the pos of the dog we're launching the config wizard
     * on from this screen when successful
     */
    private final int mDogPosition;

    /**
     * Only stores the shared controller and the target dog; no client is registered until
     * onPageShown runs.
     */
    public FenceSetupCorrectionDisabledPage(@NonNull final FragmentActivity aActivity,
                                            @NonNull final WizardCallbacks aCallbacks,
                                            @Nullable final String aKey,
                                            @NonNull final SharedFenceConfigControllerIntf aSharedFenceConfigControllerIntf,
                                            final DbIdType aDogId,
                                            final int aDogPosition) {
        super(aActivity, aCallbacks, aKey);
        mSharedFenceConfigControllerIntf = aSharedFenceConfigControllerIntf;
        mDogId = aDogId;
        mDogPosition = aDogPosition;
    }

    @Override
    public void onPageShown(@Nullable final Bundle aData) {
        super.onPageShown(aData);
        // Each showing builds a fresh listener and registers it, so events from the shared
        // controller reach an object whose callbacks are all empty.
        mClientFenceConfigController = new ClientFenceConfigController();
        mSharedFenceConfigControllerIntf.setClient(mClientFenceConfigController);
    }

    @Override
    public Fragment createFragment() {
        return FenceSetupCorrectionDisabledWizardFragment.newInstance(getKey());
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.corrections_disabled);
    }

    @Nullable
    @Override
    public Drawable getIcon() {
        return null;
    }

    @Nullable
    @Override
    public String getNextText() {
        // Don't allow forward
        return null;
    }

    @Nullable
    @Override
    public String getPrevText() {
        return getContext().getString(R.string.Common_dismiss);
    }

    @Override
    public void onPrevButtonPressed() {
        // The client is cleared before closing so the shared controller no longer holds this
        // page's listener once the wizard is gone.
        mSharedFenceConfigControllerIntf.setClient(null);
        performAction(WizardPageAction.CLOSE, null);
    }

    public String getCorrectionDetail() {
        // The device name from the shared controller is substituted into the formatted resource
        // string.
        return getContext().getString(R.string.corrections_disabled_detail,
                mSharedFenceConfigControllerIntf.deviceName());
    }

    public String getCorrectionQuestion() {
        return getContext().getString(R.string.change_corrections_question);
    }

    public void startConfiguration() {
        Log.w("FenceSetupCorrDisaPage", "Starting Fence Config Wizard");
        // As on dismiss, the client is detached first, then the new activity is started, and only
        // after that is this wizard closed.
        mSharedFenceConfigControllerIntf.setClient(null);
        // Use the id of the dog we're launching the config on from this screen
        ActivityCompat.startActivityForResult((Activity) getContext(),
                FenceConfigWizardActivityDialog.createIntent(getContext(), mDogId, mDogPosition),
                12, null);
        performAction(WizardPageAction.CLOSE, null);
    }


    /**
     * Every callback is empty, so this page reacts to no load, save or connection event; it exists
     * only to be handed to setClient.
     */
    class ClientFenceConfigController extends ClientFenceConfigControllerIntf {
        @Override
        public void refreshUI() {
        }

        @Override
        public void loaded() {
        }

        @Override
        public void failedToLoad(final ConfigFailure aReason) {
        }

        @Override
        public void saved() {
        }

        @Override
        public void failedToSave(final ConfigFailure aReason) {
        }

        @Override
        public void connectionStateChanged(final ConnectionState aNewState) {
        }
    }
}
