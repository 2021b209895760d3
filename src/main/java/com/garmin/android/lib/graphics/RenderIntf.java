/*
 * Declares the drawing calls a NativeView scene makes on each draw. They fall into paint state
 * (stroke, fill, blend mode), primitives (text, labels, bitmaps, layers, rectangles, paths), and
 * transform and clip changes, which saveState and restoreState bracket. All positions are logical;
 * screenScaleFactor, width and height give a scene the scale and the drawable size in those units.
 */
package com.garmin.android.lib.graphics;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Drawing calls a scene makes. Coordinates and sizes are in logical units; the implementation
 * applies the screen scale factor.
 */
public interface RenderIntf {
    void setStrokeColor(int aColor);
    void setStrokeThickness(float aThickness);
    void setFillColor(int aColor);
    void drawText(String aString, PointF aPoint);
    void drawLabel(Label aLabel, PointF aPoint);
    void drawBitmap(Bitmap aBitmap, RectF aRect);
    void drawBlendedBitmap(Bitmap aBitmap, RectF aRect, int aColor, int aBlendMode);
    void drawLayer(Bitmap aLayer, PointF aPoint);
    void drawLayer(Bitmap aLayer, RectF aRect);
    void strokeRect(float aLeft, float aTop, float aRight, float aBottom);
    void fillRect(float aLeft, float aTop, float aRight, float aBottom);
    void strokePath(Path aPath);
    void fillPath(Path aPath);
    void translateContext(float aX, float aY);
    void scaleContext(float aX, float aY);
    void rotateContext(float aDegrees);
    void setClip(float aLeft, float aTop, float aRight, float aBottom);
    void setClip(Path aPath);
    void saveState();
    void restoreState();
    /**
     * NativeView builds its CanvasRenderer with the display density, so this is the factor that
     * turns a logical coordinate into a pixel on that view.
     */
    float screenScaleFactor();
    float width();
    float height();
    void clear(int aColor);
    void setBlendMode(int aBlendMode);
    void pushTransparencyLayer();
    void popTransparencyLayer();
}
