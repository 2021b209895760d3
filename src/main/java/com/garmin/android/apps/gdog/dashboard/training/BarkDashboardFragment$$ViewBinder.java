/*
 * Looks up the dog list RecyclerView by id in the given source and stores it in mDogList. unbind
 * nulls that field again, and the fragment's initialize relies on this to skip setup while no view
 * exists.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class BarkDashboardFragment$$ViewBinder<T extends BarkDashboardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bark_dog_list, "field 'mDogList'");
    target.mDogList = finder.castView(view, R.id.bark_dog_list, "field 'mDogList'");
  }

  @Override public void unbind(T target) {
    target.mDogList = null;
  }
}
