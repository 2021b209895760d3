/*
 * Fills the seven view fields of a TrainingRemote2 from its inflated layout and clears them again.
 * TrainingRemote2.setupScene calls ButterKnife.bind, which reaches bind here, before it attaches
 * touch listeners to these fields. close calls ButterKnife.unbind, which reaches unbind.
 */
package com.garmin.android.apps.gdog.training;

import android.view.View;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class TrainingRemote2$$ViewBinder<T extends TrainingRemote2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stim_btn, "field 'mStimButton'");
    // stim_btn is a plain View field, so it is stored without castView, as is stim_button_frame
    // below.
    target.mStimButton = view;
    view = finder.findRequiredView(source, R.id.tone_btn, "field 'mToneButton'");
    // castView turns the found View into the field's ImageButton or TextView type.
    target.mToneButton = finder.castView(view, R.id.tone_btn, "field 'mToneButton'");
    view = finder.findRequiredView(source, R.id.vibe_btn, "field 'mVibeButton'");
    target.mVibeButton = finder.castView(view, R.id.vibe_btn, "field 'mVibeButton'");
    view = finder.findRequiredView(source, R.id.remote_increment_button, "field 'mIncrementButton'");
    target.mIncrementButton = finder.castView(view, R.id.remote_increment_button, "field 'mIncrementButton'");
    view = finder.findRequiredView(source, R.id.remote_decrement_button, "field 'mDecrementButton'");
    target.mDecrementButton = finder.castView(view, R.id.remote_decrement_button, "field 'mDecrementButton'");
    view = finder.findRequiredView(source, R.id.stim_level_button_text, "field 'mStimLevelButtonText'");
    target.mStimLevelButtonText = finder.castView(view, R.id.stim_level_button_text, "field 'mStimLevelButtonText'");
    view = finder.findRequiredView(source, R.id.stim_button_frame, "field 'mStimButtonFrame'");
    target.mStimButtonFrame = view;
  }

  /**
   * After this runs, the null checks in the set methods of TrainingRemote2 skip the cleared views.
   */
  @Override public void unbind(final T target) {
    target.mStimButton = null;
    target.mToneButton = null;
    target.mVibeButton = null;
    target.mIncrementButton = null;
    target.mDecrementButton = null;
    target.mStimLevelButtonText = null;
    target.mStimButtonFrame = null;
  }
}
