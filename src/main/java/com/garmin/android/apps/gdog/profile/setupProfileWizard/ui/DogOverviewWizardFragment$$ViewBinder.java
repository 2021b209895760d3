/*
 * Connects the five view fields of DogOverviewWizardFragment to widgets in an inflated layout by
 * resource id, and unbind nulls the same five fields so the fragment no longer holds its old
 * views.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class DogOverviewWizardFragment$$ViewBinder<T extends DogOverviewWizardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView and castView fail with an error naming the quoted field if the id is
        // missing or the widget has another type, so a layout lacking any of these five widgets
        // cannot be bound.
        view = (View) finder.findRequiredView(source, R.id.dog_avatar_image, "field 'mDogAvatarImage'");
        target.mDogAvatarImage = (ImageView) finder.castView(view, R.id.dog_avatar_image, "field 'mDogAvatarImage'");
        view = (View) finder.findRequiredView(source, R.id.dog_name_text, "field 'mDogName'");
        target.mDogName = (TextView) finder.castView(view, R.id.dog_name_text, "field 'mDogName'");
        view = (View) finder.findRequiredView(source, R.id.dog_summary_text, "field 'mDogSummary'");
        target.mDogSummary = (TextView) finder.castView(view, R.id.dog_summary_text, "field 'mDogSummary'");
        view = (View) finder.findRequiredView(source, R.id.dog_setup_collar_text, "field 'mDogSetupCollarText'");
        target.mDogSetupCollarText = (TextView) finder.castView(view, R.id.dog_setup_collar_text, "field 'mDogSetupCollarText'");
        view = (View) finder.findRequiredView(source, R.id.save_button, "field 'mSaveButton'");
        target.mSaveButton = (Button) finder.castView(view, R.id.save_button, "field 'mSaveButton'");
    }

    @Override
    public void unbind(T target) {
        // The fields reset here must match those assigned in bind.
        target.mDogAvatarImage = null;
        target.mDogName = null;
        target.mDogSummary = null;
        target.mDogSetupCollarText = null;
        target.mSaveButton = null;
    }
}
