/*
 * Binds the connecting page's progress bar, device heading and info text into the fragment's
 * fields and nulls them again on unbind. All three lookups are required, so a missing id or a view
 * of the wrong type fails at bind time, naming the field in the error.
 */
package com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class Bark_ConfigConnectingWizardFragment$$ViewBinder<T extends Bark_ConfigConnectingWizardFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.connecting_progress, "field 'mConnectingProgress'");
        target.mConnectingProgress = finder.castView(view, R.id.connecting_progress, "field 'mConnectingProgress'");
        view = finder.findRequiredView(source, R.id.connecting_to_device, "field 'mConnectingToDevice'");
        target.mConnectingToDevice = finder.castView(view, R.id.connecting_to_device, "field 'mConnectingToDevice'");
        // The info text is looked up by the fence-device info id, so the connecting layout must
        // define that id for this page to bind.
        view = finder.findRequiredView(source, R.id.connecting_to_fence_device_info
                , "field 'mConnectingInfo'");
        target.mConnectingInfo = finder.castView(view, R.id.connecting_to_fence_device_info
                , "field 'mConnectingInfo'");
    }

    @Override public void unbind(T target) {
        target.mConnectingProgress = null;
        target.mConnectingToDevice = null;
        target.mConnectingInfo = null;
    }
}
