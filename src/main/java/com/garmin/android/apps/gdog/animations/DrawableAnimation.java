/*
 * Frame sequence: iterable (drawable resource id, duration) pairs plus indexed access to frame
 * count, ids and durations.
 */
package com.garmin.android.apps.gdog.animations;

import android.support.v4.util.Pair;

public abstract class DrawableAnimation implements Iterable<Pair<Integer, Integer>> {
    public abstract int getNumFrames();
    public abstract int getFrame(int i);
    public abstract int getDuration(int i);
}
