/*
 * Binds the collar-not-found fragment's image and text fields to views in its inflated layout, and
 * sets both fields back to null when unbinding.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class FenceCollarNotFoundWizardFragment$$ViewBinder<T extends FenceCollarNotFoundWizardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the id is missing from the layout. castView
    // throws the same way when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.dog_phone_image, "field 'mPhoneImage'");
    target.mPhoneImage = finder.castView(view, R.id.dog_phone_image, "field 'mPhoneImage'");
    view = finder.findRequiredView(source, R.id.collar_not_found_text, "field 'mCollarNotFoundText'");
    target.mCollarNotFoundText = finder.castView(view, R.id.collar_not_found_text, "field 'mCollarNotFoundText'");
  }

  @Override
  public void unbind(T target) {
    target.mPhoneImage = null;
    target.mCollarNotFoundText = null;
  }
}
