/*
 * Fills the pager and page-indicator fields of a TrainingRemote4 with the views found by id in the
 * given source, and nulls them again on unbind.
 */
package com.garmin.android.apps.gdog.training;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

import me.relex.circleindicator.CircleIndicator;

public class TrainingRemote4$$ViewBinder<T extends TrainingRemote4> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout missing either id fails here instead of leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remote_layout_pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.remote_layout_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
  }

  /**
   * Drops both references so the target no longer holds the old views.
   */
  @Override public void unbind(T target) {
    target.mPager = null;
    target.mIndicator = null;
  }
}
