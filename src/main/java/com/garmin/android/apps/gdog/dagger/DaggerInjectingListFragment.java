package com.garmin.android.apps.gdog.dagger;

import android.content.Context;
import android.support.v4.app.ListFragment;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

/**
 * This list fragment has no fallback graph, so the host must provide one.
 */
public class DaggerInjectingListFragment extends ListFragment implements Injector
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

        // Fields are injected only on the first attach, even though the graph is rebuilt on every
        // attach.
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
        // After this, inject does nothing until the next attach.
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

    protected List<Object> getModules()
        {
        List<Object> theList = new ArrayList<Object>();

        //make the Fragment available when needed
        theList.add(new DaggerFragmentModule(this));

        return theList;
        }

    }
