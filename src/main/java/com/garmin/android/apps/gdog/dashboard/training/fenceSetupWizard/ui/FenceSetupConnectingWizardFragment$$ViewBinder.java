/*
 * Binds the three views of the connecting layout to the matching fields of
 * FenceSetupConnectingWizardFragment by resource id, and nulls them again on unbind. The quoted
 * field names are used only in the error reported when a view is missing or has the wrong type.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

/**
 * Butterknife automagically generates this class.
 */
public class FenceSetupConnectingWizardFragment$$ViewBinder<T extends FenceSetupConnectingWizardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the id is missing from the inflated layout, and castView fails if
   * the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.connecting_progress, "field 'mConnectingProgress'");
    target.mConnectingProgress = finder.castView(view, R.id.connecting_progress, "field 'mConnectingProgress'");
    view = finder.findRequiredView(source, R.id.connecting_to_device, "field 'mConnectingToDevice'");
    target.mConnectingToDevice = finder.castView(view, R.id.connecting_to_device, "field 'mConnectingToDevice'");
    view = finder.findRequiredView(source, R.id.connecting_to_fence_device_info, "field 'mConnectingInfo'");
    target.mConnectingInfo = finder.castView(view, R.id.connecting_to_fence_device_info, "field 'mConnectingInfo'");
  }

  /**
   * Clears every field bound above so the fragment holds no views after its view is destroyed.
   */
  @Override public void unbind(final T target) {
    target.mConnectingProgress = null;
    target.mConnectingToDevice = null;
    target.mConnectingInfo = null;
  }
}
