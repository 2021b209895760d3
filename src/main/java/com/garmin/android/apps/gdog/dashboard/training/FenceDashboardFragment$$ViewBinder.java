/*
 * Binds the fragment's dog list: bind looks up fence_dog_list in the source, failing if it is
 * absent, and stores it as a RecyclerView in mDogList, while unbind clears the field again.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class FenceDashboardFragment$$ViewBinder<T extends FenceDashboardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fence_dog_list, "field 'mDogList'");
        target.mDogList = (RecyclerView) finder.castView(view, R.id.fence_dog_list, "field 'mDogList'");
    }

    @Override
    public void unbind(final T target) {
        target.mDogList = null;
    }
}
