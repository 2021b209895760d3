/*
 * Binds the three views StimFragment needs from its inflated layout by id, and clears them again
 * on unbind. Each lookup is required, so a layout that lacks any of these ids fails at bind time
 * instead of leaving a null field. The text and seek bar views are cast to their field types,
 * while the button is kept as a plain View.
 */
package com.garmin.android.apps.gdog.training.trainingRemote4.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

public class StimFragment$$ViewBinder<T extends StimFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stim_level_text, "field 'mStimLevelText'");
    target.mStimLevelText = (TextView) finder.castView(view, R.id.stim_level_text, "field 'mStimLevelText'");
    view = finder.findRequiredView(source, R.id.stim_btn, "field 'mStimButton'");
    target.mStimButton = view;
    view = finder.findRequiredView(source, R.id.stim_level_seek, "field 'mStimLevelSeek'");
    target.mStimLevelSeek = (VerticalSeekBar) finder.castView(view, R.id.stim_level_seek, "field 'mStimLevelSeek'");
  }

  @Override public void unbind(T target) {
    target.mStimLevelText = null;
    target.mStimButton = null;
    target.mStimLevelSeek = null;
  }
}
