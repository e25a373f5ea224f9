package app.work

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo

/**
 * Completes [future] with the foreground info of [worker].
 */
internal class CoroutineWorkRunner(
    private val future: JobFuture<ForegroundInfo>,
    private val worker: CoroutineWorker
) {
    suspend fun run() {
        // Suspends until the worker supplies its foreground info, then completes the future.
        future.underlying.set(worker.getForegroundInfo())
    }
}
