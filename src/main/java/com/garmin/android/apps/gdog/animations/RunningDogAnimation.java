/*
 * Supplies a fixed thirty-frame running-dog sequence through the DrawableAnimation contract. The
 * constructor builds one ordered list of (drawable resource id, duration) pairs. The index
 * accessors and the iterator all read that single list, so they always agree on frame order and
 * count.
 */
package com.garmin.android.apps.gdog.animations;

import android.support.v4.util.Pair;

import com.garmin.android.apps.gdog.R;

import java.util.ArrayList;
import java.util.Iterator;

public class RunningDogAnimation extends DrawableAnimation {

	// Each frame: drawable resource id paired with its duration
	private final ArrayList<Pair<Integer, Integer>> mFrames;

	/**
	 * Frames go in playback order, from anim_rogue_1 at index 0 to anim_rogue_30 at index 29. Each
	 * frame has duration value 33, giving 30 × 33 = 990 units per full pass.
	 */
	public RunningDogAnimation() {
		mFrames = new ArrayList<>();

		mFrames.add(Pair.create(R.drawable.anim_rogue_1, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_2, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_3, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_4, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_5, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_6, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_7, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_8, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_9, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_10, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_11, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_12, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_13, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_14, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_15, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_16, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_17, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_18, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_19, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_20, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_21, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_22, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_23, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_24, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_25, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_26, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_27, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_28, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_29, 33));
		mFrames.add(Pair.create(R.drawable.anim_rogue_30, 33));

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
