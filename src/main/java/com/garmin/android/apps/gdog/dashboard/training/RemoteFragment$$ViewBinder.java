/*
 * Copies the RecyclerView with id remote_dog_list from the root view into a RemoteFragment's
 * mDogList on bind, and clears that field on unbind.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class RemoteFragment$$ViewBinder<T extends RemoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("ConstantConditions")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remote_dog_list, "field 'mDogList'");
    target.mDogList = finder.castView(view, R.id.remote_dog_list, "field 'mDogList'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, mDogList is null, so the fragment must not use it until the next bind.
    target.mDogList = null;
  }
}
