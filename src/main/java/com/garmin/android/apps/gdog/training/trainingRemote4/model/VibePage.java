/*
 * Holds the vibe page's enabled flag and forwards vibe start and end to the shared training
 * controller. The overridden setter stores the flag and notifies one registered listener. Leaving
 * the page through onPageScrolled ends vibration and also notifies that listener.
 */
package com.garmin.android.apps.gdog.training.trainingRemote4.model;

import android.support.v4.app.Fragment;

import com.garmin.android.apps.gdog.SharedActiveTrainingControllerIntf;
import com.garmin.android.apps.gdog.training.trainingRemote4.ui.VibeFragment;

public class VibePage extends TrainingRemote4Page {

    private boolean mVibeEnabled = true;

    private Listener mListener;

    public interface Listener {
        void vibeEnabledChanged();
        void vibeEnded();
    }

    public VibePage(String aKey, String aTitle, SharedActiveTrainingControllerIntf aController) {
        super(aKey, aTitle, aController);
    }

    @Override
    public Fragment getFragment() {
        return VibeFragment.newInstance(getKey());
    }

    @Override
    public void setVibeEnabled(boolean aEnabled) {
        mVibeEnabled = aEnabled;
        if (mListener != null) {
            mListener.vibeEnabledChanged();
        }
    }

    public boolean isVibeEnabled() {
        return mVibeEnabled;
    }

    public void setListener(Listener aListener) {
        mListener = aListener;
    }

    /**
     * Requires a non-null controller; vibeEnded below checks for null instead.
     */
    public void vibeStarted() {
        getTrainingController().vibeStarted();
    }

    /**
     * Notifies the listener whether or not a controller is set.
     */
    public void vibeEnded() {
        SharedActiveTrainingControllerIntf theController = getTrainingController();
        if (theController != null) {
            theController.vibeEnded();
        }
        if (mListener != null) {
            mListener.vibeEnded();
        }
    }

    @Override
    public void onPageScrolled() {
        vibeEnded();
    }
}
