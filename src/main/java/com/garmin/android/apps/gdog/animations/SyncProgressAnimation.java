/*
 * Supplies a fixed thirty-frame sync sequence through the DrawableAnimation contract. The
 * constructor builds one ordered list of (drawable resource id, duration) pairs. The index
 * accessors and the iterator all read that single list, so they always agree on frame order and
 * count.
 */
package com.garmin.android.apps.gdog.animations;

import android.support.v4.util.Pair;

import com.garmin.android.apps.gdog.R;

import java.util.ArrayList;
import java.util.Iterator;

public class SyncProgressAnimation extends DrawableAnimation {

	// Each frame: drawable resource id paired with its duration
	private final ArrayList<Pair<Integer, Integer>> mFrames;

	/**
	 * Frames go in playback order, from anim_sync_1 at index 0 to anim_sync_30 at index 29. Each
	 * frame has duration value 33, giving 30 × 33 = 990 units per full pass.
	 */
	public SyncProgressAnimation() {
		mFrames = new ArrayList<>();

		mFrames.add(Pair.create(R.drawable.anim_sync_1, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_2, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_3, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_4, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_5, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_6, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_7, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_8, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_9, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_10, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_11, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_12, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_13, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_14, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_15, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_16, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_17, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_18, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_19, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_20, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_21, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_22, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_23, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_24, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_25, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_26, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_27, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_28, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_29, 33));
		mFrames.add(Pair.create(R.drawable.anim_sync_30, 33));

	}

	@Override
	public int getNumFrames() {
		return mFrames.size();
	}

	/**
	 * Unboxes the resource id from the pair. Valid indices are 0..29, and anything else throws
	 * IndexOutOfBoundsException from ArrayList.get.
	 */
	@Override
	public int getFrame(int index) {
		return mFrames.get(index).first;
	}

	@Override
	public int getDuration(int index) {
		return mFrames.get(index).second;
	}

	/**
	 * Exposes the backing list's iterator directly, so remove() on it shrinks mFrames.
	 */
	@Override
	public Iterator<Pair<Integer, Integer>> iterator() {
		return mFrames.iterator();
	}

}
