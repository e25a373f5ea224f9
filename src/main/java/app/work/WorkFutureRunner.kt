package app.work

import androidx.work.CoroutineWorker

/**
 * Runs [CoroutineWorker.doWork] and completes the worker's future with the result,
 * or with the failure if the work throws.
 */
internal class WorkFutureRunner(
    private val worker: CoroutineWorker
) {
    suspend fun run() {
        try {
            val result = worker.doWork()
            worker.future.set(result)
        } catch (e: Throwable) {
            worker.future.setException(e)
        }
    }
}
