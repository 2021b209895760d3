/*
 * Connects the photo wizard page's six view fields to the views with matching ids in its layout,
 * and later clears them. bind looks each id up in the given source, casts the view to the field's
 * type and stores it on the target. unbind sets the same six fields back to null, so the fragment
 * keeps no views once its view is gone.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.widgets.PhotoCircleView;

import uk.co.senab.photoview.PhotoView;

public class DogPhotoWizardFragment$$ViewBinder<T extends DogPhotoWizardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field, and ButterKnife's finder puts it in the error it raises
    // when the id is missing or the cast fails.
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    target.mCancelButton = finder.castView(view, R.id.cancel_button, "field 'mCancelButton'");
    view = finder.findRequiredView(source, R.id.save_button, "field 'mSaveButton'");
    target.mSaveButton = finder.castView(view, R.id.save_button, "field 'mSaveButton'");
    view = finder.findRequiredView(source, R.id.photo_view, "field 'mPhotoView'");
    target.mPhotoView = finder.castView(view, R.id.photo_view, "field 'mPhotoView'");
    view = finder.findRequiredView(source, R.id.photo_button, "field 'mPhotoButton'");
    target.mPhotoButton = finder.castView(view, R.id.photo_button, "field 'mPhotoButton'");
    view = finder.findRequiredView(source, R.id.circle_view, "field 'mCircleView'");
    target.mCircleView = finder.castView(view, R.id.circle_view, "field 'mCircleView'");
    view = finder.findRequiredView(source, R.id.save_progress, "field 'mSaveProgress'");
    target.mSaveProgress = finder.castView(view, R.id.save_progress, "field 'mSaveProgress'");
  }

  @Override
  public void unbind(final T target) {
    // Called through ButterKnife.unbind in onDestroyView, so these fields stay null until the next
    // bind.
    target.mCancelButton = null;
    target.mSaveButton = null;
    target.mPhotoView = null;
    target.mPhotoButton = null;
    target.mCircleView = null;
    target.mSaveProgress = null;
  }
}
