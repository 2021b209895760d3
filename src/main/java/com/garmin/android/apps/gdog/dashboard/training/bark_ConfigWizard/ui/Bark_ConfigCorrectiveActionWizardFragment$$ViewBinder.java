/*
 * Binds each of the fragment's eleven view fields to the view with the matching resource id, and
 * clears the same fields again. bind looks each view up in the given source through the finder,
 * casts it to the field's declared type and stores it on the target. unbind sets those eleven
 * fields back to null, so after it the fragment no longer references the inflated views.
 */
package com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class Bark_ConfigCorrectiveActionWizardFragment$$ViewBinder<T extends Bark_ConfigCorrectiveActionWizardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView locates the view by id, then castView converts it
   * to the field type. The quoted text names the field in the error raised when a view is absent
   * or of the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The panel is bound first, but order does not matter here: every lookup is independent and
    // only reads the source.
    view = finder.findRequiredView(source, R.id.BLPanel, "field 'mBLPanel'");
    target.mBLPanel = finder.castView(view, R.id.BLPanel, "field 'mBLPanel'");
    view = finder.findRequiredView(source, R.id.barkModeRadioGroup, "field 'mBarkModeRadioGroup'");
    target.mBarkModeRadioGroup = finder.castView(view, R.id.barkModeRadioGroup, "field 'mBarkModeRadioGroup'");
    view = finder.findRequiredView(source, R.id.autoRiseButton, "field 'mAutoRiseRadioButton'");
    target.mAutoRiseRadioButton = finder.castView(view, R.id.autoRiseButton, "field 'mAutoRiseRadioButton'");
    view = finder.findRequiredView(source, R.id.numBarksPanel, "field 'mNumBarksPanel'");
    target.mNumBarksPanel = finder.castView(view, R.id.numBarksPanel, "field 'mNumBarksPanel'");
    view = finder.findRequiredView(source, R.id.numBarksTextView, "field 'mNumBarksTextView'");
    target.mNumBarksTextView = finder.castView(view, R.id.numBarksTextView, "field 'mNumBarksTextView'");
    view = finder.findRequiredView(source, R.id.barkNumberSeekBar, "field 'mbarkNumberSeekBar'");
    target.mbarkNumberSeekBar = finder.castView(view, R.id.barkNumberSeekBar, "field 'mbarkNumberSeekBar'");
    view = finder.findRequiredView(source, R.id.settingsPanel, "field 'mSettingsPanel'");
    target.mSettingsPanel = finder.castView(view, R.id.settingsPanel, "field 'mSettingsPanel'");
    view = finder.findRequiredView(source, R.id.stimLayout, "field 'mStimLayout'");
    target.mStimLayout = finder.castView(view, R.id.stimLayout, "field 'mStimLayout'");
    view = finder.findRequiredView(source, R.id.toneSelectionSwitch, "field 'mToneSelectSwitch'");
    target.mToneSelectSwitch = finder.castView(view, R.id.toneSelectionSwitch, "field 'mToneSelectSwitch'");
    view = finder.findRequiredView(source, R.id.vibeSelectionSwitch, "field 'mVibeSelectSwitch'");
    target.mVibeSelectSwitch = finder.castView(view, R.id.vibeSelectionSwitch, "field 'mVibeSelectSwitch'");
    view = finder.findRequiredView(source, R.id.stimSelectionSwitch, "field 'mStimSelectSwitch'");
    target.mStimSelectSwitch = finder.castView(view, R.id.stimSelectionSwitch, "field 'mStimSelectSwitch'");
  }

  /**
   * Clears exactly the fields set by bind, so the target keeps no view references after its view
   * is destroyed.
   */
  @Override public void unbind(T target) {
    target.mBLPanel = null;
    target.mBarkModeRadioGroup = null;
    target.mAutoRiseRadioButton = null;
    target.mNumBarksPanel = null;
    target.mNumBarksTextView = null;
    target.mbarkNumberSeekBar = null;
    target.mSettingsPanel = null;
    target.mStimLayout = null;
    target.mToneSelectSwitch = null;
    target.mVibeSelectSwitch = null;
    target.mStimSelectSwitch = null;
  }
}
