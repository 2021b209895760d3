/*
 * Fills one list row's holder with its icon, label and selection switch. Each required view is
 * looked up by id, and a failed lookup or cast raises an error naming the field. Unbind nulls all
 * three fields, but nothing in the shown code calls it for row holders.
 */
package com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

// Binds the adapter view holder's annotated views
public class CorrectiveActionWizardFragment$CorrectionTypeAdapter$ViewHolder$$ViewBinder<T extends CorrectiveActionWizardFragment.CorrectionTypeAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View iconView = (View) finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
        target.mIcon = (ImageView) finder.castView(iconView, R.id.icon, "field 'mIcon'");
        View textView = (View) finder.findRequiredView(source, R.id.text, "field 'mText'");
        target.mText = (TextView) finder.castView(textView, R.id.text, "field 'mText'");
        View switchView = (View) finder.findRequiredView(source, R.id.selection_switch, "field 'mSwitch'");
        target.mSwitch = (Switch) finder.castView(switchView, R.id.selection_switch, "field 'mSwitch'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the views and any listeners set on them are left
        // as they are.
        target.mIcon = null;
        target.mText = null;
        target.mSwitch = null;
    }
}
