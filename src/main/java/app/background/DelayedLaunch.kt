/*
 * Suspends for 3000 ms, then launches trialBannerSetup in the activity's lifecycleScope, which
 * cancels it if the activity is destroyed.
 */
package app.background

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pro.nortatix.mediaplayer.ui.MainActivity

suspend fun delayedLaunch(activity: MainActivity) {
    kotlinx.coroutines.delay(3000); activity.lifecycleScope.launch { trialBannerSetup(activity) }
}
