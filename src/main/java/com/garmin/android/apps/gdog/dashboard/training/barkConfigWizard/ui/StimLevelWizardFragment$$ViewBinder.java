/*
 * Binds five views from a StimLevelWizardFragment layout into the fragment's fields, and clears
 * them again later. For each id, bind calls findRequiredView, which fails with the quoted field
 * description if the view is missing. It then casts the view to the field's type with castView.
 * unbind nulls the same five fields, so the fragment holds no views once its view is torn down.
 */
package com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class StimLevelWizardFragment$$ViewBinder<T extends StimLevelWizardFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.stim_level_seek, "field \'mStimLevelSeekBar\'");
        target.mStimLevelSeekBar = (SeekBar)finder.castView(view, R.id.stim_level_seek, "field \'mStimLevelSeekBar\'");
        view = (View)finder.findRequiredView(source, R.id.stim_level, "field \'mStimLevel\'");
        target.mStimLevel = (TextView)finder.castView(view, R.id.stim_level, "field \'mStimLevel\'");
        view = (View)finder.findRequiredView(source, R.id.auto_rise_switch, "field \'mAutoRiseSwitch\'");
        target.mAutoRiseSwitch = (SwitchCompat)finder.castView(view, R.id.auto_rise_switch, "field \'mAutoRiseSwitch\'");
        view = (View)finder.findRequiredView(source, R.id.auto_rise_label, "field \'mAutoRizeLabel\'");
        target.mAutoRizeLabel = (TextView)finder.castView(view, R.id.auto_rise_label, "field \'mAutoRizeLabel\'");
        view = (View)finder.findRequiredView(source, R.id.rise_level_label, "field \'mRiseLevelLabel\'");
        target.mRiseLevelLabel = (TextView)finder.castView(view, R.id.rise_level_label, "field \'mRiseLevelLabel\'");
    }

    /**
     * Runs when ButterKnife.unbind is called on the fragment. After this, any access to these
     * fields before the next bind sees null.
     */
    @Override
    public void unbind(T target) {
        target.mStimLevelSeekBar = null;
        target.mStimLevel = null;
        target.mAutoRiseSwitch = null;
        target.mAutoRizeLabel = null;
        target.mRiseLevelLabel = null;
    }
}
