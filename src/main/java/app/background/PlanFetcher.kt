package app.background

import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.ui.MainActivity

/**
 * Suspend function to fetch the plan from V3 API.
 */
suspend fun MainActivity.fetchPlan() = ApiClient.service.getPlan()
