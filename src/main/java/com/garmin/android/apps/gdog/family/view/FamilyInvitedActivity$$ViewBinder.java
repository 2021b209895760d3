/*
 * Fills FamilyInvitedActivity's three bound fields from the views progress_image, toolbar and
 * ok_button. The Finder looks each view up in the source, fails with the quoted field name when
 * the view is missing, and casts it to the field's type. unbind nulls the same three fields, so
 * the activity no longer refers to those views.
 */
package com.garmin.android.apps.gdog.family.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class FamilyInvitedActivity$$ViewBinder<T extends FamilyInvitedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.progress_image, "field 'mProgressImage'");
    target.mProgressImage = finder.castView(view, R.id.progress_image, "field 'mProgressImage'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.ok_button, "field 'mOkButton'");
    target.mOkButton = finder.castView(view, R.id.ok_button, "field 'mOkButton'");
  }

  @Override
  public void unbind(T target) {
    target.mProgressImage = null;
    target.mToolbar = null;
    target.mOkButton = null;
  }
}
