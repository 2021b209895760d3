/*
 * Makes all or part of a TextView's text clickable. It attaches a ClickSpan that wraps the given
 * listener and makes sure the view uses LinkMovementMethod, which routes taps to clickable spans.
 * The two-argument overload passes null for the text, so the whole text becomes clickable.
 */
package com.garmin.android.apps.gdog.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.widget.TextView;

public class ViewUtils
{
    private static final String TAG = ViewUtils.class.getSimpleName();

    public static void clickify(@NonNull TextView aView, @Nullable String aClickableText,
                                @Nullable ClickSpan.OnClickListener aListener)
    {
        CharSequence theText = aView.getText();
        String theString = theText.toString();

        ClickSpan theSpan =  new ClickSpan(aListener);

        int theStart = 0;
        int theEnd = theString.length();

        if (aClickableText != null) {

            // Only the first match is used. For example, in "Read the terms" the span for "terms"
            // starts at 9 and ends at 14.
            theStart = theString.indexOf(aClickableText);
            theEnd = theStart + aClickableText.length();

            // When the text is not found, the method returns before touching the text or the
            // movement method.
            if (theStart == -1) return;
        }

        // Text that is already Spannable gets the span in place. Other text is wrapped in a
        // SpannableString that is set back on the view.
        if (theText instanceof Spannable) {
            ((Spannable)theText).setSpan(theSpan, theStart, theEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else {
            SpannableString theSpannableString = SpannableString.valueOf(theText);
            theSpannableString.setSpan(theSpan, theStart, theEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            aView.setText(theSpannableString);
        }

        MovementMethod theMovementMethod = aView.getMovementMethod();

        // An existing LinkMovementMethod is kept; any other movement method, or none, is replaced
        // with the shared instance.
        if ((theMovementMethod == null) ||
                !(theMovementMethod instanceof LinkMovementMethod)) {
            aView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static void clickify(@NonNull TextView aView, @Nullable ClickSpan.OnClickListener aListener)
    {
        clickify (aView, null, aListener);
    }
}
