package pro.nortatix.mediaplayer.ui.fragments

import java.io.File

import kotlinx.coroutines.CoroutineScope

import pro.nortatix.mediaplayer.util.M3UParser

internal class LiveFragmentLoadPlaylistParsedClosure(
    private val cacheFile: File
) : suspend (CoroutineScope) -> M3UParser.ParsedPlaylist {
    override suspend fun invoke(scope: CoroutineScope): M3UParser.ParsedPlaylist =
        cacheFile.inputStream().bufferedReader().use { M3UParser.parseAllTypes(it) }
}
