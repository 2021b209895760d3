/*
 * Wires the header row's text view into a HeaderViewHolder. bind finds the required header_text
 * view in the source, casts it to TextView and stores it in mHeaderText, and unbind sets that
 * field back to null.
 */
package com.garmin.android.apps.gdog.family.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class PeopleDogListAdapter$HeaderViewHolder$$ViewBinder<T extends PeopleDogListAdapter.HeaderViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        View view = (View) finder.findRequiredView(source, R.id.header_text, "field 'mHeaderText'");
        target.mHeaderText = (TextView) finder.castView(view, R.id.header_text, "field 'mHeaderText'");
    }

    @Override
    public void unbind(final T target) {
        target.mHeaderText = null;
    }
}
