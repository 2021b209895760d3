/*
 * Connects the fragment's mRecyclerView field to the choice_list view inside the given source.
 * Unbind sets the field back to null so the fragment stops holding the view.
 */
package com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class BarkingAmountWizardFragment$$ViewBinder<T extends com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui.BarkingAmountWizardFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required, so a layout without choice_list fails here, and the quoted text names
    // the field in the error.
    view = finder.findRequiredView(source, R.id.choice_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.choice_list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
