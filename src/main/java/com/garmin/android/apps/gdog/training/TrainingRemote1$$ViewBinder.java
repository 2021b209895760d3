/*
 * Assigns the five TrainingRemote1 widgets from their layout ids when bound, and nulls them on
 * unbind. findRequiredView fails when an id is missing from the layout, and castView checks the
 * text view and seek bar types.
 */
package com.garmin.android.apps.gdog.training;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class TrainingRemote1$$ViewBinder<T extends TrainingRemote1> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name only labels the error raised when a view is missing or of the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stim_btn, "field 'mStimButton'");
    target.mStimButton = view;
    view = finder.findRequiredView(source, R.id.tone_btn, "field 'mToneButton'");
    target.mToneButton = view;
    view = finder.findRequiredView(source, R.id.vibe_btn, "field 'mVibeButton'");
    target.mVibeButton = view;
    view = finder.findRequiredView(source, R.id.stim_level_text, "field 'mStimLevelText'");
    target.mStimLevelText = finder.<TextView>castView(view, R.id.stim_level_text, "field 'mStimLevelText'");
    view = finder.findRequiredView(source, R.id.stim_level_seek, "field 'mStimLevelSeek'");
    target.mStimLevelSeek = finder.<SeekBar>castView(view, R.id.stim_level_seek, "field 'mStimLevelSeek'");
  }

  /**
   * Nulling the fields is what lets TrainingRemote1's null checks treat a closed remote as having
   * no views.
   */
  @Override public void unbind(final T target) {
    target.mStimButton = null;
    target.mToneButton = null;
    target.mVibeButton = null;
    target.mStimLevelText = null;
    target.mStimLevelSeek = null;
  }
}
