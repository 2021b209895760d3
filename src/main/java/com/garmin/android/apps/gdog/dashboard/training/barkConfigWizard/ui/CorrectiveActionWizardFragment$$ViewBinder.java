/*
 * Looks up the required choice_list view in the inflated page and stores it in the fragment's
 * mRecyclerView. Unbind clears that reference so the fragment stops holding the view after its
 * view is destroyed.
 */
package com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

// Binds the fragment's annotated views
public class CorrectiveActionWizardFragment$$ViewBinder<T extends CorrectiveActionWizardFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description string names the field in the error ButterKnife raises if the view is
        // missing or, on the next line, of the wrong type.
        View view = (View) finder.findRequiredView(source, R.id.choice_list, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.choice_list, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
