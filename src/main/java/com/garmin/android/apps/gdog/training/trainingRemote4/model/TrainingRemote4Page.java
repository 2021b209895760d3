/*
 * Base for the pages of the fourth training remote. It keeps the page key, title and shared
 * training controller, and gives empty versions of the TrainingRemote setters so that each
 * subclass overrides only the feature it shows. Subclasses build their fragment from the key, and
 * the fragment later uses that key to look the page up again.
 */
package com.garmin.android.apps.gdog.training.trainingRemote4.model;

import android.support.v4.app.Fragment;

import com.garmin.android.apps.gdog.SharedActiveTrainingControllerIntf;
import com.garmin.android.apps.gdog.training.TrainingRemote;

public abstract class TrainingRemote4Page implements TrainingRemote {

    private String mKey;
    private final String mTitle;
    private SharedActiveTrainingControllerIntf mController;

    public TrainingRemote4Page(String aKey, String aTitle, SharedActiveTrainingControllerIntf aController) {
        mKey = aKey;
        mTitle = aTitle;
        mController = aController;
    }

    public abstract Fragment getFragment();

    public String getKey() {
        return mKey;
    }

    public String getTitle() {
        return mTitle;
    }

    public SharedActiveTrainingControllerIntf getTrainingController() {
        return mController;
    }

    public void setTrainingController(SharedActiveTrainingControllerIntf aController) {
        this.mController = aController;
    }

    @Override
    public void setStimEnabled(boolean aEnabled) {
    }

    @Override
    public void setToneEnabled(boolean aEnabled) {
    }

    @Override
    public void setVibeEnabled(boolean aEnabled) {
    }

    @Override
    public void setStimLevel(int aValue) {
    }

    /**
     * Does nothing here; the stim, tone and vibe pages override it to end their output.
     */
    public void onPageScrolled() {
    }

}
