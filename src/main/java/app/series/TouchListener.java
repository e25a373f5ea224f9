package app.series;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;


public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {

        switch (kind) {
            case 0: {
                // Any touch restarts the auto-scroll timer
                HomeFragment fragment = (HomeFragment) target;
                Handler handler = fragment.getMainH();
                Runnable autoScroll = fragment.getHideScroll();
                handler.removeCallbacks(autoScroll);
                handler.postDelayed(autoScroll, fragment.getAutoHideDelay());
                return false;
            }
            default:
                return false;
        }

    }
}
