package com.garmin.android.apps.gdog.util;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * An {@link android.support.v7.widget.RecyclerView.OnItemTouchListener OnItemTouchListener} that allows
 * interaction and interception of touch events on the items in a
 * {@link android.support.v7.widget.RecyclerView RecyclerView}.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * The interface to notify when interaction with an item in the RecyclerView occurs.
     */
    public interface OnItemClickListener {

        /**
         * Called when the user makes a short, direct tap on an item in the RecyclerView.
         *
         * @param aView The view representing the item tapped.
         * @param aPosition The position of the view in the RecyclerView's adapter.
         * @return true if the event was handled and shouldn't be passed to any other
         * onItemClick handlers for the enclosing RecyclerView, false otherwise.
         */
        public boolean onItemClick(View aView, int aPosition);

        /**
         * Called when the user makes a long, sustained tap on an item in the RecyclerView.
         *
         * @param aView The view representing the item tapped.
         * @param aPosition The position of the view in the RecyclerView's adapter.
         */
        public void onItemLongPress(View aView, int aPosition);
    }

    /**
     * Gesture callbacks get no RecyclerView, so the view and touched child from the last
     * intercepted event are kept here.
     */
    private RecyclerView mActiveRecyclerView;
    private View mActiveChildView;
    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context aContext, final OnItemClickListener aListener) {
        mListener = aListener;
        mGestureDetector = new GestureDetector(aContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (mActiveRecyclerView != null) {
                    // Null when the touch lands between or outside items.
                    mActiveChildView = mActiveRecyclerView.findChildViewUnder(e.getX(), e.getY());
                }
                // Returning false leaves the down event unintercepted, so item children still
                // receive it.
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                boolean aCallSuper = false;
                if (mActiveChildView != null) {
                    mActiveChildView.setPressed(false);
                    if (mListener != null && mListener.onItemClick(mActiveChildView,
                        mActiveRecyclerView.getChildAdapterPosition(mActiveChildView))) {
                        // A true result makes onInterceptTouchEvent return true, so RecyclerView
                        // takes the tap away from the item's children.
                        aCallSuper = true;
                    }
                } else {
                    // A tap on empty space clears the stored RecyclerView.
                    mActiveRecyclerView = null;
                }

                return aCallSuper;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mActiveChildView != null) {
                    mActiveChildView.setPressed(false);
                    if (mListener != null) {
                        mListener.onItemLongPress(mActiveChildView,
                            mActiveRecyclerView.getChildAdapterPosition(mActiveChildView));
                    }
                }
                // Cleared after every long press. onInterceptTouchEvent sets it again before the
                // next event.
                mActiveRecyclerView = null;
                super.onLongPress(e);
            }

            @Override
            public void onShowPress(MotionEvent e) {
                if (mActiveChildView != null) {
                    mActiveChildView.setPressed(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The hotspot sets the ripple origin. drawableHotspotChanged exists only
                        // from API 21.
                        mActiveChildView.drawableHotspotChanged(e.getX(), e.getY());
                    }
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {
                if (mActiveChildView != null) {
                    // Scrolling drops the pressed state, so an item does not stay highlighted
                    // while the list moves.
                    mActiveChildView.setPressed(false);
                }

                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // Stored before the detector runs, so callbacks triggered by this event see the current
        // RecyclerView.
        mActiveRecyclerView = view;
        return mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        //Empty method implementation
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        //Empty method implementation
    }
}
