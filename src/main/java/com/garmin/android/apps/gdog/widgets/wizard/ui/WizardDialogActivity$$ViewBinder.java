/*
 * Binds a WizardDialogActivity's six view fields by id and attaches two click handlers: taps on
 * the dialog panel go to onInsideDialogClick, and taps on the full panel go to
 * onOutsideDialogClick.
 */
package com.garmin.android.apps.gdog.widgets.wizard.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garmin.android.apps.gdog.R;

public class WizardDialogActivity$$ViewBinder<T extends WizardDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field or method description when its id is missing from
    // the source, and castView checks the field's type.
    view = finder.findRequiredView(source, R.id.alertTitle, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.alertTitle, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.icon, "field 'mIconView'");
    target.mIconView = finder.castView(view, R.id.icon, "field 'mIconView'");
    view = finder.findRequiredView(source, R.id.positive_btn, "field 'mPositiveBtn'");
    target.mPositiveBtn = finder.castView(view, R.id.positive_btn, "field 'mPositiveBtn'");
    view = finder.findRequiredView(source, R.id.negative_btn, "field 'mNegativeBtn'");
    target.mNegativeBtn = finder.castView(view, R.id.negative_btn, "field 'mNegativeBtn'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mMainContent'");
    target.mMainContent = finder.castView(view, R.id.main_content, "field 'mMainContent'");
    // parentPanel is both a field and a click target. Setting a listener makes it clickable, so
    // taps on the panel are consumed there instead of reaching the views behind it.
    view = finder.findRequiredView(source, R.id.parentPanel, "field 'mParentPanel' and method 'onInsideDialogClick'");
    target.mParentPanel = finder.castView(view, R.id.parentPanel, "field 'mParentPanel'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInsideDialogClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_full_panel, "method 'onOutsideDialogClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOutsideDialogClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only fields are cleared; the two click listeners stay on their views.
    target.mTitleView = null;
    target.mIconView = null;
    target.mPositiveBtn = null;
    target.mNegativeBtn = null;
    target.mMainContent = null;
    target.mParentPanel = null;
  }
}
