package pro.nortatix.mediaplayer.api

/**
 * V3 设备注册请求
 */
data class V3RegisterRequest(
    val mac: String,
    val model: String,
    val apk_ver: String,
    val user_name: String? = null
)
