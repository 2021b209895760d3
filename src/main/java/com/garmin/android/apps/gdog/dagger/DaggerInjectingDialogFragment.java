/*
 * Gives a dialog fragment its own object graph on each attach. When the activity is an Injector
 * with a graph, the fragment's graph extends it with the modules from getModules. Otherwise the
 * fragment builds a standalone graph from those modules alone. The fragment injects itself only on
 * its first attach; later attaches rebuild the graph without re-injecting, and onDestroy clears
 * the graph so that inject does nothing.
 */
package com.garmin.android.apps.gdog.dagger;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import com.garmin.android.lib.base.system.Logger;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

public class DaggerInjectingDialogFragment extends DialogFragment implements Injector
    {
    private ObjectGraph mObjectGraph;
    /**
     * Set to false after the first injection, so field values are not replaced when the fragment
     * attaches again.
     */
    private boolean mFirstAttach = true;

    @Override
    public void onAttach(Activity aActivity)
        {
        super.onAttach(aActivity);

        //set up mObjectGraph, preferably as an extension of the Activity's graph
        boolean theIsCreated = false;
        if (aActivity != null)
            {
            if (aActivity instanceof Injector)
                {
                ObjectGraph theAppGraph = ((Injector)aActivity).getObjectGraph();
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

        // A standalone graph holds only this fragment's modules and lacks the activity and
        // application bindings.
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
     * Subclasses add their modules here; the list is used both to extend the activity graph and
     * for the standalone fallback.
     */
    protected List<Object> getModules()
        {
        List<Object> theList = new ArrayList<Object>();

        //make the Fragment available when needed
        theList.add(new DaggerFragmentModule(this));

        return theList;
        }

    }
