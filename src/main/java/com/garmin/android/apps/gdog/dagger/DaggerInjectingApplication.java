/*
 * Application base that injects its own fields as soon as DaggerApplication has created the
 * application graph in onCreate.
 */
package com.garmin.android.apps.gdog.dagger;

import android.annotation.SuppressLint;

@SuppressLint("Registered")
public class DaggerInjectingApplication extends DaggerApplication
    {
    @Override
    public void onCreate()
        {
        super.onCreate();

        //Application was created, complete dependency-graph
        mAppGraph.inject(this);
        }

    }
