package app.background

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.ui.MainActivity

/**
 * Sends a heartbeat every 30 seconds and re-verifies the plan every 10th heartbeat.
 * When the heartbeat or the plan check fails and the stored plan has expired,
 * calls onLicenseExpired().
 */
suspend fun MainActivity.watchConnection() {
    delay(5_000)
    var checkCount = 0
    while (kotlinx.coroutines.currentCoroutineContext().isActive) {
        try {
            val key = planStore.macAddress()
            withContext(Dispatchers.Default) { sendHeartbeat(key) }
            // With 30-second waits, every tenth heartbeat comes about every 5 minutes. The count
            // resets before checkPlan runs.
            if (++checkCount >= 10) { // every 5 minutes
                checkCount = 0
                checkPlan()
            }
        } catch (_: Exception) {
            // Failures are ignored while the stored plan is valid. Only an expired plan calls
            // onLicenseExpired and ends the loop.
            if (planStore.isLicenseExpired()) {
                onLicenseExpired(); return
            }
        }
        delay(30_000)
    }
}
