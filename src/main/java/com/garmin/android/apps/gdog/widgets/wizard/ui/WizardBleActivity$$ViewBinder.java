/*
 * Binds the five view fields of a WizardBleActivity to views looked up by id in the given source,
 * and nulls them on unbind.
 */
package com.garmin.android.apps.gdog.widgets.wizard.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class WizardBleActivity$$ViewBinder<T extends WizardBleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up with findRequiredView, which fails naming the field if the id is
    // missing, then cast to the field's type by castView.
    view = finder.findRequiredView(source, R.id.positive_btn, "field 'mPositiveBtn'");
    target.mPositiveBtn = finder.castView(view, R.id.positive_btn, "field 'mPositiveBtn'");
    view = finder.findRequiredView(source, R.id.negative_btn, "field 'mNegativeBtn'");
    target.mNegativeBtn = finder.castView(view, R.id.negative_btn, "field 'mNegativeBtn'");
    view = finder.findRequiredView(source, R.id.wizard_pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.wizard_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.buttonPanel, "field 'mButtonBar'");
    target.mButtonBar = finder.castView(view, R.id.buttonPanel, "field 'mButtonBar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields ends the target's hold on the views once the binding is undone.
    target.mPositiveBtn = null;
    target.mNegativeBtn = null;
    target.mPager = null;
    target.mButtonBar = null;
    target.mToolbar = null;
  }
}
