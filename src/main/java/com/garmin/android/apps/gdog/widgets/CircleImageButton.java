/*
 * Rebuilds a circle path whenever the view's size changes and clips every draw to it, so the whole
 * button, background included, renders only inside that circle.
 */
package com.garmin.android.apps.gdog.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

/**
 * Image button drawn as a circle: background and image are clipped to the largest circle that
 * fits in the view.
 */
public class CircleImageButton extends AppCompatImageButton {

    /**
     * Allocated once and refilled in onSizeChanged, so draw creates no objects.
     */
    private final Path mClipPath = new Path();

    public CircleImageButton(Context aContext) {
        super(aContext);
    }

    public CircleImageButton(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
    }

    public CircleImageButton(Context aContext, AttributeSet aAttrs, int aDefStyleAttr) {
        super(aContext, aAttrs, aDefStyleAttr);
    }

    @Override
    protected void onSizeChanged(int aWidth, int aHeight, int aOldWidth, int aOldHeight) {
        super.onSizeChanged(aWidth, aHeight, aOldWidth, aOldHeight);
        mClipPath.reset();
        // Centered, with radius half the shorter side: for 200 x 120 the circle sits at (100, 60)
        // with radius 60, touching the top and bottom edges.
        mClipPath.addCircle(aWidth / 2f, aHeight / 2f, Math.min(aWidth, aHeight) / 2f, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas aCanvas) {
        // Restoring to the saved count after super.draw removes the clip, so the parent gets its
        // canvas back unchanged.
        int theSave = aCanvas.save();
        aCanvas.clipPath(mClipPath);
        super.draw(aCanvas);
        aCanvas.restoreToCount(theSave);
    }
}
