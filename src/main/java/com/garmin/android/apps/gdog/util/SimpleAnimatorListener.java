package com.garmin.android.apps.gdog.util;

import android.animation.Animator;

/**
 * {@link Animator.AnimatorListener} with empty methods, so users override only the ones they
 * need.
 */
public abstract class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator aAnimation) {
    }

    @Override
    public void onAnimationEnd(Animator aAnimation) {
    }

    @Override
    public void onAnimationCancel(Animator aAnimation) {
    }

    @Override
    public void onAnimationRepeat(Animator aAnimation) {
    }
}
