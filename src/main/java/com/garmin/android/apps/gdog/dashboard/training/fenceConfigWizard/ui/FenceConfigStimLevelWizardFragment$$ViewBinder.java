/*
 * Looks up the stim level page's five widgets in an inflated view by resource id and stores them
 * in the fragment's fields, then clears those fields again. The fragment calls ButterKnife.bind
 * after inflating its layout and ButterKnife.unbind in onDestroyView, and those calls reach bind
 * and unbind here.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.ui;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

/**
 * Butterknife Injector for FenceConfigStimLevelWizardFragment
 */
public class FenceConfigStimLevelWizardFragment$$ViewBinder<T extends FenceConfigStimLevelWizardFragment> implements ButterKnife.ViewBinder<T>
{
  /**
   * Each widget is fetched with findRequiredView, which gets the field's description for its error
   * message, then cast to the field's declared type, so a missing id or a mismatched view type
   * fails during binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.stim_level_seek, "field 'mStimLevelSeekBar'");
    target.mStimLevelSeekBar = finder.castView(view, R.id.stim_level_seek, "field 'mStimLevelSeekBar'");
    view = finder.findRequiredView(source, R.id.stim_level, "field 'mStimLevel'");
    target.mStimLevel = finder.castView(view, R.id.stim_level, "field 'mStimLevel'");
    view = finder.findRequiredView(source, R.id.auto_rise_switch, "field 'mAutoRiseSwitch'");
    target.mAutoRiseSwitch = finder.castView(view, R.id.auto_rise_switch, "field 'mAutoRiseSwitch'");
    view = finder.findRequiredView(source, R.id.auto_rise_label, "field 'mAutoRiseLabel'");
    target.mAutoRiseLabel = finder.castView(view, R.id.auto_rise_label, "field 'mAutoRiseLabel'");
    view = finder.findRequiredView(source, R.id.rise_level_label, "field 'mRiseLevelLabel'");
    target.mRiseLevelLabel = finder.castView(view, R.id.rise_level_label, "field 'mRiseLevelLabel'");
  }

  /**
   * Nulling the fields drops the references to the destroyed view hierarchy; they stay null until
   * the next bind.
   */
  @Override public void unbind(T target)
  {
    target.mStimLevelSeekBar = null;
    target.mStimLevel = null;
    target.mAutoRiseSwitch = null;
    target.mAutoRiseLabel = null;
    target.mRiseLevelLabel = null;
  }
}
