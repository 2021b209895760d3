/*
 * Defines the welcome animation as an ordered list of (drawable resource id, duration in ms)
 * frames. The sequence plays images 1 to 30, bounces back to 25 and up to 30, then runs down to 1.
 * That makes 69 frames: 68 of 33 ms and a final 2500 ms hold, for 4744 ms per cycle. The count,
 * indexed frame and duration accessors all read this one list, and the iterator is what
 * AnimatedDrawableUtils consumes.
 */
package com.garmin.android.apps.gdog.animations;

import android.support.v4.util.Pair;

import com.garmin.android.apps.gdog.R;

import java.util.ArrayList;
import java.util.Iterator;

public class DogPhoneAnimation extends DrawableAnimation {
    /**
     * List order is play order. The list is filled once in the constructor.
     */
    private final ArrayList<Pair<Integer, Integer>> mFrames = new ArrayList<>();

    public DogPhoneAnimation() {
        // Forward run over images 1 to 30: 30 frames of 33 ms, about 990 ms at roughly 30 frames a
        // second.
        mFrames.add(Pair.create(R.drawable.anim_welcome_1, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_2, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_3, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_4, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_5, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_6, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_7, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_8, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_9, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_10, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_11, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_12, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_13, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_14, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_15, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_16, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_17, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_18, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_19, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_20, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_21, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_22, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_23, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_24, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_25, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_26, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_27, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_28, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_29, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_30, 33));

        // Back down to 25 and up again to 30: a ten-frame bounce of 330 ms.
        mFrames.add(Pair.create(R.drawable.anim_welcome_29, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_28, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_27, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_26, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_25, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_26, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_27, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_28, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_29, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_30, 33));
        // The final descent, 29 down to 2, is 28 frames.
        mFrames.add(Pair.create(R.drawable.anim_welcome_29, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_28, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_27, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_26, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_25, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_24, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_23, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_22, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_21, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_20, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_19, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_18, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_17, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_16, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_15, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_14, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_13, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_12, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_11, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_10, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_9, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_8, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_7, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_6, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_5, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_4, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_3, 33));
        mFrames.add(Pair.create(R.drawable.anim_welcome_2, 33));
        // Image 1 holds for 2500 ms, a pause before the sequence restarts when played looping.
        mFrames.add(Pair.create(R.drawable.anim_welcome_1, 2500));
    }

    @Override
    public int getNumFrames() {
        // Returns 69 for the sequence built above.
        return mFrames.size();
    }

    @Override
    public int getFrame(int i) {
        // Valid indices are 0 to 68; anything outside throws from the list.
        return mFrames.get(i).first;
    }

    @Override
    public int getDuration(int i) {
        return mFrames.get(i).second;
    }

    /**
     * Iterates the live frame list directly, in play order.
     */
    @Override
    public Iterator<Pair<Integer, Integer>> iterator() {
        return mFrames.iterator();
    }
}
