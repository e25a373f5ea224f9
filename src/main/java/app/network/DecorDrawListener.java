/*
 * On every draw of the watched decor view, posts an o3.ResultPoster holding this listener through
 * K1.p_2.f(). Work is handed to that poster instead of running inside the draw callback.
 */
package app.network;

import android.view.View;
import android.view.ViewTreeObserver;

public final class DecorDrawListener implements ViewTreeObserver.OnDrawListener {
    public final DecorViewWatcher tracker;
    public final View decorView;

    public DecorDrawListener(DecorViewWatcher tracker, View decorView) {
        this.tracker = tracker;
        this.decorView = decorView;
    }

    @Override
    public void onDraw() {
        o3.ResultPoster poster = new o3.ResultPoster(10, this, this, false);
        K1.p_2.f().post(poster);
    }
}
