/*
 * Gives each activity its own Dagger object graph. The graph is built in onCreate by extending the
 * application's graph with the modules from getModules, and it is exposed through Injector so
 * fragments can extend it further. It exists from onCreate until onDestroy clears it.
 */
package com.garmin.android.apps.gdog.dagger;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class DaggerActivity extends FragmentActivity implements Injector
    {
    protected ObjectGraph mObjGraph;

    @Override
    protected void onCreate(Bundle aSavedInstance)
        {
        //first retrieve the ObjectGraph from the Application
        Injector theApp = (Injector)getApplication();
        ObjectGraph theAppGraph = theApp.getObjectGraph();

        //this Activity needs some specific modules
        mObjGraph = theAppGraph.plus(getModules().toArray());

        // The graph is set before super.onCreate, so fragments that the superclass restores and
        // attaches can already get it from this activity.
        super.onCreate(aSavedInstance);
        }

    @Override
    protected void onDestroy()
        {
        mObjGraph = null;
        super.onDestroy();
        }

    protected List<Object> getModules()
        {
        List<Object> theModules = new ArrayList<Object>();

        //make the Activity available when needed
        theModules.add(new DaggerActivityModule(this));

        return theModules;
        }

    @Override
    public void inject(Object aObject)
        {
        // Calls before onCreate or after onDestroy find no graph and do nothing.
        if (mObjGraph != null)
            {
            mObjGraph.inject(aObject);
            }
        }

    @Override
    public ObjectGraph getObjectGraph()
        {
        return mObjGraph;
        }

    }
