/*
 * Holds the tone page's enabled flag and forwards tone start and end to the shared training
 * controller. The overridden setter stores the flag and notifies one registered listener so that
 * its fragment can update. Scrolling off the page calls toneEnded, so a held tone is stopped.
 */
package com.garmin.android.apps.gdog.training.trainingRemote4.model;

import android.support.v4.app.Fragment;

import com.garmin.android.apps.gdog.SharedActiveTrainingControllerIntf;
import com.garmin.android.apps.gdog.training.trainingRemote4.ui.ToneFragment;

public class TonePage extends TrainingRemote4Page {

    public interface Listener {
        void toneEnabledChanged();
        void toneEnded();
    }

    private boolean mToneEnabled = true;

    private Listener mListener;

    public TonePage(String aKey, String aTitle, SharedActiveTrainingControllerIntf aController) {
        super(aKey, aTitle, aController);
    }

    @Override
    public Fragment getFragment() {
        return ToneFragment.newInstance(getKey());
    }

    @Override
    public void setToneEnabled(boolean aEnabled) {
        mToneEnabled = aEnabled;
        if (mListener != null) {
            mListener.toneEnabledChanged();
        }
    }

    public void setListener(Listener aListener) {
        mListener = aListener;
    }

    public boolean isToneEnabled() {
        return mToneEnabled;
    }

    public void toneStarted() {
        getTrainingController().toneStarted();
    }

    /**
     * Checks the controller for null but still notifies the listener, so the fragment can restore
     * its button even without a controller.
     */
    public void toneEnded() {
        SharedActiveTrainingControllerIntf theController = getTrainingController();
        if (theController != null) {
            theController.toneEnded();
        }
        if (mListener != null) {
            mListener.toneEnded();
        }
    }

    @Override
    public void onPageScrolled() {
        toneEnded();
    }
}
