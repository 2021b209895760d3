/*
 * Looks up four views by id inside a dog list row and stores them in the matching holder fields,
 * then sets all four back to null on unbind; each lookup stands alone, so their order does not
 * matter.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class RemoteFragment$RemoteDogAdapter$RemoteDogItemViewHolder$$ViewBinder<T extends RemoteFragment.RemoteDogAdapter.RemoteDogItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("ConstantConditions")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dog_image, "field 'mDogImage'");
    target.mDogImage = finder.castView(view, R.id.dog_image, "field 'mDogImage'");
    view = finder.findRequiredView(source, R.id.dogName, "field 'mDogName'");
    target.mDogName = finder.castView(view, R.id.dogName, "field 'mDogName'");
    // The field mTrainBtn receives the row's root_item view, so the whole card is the tap target.
    view = finder.findRequiredView(source, R.id.root_item, "field 'mTrainBtn'");
    target.mTrainBtn = finder.castView(view, R.id.root_item, "field 'mTrainBtn'");
    view = finder.findRequiredView(source, R.id.battery_image, "field 'mBatteryImage'");
    target.mBatteryImage = finder.castView(view, R.id.battery_image, "field 'mBatteryImage'");
  }

  @Override
  public void unbind(T target) {
    target.mDogImage = null;
    target.mDogName = null;
    target.mTrainBtn = null;
    target.mBatteryImage = null;
  }
}
