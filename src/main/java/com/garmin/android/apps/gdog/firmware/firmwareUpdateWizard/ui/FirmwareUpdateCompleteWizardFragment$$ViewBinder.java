/*
 * Looks up the progress bar and percent text view of FirmwareUpdateCompleteWizardFragment by id
 * and assigns them to its package-visible fields. findRequiredView fails when a view is missing,
 * and the quoted field name is used in that error. unbind clears both fields so the fragment holds
 * no views after teardown.
 */
package com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class FirmwareUpdateCompleteWizardFragment$$ViewBinder<T extends FirmwareUpdateCompleteWizardFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.firmwareWaitProgressBar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.firmwareWaitProgressBar, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.progressPercentTextView, "field 'mTextView'");
        target.mTextView = finder.castView(view, R.id.progressPercentTextView, "field 'mTextView'");
    }

    @Override
    public void unbind(T target)
    {
        target.mProgressBar = null;
        target.mTextView = null;
    }
}
