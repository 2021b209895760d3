/*
 * Gives a support fragment its own object graph on each attach. The graph extends the host
 * context's graph with the modules from getModules when that context is an Injector holding a
 * graph; otherwise it is a standalone graph built from those modules only. The fragment injects
 * itself only on its first attach, and onDestroy clears the graph so that later inject calls are
 * skipped.
 */
package com.garmin.android.apps.gdog.dagger;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.garmin.android.lib.base.system.Logger;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

public class DaggerInjectingFragment extends Fragment implements Injector
    {
    private ObjectGraph mObjectGraph;
    /**
     * Cleared after the first injection, so a re-attach rebuilds the graph but leaves already
     * injected fields as they are.
     */
    private boolean mFirstAttach = true;

    @Override
    public void onAttach(Context aContext)
        {
        super.onAttach(aContext);

        //set up mObjectGraph, preferably as an extension of the Activity's graph
        boolean theIsCreated = false;
        if (aContext != null)
            {
            // The host must implement Injector, as DaggerActivity does, for the fragment to share
            // the activity's and application's bindings.
            if (aContext instanceof Injector)
                {
                ObjectGraph theAppGraph = ((Injector)aContext).getObjectGraph();
                if (theAppGraph != null)
                    {
                    List<Object> theModules = getModules();
                    mObjectGraph = theAppGraph.plus(theModules.toArray());
                    theIsCreated = true;
                    }
                else
                    {
                    Logger.e(getClass().getName(), "AppGraph was null");
                    }

                }
            else
                {
                Logger.e(getClass().getName(), "Activity is not an injector");
                }
            }
        else
            {
            Logger.e(getClass().getName(), "Activity was null");
            }

        // Reached when the host is missing, is not an Injector, or has no graph yet; the fallback
        // graph lacks the host's bindings.
        if (!theIsCreated)
            {
            //failed to plus from activity
            mObjectGraph = ObjectGraph.create(getModules().toArray());
            }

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
     * Subclasses extend this list; the same list feeds both the extended graph and the fallback
     * graph.
     */
    protected List<Object> getModules()
        {
        List<Object> theList = new ArrayList<Object>();

        //make the Fragment available when needed
        theList.add(new DaggerFragmentModule(this));

        return theList;
        }

    }
