/*
 * Binds the ViewHolder's single text field to android.R.id.text1 in a row view, failing through
 * the Finder if the row lacks that id, and nulls the field on unbind.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DogGenderWizardFragment$BreedListAdapter$ViewHolder$$ViewBinder<T extends com.garmin.android.apps.gdog.profile.setupProfileWizard.ui.DogGenderWizardFragment.BreedListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, android.R.id.text1, "field 'mText'");
        target.mText = finder.castView(view, android.R.id.text1, "field 'mText'");
    }

    @Override
    public void unbind(T target) {
        target.mText = null;
    }
}
