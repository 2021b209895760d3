/*
 * Fills the joystick, stim-level seek bar and stim-level label fields of a TrainingRemote5 from
 * views found by id, and clears them on unbind so the remote stops referencing the old layout.
 */
package com.garmin.android.apps.gdog.training;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.widgets.TrainingJoystick;

public class TrainingRemote5$$ViewBinder<T extends TrainingRemote5> implements ButterKnife.ViewBinder<T> {
  /**
   * All three views are required; a layout missing any of these ids fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.joystick, "field 'mJoystick'");
    target.mJoystick = finder.castView(view, R.id.joystick, "field 'mJoystick'");
    view = finder.findRequiredView(source, R.id.stim_level_seek, "field 'mStimLevelSeek'");
    target.mStimLevelSeek = finder.castView(view, R.id.stim_level_seek, "field 'mStimLevelSeek'");
    view = finder.findRequiredView(source, R.id.stim_level_button_text, "field 'mStimLevelText'");
    target.mStimLevelText = finder.castView(view, R.id.stim_level_button_text, "field 'mStimLevelText'");
  }

  /**
   * Nulls every bound field, matching the three assignments in bind.
   */
  @Override public void unbind(T target) {
    target.mJoystick = null;
    target.mStimLevelSeek = null;
    target.mStimLevelText = null;
  }
}
