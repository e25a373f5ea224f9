/*
 * Executor whose constructor integer picks the strategy: mode 0 runs each task inline on the
 * calling thread, and any other mode hands it to the executor held by TaskExecutorRegistry's
 * shared instance.
 */
package androidx.media3.exoplayer.dash.offline;

import java.util.concurrent.Executor;

public final class a_2 implements Executor {

    public final int b;

    public a_2(int i) {
        this.b = i;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.b) {
            case 0:
                runnable.run();
                return;
            default:
                executor.TaskExecutorRegistry.getInstance().delegate.executor.execute(runnable);
                return;
        }
    }
}
