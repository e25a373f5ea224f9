/*
 * Forwards every touch on the view it is attached to into a shared GestureDetector and returns
 * false, so the view's own touch handling still runs.
 */
package app.background;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final int mode;
    public final GestureDetector gestureDetector;

    public GestureTouchListener(GestureDetector gd, int i) {
        this.mode = i;
        gestureDetector = gd;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Mode 1 and every other value take identical paths, so the mode passed to the constructor
        // does not change behavior.
        switch (mode) {
            default: {
                gestureDetector.onTouchEvent(event);
                return false;
            }
            case 1: {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        }
    }
}
