/*
 * Returns the current plan from the API, or null on any Throwable.
 */
package app.background

import pro.nortatix.mediaplayer.api.ApiClient

/** 单次拉取当前套餐。失败都返回 null（不抛）。 */
internal suspend fun registerPlanBlock() =
    try {
        ApiClient.service.getPlan().plan
    } catch (e: Throwable) {
        null
    }
