package pro.nortatix.mediaplayer.ui.fragments

import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import pro.nortatix.mediaplayer.model.ChannelEntry

// Streams the playlist (LoadPlaylist.kt) with fetchAndRender's state; hasContent goes back to it.
internal class LiveFragmentFetchAndRenderStreamClosure(
    private val url: String,
    private val fragment: LiveFragment,
    private val tmpFile: File,
    private val hasContent: AtomicReference<Boolean?>,
    private val lastChName: AtomicReference<String?>,
    private val lastChGroup: AtomicReference<String?>,
    private val lastChLogo: AtomicReference<String?>,
    private val lastChEpg: AtomicReference<String?>,
    private val pendingCh: AtomicReference<Boolean?>,
    private val live: LinkedHashMap<String, MutableList<ChannelEntry>>,
    private val firstRenderDone: AtomicReference<Boolean?>,
    private val vod: LinkedHashMap<String, MutableList<ChannelEntry>>,
    private val series: LinkedHashMap<String, MutableList<ChannelEntry>>,
    private val radio: LinkedHashMap<String, MutableList<ChannelEntry>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val has = boolRef(hasContent)
        val pending = boolRef(pendingCh)
        val first = boolRef(firstRenderDone)
        try {
            fragment.streamPlaylist(
                url, tmpFile, has, stringRef(lastChName), stringRef(lastChGroup), stringRef(lastChLogo),
                stringRef(lastChEpg), pending, live, first, vod, series, radio
            )
        } finally {
            hasContent.set(has.element); pendingCh.set(pending.element); firstRenderDone.set(first.element)
        }
    }

    private fun boolRef(a: AtomicReference<Boolean?>) = Ref.BooleanRef().also { it.element = a.get() == true }
    private fun stringRef(a: AtomicReference<String?>) = Ref.ObjectRef<String>().also { it.element = a.get() ?: "" }
}
