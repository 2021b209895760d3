/*
 * Connects BluetoothDisabledWizardFragment's two view fields to the views with the matching IDs in
 * the inflated layout. ButterKnife.bind reaches this from onCreateView, and ButterKnife.unbind
 * reaches it from onDestroyView. findRequiredView fails if a view with that ID is missing from the
 * layout.
 */
package com.garmin.android.apps.gdog.ble.dialogs.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class BluetoothDisabledWizardFragment$$ViewBinder<T extends BluetoothDisabledWizardFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.enable_bluetooth_button, "field 'mEnableBluetooth'");
    target.mEnableBluetooth = finder.castView(view, R.id.enable_bluetooth_button, "field 'mEnableBluetooth'");
    view = finder.findRequiredView(source, R.id.bluetooth_required_text, "field 'mBTRequiredText'");
    target.mBTRequiredText = finder.castView(view, R.id.bluetooth_required_text, "field 'mBTRequiredText'");
  }

  /**
   * Clears both fields so the fragment holds no references to views after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mEnableBluetooth = null;
    target.mBTRequiredText = null;
  }
}
