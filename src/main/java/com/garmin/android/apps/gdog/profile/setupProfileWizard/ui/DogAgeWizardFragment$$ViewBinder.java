/*
 * Binds the six views of DogAgeWizardFragment's inflated layout to its package-visible fields, and
 * clears them again. bind looks up each id in source through the Finder and casts the view to the
 * field's type. unbind nulls the same fields, so the fragment drops its view references once its
 * view is destroyed.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class DogAgeWizardFragment$$ViewBinder<T extends com.garmin.android.apps.gdog.profile.setupProfileWizard.ui.DogAgeWizardFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required. The quoted field description is what the Finder reports when
        // source lacks the id.
        View view;
        view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
        target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
        view = finder.findRequiredView(source, R.id.dog_years_edit_text, "field 'mYearsEditText'");
        target.mYearsEditText = finder.castView(view, R.id.dog_years_edit_text, "field 'mYearsEditText'");
        view = finder.findRequiredView(source, R.id.dog_months_edit_text, "field 'mMonthsEditText'");
        target.mMonthsEditText = finder.castView(view, R.id.dog_months_edit_text, "field 'mMonthsEditText'");
        view = finder.findRequiredView(source, R.id.enter_birthday_button, "field 'mEnterBirthdayButton'");
        target.mEnterBirthdayButton = finder.castView(view, R.id.enter_birthday_button, "field 'mEnterBirthdayButton'");
        view = finder.findRequiredView(source, R.id.skip_text, "field 'mSkipText'");
        target.mSkipText = finder.castView(view, R.id.skip_text, "field 'mSkipText'");
        view = finder.findRequiredView(source, R.id.next_button, "field 'mNextButton'");
        target.mNextButton = finder.castView(view, R.id.next_button, "field 'mNextButton'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, in the same order, so no view reference outlives the
        // layout.
        target.mTitleText = null;
        target.mYearsEditText = null;
        target.mMonthsEditText = null;
        target.mEnterBirthdayButton = null;
        target.mSkipText = null;
        target.mNextButton = null;
    }
}
