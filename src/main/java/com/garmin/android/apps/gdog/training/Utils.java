package com.garmin.android.apps.gdog.training;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class Utils {

    /**
     * creates a touch listener that will call 'aStartTouch' as soon as a touch started on that
     * view and then call 'aEndTouch' as soon as the touch is released, or if it moved out of
     * the view boundaries.
     */
    public static View.OnTouchListener createInViewTouchListener(final Runnable aStartTouch,
            final Runnable aEndTouch) {
        // Start runs only on ACTION_DOWN. isRunning ensures that end runs at most once per touch,
        // on whichever comes first: release, cancellation or leaving the view.
        return new View.OnTouchListener() {
            private boolean isRunning = false;
            private Rect mViewRect;

            public boolean onTouch(View aView, MotionEvent aMotionEvent) {
                switch (aMotionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        startTouch(aView);
                        // The bounds are stored in parent coordinates, captured when the touch
                        // goes down.
                        mViewRect = new Rect(aView.getLeft(), aView.getTop(), aView.getRight(),
                                aView.getBottom());
                        isRunning = true;
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        if(isRunning) {
                            endTouch(aView);
                            isRunning = false;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Event coordinates are relative to the view, so they are shifted into
                        // parent coordinates: a left edge of 100 with x of 30 gives 130.
                        if(mViewRect != null && !mViewRect
                                .contains(aView.getLeft() + (int)aMotionEvent.getX(),
                                        aView.getTop() + (int)aMotionEvent.getY())) {
                            if(isRunning) {
                                endTouch(aView);
                                isRunning = false;
                            }
                        }
                        break;
                    }
                }
                // Every event is consumed, so other touch handling on the view never sees this
                // gesture.
                return true;
            }

            private void endTouch(View aView) {
                if (aEndTouch != null) {
                    aEndTouch.run();
                }
            }

            private void startTouch(View aView) {
                if (aStartTouch != null) {
                    aStartTouch.run();
                }
            }
        };
    }

}
