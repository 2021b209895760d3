/*
 * Fills and clears the tone fragment's button field: bind stores the view found as tone_btn in the
 * source, and unbind sets the field back to null.
 */
package com.garmin.android.apps.gdog.training.trainingRemote4.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class ToneFragment$$ViewBinder<T extends ToneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the layout has no such view.
    view = finder.findRequiredView(source, R.id.tone_btn, "field 'mToneButton'");
    target.mToneButton = view;
  }

  @Override public void unbind(T target) {
    target.mToneButton = null;
  }
}
