/*
 * Creates the application-wide object graph once in onCreate from the modules returned by
 * getModules. Activities then extend that graph through the Injector methods.
 */
package com.garmin.android.apps.gdog.dagger;

import android.annotation.SuppressLint;
import android.app.Application;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class DaggerApplication extends Application implements Injector
    {
    protected ObjectGraph mAppGraph;
    
    @Override
    public void onCreate()
        {
        super.onCreate();
        
        //arrange modules used for this Injector
        mAppGraph = ObjectGraph.create(getModules().toArray());
        }

    /**
     * Subclasses can add modules here; dropping the entry from super removes the Application
     * bindings.
     */
    protected List<Object> getModules()
        {
        List<Object> theList = new ArrayList<Object>();
        
        //make the Application available when needed
        theList.add(new DaggerApplicationModule(this));
        
        return theList;
        }

    @Override
    public ObjectGraph getObjectGraph()
        {
        return mAppGraph;
        }

    @Override
    public void inject(Object aTarget)
        {
        // Before onCreate the graph is null and injection is skipped.
        if (mAppGraph != null)
            {
            mAppGraph.inject(aTarget);
            }
        }
    }
