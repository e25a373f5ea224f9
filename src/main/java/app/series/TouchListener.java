package app.series;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/* The default kind's import, out of the build with it (see below):
import h3.OverlayHolder;
*/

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
                /* Merged library code, out of the build: Material's DropdownMenuEndIconDelegate touch handling,
                   on its private members (README, "Out of the build").
                OverlayHolder overlay = (OverlayHolder) target;
                if (event.getAction() == 1) {
                    // A release within 300 ms of the previous one keeps the overlay active
                    long l = System.currentTimeMillis() - overlay.lastTouchTime;
                    if (!(0 <= l && l < 301)) overlay.active = false;
                    overlay.refreshOverlay();
                    overlay.active = true;
                    overlay.lastTouchTime = System.currentTimeMillis();
                }
                */
                return false;
        }

    }
}
