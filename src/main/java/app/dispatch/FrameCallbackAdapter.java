/*
 * Adapts a Runnable to a Choreographer frame callback that runs the task each time the callback is
 * posted, ignoring the frame time.
 */
package app.dispatch;

import android.view.Choreographer;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final Runnable task;

    public FrameCallbackAdapter(Runnable task) {
        this.task = task;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        task.run();
    }
}
