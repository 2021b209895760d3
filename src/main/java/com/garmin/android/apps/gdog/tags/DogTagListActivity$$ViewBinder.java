/*
 * Looks up the toolbar, dog image and tag list views by id in the given source, casts each one to
 * the type of the matching field of the target activity and stores it there. unbind sets the same
 * three fields back to null, so the activity stops holding those views.
 */
package com.garmin.android.apps.gdog.tags;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class DogTagListActivity$$ViewBinder<T extends DogTagListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so a layout that drops one of these ids fails during binding and not later as a null
    // field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.dog_image, "field 'mDogImage'");
    target.mDogImage = finder.castView(view, R.id.dog_image, "field 'mDogImage'");
    view = finder.findRequiredView(source, R.id.dog_tag_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.dog_tag_list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mDogImage = null;
    target.mRecyclerView = null;
  }
}
