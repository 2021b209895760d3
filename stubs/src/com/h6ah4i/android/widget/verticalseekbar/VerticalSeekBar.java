// Stand-in for com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar (the library is not
// served): a SeekBar turned upright, its minimum at the bottom. It is a plain SeekBar rotated by
// 270 degrees inside its own bounds, with width and height swapped for measuring and touch.
package com.h6ah4i.android.widget.verticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context aContext) {
        super(aContext);
    }

    public VerticalSeekBar(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
    }

    public VerticalSeekBar(Context aContext, AttributeSet aAttrs, int aDefStyle) {
        super(aContext, aAttrs, aDefStyle);
    }

    @Override
    protected void onSizeChanged(int aWidth, int aHeight, int aOldWidth, int aOldHeight) {
        super.onSizeChanged(aHeight, aWidth, aOldHeight, aOldWidth);
    }

    @Override
    protected synchronized void onMeasure(int aWidthMeasureSpec, int aHeightMeasureSpec) {
        super.onMeasure(aHeightMeasureSpec, aWidthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas aCanvas) {
        // The angle is fixed at 270 degrees in this stub, while the library's VerticalSeekBar
        // takes its rotation from a seekBarRotation attribute, which this stub ignores.
        aCanvas.rotate(-90);
        aCanvas.translate(-getHeight(), 0);
        super.onDraw(aCanvas);
    }

    @Override
    public synchronized void setProgress(int aProgress) {
        super.setProgress(aProgress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent aEvent) {
        if (!isEnabled()) {
            return false;
        }
        switch (aEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                setProgressAt(aEvent.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                setProgressAt(aEvent.getY());
                break;
            case MotionEvent.ACTION_UP:
                setProgressAt(aEvent.getY());
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Bottom of the track is 0, top is getMax(). */
    private void setProgressAt(float aY) {
        int theHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float theFraction = theHeight > 0 ? (getHeight() - getPaddingBottom() - aY) / theHeight : 0;
        theFraction = Math.max(0, Math.min(1, theFraction));
        // A touch reaches the listener's onProgressChanged with fromUser false here, because
        // SeekBar.setProgress(int) reports it that way, while the library reports touch changes as
        // coming from the user.
        setProgress(Math.round(theFraction * getMax()));
    }

    private OnSeekBarChangeListener mListener;

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener aListener) {
        super.setOnSeekBarChangeListener(aListener);
        mListener = aListener;
    }
}
