/*
 * Pairs a normal-style typeface, built from a family name, with a point size, read by Label and
 * CanvasRenderer when measuring and drawing text.
 */
package com.garmin.android.lib.graphics;

import android.graphics.Typeface;

public class Font {
    private Typeface mTypeface;
    private float mPointSize;

    public Font(String aFontFamilyName, float aPointSize) {
        mTypeface = Typeface.create(aFontFamilyName, Typeface.NORMAL);
        mPointSize = aPointSize;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public float getPointSize() {
        return mPointSize;
    }
}
