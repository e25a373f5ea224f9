/*
 * Shows a playlist's channels as a list of groups plus a searchable channel list, and opens the
 * player for a tapped channel. loadPlaylist tries the in-memory PlaylistCache first, then a disk
 * step, then the active playlist from the API. Every source goes through renderGrouped, which
 * parses off the main thread into a group-to-channels map and rebuilds both adapters. The nullable
 * binding is cleared in onDestroyView, so each method that touches views after a suspension checks
 * _b first.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.data.PrefsStore
import pro.nortatix.mediaplayer.databinding.FragmentRadioBinding
import pro.nortatix.mediaplayer.model.ChannelEntry
import pro.nortatix.mediaplayer.ui.PlayerActivity
import pro.nortatix.mediaplayer.ui.adapters.ChannelAdapter
import pro.nortatix.mediaplayer.ui.adapters.GroupAdapter

class RadioFragment : Fragment() {

    private val KEY_ALL = "ALL"
    /**
     * Matches "radio", "radyo" or "fm" as whole words, in any letter case.
     */
    internal val RADIO_REGEX = Regex("\\b(radio|radyo|fm)\\b", RegexOption.IGNORE_CASE)

    private var _b: FragmentRadioBinding? = null
    /**
     * Throws once onDestroyView has nulled _b, which is why the async paths test _b before calling
     * it.
     */
    internal val b get() = _b!!
    internal val prefs: PrefsStore get() = XSIRApp.instance.prefs

    private var flatAll: List<ChannelEntry> = emptyList()
    private var grouped: Map<String, List<ChannelEntry>> = emptyMap()
    internal var currentGroup = KEY_ALL
    internal var searchQuery = ""

    override fun onCreateView(inf: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _b = FragmentRadioBinding.inflate(inf, c, false); return b.root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        b.radioGroupRecycler.layoutManager   = LinearLayoutManager(requireContext())
        b.radioChannelRecycler.layoutManager = LinearLayoutManager(requireContext())
        b.radioSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                searchQuery = s?.toString()?.trim() ?: ""
                refreshChannels()
            }
        })
        loadPlaylist()
    }

    /**
     * Invalidating the memory cache makes loadPlaylist skip step 1 and read from disk and network
     * again; nothing happens while no view exists.
     */
    fun reload() { if (_b != null) { PlaylistCache.invalidate(); loadPlaylist() } }

    private fun loadPlaylist(): Job = lifecycleScope.launch {
        try {
            b.radioProgress.visibility = View.VISIBLE
            b.radioEmpty.visibility    = View.GONE

            // Step 1: memory cache
            val cachedText = PlaylistCache.rawText
            // The memory cache is used only when it is both valid and non-null; rendering from it
            // ends the load without any disk or network work.
            if (PlaylistCache.isValid && cachedText != null) {
                renderGrouped(cachedText)
                b.radioProgress.visibility = View.GONE
                return@launch
            }

            // Step 2: disk cache
            val cached = withContext(Dispatchers.IO, RadioFragmentLoadPlaylistDiskClosure(this@RadioFragment))
            // Disk content is shown right away, and the network step below may then replace it.
            if (cached.isNotEmpty()) { PlaylistCache.put(cached); renderGrouped(cached) }

            // Step 3: fetch active playlist from API
            val active = ApiClient.service.listPlaylists().playlists?.firstOrNull { it.is_active }
            // The network fetch runs even after a disk render; without an active URL, the empty
            // message appears only if the disk gave nothing.
            if (active != null && active.url.isNotBlank()) {
                fetchAndRender(active.url.trim())
            } else if (cached.isEmpty()) {
                showEmpty("No playlist configured")
            }

        } catch (e: Exception) {
            Log.e("XSIR", "RadioFragment load: ${e.message}", e)
            // Shows the error only when no channels were rendered earlier, so an already visible
            // list is kept.
            if (_b != null && flatAll.isEmpty()) showEmpty("Error loading playlist")
        } finally {
            if (_b != null) b.radioProgress.visibility = View.GONE
        }
    }

    private suspend fun fetchAndRender(url: String) {
        try {
            val raw = withContext(Dispatchers.IO, RadioFragmentFetchAndRenderContentClosure(url))
            // Text without either M3U marker is dropped, so the list already on screen stays
            // unchanged.
            if (!raw.contains("#EXTINF") && !raw.contains("#EXTM3U")) return
            withContext(Dispatchers.IO, RadioFragmentFetchAndRenderSaveClosure(this, raw))
            PlaylistCache.put(raw)
            renderGrouped(raw)
        } catch (e: Exception) {
            Log.e("XSIR", "RadioFragment fetch: ${e.message}")
            // Errors are caught here, so loadPlaylist's own catch never sees fetch failures.
            if (flatAll.isEmpty()) showEmpty("Error loading playlist")
        }
    }

    private suspend fun renderGrouped(content: String) {
        if (_b == null) return
        // The binding is checked again after this call because the view can be destroyed while
        // parsing runs.
        val g = withContext(Dispatchers.IO, RadioFragmentRenderGroupedParseClosure(content, this))
        if (_b == null) return
        if (g.isEmpty()) { showEmpty("No radio stations found"); return }

        grouped  = g
        flatAll  = g.values.flatten()
        val groups = listOf(KEY_ALL) + g.keys.toList()
        // For example, groups A with 3 entries and B with 2 give counts ALL=5, A=3, B=2.
        val counts = mapOf(KEY_ALL to flatAll.size) + g.mapValues { it.value.size }
        b.radioGroupRecycler.adapter = GroupAdapter(groups, counts, prefs, RadioFragmentRenderGroupedSelectClosure(this))
        // Each new render resets the selection to ALL but keeps the current search text.
        currentGroup = KEY_ALL
        refreshChannels()
        b.radioEmpty.visibility = View.GONE
    }

    internal fun refreshChannels() {
        if (_b == null) return
        val base     = if (currentGroup == KEY_ALL) flatAll else grouped[currentGroup] ?: emptyList()
        // The filter is a case-insensitive substring match on the name.
        val filtered = if (searchQuery.isBlank()) base else base.filter { it.name.contains(searchQuery, true) }

        // While a search is active, the player gets all channels instead of the current group. The
        // index is the first entry with the same URL, and -1 (no match) is raised to 0.
        b.radioChannelRecycler.adapter = ChannelAdapter(filtered, onPlay = { ch ->
            val ctx = if (searchQuery.isBlank()) base else flatAll
            val idx = ctx.indexOfFirst { it.url == ch.url }.coerceAtLeast(0)
            startActivity(Intent(requireContext(), PlayerActivity::class.java).apply {
                putExtra("stream_url",       ch.url)
                putExtra("stream_title",     ch.name)
                putExtra("stream_epg",       ch.epg)
                putExtra("stream_logo",      ch.logo)
                putExtra("is_radio",         true)
                // These three lists follow ctx's order, so current_index points to the same entry
                // in each.
                putStringArrayListExtra("playlist_urls",  ArrayList(ctx.map { it.url }))
                putStringArrayListExtra("playlist_names", ArrayList(ctx.map { it.name }))
                putStringArrayListExtra("playlist_epgs",  ArrayList(ctx.map { it.epg }))
                putExtra("current_index",    idx)
            })
        })
        // The message text is always updated, but it is shown only when the filtered list is
        // empty.
        b.radioEmpty.visibility  = if (filtered.isEmpty()) View.VISIBLE else View.GONE
        b.radioEmpty.text = if (searchQuery.isBlank()) "No stations" else "No results for \"$searchQuery\""
    }

    private fun showEmpty(msg: String) {
        if (_b == null) return
        b.radioEmpty.text = msg; b.radioEmpty.visibility = View.VISIBLE
    }

    /**
     * Clearing _b makes the guards in the pending coroutines skip all view access.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
