/*
 * On bind, looks up the enable button and the progress image by id in the inflated view, failing
 * with the quoted field name if either is missing. It casts them into the fragment's Button and
 * ImageView fields, and unbind nulls both.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class TagBluetoothDisabledWizardFragment$$ViewBinder<T extends TagBluetoothDisabledWizardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.enable_bluetooth_button, "field 'mEnableBluetooth'");
        target.mEnableBluetooth = finder.castView(view, R.id.enable_bluetooth_button, "field 'mEnableBluetooth'");
        view = finder.findRequiredView(source, R.id.bluetooth_progress, "field 'mBluetoothProgress'");
        target.mBluetoothProgress = finder.castView(view, R.id.bluetooth_progress, "field 'mBluetoothProgress'");
    }

    @Override
    public void unbind(T target) {
        target.mEnableBluetooth = null;
        target.mBluetoothProgress = null;
    }
}
