/*
 * Attaches views from the inflated confirmation layout to the fragment's four widget fields, and
 * routes clicks on the remove button to the fragment's handler. The fragment's ButterKnife.bind
 * call runs bind, and ButterKnife.unbind runs unbind. Every lookup is required, so a layout
 * missing any of the five ids fails during binding instead of leaving a null field behind.
 */
package com.garmin.android.apps.gdog.fob.removeFobWizard.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garmin.android.apps.gdog.R;

public class FobRemovalConfirmationWizardFragment$$ViewBinder<T extends FobRemovalConfirmationWizardFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.increment_button, "field 'mIncrementButton'");
        target.mIncrementButton = finder.castView(view, R.id.increment_button, "field 'mIncrementButton'");
        view = finder.findRequiredView(source, R.id.decrement_button, "field 'mDecrementButton'");
        target.mDecrementButton = finder.castView(view, R.id.decrement_button, "field 'mDecrementButton'");
        view = finder.findRequiredView(source, R.id.keyFobStimLevelSeekBar, "field 'mKeyFobStimLevelSeekBar'");
        target.mKeyFobStimLevelSeekBar = finder.castView(view, R.id.keyFobStimLevelSeekBar, "field 'mKeyFobStimLevelSeekBar'");
        view = finder.findRequiredView(source, R.id.stim_level_value, "field 'mStimLevelText'");
        target.mStimLevelText = finder.castView(view, R.id.stim_level_value, "field 'mStimLevelText'");
        view = finder.findRequiredView(source, R.id.remove_btn, "method 'handleRemoveClicked'");
        // The debouncing listener ignores clicks that arrive before it re-enables itself, so a
        // rapid double tap calls handleRemoveClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.handleRemoveClicked(p0);
            }
        });
    }

    /**
     * Only the four fields are nulled; the remove button's click listener stays on its view.
     */
    @Override public void unbind(T target) {
        target.mIncrementButton = null;
        target.mDecrementButton = null;
        target.mKeyFobStimLevelSeekBar = null;
        target.mStimLevelText = null;
    }
}
