/*
 * Draws three filled bands stacked top to bottom: high, then medium, then low intensity. Each
 * band's height is that level's share of the total minutes, applied to the padded height. When the
 * total is zero, each band gets a third of the height. Minutes and colours come from XML
 * attributes through init, and public setters can change them later. onDraw recomputes three
 * reused rectangles on every pass and paints them in stacking order.
 */
package com.garmin.android.apps.gdog.activity.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garmin.android.apps.gdog.R;

public class IntensityGraphView extends View {

    /**
     * Zero is also the fallback that init passes when a minutes attribute is absent. Negative
     * values are stored as given.
     */
    private int mLowIntensityMinutes = 0;
    private int mMediumIntensityMinutes = 0;
    private int mHighIntensityMinutes = 0;

    /**
     * Each colour setter also forces FILL style. The colour setters do not call invalidate, so a
     * new colour shows only on the next redraw.
     */
    private Paint mHighPaint = new Paint();
    private Paint mLowPaint = new Paint();
    private Paint mMedPaint = new Paint();

    /**
     * These rectangles are allocated once and overwritten in every onDraw, so drawing allocates no
     * rectangles.
     */
    private RectF mHighRect = new RectF();
    private RectF mMedRect = new RectF();
    private RectF mLowRect = new RectF();

    public IntensityGraphView(Context context) {
        super(context);
        init(context, null);
    }

    public IntensityGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IntensityGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public IntensityGraphView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Attributes are read by position in the styleable array: even indices 0, 2 and 4 hold the
     * minutes, odd indices 1, 3 and 5 hold the colours. With null attrs, from the one-argument
     * constructor, every value falls back to its default. The TypedArray is recycled in finally,
     * so it is released even if a read throws.
     */
    private void init(Context aContext, AttributeSet aAttrs) {
        TypedArray theTypedArray = aContext.obtainStyledAttributes(aAttrs, R.styleable.IntensityGraphView);
        try {
            setLowIntensityMinutes(theTypedArray.getInt(0, mLowIntensityMinutes));
            setMediumIntensityMinutes(theTypedArray.getInt(2, mMediumIntensityMinutes));
            setHighIntensityMinutes(theTypedArray.getInt(4, mHighIntensityMinutes));
            setLowColor(theTypedArray.getColor(1, ContextCompat.getColor(aContext, R.color.low_intensity_color)));
            setMedColor(theTypedArray.getColor(3, ContextCompat.getColor(aContext, R.color.med_intensity_color)));
            setHighColor(theTypedArray.getColor(5, ContextCompat.getColor(aContext, R.color.high_intensity_color)));
        } finally {
            theTypedArray.recycle();
        }
    }

    public int getLowIntensityMinutes() {
        return mLowIntensityMinutes;
    }

    public void setLowIntensityMinutes(int aLowIntensityMinutes) {
        mLowIntensityMinutes = aLowIntensityMinutes;
        invalidate();
    }

    public int getMediumIntensityMinutes() {
        return mMediumIntensityMinutes;
    }

    public void setMediumIntensityMinutes(int aMediumIntensityMinutes) {
        mMediumIntensityMinutes = aMediumIntensityMinutes;
        invalidate();
    }

    public int getHighIntensityMinutes() {
        return mHighIntensityMinutes;
    }

    public void setHighIntensityMinutes(int aHighIntensityMinutes) {
        mHighIntensityMinutes = aHighIntensityMinutes;
        invalidate();
    }

    public void setLowColor(final int aLowColor) {
        mLowPaint.setColor(aLowColor);
        mLowPaint.setStyle(Paint.Style.FILL);
    }

    public void setMedColor(final int aMedColor) {
        mMedPaint.setColor(aMedColor);
        mMedPaint.setStyle(Paint.Style.FILL);
    }

    public void setHighColor(final int aHighColor) {
        mHighPaint.setColor(aHighColor);
        mHighPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(final Canvas aCanvas) {

        // The sum is plain int arithmetic, so very large inputs can wrap around.
        final int theTotalMinutes = mLowIntensityMinutes + mHighIntensityMinutes + mMediumIntensityMinutes;
        // Vertical padding is removed here. The width stays the full measured width, and
        // horizontal padding is applied to the rectangle edges below.
        final int theHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        final int theWidth = getMeasuredWidth();

        float theLowHeight, theMedHeight, theHighHeight;

        // Example: low 30, medium 10, high 20 gives a total of 60. With a height of 300, the low
        // band is 150, medium 50 and high 100.
        if (theTotalMinutes > 0) {
            theLowHeight = scale(mLowIntensityMinutes, 0, theTotalMinutes, 0, theHeight);
            theMedHeight = scale(mMediumIntensityMinutes, 0, theTotalMinutes, 0, theHeight);
            theHighHeight = scale(mHighIntensityMinutes, 0, theTotalMinutes, 0, theHeight);
        } else {
            // A total of zero or less gives each band scale(1, 0, 3, 0, h), which is h / 3; for
            // example, 100 each for a height of 300.
            theLowHeight = theMedHeight = theHighHeight = scale(1, 0, 3, 0, theHeight);
        }

        mHighRect.left = getPaddingLeft();
        mHighRect.top = getPaddingTop();
        mHighRect.right = theWidth - getPaddingRight();
        mHighRect.bottom = getPaddingTop() + theHighHeight;

        mMedRect.left = getPaddingLeft();
        // Each band starts at the previous band's bottom, so the bands touch with no gaps. The
        // high, medium, low order of computation must be kept because each step reads the bottom
        // of the band before it.
        mMedRect.top = mHighRect.bottom;
        mMedRect.right = theWidth - getPaddingRight();
        mMedRect.bottom = mHighRect.bottom + theMedHeight;

        mLowRect.left = getPaddingLeft();
        mLowRect.top = mMedRect.bottom;
        mLowRect.right = theWidth - getPaddingRight();
        mLowRect.bottom = mMedRect.bottom + theLowHeight;

        aCanvas.drawRect(mHighRect, mHighPaint);
        aCanvas.drawRect(mMedRect, mMedPaint);
        aCanvas.drawRect(mLowRect, mLowPaint);
    }


    /**
     * Linear remap of valueIn from [baseMin, baseMax] onto [limitMin, limitMax]. For example,
     * scale(5, 0, 10, 100, 200) gives 150. If baseMax equals baseMin, the float division yields
     * infinity or NaN. onDraw only passes a zero-width base range when the total is positive, so
     * that case is not reached there.
     */
    public static float scale(final float valueIn,
                              final float baseMin,
                              final float baseMax,
                              final float limitMin,
                              final float limitMax) {
        return ((((limitMax - limitMin) * (valueIn - baseMin)) / (baseMax - baseMin)) + limitMin);
    }
}
