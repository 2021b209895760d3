/*
 * Connects the barking-amount page's seek bar and level text to its fields. It also wires the
 * increment and decrement buttons to the fragment's onIncDecClick through debouncing click
 * listeners. Each lookup is required and raises an error naming the field or method if the view is
 * missing or has the wrong type. Unbind clears only the two field references.
 */
package com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garmin.android.apps.gdog.R;

// Binds the fragment's annotated views and click handlers
public class CustomBarkingAmountWizardFragment$$ViewBinder<T extends CustomBarkingAmountWizardFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View seekView = (View) finder.findRequiredView(source, R.id.barking_amount_seek, "field 'mBarkingAmountSeekBar'");
        target.mBarkingAmountSeekBar = (SeekBar) finder.castView(seekView, R.id.barking_amount_seek,
                "field 'mBarkingAmountSeekBar'");
        View levelView = (View) finder.findRequiredView(source, R.id.barking_amount_level, "field 'mBarkingAmount'");
        target.mBarkingAmount = (TextView) finder.castView(levelView, R.id.barking_amount_level, "field 'mBarkingAmount'");
        View incrementView = (View) finder.findRequiredView(source, R.id.increment_button, "method 'onIncDecClick'");
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one has finished, so a fast double tap steps the value once.
        incrementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onIncDecClick(view);
            }
        });
        // Both buttons call the same handler, which tells them apart by view id.
        View decrementView = (View) finder.findRequiredView(source, R.id.decrement_button, "method 'onIncDecClick'");
        decrementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onIncDecClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listeners stay on the button views; only the fields are nulled.
        target.mBarkingAmountSeekBar = null;
        target.mBarkingAmount = null;
    }
}
