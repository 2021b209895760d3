/*
 * Binds the activity's list view and progress bar to their layout views by id when bind runs, and
 * unbind sets both fields back to null.
 */
package com.garmin.android.apps.gdog.family.view;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class FamilyReceivedInvitesActivity$$ViewBinder<T extends FamilyReceivedInvitesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source; the quoted field text is used in
    // that error message.
    view = finder.findRequiredView(source, R.id.receivedInvitesListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.receivedInvitesListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.receivedInvitesProgressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.receivedInvitesProgressBar, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mProgressBar = null;
  }
}
