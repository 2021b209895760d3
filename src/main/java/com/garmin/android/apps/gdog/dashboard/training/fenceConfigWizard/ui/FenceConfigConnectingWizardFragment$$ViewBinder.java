/*
 * Looks up the connecting page's progress bar and two text views by id in the inflated layout and
 * assigns them to the fragment's fields. unbind sets all three fields back to null, so the
 * fragment no longer holds the old views.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class FenceConfigConnectingWizardFragment$$ViewBinder<T extends FenceConfigConnectingWizardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, so the layout must
    // contain all three views.
    view = finder.findRequiredView(source, R.id.connecting_progress, "field 'mConnectingProgress'");
    target.mConnectingProgress = finder.castView(view, R.id.connecting_progress, "field 'mConnectingProgress'");
    view = finder.findRequiredView(source, R.id.connecting_to_device, "field 'mConnectingToDevice'");
    target.mConnectingToDevice = finder.castView(view, R.id.connecting_to_device, "field 'mConnectingToDevice'");
    view = finder.findRequiredView(source, R.id.connecting_to_fence_device_info, "field 'mConnectingInfo'");
    target.mConnectingInfo = finder.castView(view, R.id.connecting_to_fence_device_info, "field 'mConnectingInfo'");
  }

  @Override
  public void unbind(T target) {
    target.mConnectingProgress = null;
    target.mConnectingToDevice = null;
    target.mConnectingInfo = null;
  }
}
