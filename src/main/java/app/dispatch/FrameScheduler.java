/*
 * Posts a runnable for the next frame of the calling thread's Choreographer, which requires a
 * thread with a Looper.
 */
package app.dispatch;

import android.view.Choreographer;

public abstract class FrameScheduler {
    public static void postOnNextFrame(Runnable runnable) {
        Choreographer.getInstance().postFrameCallback(new FrameCallbackAdapter(runnable));
    }
}
