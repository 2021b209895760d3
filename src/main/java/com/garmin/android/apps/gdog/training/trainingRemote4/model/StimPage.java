/*
 * Holds the stim page's enabled flag and level, and relays stim start, stim end and level changes
 * to the shared training controller. Each setter stores its value and then notifies one registered
 * listener. That listener is how StimFragment redraws itself: it registers when its view is
 * created and clears the listener when the view is destroyed. Scrolling away from the page ends
 * any stim in progress.
 */
package com.garmin.android.apps.gdog.training.trainingRemote4.model;

import android.support.v4.app.Fragment;

import com.garmin.android.apps.gdog.SharedActiveTrainingControllerIntf;
import com.garmin.android.apps.gdog.training.trainingRemote4.ui.StimFragment;

public class StimPage extends TrainingRemote4Page {

    public interface Listener {
        void stimEnabledChanged();
        void stimLevelChanged();
        void stimEnded();
    }

    /**
     * Starts true, so the button stays usable until the remote reports otherwise.
     */
    private boolean mStimEnabled = true;
    private int mStimLevel;

    private Listener mListener;

    public StimPage(String aKey, String aTitle, SharedActiveTrainingControllerIntf aController) {
        super(aKey, aTitle, aController);
    }

    @Override
    public Fragment getFragment() {
        return StimFragment.newInstance(getKey());
    }

    public void setListener(Listener aListener) {
        mListener = aListener;
    }

    @Override
    public void setStimEnabled(boolean aEnabled) {
        mStimEnabled = aEnabled;
        if (mListener != null) {
            mListener.stimEnabledChanged();
        }
    }

    @Override
    public void setStimLevel(int aStimLevel) {
        mStimLevel = aStimLevel;
        if (mListener != null) {
            mListener.stimLevelChanged();
        }
    }

    /**
     * Sends the level to the controller first, then stores it and notifies the listener. The
     * fragment calls this only when the slider is released.
     */
    public void changeStimLevel(byte aStimLevel) {
        getTrainingController().setStimLevel(aStimLevel);
        setStimLevel(aStimLevel);
    }

    public boolean isStimEnabled() {
        return mStimEnabled;
    }

    public int getStimLevel() {
        return mStimLevel;
    }

    public void stimStarted() {
        getTrainingController().stimStarted();
    }

    /**
     * Checks the controller for null and notifies the listener either way, so the fragment can
     * still reset its button when no controller is set.
     */
    public void stimEnded() {
        SharedActiveTrainingControllerIntf theController = getTrainingController();
        if (theController != null) {
            theController.stimEnded();
        }
        if (mListener != null) {
            mListener.stimEnded();
        }
    }

    @Override
    public void onPageScrolled() {
        stimEnded();
    }
}
