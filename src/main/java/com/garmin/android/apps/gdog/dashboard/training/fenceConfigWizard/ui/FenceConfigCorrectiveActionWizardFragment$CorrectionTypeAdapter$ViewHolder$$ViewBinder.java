/*
 * Finds the icon, label and switch inside one inflated choice row and stores them on that row's
 * view holder. unbind nulls all three fields.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class FenceConfigCorrectiveActionWizardFragment$CorrectionTypeAdapter$ViewHolder$$ViewBinder<T extends FenceConfigCorrectiveActionWizardFragment.CorrectionTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ids are looked up within the row view passed as source, so each row gets its own views.
    // A missing id throws.
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
    view = finder.findRequiredView(source, R.id.selection_switch, "field 'mSwitch'");
    target.mSwitch = finder.castView(view, R.id.selection_switch, "field 'mSwitch'");
  }

  @Override
  public void unbind(T target) {
    target.mIcon = null;
    target.mText = null;
    target.mSwitch = null;
  }
}
