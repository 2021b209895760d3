/*
 * Binds the fragment's mViewPager field to the view with the viewpager id, failing with a message
 * naming that field if the view is missing, and clears the field again on unbind.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class DashboardFragment$$ViewBinder<T extends DashboardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
