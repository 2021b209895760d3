/*
 * Binds four views of the tag-found page by id: the name edit box, the serial text and the two
 * notice texts. Each is required, so a missing id fails binding with the quoted field name.
 * castView gives each field its declared EditText or TextView type. Unbind nulls all four,
 * matching the annotated fields in the fragment.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class TagFoundWizardFragment$$ViewBinder<T extends TagFoundWizardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.tag_name_edit_text, "field 'mEditText'");
        target.mEditText = finder.castView(view, R.id.tag_name_edit_text, "field 'mEditText'");
        view = finder.findRequiredView(source, R.id.tag_serial_number, "field 'mTagSerialNumber'");
        target.mTagSerialNumber = finder.castView(view, R.id.tag_serial_number, "field 'mTagSerialNumber'");
        view = finder.findRequiredView(source, R.id.gdpr_kat_notice_title, "field 'mGpdrKatNoticeText'");
        target.mGpdrKatNoticeText = finder.castView(view, R.id.gdpr_kat_notice_title, "field 'mGpdrKatNoticeText'");
        view = finder.findRequiredView(source, R.id.gdpr_kat_usage_reason, "field 'mGpdrKatUsageText'");
        target.mGpdrKatUsageText = finder.castView(view, R.id.gdpr_kat_usage_reason, "field 'mGpdrKatUsageText'");
    }

    @Override
    public void unbind(T target) {
        target.mEditText = null;
        target.mTagSerialNumber = null;
        target.mGpdrKatNoticeText = null;
        target.mGpdrKatUsageText = null;
    }
}
