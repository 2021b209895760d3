/*
 * Keeps a position-to-object record beside FragmentPagerAdapter, so a pager can look up the live
 * page object for a position. instantiateItem stores whatever the superclass returns, and
 * destroyItem drops that entry, so lookups only see positions that are currently instantiated.
 */
package com.garmin.android.lib.wizard.views;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * {@link ObjectPagerAdapter} implementation built on top of {@link FragmentPagerAdapter} for use
 * with {@link WrapContentViewPager}.
 */
public abstract class ObjectFragmentPagerAdapter extends FragmentPagerAdapter implements ObjectPagerAdapter {

    private static final String TAG = ObjectFragmentPagerAdapter.class.getSimpleName();

    /**
     * Holds only positions whose objects have been instantiated and not yet destroyed.
     */
    private SparseArray<Object> mObjects = new SparseArray<>();

    public ObjectFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object instantiateItem(ViewGroup aContainer, int aPosition) {
        Object theObject = super.instantiateItem(aContainer, aPosition);
        mObjects.put(aPosition, theObject);
        return theObject;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroyItem(ViewGroup aContainer, int aPosition, Object aObject) {
        super.destroyItem(aContainer, aPosition, aObject);
        // After this removal, a lookup for the position yields null until it is instantiated
        // again.
        mObjects.remove(aPosition);
    }

    @Override
    public Object getObjectAtPosition(int aPosition) {
        // SparseArray.get gives null for a position that was never stored or has been removed.
        return mObjects.get(aPosition);
    }
}
