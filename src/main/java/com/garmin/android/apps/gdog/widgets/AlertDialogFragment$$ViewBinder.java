/*
 * Connects an AlertDialogFragment to its layout. bind looks up each of five ids in the given
 * source and assigns the cast view to the matching field, and unbind clears those fields.
 */
package com.garmin.android.apps.gdog.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.TextSwitcher;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

/** Binds the views of an {@link AlertDialogFragment} to its fields. */
public class AlertDialogFragment$$ViewBinder<T extends AlertDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the source, and castView casts the view to
   * the field's type. The layout must therefore hold every id with a matching view type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alertTitle, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.alertTitle, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.icon, "field 'mIconView'");
    target.mIconView = finder.castView(view, R.id.icon, "field 'mIconView'");
    view = finder.findRequiredView(source, R.id.positive_btn, "field 'mPositiveBtn'");
    target.mPositiveBtn = finder.castView(view, R.id.positive_btn, "field 'mPositiveBtn'");
    view = finder.findRequiredView(source, R.id.negative_btn, "field 'mNegativeBtn'");
    target.mNegativeBtn = finder.castView(view, R.id.negative_btn, "field 'mNegativeBtn'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mMainContent'");
    target.mMainContent = finder.castView(view, R.id.main_content, "field 'mMainContent'");
  }

  /**
   * Nulls each bound field so the fragment drops its references to the views.
   */
  @Override public void unbind(final T target) {
    target.mTitleView = null;
    target.mIconView = null;
    target.mPositiveBtn = null;
    target.mNegativeBtn = null;
    target.mMainContent = null;
  }
}
