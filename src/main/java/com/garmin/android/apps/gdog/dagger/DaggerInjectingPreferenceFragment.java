package com.garmin.android.apps.gdog.dagger;

import android.content.Context;
import android.preference.PreferenceFragment;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

/**
 * Framework preference fragment whose graph is always a child of its host's graph.
 */
public class DaggerInjectingPreferenceFragment extends PreferenceFragment implements Injector
    {
    private ObjectGraph mObjectGraph;
    private boolean mFirstAttach = true;

    @Override
    public void onAttach(Context aContext)
        {
        // If the host is not an Injector, the cast throws ClassCastException; if its graph is
        // null, plus throws NullPointerException.
        super.onAttach(aContext);

        //The object graph could be already set if onAttach is being re-called, maybe do something about that

        //NOTE: the hosting Activity must be an Injector with an ObjectGraph
        ObjectGraph theActivityGraph = ((Injector)aContext).getObjectGraph();

        List<Object> theModules = getModules();

        mObjectGraph = theActivityGraph.plus(theModules.toArray());

        // Fields are injected only on the first attach.
        if (mFirstAttach)
            {
            //initial injection
            inject(this);

            mFirstAttach = false;
            }
        }

    @Override
    public void onDestroy()
        {
        mObjectGraph = null;
        super.onDestroy();
        }

    @Override
    public ObjectGraph getObjectGraph()
        {
        return mObjectGraph;
        }

    @Override
    public void inject(Object aTarget)
        {
        if (mObjectGraph != null)
            {
            mObjectGraph.inject(aTarget);
            }
        }

    /**
     * Empty by default: DaggerFragmentModule takes a support Fragment, which this framework
     * fragment is not. Subclasses add their own modules.
     */
    protected List<Object> getModules()
        {
        List<Object> theList = new ArrayList<Object>();

        return theList;
        }

    }
