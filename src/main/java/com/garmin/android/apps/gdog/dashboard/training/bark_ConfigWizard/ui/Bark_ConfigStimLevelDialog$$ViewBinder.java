/*
 * Copies the six widget references of a Bark_ConfigStimLevelDialog out of an inflated view tree
 * into its fields, and clears them again. bind looks up each id with findRequiredView, which fails
 * with the quoted field description if the id is absent, then casts the view to the field's
 * declared type. unbind nulls every field so the dialog holds no views after teardown. The ids and
 * fields here must match the @Bind annotations on the dialog.
 */
package com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class Bark_ConfigStimLevelDialog$$ViewBinder<T extends com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.ui.Bark_ConfigStimLevelDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The third argument names the target field, so a missing or wrongly typed view is reported
    // against that field.
    view = finder.findRequiredView(source, R.id.riseLevelTextView, "field 'mRiseLevelTextView'");
    target.mRiseLevelTextView = finder.castView(view, R.id.riseLevelTextView, "field 'mRiseLevelTextView'");
    view = finder.findRequiredView(source, R.id.stimLevelTextView, "field 'mStimLevelTextView'");
    target.mStimLevelTextView = finder.castView(view, R.id.stimLevelTextView, "field 'mStimLevelTextView'");
    view = finder.findRequiredView(source, R.id.stimLevelSeekBar, "field 'mStimLevelSeekBar'");
    target.mStimLevelSeekBar = finder.castView(view, R.id.stimLevelSeekBar, "field 'mStimLevelSeekBar'");
    view = finder.findRequiredView(source, R.id.autoRiseSwitch, "field 'mAutoRiseSwitch'");
    target.mAutoRiseSwitch = finder.castView(view, R.id.autoRiseSwitch, "field 'mAutoRiseSwitch'");
    view = finder.findRequiredView(source, R.id.cancelButton, "field 'mCancelButton'");
    target.mCancelButton = finder.castView(view, R.id.cancelButton, "field 'mCancelButton'");
    view = finder.findRequiredView(source, R.id.doneButton, "field 'mDoneButton'");
    target.mDoneButton = finder.castView(view, R.id.doneButton, "field 'mDoneButton'");
  }

  @Override public void unbind(T target) {
    target.mRiseLevelTextView = null;
    target.mStimLevelTextView = null;
    target.mStimLevelSeekBar = null;
    target.mAutoRiseSwitch = null;
    target.mCancelButton = null;
    target.mDoneButton = null;
  }
}
