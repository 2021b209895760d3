/*
 * Binds the two text views and the button of the correction-disabled layout to the matching fields
 * of FenceSetupCorrectionDisabledWizardFragment by resource id, and clears them on unbind. The
 * quoted field names appear only in the error reported when a lookup fails.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

/**
 * Butterknife automagically generates this class.
 */
public class FenceSetupCorrectionDisabledWizardFragment$$ViewBinder<T extends FenceSetupCorrectionDisabledWizardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * mConnectingToDevice receives the corrections-disabled detail view and mConnectingInfo receives
   * the question view; a missing id or a wrong view type makes the lookup fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.corrections_disabled_detail, "field 'mConnectingToDevice'");
    target.mConnectingToDevice = finder.castView(view, R.id.corrections_disabled_detail, "field 'mConnectingToDevice'");
    view = finder.findRequiredView(source, R.id.change_corrections_question, "field 'mConnectingInfo'");
    target.mConnectingInfo = finder.castView(view, R.id.change_corrections_question, "field 'mConnectingInfo'");
    view = finder.findRequiredView(source, R.id.change_corrections, "field 'mCorrectionConfig'");
    target.mCorrectionConfig = finder.castView(view, R.id.change_corrections, "field 'mCorrectionConfig'");
  }

  /**
   * Nulls all three fields so no views outlive the fragment's view.
   */
  @Override public void unbind(final T target) {
    target.mConnectingToDevice = null;
    target.mConnectingInfo = null;
    target.mCorrectionConfig = null;
  }
}
