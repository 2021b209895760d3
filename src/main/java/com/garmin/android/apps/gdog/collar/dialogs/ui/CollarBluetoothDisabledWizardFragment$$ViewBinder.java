/*
 * Binds the fragment's enable button: bind finds the required view by its id and casts it into
 * mEnableBluetooth, and the field name is given for the error message if the view is missing.
 */
package com.garmin.android.apps.gdog.collar.dialogs.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class CollarBluetoothDisabledWizardFragment$$ViewBinder<T extends CollarBluetoothDisabledWizardFragment> implements ButterKnife.ViewBinder<T>
{
    @Override public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.enable_bluetooth_button, "field 'mEnableBluetooth'");
        target.mEnableBluetooth = (Button) finder.castView(view, R.id.enable_bluetooth_button, "field 'mEnableBluetooth'");
    }

    @Override public void unbind(T target)
    {
        // Clearing the field stops the fragment from holding the destroyed view.
        target.mEnableBluetooth = null;
    }
}
