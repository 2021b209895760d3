/*
 * Fills DebugActivity's two view fields from the layout by id, casting each view to the field's
 * type, and clears both fields to null on unbind.
 */
package com.garmin.android.apps.gdog.debug;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.widgets.TrainingJoystick;

public class DebugActivity$$ViewBinder<T extends DebugActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        // A missing view fails here with the quoted field name in the error, rather than leaving a
        // null field.
        final View view1 = (View) finder.findRequiredView(source, R.id.debug_text, "field 'mDebugText'");
        target.mDebugText = (TextView) finder.castView(view1, R.id.debug_text, "field 'mDebugText'");
        final View view2 = (View) finder.findRequiredView(source, R.id.training_stick, "field 'mJoystick'");
        target.mJoystick = (TrainingJoystick) finder.castView(view2, R.id.training_stick, "field 'mJoystick'");
    }

    @Override
    public void unbind(final T target) {
        target.mDebugText = null;
        target.mJoystick = null;
    }
}
