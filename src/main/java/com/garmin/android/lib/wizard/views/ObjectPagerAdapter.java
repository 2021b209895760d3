package com.garmin.android.lib.wizard.views;

/**
 * Minimal interface for a pager adapter used with {@link WrapContentViewPager}.
 */
public interface ObjectPagerAdapter {

    /**
     * Returns the object instantiated at the given position.<br>
     * This might return null if the given position currently doesn't hold an active object.
     *
     * @param aPosition Position (tab) to return
     * @return The object, or <code>null</code>, if nothing (be it fragment, or alternative) has
     * been instantiated for that particular position
     */
    Object getObjectAtPosition(int aPosition);
}
