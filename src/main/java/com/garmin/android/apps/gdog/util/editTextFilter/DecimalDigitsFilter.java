package com.garmin.android.apps.gdog.util.editTextFilter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accepts an edit only if the whole text it would produce still matches mPattern; any other edit
 * is undone as a whole.
 */
public class DecimalDigitsFilter implements InputFilter {
    private static final String TAG = DecimalDigitsFilter.class.getSimpleName();

    /**
     * Pattern - acceptable inputs
     * 1. Empty String or first character can be any number 1-9 and
     *    1a. Then remaining to be any digit between 0-9 with length depending on aDigitsBeforeDecimal
     * 2. Can optionally be followed by , or .
     * 3. Followed by any digit between 0-9 with length depending on aDigitsAfterDecimal
     */
    private final Pattern mPattern;

    /**
     * Constructor
     *
     * @param aDigitsBeforeDecimal - Number of valid inputs before the decimal or comma
     * @param aDigitsAfterDecimal  - Number of valid inputs after the decimal or comma
     */
    public DecimalDigitsFilter(int aDigitsBeforeDecimal, int aDigitsAfterDecimal) {
        // aDigitsBeforeDecimal must be at least 1, or the range becomes {0,-1} and Pattern.compile
        // throws. With (3, 2) this accepts "", "120", "7.", ".25" and "1,05" but rejects "0.5",
        // "1234" and "1.234".
        mPattern = Pattern.compile("(([1-9])([0-9]{0," + (aDigitsBeforeDecimal - 1) + "})?)?([,.][0-9]{0," + aDigitsAfterDecimal + "})?");
    }

    @Override
    public CharSequence filter(CharSequence aSource, int aStart, int aEnd, Spanned aDest, int aDestStart, int aDestEnd) {
        // The pattern is tested against the text as it would read after the edit, not just the
        // typed characters.
        StringBuilder theBuilder = new StringBuilder(aDest);
        theBuilder.replace(aDestStart, aDestEnd, aSource.subSequence(aStart, aEnd).toString());
        Matcher theMatcher = mPattern.matcher(theBuilder.toString());
        if (!theMatcher.matches()) {
            // Reject the edit: keep the deleted text on removal, drop the inserted text otherwise
            return aSource.length() == 0 ? aDest.subSequence(aDestStart, aDestEnd) : "";
        }
        return null;
    }
}
