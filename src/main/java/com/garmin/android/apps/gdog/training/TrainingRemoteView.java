/*
 * Contract for a training remote layout that can be shown as a transition Scene, given a new
 * training controller, and closed as a Closeable to release its views.
 */
package com.garmin.android.apps.gdog.training;

import android.content.Context;
import android.transition.Scene;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.SharedActiveTrainingControllerIntf;

import java.io.Closeable;

public interface TrainingRemoteView extends TrainingRemote, Closeable {
    public int getId();
    public Scene getScene(ViewGroup aRootView, Context aContext);
    public View getView(ViewGroup aRootView, Context aContext);
    public View getToneButton();
    public void setTrainingController(SharedActiveTrainingControllerIntf aController);
}
