/*
 * Shows the video-on-demand catalog as a list of groups beside a 4-column poster grid, with a text
 * search that filters the chosen group. loadVod fills groupedVod from the in-memory PlaylistCache,
 * then from the cache file on disk, then from the active playlist fetched over the network.
 * renderVod builds the group list and counts and opens the "ALL" group. Picking a group goes
 * through renderVodShowGroup, which sets currentGroupItems, the list the search watcher filters.
 * Clicking a poster opens VodDetailFragment.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.databinding.FragmentVodBinding
import pro.nortatix.mediaplayer.model.ChannelEntry
import pro.nortatix.mediaplayer.ui.adapters.GroupAdapter
import pro.nortatix.mediaplayer.ui.adapters.VodGridAdapter
import pro.nortatix.mediaplayer.util.M3UParser

class VodFragment : Fragment() {

    /**
     * Null while no view exists; async callbacks go through _b? so they do nothing once
     * onDestroyView has cleared it.
     */
    private var _b: FragmentVodBinding? = null
    private val b get() = _b!!
    internal val prefs get() = XSIRApp.instance.prefs

    private val ADULT_KEYWORDS = listOf("adult","xxx","18+","erotic","porn","x-rated","porno")
    private val VOD_KEYWORDS   = listOf("VOD","Movie","Film","Movies","Filme","Kino","VoD")

    private var groupedVod   : Map<String, List<ChannelEntry>> = emptyMap()
    private var currentGroupItems: List<ChannelEntry> = emptyList()

    private fun isAdultGroup(g: String) =
        ADULT_KEYWORDS.any { g.lowercase().contains(it) }

    /**
     * Replaces the main container with the detail screen and adds the transaction to the back
     * stack, so Back returns to this grid.
     */
    private val gridAdapter = VodGridAdapter { entry, _ ->
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, VodDetailFragment.newInstance(entry))
            .addToBackStack(null)
            .commit()
    }

    override fun onCreateView(inf: LayoutInflater, cg: ViewGroup?, s: Bundle?): View {
        _b = FragmentVodBinding.inflate(inf, cg, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        b.vodGroupRecycler.layoutManager = LinearLayoutManager(requireContext())

        // 4 kolonlu grid
        b.vodGridRecycler.layoutManager = GridLayoutManager(requireContext(), 4)
        b.vodGridRecycler.adapter = gridAdapter
        // Hücreler arası 8dp boşluk
        b.vodGridRecycler.addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            // Each cell gets half the gap on every side, so two neighbours add up to the full 8dp;
            // at density 2.0, dp is 16 px, 8 px per side, 16 px between cells.
            val dp = (8 * resources.displayMetrics.density).toInt()
            override fun getItemOffsets(
                out: android.graphics.Rect,
                view: android.view.View,
                rv: androidx.recyclerview.widget.RecyclerView,
                state: androidx.recyclerview.widget.RecyclerView.State
            ) { out.set(dp / 2, dp / 2, dp / 2, dp / 2) }
        })

        // Arama — aktif grup içinde filtrele
        b.vodSearch.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) {}
            override fun onTextChanged(s: CharSequence?, st: Int, b: Int, c: Int) {}
            // Filters only the current group's items, never the whole catalog, by a
            // case-insensitive substring match on the trimmed name; an empty query restores the
            // full group.
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString()?.trim() ?: ""
                val filtered = if (query.isEmpty()) currentGroupItems
                    else currentGroupItems.filter { it.name.contains(query, ignoreCase = true) }
                gridAdapter.update(filtered)
                _b?.vodEmpty?.visibility       = if (filtered.isEmpty()) View.VISIBLE else View.GONE
                _b?.vodGridRecycler?.visibility = if (filtered.isEmpty()) View.GONE else View.VISIBLE
            }
        })
        b.vodSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                b.vodSearch.setBackgroundResource(R.drawable.bg_search_box_focused)
                // Klavyeyi göster
                val imm = requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                imm.showSoftInput(b.vodSearch, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
            } else {
                b.vodSearch.setBackgroundResource(R.drawable.bg_search_box)
            }
        }

        loadVod()
    }

    /**
     * Runs on the main thread and moves only file and parse work to IO; a return@launch from
     * inside try still reaches finally, so the spinner is always hidden.
     */
    private fun loadVod() = lifecycleScope.launch {
        b.vodProgress.visibility        = View.VISIBLE
        b.vodEmpty.visibility           = View.GONE
        b.vodGridRecycler.visibility    = View.GONE

        try {
            // RAM cache geçerliyse diske gitme
            if (PlaylistCache.isValid && PlaylistCache.vodGroups != null) {
                // A valid RAM cache skips both disk and network.
                groupedVod = PlaylistCache.vodGroups!!
                renderVod()
                return@launch
            }
            val cacheFile = withContext(Dispatchers.IO) { PlaylistCache.cacheFile(requireContext()) }
            // An empty or missing cache file falls through to the network fetch.
            if (cacheFile.exists() && cacheFile.length() > 0) {
                val full = withContext(Dispatchers.IO, VodFragmentLoadVodParsedClosure(cacheFile))
                // Stores the parsed result so the next load can take the RAM path.
                PlaylistCache.putParsed(full)
                groupedVod = full.vod
                renderVod()
                return@launch
            }
            val text = fetchPlaylistText()
            if (!text.isNullOrBlank()) {
                groupedVod = parseVod(text)
                renderVod()
            } else {
                showEmpty()
            }
        } catch (e: Exception) {
            // Any failure in the three paths ends in the empty state, not a crash.
            Log.e("XSIR", "VodFragment.loadVod: ${e.message}")
            showEmpty()
        } finally {
            _b?.vodProgress?.visibility = View.GONE
        }
    }

    /**
     * Returns null when no playlist is flagged active, when its URL is blank, or when any call
     * throws; loadVod then shows the empty state.
     */
    private suspend fun fetchPlaylistText(): String? {
        return try {
            val resp = ApiClient.service.listPlaylists()
            val active = resp.playlists?.firstOrNull { it.is_active } ?: return null
            val url = active.url.trim(); if (url.isBlank()) return null
            withContext(Dispatchers.IO, VodFragmentFetchPlaylistTextClosure(url, this@VodFragment))
        } catch (e: Exception) { null }
    }

    private suspend fun parseVod(text: String): Map<String, List<ChannelEntry>> =
        withContext(Dispatchers.IO, VodFragmentParseVodClosure(text))

    private fun renderVod() {
        _b ?: return
        // An empty map means nothing was parsed, so the empty view is shown instead of groups.
        if (groupedVod.isEmpty()) { showEmpty(); return }

        val filteredMap = groupedVod
        val allItems    = filteredMap.values.flatten()

        // İzlemeye Devam — watchlist'i allItems ile zenginleştir
        val continueItems = prefs.getWatchProgress("vod").map { w ->
            allItems.firstOrNull { it.url == w.url }?.copy()
                ?: ChannelEntry(w.name, w.url, w.logo, "")
        }

        val baseGroups = filteredMap.keys.toList()

        val KEY_ALL  = "ALL"
        val KEY_CONT = "İzlemeye Devam"
        // Order is ALL, then the continue group only when it has items, then the catalog groups in
        // map order; e.g. groups A(3) and B(2) with one saved item give ALL, the continue group,
        // A, B.
        val groupList = buildList {
            add(KEY_ALL)
            if (continueItems.isNotEmpty()) add(KEY_CONT)
            addAll(baseGroups)
        }
        // For that example the counts are ALL=5, the continue group=1, A=3 and B=2.
        val counts = mutableMapOf<String, Int>(KEY_ALL to allItems.size, KEY_CONT to continueItems.size)
        filteredMap.forEach { (k, v) -> counts[k] = v.size }

        fun showGroup(key: String) = renderVodShowGroup(KEY_ALL, allItems, KEY_CONT, continueItems, filteredMap, this, key)

        // The adapter's click callback gets the same lists as showGroup, so a tap on a group
        // renders it the same way.
        b.vodGroupRecycler.adapter = GroupAdapter(groupList, counts, prefs, VodFragmentRenderVodGroupAdapterClosure(KEY_ALL, allItems, KEY_CONT, continueItems, filteredMap, this))
        showGroup(KEY_ALL)

        // İlk açılışta sol grup listesinin en üstüne focus ver
        b.vodGroupRecycler.post {
            _b?.vodGroupRecycler?.findViewHolderForAdapterPosition(0)
                ?.itemView?.requestFocus()
        }
    }

    private fun showEmpty() {
        // Does nothing once the view has been destroyed.
        _b ?: return
        b.vodGridRecycler.visibility = View.GONE
        b.vodEmpty.visibility        = View.VISIBLE
    }

    override fun onDestroyView() { super.onDestroyView(); _b = null }

    companion object {
        // renderVod's group click: shows the group's items and clears the search
        fun renderVodShowGroup(
            KEY_ALL: String, allItems: List<ChannelEntry>, KEY_CONT: String, continueItems: List<ChannelEntry>,
            filteredMap: Map<String, List<ChannelEntry>>, fragment: VodFragment, key: String
        ) = with(fragment) {
            // A key not in the map gives an empty list, not an exception.
            val items = when (key) {
                KEY_ALL  -> allItems
                KEY_CONT -> continueItems
                else     -> filteredMap[key] ?: emptyList()
            }
            // Set before the search is cleared, so a watcher run from setText filters the new
            // group.
            currentGroupItems = items
            // Aramayı sıfırla
            _b?.vodSearch?.setText("")
            gridAdapter.update(items)
            // The grid stays visible even for an empty group, with the empty label shown over it.
            b.vodGridRecycler.visibility = View.VISIBLE
            b.vodEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
