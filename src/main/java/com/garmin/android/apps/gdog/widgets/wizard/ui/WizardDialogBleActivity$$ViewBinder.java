/*
 * Binds the dialog activity's views and click handlers by resource id, and releases them later.
 * bind looks up each required view in source through the finder, casts it to the field's type and
 * stores it on target, then attaches debounced click listeners that forward to the activity's two
 * click methods. unbind drops the view fields again.
 */
package com.garmin.android.apps.gdog.widgets.wizard.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.TextSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garmin.android.apps.gdog.R;

public class WizardDialogBleActivity$$ViewBinder<T extends WizardDialogBleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted descriptions only label the field or method in the error raised when a required
   * view is missing. parentPanel feeds both a field and a click handler, while dialog_full_panel
   * only gets a listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.parentPanel, "field 'mParentPanel' and method 'onInsideDialogClick'");
    target.mParentPanel = finder.castView(view, R.id.parentPanel, "field 'mParentPanel'");
    // The debouncing listener drops rapid repeat clicks before forwarding them to the activity.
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

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.mIconView = null;
    target.mPositiveBtn = null;
    target.mNegativeBtn = null;
    target.mMainContent = null;
    target.mParentPanel = null;
  }
}
