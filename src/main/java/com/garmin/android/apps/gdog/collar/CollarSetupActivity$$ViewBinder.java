/*
 * Connects CollarSetupActivity's layout to its fields and click handlers. bind looks up each
 * required view in the given source by resource id, casts it to the field's type, stores it on the
 * target, and attaches click listeners that forward to the activity's handleSaveClicked or
 * handleSkipClicked. unbind undoes only the field half, setting each bound field back to null, and
 * leaves the listeners on the views. bind must run after the layout is inflated, because every
 * lookup is required. The activity's bound fields must stay non-private so that this class, in the
 * same package, can assign them.
 */
package com.garmin.android.apps.gdog.collar;

import android.view.View;

import com.garmin.android.apps.gdog.R;

// Generated code from Butter Knife. Do not modify!
public class CollarSetupActivity$$ViewBinder<T extends com.garmin.android.apps.gdog.collar.CollarSetupActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field or method it serves, and findRequiredView
   * puts that description in the error it raises when the id is missing from the source. A layout
   * that drops any of these ids therefore fails here at bind time, instead of later through a null
   * field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewAnimator, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.collar_setup_scanning_page, "field 'mScanningPage'");
    // mScanningPage is kept as a plain View with no cast, because the activity only needs it to
    // find its index inside the ViewAnimator when it restarts a scan.
    target.mScanningPage = view;
    view = finder.findRequiredView(source, R.id.scanning_title, "field 'mScanningTitle'");
    target.mScanningTitle = finder.castView(view, R.id.scanning_title, "field 'mScanningTitle'");
    view = finder.findRequiredView(source, R.id.scanning_info, "field 'mScanningInfo'");
    target.mScanningInfo = finder.castView(view, R.id.scanning_info, "field 'mScanningInfo'");
    view = finder.findRequiredView(source, R.id.scanning_image, "field 'mScanningImage'");
    target.mScanningImage = finder.castView(view, R.id.scanning_image, "field 'mScanningImage'");
    view = finder.findRequiredView(source, R.id.found_image, "field 'mFoundImage'");
    target.mFoundImage = finder.castView(view, R.id.found_image, "field 'mFoundImage'");
    view = finder.findRequiredView(source, R.id.collar_title, "field 'mCollarTitle'");
    target.mCollarTitle = finder.castView(view, R.id.collar_title, "field 'mCollarTitle'");
    view = finder.findRequiredView(source, R.id.found_title, "field 'mCollarFoundTitle'");
    target.mCollarFoundTitle = finder.castView(view, R.id.found_title, "field 'mCollarFoundTitle'");
    // One lookup serves both the mFoundSaveButton field and the click handler, so the description
    // names both.
    view = finder.findRequiredView(source, R.id.found_save, "field 'mFoundSaveButton' and method 'handleSaveClicked'");
    target.mFoundSaveButton = finder.castView(view, R.id.found_save, "field 'mFoundSaveButton'");
    // Butter Knife's debouncing listener ignores another click that arrives before the main thread
    // has run again after the first one, so a fast double tap on Save calls handleSaveClicked only
    // once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.handleSaveClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.found_sub_text, "field 'mFoundSubText'");
    target.mFoundSubText = finder.castView(view, R.id.found_sub_text, "field 'mFoundSubText'");
    view = finder.findRequiredView(source, R.id.reassign_question, "field 'mReassignQuestion'");
    target.mReassignQuestion = finder.castView(view, R.id.reassign_question, "field 'mReassignQuestion'");
    view = finder.findRequiredView(source, R.id.setting_up_image, "field 'mSettingUpImage'");
    target.mSettingUpImage = finder.castView(view, R.id.setting_up_image, "field 'mSettingUpImage'");
    view = finder.findRequiredView(source, R.id.setting_up_title, "field 'mSettingUpTitle'");
    target.mSettingUpTitle = finder.castView(view, R.id.setting_up_title, "field 'mSettingUpTitle'");
    view = finder.findRequiredView(source, R.id.wrong_collar_text, "field 'mWrongCollarText'");
    target.mWrongCollarText = finder.castView(view, R.id.wrong_collar_text, "field 'mWrongCollarText'");
    view = finder.findRequiredView(source, R.id.done_text, "field 'mDoneText'");
    target.mDoneText = finder.castView(view, R.id.done_text, "field 'mDoneText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.found_skip, "field 'mFoundSkipButton' and method 'handleSkipClicked'");
    target.mFoundSkipButton = finder.castView(view, R.id.found_skip, "field 'mFoundSkipButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.handleSkipClicked(p0);
        }
      });
    // This button and collar_setup_done_btn have no field and are looked up only to route their
    // clicks to handleSkipClicked. With found_skip, that makes three views sharing the one
    // handler.
    view = finder.findRequiredView(source, R.id.scanning_skip_btn, "method 'handleSkipClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.handleSkipClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collar_setup_done_btn, "method 'handleSkipClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.handleSkipClicked(p0);
        }
      });
  }

  /**
   * Nulls the 17 fields set in bind so the activity stops holding the views. Click listeners, and
   * the click-only buttons, are left as they are.
   */
  @Override public void unbind(T target) {
    target.mViewAnimator = null;
    target.mScanningPage = null;
    target.mScanningTitle = null;
    target.mScanningInfo = null;
    target.mScanningImage = null;
    target.mFoundImage = null;
    target.mCollarTitle = null;
    target.mCollarFoundTitle = null;
    target.mFoundSaveButton = null;
    target.mFoundSubText = null;
    target.mReassignQuestion = null;
    target.mSettingUpImage = null;
    target.mSettingUpTitle = null;
    target.mWrongCollarText = null;
    target.mDoneText = null;
    target.mToolbar = null;
    target.mFoundSkipButton = null;
  }
}
