// Stand-in for com.fenchtose.tooltip.TooltipAnimation (the tooltip library is not served): the
// kind of entry animation and its length in milliseconds. The stand-in Tooltip fades in for any
// kind other than NONE.
package com.fenchtose.tooltip;

public class TooltipAnimation {

    public static final int NONE = 0;
    public static final int FADE = 1;
    public static final int REVEAL = 2;
    public static final int SCALE = 3;
    public static final int SCALE_AND_FADE = 4;

    final int mType;
    final int mDuration;

    public TooltipAnimation(int aType, int aDuration) {
        mType = aType;
        mDuration = aDuration;
    }
}
