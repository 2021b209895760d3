/*
 * Generated ButterKnife binder: bind() looks up the required tips TextView in the source view and
 * assigns it to the fragment, and unbind() clears that reference again.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class TagNotFoundWizardFragment$$ViewBinder<T extends TagNotFoundWizardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the inflated layout has no view with this id; the string only
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.tips_list, "field 'mTipsList'");
    target.mTipsList = finder.castView(view, R.id.tips_list, "field 'mTipsList'");
  }

  /**
   * Nulling the field after the view is destroyed keeps the fragment from holding the old view
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.mTipsList = null;
  }
}
