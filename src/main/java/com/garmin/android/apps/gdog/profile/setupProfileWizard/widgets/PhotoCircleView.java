/*
 * A frame that holds one PhotoView and draws a circular crop guide over it: everything outside a
 * centered circle is dimmed with a translucent color, and the circle's edge is stroked as a ring.
 * onMeasure fits the circle to the shorter side minus padding and stores the radius and bounds
 * that drawing, the child's padding, update and getCircleRect read. An added child is padded so
 * its content box matches the circle, and update scales the image to cover it. The view consumes
 * no touches itself.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garmin.android.apps.gdog.R;

import uk.co.senab.photoview.PhotoView;

/**
 * Circle with photo view. Doesn't intercept clicks and can't be scaled|dragged.
 */
public class PhotoCircleView extends FrameLayout {
    private final static String TAG = PhotoCircleView.class.getSimpleName();

    private Path mClipPath;
    private Paint mCirclePaint;
    private RectF mCircleRect;
    private float mCircleRadius;
    /**
     * Views built in code keep these defaults, since only the constructors with attributes call
     * init; stroke width and padding are pixels.
     */
    private float mCircleStrokeWidth = 4;
    private int mCircleColor = Color.argb(255, 35, 177, 176);
    private int mBackgroundColor = Color.argb(179, 0, 0, 0);
    private int mCirclePadding = 34;


    public PhotoCircleView(Context context) {
        super(context);
        mClipPath = new Path();
        mCirclePaint = new Paint();
        mCircleRect = new RectF();
    }


    public PhotoCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClipPath = new Path();
        mCirclePaint = new Paint();
        mCircleRect = new RectF();
        init(context, attrs);
    }


    public PhotoCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClipPath = new Path();
        mCirclePaint = new Paint();
        mCircleRect = new RectF();
        init(context, attrs);
    }


    @TargetApi(21)
    public PhotoCircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mClipPath = new Path();
        mCirclePaint = new Paint();
        mCircleRect = new RectF();
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        TypedArray theTypedArray = context.obtainStyledAttributes(attrs, R.styleable.PhotoCircleView);
        try {
            setBackgroundColor(theTypedArray.getColor(0, mBackgroundColor));
            setCircleColor(theTypedArray.getColor(2, mCircleColor));
            setCircleStrokeWidth(theTypedArray.getDimension(1, mCircleStrokeWidth));
            setCirclePadding(theTypedArray.getDimensionPixelSize(3, mCirclePadding));
            setClipChildren(false);
        } finally {
            theTypedArray.recycle();
        }
    }


    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(child instanceof PhotoView)) {
            throw new IllegalStateException("Only PhotoViews can be added to PhotoCircleView");
        }
        final PhotoView photoView = (PhotoView) child;
        setupWithPhotoView(photoView);
        if (getChildCount() > 0) {
            throw new IllegalStateException("Can only add 1 photoview to PhotoCircleView");
        }
        super.addView(child, index, params);
    }


    public void setCirclePadding(int aCirclePadding) {
        mCirclePadding = aCirclePadding;
        invalidate();
    }


    /**
     * Stores the color without calling super, so no real view background is set; the color only
     * fills the area outside the circle.
     */
    @Override
    public void setBackgroundColor(int aBackgroundColor) {
        mBackgroundColor = aBackgroundColor;
        invalidate();
    }


    public void setCircleColor(int aCircleColor) {
        mCircleColor = aCircleColor ;
        invalidate();
    }


    public void setCircleStrokeWidth(float aCircleStrokeWidth) {
        mCircleStrokeWidth = aCircleStrokeWidth;
        invalidate();
    }


    /**
     * The radius is computed in integer math: in a 400 by 300 view with padding 34 it is (300 -
     * 68) / 2 = 116, and the rect spans 84..316 across and 34..266 down.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int theMeasuredWidth = getMeasuredWidth();
        int theMeasuredHeight = getMeasuredHeight();
        if (theMeasuredWidth > theMeasuredHeight) {
            mCircleRadius = (theMeasuredHeight - mCirclePadding * 2) / 2;
        } else {
            mCircleRadius = (theMeasuredWidth - mCirclePadding * 2) / 2;
        }
        mCircleRect.set(
                theMeasuredWidth / 2 - mCircleRadius,
                theMeasuredHeight / 2 - mCircleRadius,
                theMeasuredWidth / 2 + mCircleRadius,
                theMeasuredHeight / 2 + mCircleRadius
                );
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the overlay and ring cover the photo.
        super.dispatchDraw(canvas);
        int theMeasuredWidth = getMeasuredWidth();
        int theMeasuredHeight = getMeasuredHeight();
        mClipPath.reset();
        mClipPath.addCircle(theMeasuredWidth / 2, theMeasuredHeight / 2, mCircleRadius, Path.Direction.CW);

        // DIFFERENCE leaves only the area outside the circle drawable, so drawARGB dims everything
        // but the circle. The clip stays active for the ring below, so only the half of its stroke
        // outside the circle shows.
        canvas.clipPath(mClipPath, Region.Op.DIFFERENCE);
        canvas.drawARGB(
                Color.alpha(mBackgroundColor),
                Color.red(mBackgroundColor),
                Color.green(mBackgroundColor),
                Color.blue(mBackgroundColor)
        );

        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mCircleStrokeWidth);
        mCirclePaint.setColor(mCircleColor);

        canvas.drawCircle(theMeasuredWidth / 2, theMeasuredHeight / 2, mCircleRadius, mCirclePaint);
    }


    /**
     * Returns a copy so callers can't move the stored bounds.
     */
    public RectF getCircleRect() {
        return new RectF(mCircleRect);
    }


    /**
     * The PhotoView child still receives touches first; returning false leaves unconsumed events
     * to views beneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This view doesn't accept any touches by itself
        return false;
    }


    private void setupWithPhotoView(final PhotoView aPhotoView) {
        ViewGroup.LayoutParams theLayoutParams = aPhotoView.getLayoutParams();
        if (theLayoutParams != null) {
            theLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            theLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            aPhotoView.setLayoutParams(theLayoutParams);
        }
        // Because the image is not cropped to the padding, the parts outside the circle stay
        // visible under the dim overlay.
        aPhotoView.setScaleType(ImageView.ScaleType.CENTER);
        aPhotoView.setCropToPadding(false);

        // The padding is posted so it reads the circle bounds and size after layout has set them,
        // and it is skipped in the layout editor. In the 400 by 300 example it is 84, 34, 84, 34,
        // so the photo's content box is the circle's square.
        if (!isInEditMode()) {
            post(new Runnable() {
                @Override
                public void run() {
                    aPhotoView.setPadding(
                            Math.round(mCircleRect.left),
                            Math.round(mCircleRect.top),
                            getWidth() - Math.round(mCircleRect.right),
                            getHeight() - Math.round(mCircleRect.bottom));
                }
            });
        }
    }


    /**
     * Needs a drawable on the photo view. The shorter image side is scaled to the circle's
     * diameter so the image covers the circle: for an 800 by 600 image and a 232-pixel circle,
     * minScale is 232 / 600 ≈ 0.387, giving levels 0.387, 0.677 and 1.16, starting at the lowest.
     */
    public void update() {
        final PhotoView photoView = getPhotoView();
        // Check if we have a photo to show
        if (photoView != null) {
            Drawable drawable = photoView.getDrawable();
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();

            // Find scale factor from image to end up with it filling the circle
            float minScale;
            if (drawableWidth > drawableHeight) {
                minScale = mCircleRect.height() / drawableHeight;
            } else {
                minScale = mCircleRect.width() / drawableWidth;
            }

            // Call methods to make sure PhotoView is up to date
            photoView.setScaleLevels(minScale, minScale * 1.75f, minScale * 3.0f);
            photoView.setScale(minScale, false);

        }
    }


    /**
     * Null when there is no child, since getChildAt returns null past the last index, or when the
     * child is not a PhotoView.
     */
    private PhotoView getPhotoView() {
        View theChild = getChildAt(0);
        theChild = theChild instanceof PhotoView ? (PhotoView) theChild : null;
        return (PhotoView) theChild;
    }

}
