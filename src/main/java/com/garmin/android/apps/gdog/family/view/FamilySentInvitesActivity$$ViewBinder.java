/*
 * Binds the three views of the sent-invites screen onto the activity's fields and clears them
 * again. bind looks up each view by id through the finder, which requires the view to exist, and
 * casts it to the field's type. unbind nulls the same fields so the views are no longer held.
 */
package com.garmin.android.apps.gdog.family.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

// Generated code from Butter Knife. Do not modify!
public class FamilySentInvitesActivity$$ViewBinder<T extends FamilySentInvitesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sentInvitesListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.sentInvitesListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.positive_btn, "field 'mPositiveBtn'");
    target.mPositiveBtn = finder.castView(view, R.id.positive_btn, "field 'mPositiveBtn'");
    view = finder.findRequiredView(source, R.id.sentInvitesProgressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.sentInvitesProgressBar, "field 'mProgressBar'");
  }

  /**
   * Clears exactly the fields that bind sets, so the two methods must be kept in step.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mPositiveBtn = null;
    target.mProgressBar = null;
  }
}
