package com.garmin.android.lib.wizard.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garmin.android.lib.wizard.R;

/**
 * Attribute-aware implementation of {@link ViewPager} that allows swiping to be turned on or off
 * at the layout level. If <code>wizard_canSwipe</code> is <code>false</code> the intercept-touch
 * logic of {@link #onInterceptTouchEvent(MotionEvent)} does not get called, so the view pager won't
 * get the touch inputs and the pages will not be swipeable.
 * <p>
 * {@link #setCurrentItem(int)} still works to switch pages without the user's input.
 */
public class NoSwipeViewPager extends ViewPager {

    /**
     * Swipe gating is read once at construction from <code>wizard_canSwipe</code> and cannot be
     * changed afterwards.
     */
    private static final String TAG = NoSwipeViewPager.class.getSimpleName();

    /**
     * Backing member for value of <code>wizard_canSwipe</code>.
     */
    private boolean mSwipeable = true;

    public NoSwipeViewPager(Context aContext) {
        super(aContext);
        init(aContext, null);
    }

    public NoSwipeViewPager(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
        init(aContext, aAttrs);
    }

    private void init(Context aContext, AttributeSet aAttrs) {
        // With null attributes from the one-argument constructor, only theme defaults apply, so
        // swiping stays on unless the theme sets the attribute.
        TypedArray theTypedArray = aContext.obtainStyledAttributes(aAttrs, R.styleable.NoSwipeViewPager);
        try {
            mSwipeable = theTypedArray.getBoolean(R.styleable.NoSwipeViewPager_wizard_canSwipe, true);

        } finally {
            // Recycled in finally so the TypedArray is returned even if reading the attribute
            // throws.
            theTypedArray.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent aEvent) {
        // Short-circuits before super, so ViewPager never starts a drag and the touch stays with
        // the child.
        return mSwipeable && super.onInterceptTouchEvent(aEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Also blocked here, because touches that reach the pager directly bypass interception.
        return mSwipeable && super.onTouchEvent(event);
    }
}
