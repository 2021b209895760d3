/*
 * Binds the collar-not-found page's phone image and message text from an inflated view into the
 * fragment's fields, and nulls both on unbind. Each lookup is required, so a layout lacking either
 * id, or holding a view of the wrong type, fails at bind time with the quoted field name in the
 * error.
 */
package com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class Bark_CollarNotFoundWizardFragment$$ViewBinder<T extends Bark_CollarNotFoundWizardFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dog_phone_image, "field 'mPhoneImage'");
        target.mPhoneImage = finder.castView(view, R.id.dog_phone_image, "field 'mPhoneImage'");
        view = finder.findRequiredView(source, R.id.collar_not_found_text, "field 'mCollarNotFoundText'");
        target.mCollarNotFoundText = finder.castView(view, R.id.collar_not_found_text, "field 'mCollarNotFoundText'");
    }

    @Override public void unbind(T target) {
        target.mPhoneImage = null;
        target.mCollarNotFoundText = null;
    }
}
