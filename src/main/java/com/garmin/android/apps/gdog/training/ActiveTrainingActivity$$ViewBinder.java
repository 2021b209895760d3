/*
 * Connects ActiveTrainingActivity to its inflated layout. bind finds each required view by
 * resource id in the source and stores it on the matching field of the target, casting it to the
 * field's declared type where needed. Five of the views also get a click listener that forwards
 * the tap to a handler method on the target. unbind later nulls every field that bind filled. bind
 * must run after the layout is set on the target, because every lookup is required and a missing
 * id stops binding with an error.
 */
package com.garmin.android.apps.gdog.training;

import android.view.View;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

// Generated code from Butter Knife. Do not modify!
public class ActiveTrainingActivity$$ViewBinder<T extends com.garmin.android.apps.gdog.training.ActiveTrainingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused for every lookup. Each field assignment depends on the
   * findRequiredView call just before it, so a lookup and its assignment must stay together as a
   * pair when entries are reordered.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted description
    // names the field in that error. castView then casts to the field's type and reports a
    // mismatch with the same description.
    view = finder.findRequiredView(source, R.id.overlay_view_switcher, "field 'mOverlayViewAnimator'");
    target.mOverlayViewAnimator = finder.castView(view, R.id.overlay_view_switcher, "field 'mOverlayViewAnimator'");
    view = finder.findRequiredView(source, R.id.active_training_connecting_view, "field 'mConnectingView'");
    // mConnectingView, mNoCollarView and mSettingsView are declared as plain View, so their lookup
    // result is stored without a castView step.
    target.mConnectingView = view;
    view = finder.findRequiredView(source, R.id.no_collar_view, "field 'mNoCollarView'");
    target.mNoCollarView = view;
    view = finder.findRequiredView(source, R.id.button_view_switcher, "field 'mButtonViewAnimator'");
    target.mButtonViewAnimator = finder.castView(view, R.id.button_view_switcher, "field 'mButtonViewAnimator'");
    view = finder.findRequiredView(source, R.id.button_panel, "field 'mTrainingButtonsPanel'");
    target.mTrainingButtonsPanel = finder.castView(view, R.id.button_panel, "field 'mTrainingButtonsPanel'");
    view = finder.findRequiredView(source, R.id.active_training_remote_unavailable, "field 'mRemoteUnavailableView'");
    target.mRemoteUnavailableView = finder.castView(view, R.id.active_training_remote_unavailable, "field 'mRemoteUnavailableView'");
    view = finder.findRequiredView(source, R.id.active_training_bluetooth_disabled, "field 'mBluetoothDisabledView'");
    target.mBluetoothDisabledView = finder.castView(view, R.id.active_training_bluetooth_disabled, "field 'mBluetoothDisabledView'");
    view = finder.findRequiredView(source, R.id.active_training_connected_view, "field 'mConnectedView'");
    target.mConnectedView = finder.castView(view, R.id.active_training_connected_view, "field 'mConnectedView'");
    view = finder.findRequiredView(source, R.id.active_training_settings_view, "field 'mSettingsView'");
    target.mSettingsView = view;
    view = finder.findRequiredView(source, R.id.no_collar_text, "field 'mNoCollarText'");
    target.mNoCollarText = finder.castView(view, R.id.no_collar_text, "field 'mNoCollarText'");
    view = finder.findRequiredView(source, R.id.connected_dog_name, "field 'mDogName'");
    target.mDogName = finder.castView(view, R.id.connected_dog_name, "field 'mDogName'");
    view = finder.findRequiredView(source, R.id.training_status, "field 'mTrainingStatus'");
    target.mTrainingStatus = finder.castView(view, R.id.training_status, "field 'mTrainingStatus'");
    view = finder.findRequiredView(source, R.id.training_status_image, "field 'mTrainingStatusImage'");
    target.mTrainingStatusImage = finder.castView(view, R.id.training_status_image, "field 'mTrainingStatusImage'");
    view = finder.findRequiredView(source, R.id.settings_dog_name, "field 'mSettingsDogName'");
    target.mSettingsDogName = finder.castView(view, R.id.settings_dog_name, "field 'mSettingsDogName'");
    // The description names both the field and the click method, because this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.settings_done, "field 'mSettingsDoneBtn' and method 'onSettingsDoneClick'");
    target.mSettingsDoneBtn = finder.castView(view, R.id.settings_done, "field 'mSettingsDoneBtn'");
    // A Butter Knife DebouncingOnClickListener ignores a click that arrives while an earlier click
    // on any debounced view is still waiting for its posted re-enable. Rapid double taps therefore
    // reach doClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // target is a final parameter, so each anonymous listener can capture it and call the
          // handler on the same activity instance.
          target.onSettingsDoneClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settings, "field 'mSettingsButton' and method 'onSettingsClicked'");
    target.mSettingsButton = finder.castView(view, R.id.settings, "field 'mSettingsButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSettingsClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.try_again_button, "field 'mTryAgainButton'");
    target.mTryAgainButton = finder.castView(view, R.id.try_again_button, "field 'mTryAgainButton'");
    view = finder.findRequiredView(source, R.id.dog_running_image, "field 'mDogRunningImage'");
    target.mDogRunningImage = finder.castView(view, R.id.dog_running_image, "field 'mDogRunningImage'");
    view = finder.findRequiredView(source, R.id.dog_phone_image2, "field 'mDogPhoneImage2'");
    target.mDogPhoneImage2 = finder.castView(view, R.id.dog_phone_image2, "field 'mDogPhoneImage2'");
    view = finder.findRequiredView(source, R.id.dog_image, "field 'mDogAvatarImage'");
    target.mDogAvatarImage = finder.castView(view, R.id.dog_image, "field 'mDogAvatarImage'");
    view = finder.findRequiredView(source, R.id.debug_text, "field 'mDebugText'");
    target.mDebugText = finder.castView(view, R.id.debug_text, "field 'mDebugText'");
    view = finder.findRequiredView(source, R.id.connecting_progress, "field 'mConnectingProgress'");
    target.mConnectingProgress = finder.castView(view, R.id.connecting_progress, "field 'mConnectingProgress'");
    view = finder.findRequiredView(source, R.id.keyFobStimLevelSeekBar, "field 'mKeyFobStimLevelSeekBar'");
    target.mKeyFobStimLevelSeekBar = finder.castView(view, R.id.keyFobStimLevelSeekBar, "field 'mKeyFobStimLevelSeekBar'");
    view = finder.findRequiredView(source, R.id.stim_panel, "field 'mKeyFobStimLayout'");
    target.mKeyFobStimLayout = finder.castView(view, R.id.stim_panel, "field 'mKeyFobStimLayout'");
    view = finder.findRequiredView(source, R.id.increment_button, "field 'mIncrementButton'");
    target.mIncrementButton = finder.castView(view, R.id.increment_button, "field 'mIncrementButton'");
    view = finder.findRequiredView(source, R.id.decrement_button, "field 'mDecrementButton'");
    target.mDecrementButton = finder.castView(view, R.id.decrement_button, "field 'mDecrementButton'");
    view = finder.findRequiredView(source, R.id.stimLevel, "field 'mStimLevelText'");
    target.mStimLevelText = finder.castView(view, R.id.stimLevel, "field 'mStimLevelText'");
    view = finder.findRequiredView(source, R.id.enable_bluetooth_button, "field 'mEnableBluetoothButton' and method 'onEnableBluetoothClicked'");
    target.mEnableBluetoothButton = finder.castView(view, R.id.enable_bluetooth_button, "field 'mEnableBluetoothButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onEnableBluetoothClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bluetooth_progress, "field 'mBluetoothProgress'");
    target.mBluetoothProgress = finder.castView(view, R.id.bluetooth_progress, "field 'mBluetoothProgress'");
    view = finder.findRequiredView(source, R.id.collar_battery_connected_view, "field 'mConnectedBattery'");
    target.mConnectedBattery = finder.castView(view, R.id.collar_battery_connected_view, "field 'mConnectedBattery'");
    view = finder.findRequiredView(source, R.id.button_holder, "field 'mButtonHolder'");
    target.mButtonHolder = finder.castView(view, R.id.button_holder, "field 'mButtonHolder'");
    view = finder.findRequiredView(source, R.id.remote_training_segmented_control, "field 'mRemoteLayoutSegmentedControl'");
    target.mRemoteLayoutSegmentedControl = finder.castView(view, R.id.remote_training_segmented_control, "field 'mRemoteLayoutSegmentedControl'");
    view = finder.findRequiredView(source, R.id.collar_out_of_range, "field 'mCollarOutOfRangeText'");
    target.mCollarOutOfRangeText = finder.castView(view, R.id.collar_out_of_range, "field 'mCollarOutOfRangeText'");
    // This view and the next two are bound only for their click methods. Nothing is stored on the
    // target, so unbind has no field to clear for them.
    view = finder.findRequiredView(source, R.id.connected_close, "method 'onCloseClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCloseClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.connect_now_button, "method 'onConnectNowClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onConnectNowClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_button, "method 'onShopClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onShopClicked(p0);
        }
      });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay attached to their views and
   * still hold the target.
   */
  @Override public void unbind(T target) {
    target.mOverlayViewAnimator = null;
    target.mConnectingView = null;
    target.mNoCollarView = null;
    target.mButtonViewAnimator = null;
    target.mTrainingButtonsPanel = null;
    target.mRemoteUnavailableView = null;
    target.mBluetoothDisabledView = null;
    target.mConnectedView = null;
    target.mSettingsView = null;
    target.mNoCollarText = null;
    target.mDogName = null;
    target.mTrainingStatus = null;
    target.mTrainingStatusImage = null;
    target.mSettingsDogName = null;
    target.mSettingsDoneBtn = null;
    target.mSettingsButton = null;
    target.mTryAgainButton = null;
    target.mDogRunningImage = null;
    target.mDogPhoneImage2 = null;
    target.mDogAvatarImage = null;
    target.mDebugText = null;
    target.mConnectingProgress = null;
    target.mKeyFobStimLevelSeekBar = null;
    target.mKeyFobStimLayout = null;
    target.mIncrementButton = null;
    target.mDecrementButton = null;
    target.mStimLevelText = null;
    target.mEnableBluetoothButton = null;
    target.mBluetoothProgress = null;
    target.mConnectedBattery = null;
    target.mButtonHolder = null;
    target.mRemoteLayoutSegmentedControl = null;
    target.mCollarOutOfRangeText = null;
  }
}
