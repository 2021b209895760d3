/*
 * Binds the connecting layout's progress image to mPairProgress, failing if the id is absent, and
 * nulls that field on unbind.
 */
package com.garmin.android.apps.gdog.fob.removeFobWizard.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class FobRemovalConnectingWizardFragment$$ViewBinder<T extends FobRemovalConnectingWizardFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.progress_image, "field 'mPairProgress'");
        target.mPairProgress = finder.castView(view, R.id.progress_image, "field 'mPairProgress'");
    }

    @Override public void unbind(T target) {
        target.mPairProgress = null;
    }
}
