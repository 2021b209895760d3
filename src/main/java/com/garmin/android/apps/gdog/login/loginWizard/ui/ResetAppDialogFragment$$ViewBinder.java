/*
 * Butter Knife binder for ResetAppDialogFragment. bind looks up R.id.confirmation in the source
 * view and assigns it to mConfirmationTextView, failing if the view is absent, and unbind sets the
 * field back to null.
 */
package com.garmin.android.apps.gdog.login.loginWizard.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class ResetAppDialogFragment$$ViewBinder<T extends ResetAppDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.confirmation, "field 'mConfirmationTextView'");
    target.mConfirmationTextView = finder.castView(view, R.id.confirmation, "field 'mConfirmationTextView'");
  }

  @Override public void unbind(T target) {
    target.mConfirmationTextView = null;
  }
}
