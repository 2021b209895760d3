/*
 * Wires the fob setup screen's views and click handlers into a FobSetupActivity instance. bind
 * looks up each required view by its resource id and casts it into the matching field of the
 * target. It also attaches debouncing click listeners that forward taps on four buttons to the
 * target's handler methods. unbind sets the view fields back to null so the target stops holding
 * them. bind must run after the target's layout is set, because findRequiredView throws when an id
 * is missing.
 */
package com.garmin.android.apps.gdog.fob;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garmin.android.apps.gdog.R;

public class FobSetupActivity$$ViewBinder<T extends FobSetupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field or method being bound, so the
   * error for a missing view says which binding needed it.
   */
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
    view = finder.findRequiredView(source, R.id.viewAnimator, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.fob_setup_scanning_page, "field 'mScanningPage'");
    // The scanning page is kept as a plain View, so it skips the castView step.
    target.mScanningPage = view;
    view = finder.findRequiredView(source, R.id.fob_pair_cancel_button, "method 'handleCancelClicked'");
    // A DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap on Cancel runs handleCancelClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleCancelClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stim_remove_btn, "method 'handleRemoveClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleRemoveClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fob_pair_done_button, "method 'handleDoneClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleDoneClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fob_pair_learn_more_button, "method 'onLearnMoreClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLearnMoreClicked(p0);
      }
    });
  }

  /**
   * Only the six view fields are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mIncrementButton = null;
    target.mDecrementButton = null;
    target.mKeyFobStimLevelSeekBar = null;
    target.mStimLevelText = null;
    target.mViewAnimator = null;
    target.mScanningPage = null;
  }
}
