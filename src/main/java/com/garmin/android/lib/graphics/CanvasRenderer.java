/*
 * Draws onto an Android Canvas in logical units: most coordinates, sizes and stroke widths are
 * multiplied by a fixed screen scale factor before reaching the canvas, and width and height
 * divide it back out. Four Paints (fill, stroke, bitmap, text) hold the current drawing state.
 * setBlendMode applies one PorterDuff transfer mode to all four paints, and saveState/restoreState
 * keep a stack of blend modes alongside the canvas save stack. Point, rect and path arguments are
 * scaled in place, so callers' objects come back changed. Text styling lasts for a single drawText
 * call, after which the text paint resets.
 */
package com.garmin.android.lib.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implement RenderIntf with a backend Android Canvas.
 */
public class CanvasRenderer implements RenderIntf {
    /**
     * Integer codes for blend modes. Each code is mapped twice, in mBlendModeMap for paint
     * transfer modes and in PorterDuffModeFromBlendMode for color filters, so adding a code means
     * updating both.
     */
    public final int BLEND_MODE_NORMAL               = 0;
    public final int BLEND_MODE_CLEAR                = 1;
    public final int BLEND_MODE_COPY                 = 2;
    public final int BLEND_MODE_SOURCE_IN            = 3;
    public final int BLEND_MODE_SOURCE_OUT           = 4;
    public final int BLEND_MODE_SOURCE_ATOP          = 5;
    public final int BLEND_MODE_DESTINATION_OVER     = 6;
    public final int BLEND_MODE_DESTINATION_IN       = 7;
    public final int BLEND_MODE_DESTINATION_OUT      = 8;
    public final int BLEND_MODE_DESTINATION_ATOP     = 9;
    public final int BLEND_MODE_XOR                  = 10;
    public final int BLEND_MODE_DARKEN               = 11;
    public final int BLEND_MODE_LIGHTEN              = 12;

    private Canvas mCanvas;
    private final float mScreenScaleFactor;
    /**
     * Raw value last passed to setBlendMode, kept even when the code has no mapping, so
     * restoreState gets back exactly what was set.
     */
    private Integer mCurrentBlendMode = BLEND_MODE_NORMAL;

    private final RectF mRectF = new RectF();
    private final PointF mPoint = new PointF();
    private final Path mPath = new Path();
    private final Paint mFillPaint = new Paint();
    private final Paint mStrokePaint = new Paint();
    private final Paint mBitmapPaint = new Paint();
    private final Paint mTextPaint = new Paint();
    /**
     * Uniform scale by the screen factor, built once in the constructor and applied to paths
     * through Path.transform.
     */
    private final Matrix mScaleMatrix = new Matrix();

    /**
     * Holds one entry for each saveState not yet restored; restoreState pops it, so a restore
     * without a matching save throws EmptyStackException.
     */
    private final Stack<Integer> mBlendModeStack = new Stack<Integer>();
    /**
     * Save counts returned by saveLayer, popped by popTransparencyLayer to restore to exactly that
     * level.
     */
    private final Stack<Integer> mSavedLayerStack = new Stack<Integer>();
    private final Map<Integer, PorterDuffXfermode> mBlendModeMap = new HashMap<Integer, PorterDuffXfermode>();

    /**
     * Construct a new CanvasRenderer.
     * @param aCanvas The canvas to render to.
     * @param aScreenScaleFactor The screen scale factor applied to all drawing coordinates and sizes.
     */
    public CanvasRenderer(Canvas aCanvas, float aScreenScaleFactor) {
        mBlendModeMap.put(BLEND_MODE_NORMAL, new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        mBlendModeMap.put(BLEND_MODE_CLEAR, new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mBlendModeMap.put(BLEND_MODE_COPY, new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mBlendModeMap.put(BLEND_MODE_SOURCE_IN, new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mBlendModeMap.put(BLEND_MODE_SOURCE_OUT, new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        mBlendModeMap.put(BLEND_MODE_SOURCE_ATOP, new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        mBlendModeMap.put(BLEND_MODE_DESTINATION_OVER, new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        mBlendModeMap.put(BLEND_MODE_DESTINATION_IN, new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mBlendModeMap.put(BLEND_MODE_DESTINATION_OUT, new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mBlendModeMap.put(BLEND_MODE_DESTINATION_ATOP, new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        mBlendModeMap.put(BLEND_MODE_XOR, new PorterDuffXfermode(PorterDuff.Mode.XOR));
        mBlendModeMap.put(BLEND_MODE_DARKEN, new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        mBlendModeMap.put(BLEND_MODE_LIGHTEN, new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));

        mCanvas = aCanvas;
        mScreenScaleFactor = aScreenScaleFactor;

        mScaleMatrix.setScale(mScreenScaleFactor, mScreenScaleFactor);

        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setAntiAlias(true);

        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setAntiAlias(true);

        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setDither(true);

        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Set the backend Canvas to render to
     * @param aCanvas The canvas
     */
    public void setCanvas(Canvas aCanvas) {
        mCanvas = aCanvas;
    }

    @Override
    public void setStrokeColor(int aColor) {
        mStrokePaint.setColor(aColor);
    }

    @Override
    public void setStrokeThickness(float aThickness) {
        // Thickness is in logical units; with a factor of 2, a thickness of 1.5 becomes a 3-pixel
        // stroke.
        mStrokePaint.setStrokeWidth(aThickness*mScreenScaleFactor);
    }

    @Override
    public void setFillColor(int aColor) {
        mFillPaint.setColor(aColor);
    }

    @Override
    public void drawText(String aString, PointF aPoint) {
        // Scales the caller's point in place, so passing the same PointF to a second call scales
        // it twice.
        scalePointfUp(aPoint, mScreenScaleFactor);
        mCanvas.drawText(aString, aPoint.x, aPoint.y, mTextPaint);
        // Font, size and color last for this one call. The paint goes back to black, size 12 and
        // the default typeface, so the style must be set again before each draw.
        resetTextPaint();
    }

    @Override
    public void drawLabel(Label aLabel, PointF aPoint) {
        // Font and color are set just before drawing because drawText resets them afterwards.
        setTextFont(aLabel.getFont());
        setTextColor(aLabel.getColor());
        drawText(aLabel.getText(), aPoint);
    }

    @Override
    public void drawBitmap(Bitmap aBitmap, RectF aRect) {
        scaleRectfUp(aRect, mScreenScaleFactor);
        // A null source rectangle stretches the whole bitmap into the scaled destination.
        mCanvas.drawBitmap(aBitmap, null, aRect, mBitmapPaint);
    }

    @Override
    public void drawBlendedBitmap(Bitmap aBitmap, RectF aRect, int aColor, int aBlendMode) {
        // The color is combined with the bitmap's pixels through a color filter, separate from the
        // paint's transfer mode set by setBlendMode.
        PorterDuff.Mode thePorterDuffMode = PorterDuffModeFromBlendMode(aBlendMode);
        PorterDuffColorFilter thePorterDuffColorFilter = new PorterDuffColorFilter(aColor, thePorterDuffMode);
        ColorFilter theOriginalColorFilter = mBitmapPaint.getColorFilter();
       try {
           mBitmapPaint.setColorFilter(thePorterDuffColorFilter);
           scaleRectfUp(aRect, mScreenScaleFactor);
           mCanvas.drawBitmap(aBitmap, null, aRect, mBitmapPaint);
       } finally {
           // Restores the previous filter even if drawing throws, so later bitmap draws are not
           // tinted.
           mBitmapPaint.setColorFilter(theOriginalColorFilter);
       }
    }

    @Override
    public void drawLayer(Bitmap aLayer, PointF aPoint) {
        scalePointfUp(aPoint, mScreenScaleFactor);
        // Only the position is scaled; the bitmap is drawn at its own pixel size.
        mCanvas.drawBitmap(aLayer, aPoint.x, aPoint.y, mBitmapPaint);
    }

    @Override
    public void drawLayer(Bitmap aLayer, RectF aRect) {
        scaleRectfUp(aRect, mScreenScaleFactor);
        // Unlike the point overload, the whole layer is stretched to fill the scaled rectangle.
        mCanvas.drawBitmap(aLayer, new Rect(0, 0, aLayer.getWidth(), aLayer.getHeight()), aRect, mBitmapPaint);
    }

    @Override
    public void strokeRect(float aLeft, float aTop, float aRight, float aBottom) {
        mCanvas.drawRect(aLeft*mScreenScaleFactor, aTop*mScreenScaleFactor, aRight*mScreenScaleFactor, aBottom*mScreenScaleFactor, mStrokePaint);
    }

    @Override
    public void fillRect(float aLeft, float aTop, float aRight, float aBottom) {
        mCanvas.drawRect(aLeft*mScreenScaleFactor, aTop*mScreenScaleFactor, aRight*mScreenScaleFactor, aBottom*mScreenScaleFactor, mFillPaint);
    }

    @Override
    public void strokePath(Path aPath) {
        // Path.transform rewrites the caller's path, so it stays in pixel units after this call.
        scalePathUp(aPath, mScaleMatrix);
        mCanvas.drawPath(aPath, mStrokePaint);
    }

    @Override
    public void fillPath(Path aPath) {
        scalePathUp(aPath, mScaleMatrix);
        mCanvas.drawPath(aPath, mFillPaint);
    }

    @Override
    public void translateContext(float aX, float aY) {
        // Offsets are logical units, scaled like coordinates.
        mCanvas.translate(aX*mScreenScaleFactor, aY*mScreenScaleFactor);
    }

    @Override
    public void scaleContext(float aX, float aY) {
        // Scale ratios and rotation angles are unitless, so they pass through without the screen
        // factor.
        mCanvas.scale(aX, aY);
    }

    @Override
    public void rotateContext(float aDegrees) {
        mCanvas.rotate(aDegrees);
    }

    @Override
    public void setClip(float aLeft, float aTop, float aRight, float aBottom) {
        // Intersects the current clip in scaled coordinates; restoring a saved state is how to
        // undo it.
        mCanvas.clipRect(aLeft*mScreenScaleFactor, aTop*mScreenScaleFactor, aRight*mScreenScaleFactor, aBottom*mScreenScaleFactor);
    }

    @Override
    public void setClip(Path aPath) {
        scalePathUp(aPath, mScaleMatrix);
        mCanvas.clipPath(aPath);
    }

    @Override
    public void saveState() {
        // The blend mode is pushed before Canvas.save, which does not record paint state, so the
        // two stacks must stay in step.
        mBlendModeStack.add(mCurrentBlendMode);
        mCanvas.save();
    }

    @Override
    public void restoreState() {
        mCanvas.restore();
        // Reapplies the saved mode to all four paints through setBlendMode.
        setBlendMode(mBlendModeStack.pop());
    }

    @Override
    public float screenScaleFactor() {
        return mScreenScaleFactor;
    }

    @Override
    public float width() {
        // Converts pixels back to logical units: a 1080-pixel-wide canvas at factor 2.5 reports
        // 432.
        return mCanvas.getWidth()/mScreenScaleFactor;
    }

    @Override
    public float height() {
        return mCanvas.getHeight()/mScreenScaleFactor;
    }

    /**
     * Clear the entire canvas. The CLEAR mode leaves it transparent whatever aColor is.
     * @param aColor ARGB color
     */
    @Override
    public void clear(int aColor) {
        mCanvas.drawColor(aColor, PorterDuff.Mode.CLEAR);
    }

    public void setTextSize(float aSize) {
        // Size is in logical units, so 10 at factor 3 gives 30-pixel text, lasting until the next
        // drawText resets it.
        mTextPaint.setTextSize(aSize*mScreenScaleFactor);
    }

    public void setTextFont(Font aFont) {
        mTextPaint.setTypeface(aFont.getTypeface());
        // Point size is treated as logical units and scaled like other sizes.
        mTextPaint.setTextSize(aFont.getPointSize()*mScreenScaleFactor);
    }

    public void setTextColor(int aColor) {
        mTextPaint.setColor(aColor);
    }

    private void resetTextPaint() {
        mTextPaint.setColor(Color.BLACK);
        // The reset size is 12 pixels, not multiplied by the screen factor.
        mTextPaint.setTextSize(12.0f);
        mTextPaint.setTypeface(null);
    }

    private RectF scaleRectDown(Rect aRect, float aScreenScaleFactor){
        mRectF.bottom = aRect.bottom/aScreenScaleFactor;
        mRectF.top = aRect.top/aScreenScaleFactor;
        mRectF.right = aRect.right/aScreenScaleFactor;
        mRectF.left = aRect.left/aScreenScaleFactor;
        return mRectF;
    }

    private static void scaleRectfUp(RectF aRect, float aScreenScaleFactor){
        aRect.bottom = aRect.bottom*aScreenScaleFactor;
        aRect.top = aRect.top*aScreenScaleFactor;
        aRect.right = aRect.right*aScreenScaleFactor;
        aRect.left = aRect.left*aScreenScaleFactor;
    }

    private static void scalePointfUp(PointF aPoint, float aScreenScaleFactor){
        aPoint.x *= aScreenScaleFactor;
        aPoint.y *= aScreenScaleFactor;
    }

    private static void scalePathUp(Path aPath, Matrix aScaleUpMatrix) {
        aPath.transform(aScaleUpMatrix);
    }

    @Override
    public void setBlendMode(int aBlendMode) {
        mCurrentBlendMode = aBlendMode;
        // Unknown codes fall back to the normal (source over) transfer mode, while
        // mCurrentBlendMode still keeps the unknown code.
        PorterDuffXfermode theMode = mBlendModeMap.get(BLEND_MODE_NORMAL);

        if (mBlendModeMap.containsKey(aBlendMode)) {
            theMode = mBlendModeMap.get(aBlendMode);
        }

        // All four paints share the mode, so fills, strokes, bitmaps and text composite alike.
        mFillPaint.setXfermode(theMode);
        mStrokePaint.setXfermode(theMode);
        mBitmapPaint.setXfermode(theMode);
        mTextPaint.setXfermode(theMode);
    }

    @Override
    public void pushTransparencyLayer() {
        // Opens an offscreen layer with the canvas width and height; drawing goes there until
        // popTransparencyLayer composites it back.
        mSavedLayerStack.add(mCanvas.saveLayer(0.0f, 0.0f, (float)mCanvas.getWidth(), (float)mCanvas.getHeight(), null, Canvas.ALL_SAVE_FLAG));
    }

    @Override
    public void popTransparencyLayer() {
        // restoreToCount also drops any canvas saves made after the push but leaves
        // mBlendModeStack unchanged, so saveState/restoreState pairs should close inside the
        // layer.
        mCanvas.restoreToCount(mSavedLayerStack.pop());
    }

    /**
     * Same mapping as mBlendModeMap, but it returns the PorterDuff.Mode itself, which
     * PorterDuffColorFilter needs; unknown codes become SRC_OVER.
     */
    private PorterDuff.Mode PorterDuffModeFromBlendMode(int aBlendMode) {
        PorterDuff.Mode thePorterDuffMode;
        switch (aBlendMode) {
            case BLEND_MODE_NORMAL:
                thePorterDuffMode = PorterDuff.Mode.SRC_OVER;
                break;
            case BLEND_MODE_CLEAR:
                thePorterDuffMode = PorterDuff.Mode.CLEAR;
                break;
            case BLEND_MODE_COPY:
                thePorterDuffMode = PorterDuff.Mode.SRC;
                break;
            case BLEND_MODE_SOURCE_IN:
                thePorterDuffMode = PorterDuff.Mode.SRC_IN;
                break;
            case BLEND_MODE_SOURCE_OUT:
                thePorterDuffMode = PorterDuff.Mode.SRC_OUT;
                break;
            case BLEND_MODE_SOURCE_ATOP:
                thePorterDuffMode = PorterDuff.Mode.SRC_ATOP;
                break;
            case BLEND_MODE_DESTINATION_OVER:
                thePorterDuffMode = PorterDuff.Mode.DST_OVER;
                break;
            case BLEND_MODE_DESTINATION_IN:
                thePorterDuffMode = PorterDuff.Mode.DST_IN;
                break;
            case BLEND_MODE_DESTINATION_OUT:
                thePorterDuffMode = PorterDuff.Mode.DST_OUT;
                break;
            case BLEND_MODE_DESTINATION_ATOP:
                thePorterDuffMode = PorterDuff.Mode.DST_ATOP;
                break;
            case BLEND_MODE_XOR:
                thePorterDuffMode = PorterDuff.Mode.XOR;
                break;
            case BLEND_MODE_DARKEN:
                thePorterDuffMode = PorterDuff.Mode.DARKEN;
                break;
            case BLEND_MODE_LIGHTEN:
                thePorterDuffMode = PorterDuff.Mode.LIGHTEN;
                break;
            default:
                thePorterDuffMode = PorterDuff.Mode.SRC_OVER;
        }
        return thePorterDuffMode;
    }
}
