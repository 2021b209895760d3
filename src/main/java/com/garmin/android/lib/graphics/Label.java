package com.garmin.android.lib.graphics;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Class to hold calculated bounds on strings so that they can be aligned before being passed to one of the draw text functions.
 */
public class Label {
    String mText;
    Font mFont;
    int mColor;
    Rect mTypographicBounds;
    Rect mGlyphBounds;

    /**
     * Construct a new Label object
     * @param aText The text to draw
     * @param aFont The font to draw with
     * @param aColor The text color to draw with
     */
    public Label(String aText, Font aFont, int aColor) {
        mText = aText;
        mFont = aFont;
        mColor = aColor;
        Paint theTextPaint = new Paint();
        theTextPaint.setTypeface(mFont.getTypeface());
        theTextPaint.setAntiAlias(true);
        theTextPaint.setTextAlign(Paint.Align.LEFT);
        // Measured at the unscaled point size, so the bounds are in the logical units drawText
        // takes before scaling.
        theTextPaint.setTextSize(mFont.getPointSize());

        // Calculate typographic bounds
        mTypographicBounds = new Rect(0, 0, 0, 0);
        // ascent is negative, so top lies above the baseline at 0. bottom stays at the baseline,
        // so descenders fall outside these bounds.
        mTypographicBounds.top = (int)theTextPaint.ascent();
        // The advance width is truncated, then 1 is added to cover the fraction. For example, 40.3
        // becomes 41.
        mTypographicBounds.right = (int)theTextPaint.measureText(mText) + 1;
        mTypographicBounds.left = 0;
        mTypographicBounds.bottom = 0;

        // Calculate glyph bounds of the actual text
        mGlyphBounds = new Rect(0, 0, 0, 0);
        // A tight box around the drawn glyphs, relative to the baseline origin. left can be above
        // 0, and bottom is positive when glyphs descend.
        theTextPaint.getTextBounds(mText, 0, aText.length(), mGlyphBounds);
    }

    /**
     * Get the typographic bounds of the label, the baseline height is at 0
     * @return The Rect describing bounds of the string
     */
    public Rect getTypographicBounds() {
        // Returns the internal Rect, so a caller's changes alter this label's bounds.
        return mTypographicBounds;
    }

    /**
     * Get the glyph bounds of the label, the baseline height is at 0
     * @return The Rect describing bounds of the string
     */
    public Rect getGlyphBounds() {
        return mGlyphBounds;
    }

    public String getText() {
        return mText;
    }

    public Font getFont() {
        return mFont;
    }

    public void setColor(int aColor) {
        mColor = aColor;
    }

    public int getColor() {
        return mColor;
    }
}
