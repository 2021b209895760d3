/*
 * Finds the icon, text and selection-switch views in a choice row by their ids and assigns them to
 * the ViewHolder's fields, and unbind clears all three. Each lookup is required, so a row layout
 * missing any one of these ids makes binding fail, with the quoted field name saying which one.
 */
package com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class BarkingAmountWizardFragment$BarksAllowedAdapter$ViewHolder$$ViewBinder<T extends com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui.BarkingAmountWizardFragment.BarksAllowedAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
    view = finder.findRequiredView(source, R.id.selection_switch, "field 'mSwitch'");
    target.mSwitch = finder.castView(view, R.id.selection_switch, "field 'mSwitch'");
  }

  @Override public void unbind(T target) {
    target.mIcon = null;
    target.mText = null;
    target.mSwitch = null;
  }
}
