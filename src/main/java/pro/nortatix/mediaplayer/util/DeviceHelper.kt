/*
 * Decides whether the device is a TV from its UI mode, falling back to leanback system features;
 * any device not found to be a TV counts as mobile.
 */
package pro.nortatix.mediaplayer.util

import android.content.Context
import android.content.pm.PackageManager

object DeviceHelper {
    fun isTv(ctx: Context): Boolean {
        val uiMode = ctx.resources.configuration.uiMode
        // The mask keeps only the UI mode type bits and drops the night-mode bits.
        if ((uiMode and android.content.res.Configuration.UI_MODE_TYPE_MASK) == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION) return true
        val pm = ctx.packageManager
        return pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
            || pm.hasSystemFeature("android.software.leanback_only")
    }

    fun isMobile(ctx: Context): Boolean = !isTv(ctx)
}
