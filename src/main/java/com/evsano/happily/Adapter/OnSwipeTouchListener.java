/*
 * Turns fling gestures on a view into calls to four swipe hooks that do nothing by default and are
 * meant to be overridden. Every touch event goes to a GestureDetector, whose inner listener
 * compares the travel along each axis and calls at most one hook per fling.
 */
package com.evsano.happily.Adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    public boolean onTouch(final View v, final MotionEvent event) {
        // Whether the view consumes the event is whatever the detector reports.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Called on a mainly horizontal fling moving toward smaller x.
     */
    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Minimum travel, in pixels along the dominant axis, for a fling to count as a swipe.
         */
        private static final int SWIPE_THRESHOLD = 100;

        /**
         * Minimum speed, in pixels per second along the dominant axis.
         */
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown keeps the detector following the gesture, which it needs
            // in order to report onFling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                float absDiffY = Math.abs(diffY);
                float absDiffX = Math.abs(diffX);

                // Ties go to the vertical branch. For example, dx 150 and dy -40 is horizontal,
                // and with velocityX 300 both thresholds are passed, so onSwipeRight runs.
                if (absDiffY >= absDiffX) {
                    if (absDiffY > SWIPE_THRESHOLD &&
                            Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) onSwipeBottom();
                        else onSwipeTop();
                    } else return false;

                } else {
                    if (absDiffX > SWIPE_THRESHOLD &&
                            Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) onSwipeRight();
                        else onSwipeLeft();
                    } else return false;

                }
                result = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
    }
}
