package app.background

import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.ui.MainActivity

/** 按设备 ID 单次解析播放列表。异常往上抛，由调用方处理。 */
internal suspend fun playlistResolver(activity: MainActivity) =
    ApiClient.service.resolvePlaylist(activity.planStore.macAddress())
