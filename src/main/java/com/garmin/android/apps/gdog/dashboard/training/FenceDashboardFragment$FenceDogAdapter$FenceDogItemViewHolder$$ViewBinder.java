/*
 * Wires the five views of one fence dog row into its view holder and releases them again. bind
 * finds each required view by id in the source, failing when one is missing, casts it to the
 * field's type and assigns it. unbind nulls the same five fields so the holder keeps no view
 * references.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class FenceDashboardFragment$FenceDogAdapter$FenceDogItemViewHolder$$ViewBinder<T extends FenceDashboardFragment.FenceDogAdapter.FenceDogItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dog_image, "field 'mDogImage'");
        target.mDogImage = (ImageView) finder.castView(view, R.id.dog_image, "field 'mDogImage'");
        view = finder.findRequiredView(source, R.id.dogName, "field 'mDogName'");
        target.mDogName = (TextView) finder.castView(view, R.id.dogName, "field 'mDogName'");
        // The row's root card, root_item, is stored as mCorrectionBtn; the adapter attaches the
        // fence menu click handler to this whole card.
        view = finder.findRequiredView(source, R.id.root_item, "field 'mCorrectionBtn'");
        target.mCorrectionBtn = (CardView) finder.castView(view, R.id.root_item, "field 'mCorrectionBtn'");
        view = finder.findRequiredView(source, R.id.battery_image, "field 'mBatteryImage'");
        target.mBatteryImage = (ImageView) finder.castView(view, R.id.battery_image, "field 'mBatteryImage'");
        view = finder.findRequiredView(source, R.id.sync_text, "field 'mSyncText'");
        target.mSyncText = (TextView) finder.castView(view, R.id.sync_text, "field 'mSyncText'");
    }

    @Override
    public void unbind(final T target) {
        target.mDogImage = null;
        target.mDogName = null;
        target.mCorrectionBtn = null;
        target.mBatteryImage = null;
        target.mSyncText = null;
    }
}
