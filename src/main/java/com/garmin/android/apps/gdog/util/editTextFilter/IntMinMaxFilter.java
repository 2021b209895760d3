/*
 * Accepts an edit to an integer field only when the resulting text parses as an int that lies in
 * [mMin, mMax] or could still grow into that range as more digits are typed. Any other edit has
 * its inserted text dropped.
 */
package com.garmin.android.apps.gdog.util.editTextFilter;

import android.text.InputFilter;
import android.text.Spanned;

public class IntMinMaxFilter implements InputFilter {
    private final int mMin;
    private final int mMax;

    /**
     * Equal bounds are allowed and give a single-value range; only min greater than max throws.
     */
    public IntMinMaxFilter(int aMin, int aMax) {
        if (aMin > aMax) {
            throw new IllegalStateException("Min must be less than Max");
        }
        mMin = aMin;
        mMax = aMax;
    }

    @Override
    public CharSequence filter(CharSequence aSource, int aStart, int aEnd, Spanned aDest, int aDestStart, int aDestEnd) {
        try {
            StringBuilder theBuilder = new StringBuilder(aDest);
            theBuilder.replace(aDestStart, aDestEnd, aSource.subSequence(aStart, aEnd).toString());
            int theInput = Integer.parseInt(theBuilder.toString());
            if (isInRange(mMin, mMax, theInput) || canReachRange(theInput)) {
                return null;
            }
        } catch (NumberFormatException aE) {
            /* Do nothing */
        }
        // Returning "" drops the inserted text. On a deletion the source is already empty, so the
        // removal still goes through.
        return "";
    }

    private boolean isInRange(int aMin, int aMax, int aInput) {
        return aInput >= aMin && aInput <= aMax;
    }

    /**
     * For each count of added digits from one to nine, takes the span of values that begin with
     * aInput's digits and checks whether it overlaps [mMin, mMax]. For 1 and one digit the span is
     * 10 to 19; for -1 it is -10 to -19. The product is computed in long, so it cannot overflow.
     */
    private boolean canReachRange(int aInput) {
        long theScale = 1;
        for (int theDigits = 1; theDigits <= 9; theDigits++) {
            theScale *= 10;
            long theFirst = aInput * theScale;
            long theLast = theFirst + (aInput < 0 ? -(theScale - 1) : theScale - 1);
            if (Math.min(theFirst, theLast) <= mMax && Math.max(theFirst, theLast) >= mMin) {
                return true;
            }
        }
        return false;
    }
}
