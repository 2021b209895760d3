package com.garmin.android.apps.gdog.util;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Wrapper for {@link android.text.style.ClickableSpan ClickableSpan} that forwards clicks to an
 * {@link OnClickListener}.
 */
public class ClickSpan extends ClickableSpan {

    private OnClickListener mListener;

    public ClickSpan(OnClickListener aClickListener) {
        mListener = aClickListener;
    }

    /**
     * The clicked View is not forwarded, so listeners get no argument. With a null listener,
     * clicks do nothing.
     */
    @Override
    public void onClick(View aView) {
        if (mListener != null) {
            mListener.onClick();
        }
    }

    public static interface OnClickListener {

        public void onClick();
    }
}
