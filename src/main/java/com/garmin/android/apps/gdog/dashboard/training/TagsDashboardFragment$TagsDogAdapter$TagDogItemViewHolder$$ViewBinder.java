/*
 * Looks up the eight views of one dog card inside a row view and assigns each to the matching
 * view-holder field; unbind sets all eight back to null.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

// Generated code from Butter Knife. Do not modify!
public class TagsDashboardFragment$TagsDogAdapter$TagDogItemViewHolder$$ViewBinder<T extends TagsDashboardFragment.TagsDogAdapter.TagDogItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout missing any of these ids fails here rather than
   * later with a null field. castView converts each found View to the field's declared type, for
   * example CardView for root_item, so a view of another type in the layout fails at this point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dog_image, "field 'mDogImage'");
    target.mDogImage = finder.castView(view, R.id.dog_image, "field 'mDogImage'");
    view = finder.findRequiredView(source, R.id.dogName, "field 'mDogName'");
    target.mDogName = finder.castView(view, R.id.dogName, "field 'mDogName'");
    view = finder.findRequiredView(source, R.id.active_tags_text, "field 'mActiveTagsText'");
    target.mActiveTagsText = finder.castView(view, R.id.active_tags_text, "field 'mActiveTagsText'");
    view = finder.findRequiredView(source, R.id.root_item, "field 'mCardView'");
    target.mCardView = finder.castView(view, R.id.root_item, "field 'mCardView'");
    view = finder.findRequiredView(source, R.id.battery_image, "field 'mBatteryImage'");
    target.mBatteryImage = finder.castView(view, R.id.battery_image, "field 'mBatteryImage'");
    view = finder.findRequiredView(source, R.id.sync_progress, "field 'mSyncProgress'");
    target.mSyncProgress = finder.castView(view, R.id.sync_progress, "field 'mSyncProgress'");
    view = finder.findRequiredView(source, R.id.sync_image, "field 'mSyncImage'");
    target.mSyncImage = finder.castView(view, R.id.sync_image, "field 'mSyncImage'");
    view = finder.findRequiredView(source, R.id.sync_text, "field 'mSyncText'");
    target.mSyncText = finder.castView(view, R.id.sync_text, "field 'mSyncText'");
  }

  /**
   * Clears exactly the fields bind set; the holder's other state, such as its subscription, is not
   * touched here.
   */
  @Override public void unbind(T target) {
    target.mDogImage = null;
    target.mDogName = null;
    target.mActiveTagsText = null;
    target.mCardView = null;
    target.mBatteryImage = null;
    target.mSyncProgress = null;
    target.mSyncImage = null;
    target.mSyncText = null;
  }
}
