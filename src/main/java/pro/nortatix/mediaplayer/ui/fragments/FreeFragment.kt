/*
 * Reads cached M3U-style playlist text off the main thread, parses up to 50 channels from it and
 * lists them. A tap opens PlayerActivity with the whole list. load runs in the fragment's
 * lifecycle scope, and reload reruns it only while a view exists. Because onDestroyView clears the
 * binding, code after the suspend point checks _b before touching views.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.databinding.FragmentFreeBinding
import pro.nortatix.mediaplayer.model.ChannelEntry
import pro.nortatix.mediaplayer.ui.PlayerActivity
import pro.nortatix.mediaplayer.ui.adapters.ChannelAdapter

class FreeFragment : Fragment() {
    private var _b: FragmentFreeBinding? = null
    private val b get() = _b!!

    override fun onCreateView(inf: LayoutInflater, cg: ViewGroup?, s: Bundle?): View {
        _b = FragmentFreeBinding.inflate(inf, cg, false); return b.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        b.recycler.layoutManager = LinearLayoutManager(requireContext())
        load()
    }

    fun reload() { if (_b != null) load() }

    private fun load() = lifecycleScope.launch {
        b.progress.visibility = View.VISIBLE
        b.emptyMsg.visibility = View.GONE
        try {
            val prefs  = XSIRApp.instance.prefs
            val cached = withContext(Dispatchers.IO) { prefs.getPlaylistCacheSync() }
            // The view may have been destroyed while the cache was read, so this stops rather than
            // dereference a null binding.
            if (_b == null) return@launch
            val channels = mutableListOf<ChannelEntry>()
            if (cached.isNotEmpty()) {
                // Holds the name from the latest #EXTINF line until the URL line that follows it.
                var currentName = ""
                for (line in cached.lineSequence()) {
                    val l = line.trim()
                    if (l.startsWith("#EXTINF")) {
                        val tvgName = Regex("tvg-name=\"([^\"]+)\"").find(l)?.groupValues?.get(1)
                        // Prefers the quoted tvg-name attribute; otherwise takes the text after
                        // the last comma, e.g. #EXTINF:-1 group-title="News",Channel One gives
                        // Channel One.
                        currentName = tvgName ?: l.substringAfterLast(",").trim()
                    } else if ((l.startsWith("http") || l.startsWith("rtmp")) && currentName.isNotBlank()) {
                        channels.add(ChannelEntry(name = currentName, url = l))
                        // Reset so a second URL without its own #EXTINF line is skipped rather
                        // than reusing the name.
                        currentName = ""
                    }
                    // Caps the list at 50 entries; checked after every line.
                    if (channels.size >= 50) break
                }
            }
            if (channels.isNotEmpty()) {
                b.recycler.adapter = ChannelAdapter(channels, onPlay = { ch ->
                    startActivity(Intent(requireContext(), PlayerActivity::class.java).apply {
                        putExtra("stream_url", ch.url)
                        putExtra("stream_title", ch.name)
                        putStringArrayListExtra("playlist_urls", ArrayList(channels.map { it.url }))
                        putStringArrayListExtra("playlist_names", ArrayList(channels.map { it.name }))
                        // The player gets parallel URL and name lists plus the tapped entry's
                        // position in them.
                        putExtra("current_index", channels.indexOf(ch))
                    })
                })
            } else {
                b.emptyMsg.visibility = View.VISIBLE
            }
        } catch (_: Exception) {
            // Any failure, including the cache read, shows the empty message; the null-checked
            // calls cover a view destroyed meanwhile.
            _b?.emptyMsg?.visibility = View.VISIBLE
        } finally {
            _b?.progress?.visibility = View.GONE
        }
    }

    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
