/*
 * For trial and free_ad plans only, builds a banner manager from the activity's slot, lifecycle
 * scope and macAddress() value, stores it on the activity, hides the slot, then starts it.
 */
package app.background

import android.view.View
import androidx.lifecycle.lifecycleScope
import pro.nortatix.mediaplayer.ui.AdBannerManager as BannerHolder
import pro.nortatix.mediaplayer.ui.MainActivity

internal suspend fun trialBannerSetup(activity: MainActivity) {
    val planType = activity.planStore.getPlan()
    // 只有试用和免费带广告套餐才挂横幅，容器先隐藏
    if (planType == "trial" || planType == "free_ad") {
        activity.bannerHolder = BannerHolder(
            activity,
            activity.binding.adBannerSlot,
            scope = activity.lifecycleScope,
            activity.planStore.macAddress(),
        )
        activity.binding.adBannerSlot.visibility = View.GONE
        activity.bannerHolder?.start()
    }
}
