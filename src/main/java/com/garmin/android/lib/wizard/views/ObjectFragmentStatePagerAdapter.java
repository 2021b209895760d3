/*
 * Mirrors the FragmentPagerAdapter-based variant over FragmentStatePagerAdapter, tracking each
 * instantiated page object by position. Objects enter the map in instantiateItem and leave it in
 * destroyItem, so getObjectAtPosition reflects only pages the pager currently holds.
 */
package com.garmin.android.lib.wizard.views;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * {@link ObjectPagerAdapter} implementation built on top of {@link FragmentStatePagerAdapter} for
 * use with {@link WrapContentViewPager}.
 */
public abstract class ObjectFragmentStatePagerAdapter extends FragmentStatePagerAdapter implements ObjectPagerAdapter {

    /**
     * Each key is a page position and each value is the object returned for it by instantiateItem.
     */
    private SparseArray<Object> mObjects = new SparseArray<>();

    public ObjectFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object instantiateItem(ViewGroup aContainer, int aPosition) {
        Object theObject = super.instantiateItem(aContainer, aPosition);
        // Stored after the superclass call, so the map holds the object actually returned.
        mObjects.put(aPosition, theObject);
        return theObject;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroyItem(ViewGroup aContainer, int aPosition, Object aObject) {
        super.destroyItem(aContainer, aPosition, aObject);
        mObjects.remove(aPosition);
    }

    @Override
    public Object getObjectAtPosition(int aPosition) {
        // Returns null for a position not currently held.
        return mObjects.get(aPosition);
    }

}
