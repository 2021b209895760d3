/*
 * Wires the known-tag page's two text views into the fragment's package-private fields when
 * ButterKnife binds it, and nulls them again on unbind. findRequiredView fails with the quoted
 * field description when an id is missing from the layout. castView converts each found view to
 * the field's TextView type.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class KnownTagFoundWizardFragment$$ViewBinder<T extends KnownTagFoundWizardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.tag_serial_number, "field 'mTagSerialNumber'");
        target.mTagSerialNumber = finder.castView(view, R.id.tag_serial_number, "field 'mTagSerialNumber'");
        view = finder.findRequiredView(source, R.id.tag_name, "field 'mTagName'");
        target.mTagName = finder.castView(view, R.id.tag_name, "field 'mTagName'");
    }

    @Override
    public void unbind(T target) {
        target.mTagSerialNumber = null;
        target.mTagName = null;
    }
}
