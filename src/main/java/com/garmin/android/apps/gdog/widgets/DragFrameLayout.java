/*
 * Lets the user slide the second child sideways over the first, uncovering it, using a
 * ViewDragHelper built in every constructor. Touches reach the helper through
 * onInterceptTouchEvent and onTouchEvent. The inner callback captures only child index 1, clamps
 * its left edge between the left padding and the first child's right edge, and on release settles
 * it open or closed. computeScroll then keeps the settle animation going frame by frame.
 */
package com.garmin.android.apps.gdog.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FrameLayout which allows the user to drag the top view over the bottom view.
 */
public class DragFrameLayout extends FrameLayout {
  private static final String TAG = DragFrameLayout.class.getSimpleName();

  private ViewDragHelper mDragHelper;

  public DragFrameLayout(Context aContext) {
    super(aContext);
    init();
  }

  public DragFrameLayout(Context aContext, AttributeSet aAttrs) {
    super(aContext, aAttrs);
    init();
  }

  public DragFrameLayout(Context aContext, AttributeSet aAttrs, int aDefStyleAttr) {
    super(aContext, aAttrs, aDefStyleAttr);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public DragFrameLayout(Context aContext, AttributeSet aAttrs, int aDefStyleAttr, int aDefStyleRes) {
    super(aContext, aAttrs, aDefStyleAttr, aDefStyleRes);
    init();
  }

  private void init() {
    // A sensitivity of 1.0f keeps the helper's normal touch slop.
    mDragHelper = ViewDragHelper.create(this, 1.0f, new DragHelperCallback());
  }

  @Override
  public void addView(View aChild, int aIndex, ViewGroup.LayoutParams aParams) {
    super.addView(aChild, aIndex, aParams);

    // Index 0 is the bottom view and index 1 the draggable top view, so a third child has no role.
    if(getChildCount() > 2) {
      throw new IllegalStateException("Can only add 2 children to SlideFrameLayout");
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent aEvent) {
    final int action = MotionEventCompat.getActionMasked(aEvent);

    // On up or cancel the gesture is over, so the helper's tracking is reset and the event is left
    // to the children.
    if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
      mDragHelper.cancel();
      return false;
    }

    return mDragHelper.shouldInterceptTouchEvent(aEvent);
  }

  @Override
  public boolean onTouchEvent(MotionEvent aEvent) {
    mDragHelper.processTouchEvent(aEvent);
    // Returning true keeps the rest of the gesture coming to this view once it reaches
    // onTouchEvent.
    return true;
  }

  @Override
  public void computeScroll() {
    super.computeScroll();
    // Each call advances the settle by one step; while more remains, another frame is requested,
    // so the slide finishes after release.
    if (mDragHelper.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  private class DragHelperCallback extends ViewDragHelper.Callback {
    @Override
    public boolean tryCaptureView(View aChild, int aPointerId) {
      // Only the top child can be captured; the bottom view never moves.
      return getChildCount() > 1 && aChild == getChildAt(1);
    }

    @Override
    public int clampViewPositionHorizontal(View aChild, int aLeft, int aDx) {
      int theClampedViewXPosition;

      // Only clamp positions when there are two children
      if(getChildCount() > 1) {
        // The beneath view is the bottom view
        View theBeneathView = getChildAt(0);

        int theLeftBound = getPaddingLeft();
        int theRightBound = theBeneathView.getRight();
        // Example: with left padding 0 and the bottom view's right edge at 300, a left of -20
        // becomes 0, 350 becomes 300 and 120 stays 120.
        theClampedViewXPosition = Math.min(Math.max(aLeft, theLeftBound), theRightBound);
      } else {
        theClampedViewXPosition = super.clampViewPositionHorizontal(aChild, aLeft, aDx);
      }

      return theClampedViewXPosition;
    }

    @Override
    public int getViewHorizontalDragRange(View aChild) {
      int theViewDragRange;

      // The drag range is the right edge of the beneath view (bottom view)
      if(getChildCount() > 1) {
        View theBeneathView = getChildAt(0);
        // The top view can travel until its left edge reaches the bottom view's right edge.
        theViewDragRange = theBeneathView.getRight();
      } else {
        theViewDragRange = super.getViewHorizontalDragRange(aChild);
      }

      return theViewDragRange;
    }

    @Override
    public void onViewReleased(View aReleasedChild, float aXvel, float aYvel) {
      super.onViewReleased(aReleasedChild, aXvel, aYvel);

      if(getChildCount() > 1) {
        // A fling direction comes from the sign of the velocity; with no velocity, the halfway
        // point of the range decides.
        if(aXvel > 0) {
          // Escaping towards the right
          mDragHelper.settleCapturedViewAt(getViewHorizontalDragRange(aReleasedChild), getPaddingTop());
        }
        else if(aXvel < 0) {
          // Escaping towards the left
          mDragHelper.settleCapturedViewAt(getPaddingLeft(), getPaddingTop());
        }
        else {
          // Released passively
          if(aReleasedChild.getLeft() <= getViewHorizontalDragRange(aReleasedChild) / 2) {
            // Example: with a range of 300, a release at left 150 closes because 150 <= 150, while
            // 151 opens to 300.
            mDragHelper.settleCapturedViewAt(getPaddingLeft(), getPaddingTop());
          }
          else {
            mDragHelper.settleCapturedViewAt(getViewHorizontalDragRange(aReleasedChild),
                getPaddingTop());
          }
        }
        // The redraw triggers computeScroll, which drives the settle started above.
        invalidate();
      }
    }
  }
}
