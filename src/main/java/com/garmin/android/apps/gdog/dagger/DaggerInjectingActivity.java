/*
 * Activity base that injects its own fields from its graph right after DaggerActivity has built
 * that graph.
 */
package com.garmin.android.apps.gdog.dagger;

import android.annotation.SuppressLint;
import android.os.Bundle;

@SuppressLint("Registered")
public class DaggerInjectingActivity extends DaggerActivity
    {
    @Override
    protected void onCreate(Bundle aSavedInstance)
        {
        super.onCreate(aSavedInstance);
        inject(this);
        }
    }
