/*
 * Connects the eight view fields of DogNameWizardFragment to widgets in an inflated layout, and
 * later releases them. bind looks up each widget by resource id in the source, casts it to the
 * field's declared type and assigns it. unbind sets the same eight fields back to null, so the two
 * methods must stay in step whenever a field is added or removed.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class DogNameWizardFragment$$ViewBinder<T extends DogNameWizardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each widget is required: ButterKnife's findRequiredView fails with an error naming the
        // quoted field when the id is absent from the layout, and castView fails the same way if
        // the widget is not of the expected type.
        view = (View) finder.findRequiredView(source, R.id.first_time_text, "field 'mFirstTimeText'");
        target.mFirstTimeText = (TextView) finder.castView(view, R.id.first_time_text, "field 'mFirstTimeText'");
        view = (View) finder.findRequiredView(source, R.id.new_dog_text, "field 'mNewDogText'");
        target.mNewDogText = (TextView) finder.castView(view, R.id.new_dog_text, "field 'mNewDogText'");
        view = (View) finder.findRequiredView(source, R.id.edit_dog_text, "field 'mEditDogText'");
        target.mEditDogText = (TextView) finder.castView(view, R.id.edit_dog_text, "field 'mEditDogText'");
        view = (View) finder.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
        target.mCancelButton = (Button) finder.castView(view, R.id.cancel_button, "field 'mCancelButton'");
        view = (View) finder.findRequiredView(source, R.id.next_button, "field 'mNextButton'");
        target.mNextButton = (Button) finder.castView(view, R.id.next_button, "field 'mNextButton'");
        view = (View) finder.findRequiredView(source, R.id.dog_name_edit_text, "field 'mDogNameEditText'");
        target.mDogNameEditText = (EditText) finder.castView(view, R.id.dog_name_edit_text, "field 'mDogNameEditText'");
        view = (View) finder.findRequiredView(source, R.id.gdpr_dog_name_title, "field 'mGpdrDogNameText'");
        target.mGpdrDogNameText = (TextView) finder.castView(view, R.id.gdpr_dog_name_title, "field 'mGpdrDogNameText'");
        view = (View) finder.findRequiredView(source, R.id.gdpr_dog_name_usage_reason, "field 'mGpdrDogNameUsageText'");
        target.mGpdrDogNameUsageText = (TextView) finder.castView(view, R.id.gdpr_dog_name_usage_reason, "field 'mGpdrDogNameUsageText'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every reference lets the fragment let go of its old widgets once its view is
        // destroyed; any field read after this is null.
        target.mFirstTimeText = null;
        target.mNewDogText = null;
        target.mEditDogText = null;
        target.mCancelButton = null;
        target.mNextButton = null;
        target.mDogNameEditText = null;
        target.mGpdrDogNameText = null;
        target.mGpdrDogNameUsageText = null;
    }
}
