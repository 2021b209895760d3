/*
 * Copies the five views of one bark dashboard row into a BarkDogViewHolder's fields, and clears
 * them again. bind looks up each view by resource id in the given source and casts it to the
 * field's type. The field name is passed along for error messages. unbind sets the same five
 * fields back to null, so the holder stops referencing the row's views.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class BarkDashboardAdapter$BarkDogViewHolder$$ViewBinder<T extends BarkDashboardAdapter.BarkDogViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so if a row layout lacks any of these ids, binding fails here
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.dog_image, "field 'mDogImage'");
    target.mDogImage = finder.castView(view, R.id.dog_image, "field 'mDogImage'");
    view = finder.findRequiredView(source, R.id.dogName, "field 'mDogName'");
    target.mDogName = finder.castView(view, R.id.dogName, "field 'mDogName'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopView'");
    target.mTopView = finder.castView(view, R.id.top_layout, "field 'mTopView'");
    view = finder.findRequiredView(source, R.id.battery_image, "field 'mBatteryImage'");
    target.mBatteryImage = finder.castView(view, R.id.battery_image, "field 'mBatteryImage'");
  }

  @Override public void unbind(T target) {
    target.mRootView = null;
    target.mDogImage = null;
    target.mDogName = null;
    target.mTopView = null;
    target.mBatteryImage = null;
  }
}
