package app.background

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.network.BannerHolder
import pro.nortatix.mediaplayer.ui.MainActivity

internal suspend fun trialBannerSetup(activity: MainActivity) {
    val planType = activity.getPlanStore().getPlanType()
    // 只有试用和免费带广告套餐才挂横幅，容器先隐藏
    if (planType == "trial" || planType == "free_ad") {
        // Any other plan type, including null, leaves bannerHolder unset and the container
        // untouched.
        activity.bannerHolder = BannerHolder(
            host = activity,
            adView = activity.binding.adContainer,
            scope = activity.lifecycleScope,
            deviceId = activity.getPlanStore().deviceId(),
        )
        // Hidden as soon as the holder exists.
        activity.binding.adContainer.visibility = View.GONE
    }
}
