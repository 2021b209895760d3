/*
 * Binds the collar-not-found page's phone image and message text by id. Each is looked up as
 * required, so a layout lacking either id fails binding with the quoted field name. The views are
 * then cast into the fragment's ImageView and TextView fields. Unbind nulls both, so the fragment
 * holds no views after its view is destroyed.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class TagCollarNotFoundWizardFragment$$ViewBinder<T extends TagCollarNotFoundWizardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.dog_phone_image, "field 'mPhoneImage'");
        target.mPhoneImage = finder.castView(view, R.id.dog_phone_image, "field 'mPhoneImage'");
        view = finder.findRequiredView(source, R.id.collar_not_found_text, "field 'mCollarNotFound'");
        target.mCollarNotFound = finder.castView(view, R.id.collar_not_found_text, "field 'mCollarNotFound'");
    }

    @Override
    public void unbind(T target) {
        target.mPhoneImage = null;
        target.mCollarNotFound = null;
    }
}
