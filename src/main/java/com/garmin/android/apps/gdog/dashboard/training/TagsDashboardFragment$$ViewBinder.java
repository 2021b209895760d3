/*
 * Connects the fragment's dog-list field to the view with id tags_dog_list in the inflated layout,
 * throwing if that view is absent, and clears the field again on unbind.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

// Generated code from Butter Knife. Do not modify!
public class TagsDashboardFragment$$ViewBinder<T extends com.garmin.android.apps.gdog.dashboard.training.TagsDashboardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tags_dog_list, "field 'mDogList'");
    target.mDogList = finder.castView(view, R.id.tags_dog_list, "field 'mDogList'");
  }

  /**
   * Dropping the reference keeps the fragment from holding on to a destroyed view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mDogList = null;
  }
}
