/*
 * Supplies a fixed fifty-frame spinner sequence through the DrawableAnimation contract. The
 * constructor fills one ordered list of (drawable resource id, duration) pairs, and every accessor
 * reads from that same list. getNumFrames sets the index range that getFrame and getDuration
 * accept, and iterator walks the same pairs in the order they were added. No shown method adds to
 * the list after construction.
 */
package com.garmin.android.apps.gdog.animations;

import android.support.v4.util.Pair;

import com.garmin.android.apps.gdog.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ProgressAnimation extends DrawableAnimation {

	// Each frame: drawable resource id paired with its duration
	private final ArrayList<Pair<Integer, Integer>> mFrames;

	/**
	 * Frames are appended in playback order, so anim_spinner_1 sits at index 0 and anim_spinner_50
	 * at index 49. Every frame gets the same duration value of 33, so one full pass sums to 50 ×
	 * 33 = 1650 duration units.
	 */
	public ProgressAnimation() {
		mFrames = new ArrayList<>();

		mFrames.add(Pair.create(R.drawable.anim_spinner_1, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_2, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_3, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_4, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_5, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_6, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_7, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_8, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_9, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_10, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_11, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_12, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_13, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_14, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_15, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_16, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_17, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_18, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_19, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_20, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_21, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_22, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_23, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_24, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_25, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_26, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_27, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_28, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_29, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_30, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_31, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_32, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_33, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_34, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_35, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_36, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_37, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_38, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_39, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_40, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_41, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_42, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_43, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_44, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_45, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_46, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_47, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_48, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_49, 33));
		mFrames.add(Pair.create(R.drawable.anim_spinner_50, 33));

	}

	/**
	 * Returns 50 after construction. Callers must keep indices in 0..49, because getFrame and
	 * getDuration pass them straight to ArrayList.get.
	 */
	@Override
	public int getNumFrames() {
		return mFrames.size();
	}

	/**
	 * Unboxes the pair's first element, the drawable resource id. An index outside
	 * 0..getNumFrames()-1 throws IndexOutOfBoundsException rather than wrapping around.
	 */
	@Override
	public int getFrame(int index) {
		return mFrames.get(index).first;
	}

	/**
	 * Reads the pair's second element, which is 33 for every index in this sequence.
	 */
	@Override
	public int getDuration(int index) {
		return mFrames.get(index).second;
	}

	/**
	 * Returns the list's own iterator, so calling remove() on it deletes frames from mFrames and
	 * lowers what getNumFrames reports.
	 */
	@Override
	public Iterator<Pair<Integer, Integer>> iterator() {
		return mFrames.iterator();
	}

}
