/*
 * Full screen activities that extend this one inflate their layouts through a Calligraphy context
 * wrapper, since the wrapped context is attached in place of the given one.
 */
package com.garmin.android.apps.gdog.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of the app's full screen activities.
 */
@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context aContext) {
        // The wrapping has to happen here, because an activity's base context can be attached only
        // once.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(aContext));
    }
}
