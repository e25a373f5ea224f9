package pro.nortatix.mediaplayer.api

/**
 * DNS bootstrap response: host names mapped to their addresses, plus a timestamp.
 */
data class DnsBootstrapResponse(
    val ok: Boolean,
    val hosts: Map<String, List<String>>?,
    val ts: Long?,
)
