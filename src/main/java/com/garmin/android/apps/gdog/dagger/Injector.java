/*
 * Contract for components that own an object graph and inject from it.
 */
package com.garmin.android.apps.gdog.dagger;

import dagger.ObjectGraph;

public interface Injector
    {
    ObjectGraph getObjectGraph();
    
    void inject(Object aTarget);
    }
