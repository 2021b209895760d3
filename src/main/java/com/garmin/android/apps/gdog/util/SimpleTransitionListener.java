/*
 * Lets a caller subclass and override only the transition events it needs; each of the five
 * callbacks does nothing by default.
 */
package com.garmin.android.apps.gdog.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * {@link Transition.TransitionListener} with empty methods, so users override only the ones they
 * need.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public abstract class SimpleTransitionListener implements Transition.TransitionListener {

    /**
     * Each method body is empty, so overriders need not call super.
     */
    @Override
    public void onTransitionStart(Transition aTransition) {
    }

    @Override
    public void onTransitionEnd(Transition aTransition) {
    }

    @Override
    public void onTransitionCancel(Transition aTransition) {
    }

    @Override
    public void onTransitionPause(Transition aTransition) {
    }

    @Override
    public void onTransitionResume(Transition aTransition) {
    }
}
