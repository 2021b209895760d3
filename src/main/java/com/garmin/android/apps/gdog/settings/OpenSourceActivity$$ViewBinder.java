/*
 * Links OpenSourceActivity's toolbar field for ButterKnife. bind finds the required toolbar view
 * in the source and casts it into mToolbar, failing if the view is absent. unbind sets the field
 * back to null.
 */
package com.garmin.android.apps.gdog.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class OpenSourceActivity$$ViewBinder<T extends OpenSourceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
