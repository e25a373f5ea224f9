package app.background

import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.api.V3PlaylistListResponse

/** 单次抓取。异常往上抛，由调用方处理。 */
internal suspend fun playlistListFetch(): V3PlaylistListResponse = ApiClient.service.listPlaylists()
