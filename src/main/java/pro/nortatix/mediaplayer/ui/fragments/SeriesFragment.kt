/*
 * Shows series from the playlist as a grid of tiles, with a group list beside it, a search box and
 * a recently watched group. loadSeries gets parsed entries from the RAM cache, then the disk
 * cache, then the active playlist on the server. buildSeriesMaps splits each entry name into
 * series, season and episode, producing a nested map for the detail screen and a flat map with one
 * tile per series. renderGroups builds the group list, and showGroup swaps the grid's adapter and
 * sets currentGroupItems, which the search box filters. The binding is nulled in onDestroyView, so
 * code that runs after a suspension checks _b before touching views.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.data.SeriesCache
import pro.nortatix.mediaplayer.databinding.FragmentSeriesBinding
import pro.nortatix.mediaplayer.model.ChannelEntry
import pro.nortatix.mediaplayer.ui.PlayerActivity
import pro.nortatix.mediaplayer.ui.adapters.GroupAdapter
import pro.nortatix.mediaplayer.ui.adapters.VodGridAdapter
import pro.nortatix.mediaplayer.util.M3UParser

class SeriesFragment : Fragment() {

    companion object

    private var _b: FragmentSeriesBinding? = null
    /**
     * Throws once onDestroyView has cleared _b, so code that can run after the view is gone uses
     * _b with safe calls instead.
     */
    private val b get() = _b!!
    private val prefs get() = XSIRApp.instance.prefs

    /**
     * Keys are group, then series name, then season key such as "S01"; the values are episode
     * entries in playlist order.
     */
    private var groupedSeriesMap: Map<String, Map<String, Map<String, List<ChannelEntry>>>> = emptyMap()
    /**
     * One tile per series for each group; the tile's fourth constructor argument is the group
     * name, read back as epg by the grid click handler.
     */
    private var groupedGridMap: Map<String, List<ChannelEntry>> = emptyMap()
    /**
     * Unfiltered items of the selected group; the search box always filters this list, never the
     * adapter's current contents.
     */
    private var currentGroupItems: List<ChannelEntry> = emptyList()

    /**
     * Example: "Show S1E5 - Pilot" gives groups "Show", "1", "5" and "Pilot"; the lazy first group
     * stops at the first S/E pair, and the dash between episode and title is optional.
     */
    val EPISODE_REGEX = Regex("""^(.*?)\s*[Ss](\d{1,2})\s*[Ee](\d{1,3})\s*[-–]?\s*(.*)$""")
    private val SERIES_KEYWORDS = listOf("Series", "Serie", "Dizi", "TV Shows", "Show", "DIZI", "SERIE", "SHOW", "TV")
    private val ADULT_KEYWORDS = listOf("adult", "xxx", "18+", "erotic", "porn", "x-rated", "porno")
    /**
     * Built-in group keys that showGroup handles itself; every other key is a playlist group name.
     */
    private val KEY_ALL = "ALL"
    private val KEY_LAST = "Son İzlenen"

    /**
     * Finds the seasons by the tile's group (epg) and series name, then stores them in SeriesCache
     * before opening the detail screen, which reads them from there. If the lookup fails, the
     * click is ignored.
     */
    private val gridAdapter = VodGridAdapter { entry, _ ->
        val seasons = groupedSeriesMap[entry.epg]?.get(entry.name) ?: return@VodGridAdapter
        SeriesCache.set(entry.name, entry.logo, seasons)
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, SeriesDetailFragment.newInstance())
            .addToBackStack(null).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentSeriesBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Four columns; the decoration below adds half of 8dp on every side, so neighbouring tiles
        // end up 8dp apart.
        b.seriesGridRecycler.layoutManager = GridLayoutManager(requireContext(), 4)
        b.seriesGridRecycler.adapter = gridAdapter
        b.seriesGridRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            val dp = (8 * resources.displayMetrics.density).toInt()
            override fun getItemOffsets(out: Rect, v: View, p: RecyclerView, s: RecyclerView.State) {
                out.set(dp / 2, dp / 2, dp / 2, dp / 2)
            }
        })
        b.seriesSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val q = s?.toString()?.trim() ?: ""
                // An empty or all-whitespace query shows the whole group; otherwise it keeps names
                // that contain the query, ignoring case.
                val filtered = if (q.isEmpty()) currentGroupItems
                 else currentGroupItems.filter { it.name.contains(q, ignoreCase = true) }
                (_b?.seriesGridRecycler?.adapter as? VodGridAdapter ?: gridAdapter).update(filtered)
                _b?.seriesEmpty?.visibility = if (filtered.isNotEmpty()) View.GONE else View.VISIBLE
            }
        })
        b.seriesSearch.setOnFocusChangeListener { _, hasFocus ->
            b.seriesSearch.setBackgroundResource(
                if (hasFocus) R.drawable.bg_search_box_focused else R.drawable.bg_search_box
            )
        }
        loadSeries()
    }

    /**
     * Each cache level returns early once it has rendered; only when both caches miss does it go
     * to the network.
     */
    private fun loadSeries(): Job = lifecycleScope.launch {
        try {
            b.seriesProgress.visibility = View.VISIBLE
            b.seriesEmpty.visibility = View.GONE

            // 1. RAM cache
            val cached = PlaylistCache.seriesGroups
            // A valid cache flag alone is not enough; the series map must also be present.
            if (PlaylistCache.isValid && cached != null) {
                renderSeries(cached)
                b.seriesProgress.visibility = View.GONE
                return@launch
            }

            // 2. Disk cache
            val cacheFile = withContext(Dispatchers.IO) {
                PlaylistCache.cacheFile(requireContext())
            }
            // A missing or empty cache file falls through to the network fetch.
            if (cacheFile.exists() && cacheFile.length() > 0) {
                val parsed = withContext(Dispatchers.IO) {
                    cacheFile.bufferedReader().use { M3UParser.parseAllTypes(it) }
                }
                // Stores the disk result in RAM so the next load is served by the first level.
                PlaylistCache.putParsed(parsed)
                renderSeries(parsed.series)
                b.seriesProgress.visibility = View.GONE
                return@launch
            }

            // 3. Fetch from server
            val fresh = fetchPlaylist()
            // The fetch suspends, so the view may already be destroyed; fetched text is parsed
            // here but not written to either cache.
            if (!fresh.isNullOrBlank() && _b != null) {
                parseAndRender(fresh)
            }
            if (fresh.isNullOrBlank()) _b?.seriesEmpty?.visibility = View.VISIBLE
            _b?.let { it.seriesProgress.visibility = View.GONE }
        } catch (e: Exception) {
            Log.e("XSIR", "SeriesFragment loadSeries: ${e.message}", e)
            _b?.apply {
                seriesProgress.visibility = View.GONE
                seriesEmpty.text = "Error loading series"
                seriesEmpty.visibility = View.VISIBLE
            }
        }
    }

    // Returns the active playlist's text, or null when there is none or the request fails.
    private suspend fun fetchPlaylist(): String? {
        // Only the first playlist marked active is used. Any exception from the API call or the
        // download turns into null, which the caller shows as the empty state rather than as the
        // error text.
        return try {
            val resp = ApiClient.service.listPlaylists()
            val playlists = resp.playlists ?: return null
            val active = playlists.firstOrNull { it.is_active } ?: return null
            val url = active.url.trim()
            if (url.isBlank()) return null
            withContext(Dispatchers.IO) { URL(url).readText() }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Map building runs on the IO dispatcher; state is assigned only if the view still exists when
     * it returns.
     */
    private suspend fun renderSeries(seriesRaw: Map<String, List<ChannelEntry>>) {
        val (seriesMap, gridMap) = withContext(Dispatchers.IO) {
            buildSeriesMaps(seriesRaw)
        }
        if (_b == null) return
        groupedSeriesMap = seriesMap
        groupedGridMap = gridMap
        renderGroups()
    }

    private suspend fun parseAndRender(text: String) {
        val (seriesMap, gridMap) = parseSeries(text)
        if (_b == null) return
        groupedSeriesMap = seriesMap
        groupedGridMap = gridMap
        renderGroups()
    }

    /**
     * Parses the whole playlist and builds both maps in a single IO block, keeping only the series
     * part of the parse result.
     */
    private suspend fun parseSeries(text: String): Pair<Map<String, Map<String, Map<String, List<ChannelEntry>>>>, Map<String, List<ChannelEntry>>> {
        return withContext(Dispatchers.IO) {
            val result = M3UParser.parseAllTypes(text.reader().buffered())
            buildSeriesMaps(result.series)
        }
    }

    private fun buildSeriesMaps(raw: Map<String, List<ChannelEntry>>): Pair<Map<String, Map<String, Map<String, List<ChannelEntry>>>>, Map<String, List<ChannelEntry>>> {
        val seriesMap = LinkedHashMap<String, MutableMap<String, MutableMap<String, MutableList<ChannelEntry>>>>()
        val gridMap = LinkedHashMap<String, MutableList<ChannelEntry>>()
        // Records which series names already have a tile in each group, so each series gets one
        // tile, taking its URL and logo from the first episode seen.
        val seenSeries = HashMap<String, HashSet<String>>()

        for ((group, items) in raw) {
            for (item in items) {
                val n = EPISODE_REGEX.find(item.name)
                val seriesName: String; val season: String; val episode: String
                if (n != null) {
                    // A name that starts with the season marker leaves an empty prefix, so the
                    // full name is used as the series name.
                    seriesName = n.groupValues[1].trim().ifBlank { item.name }
                    season = "S" + n.groupValues[2].padStart(2, '0')
                    val ep = n.groupValues[3].padStart(2, '0')
                    val t = n.groupValues[4].trim()
                    // Example: season "1" and episode "5" with no title give key "S01" and episode
                    // name "E05".
                    episode = if (t.isBlank()) "E$ep" else t
                } else { seriesName = item.name; season = "S01"; episode = item.name }
                seriesMap.getOrPut(group) { LinkedHashMap() }
                    .getOrPut(seriesName) { LinkedHashMap() }
                    .getOrPut(season) { mutableListOf() }.add(ChannelEntry(episode, item.url, item.logo, item.name))
                if (seenSeries.getOrPut(group) { HashSet() }.add(seriesName))
                    gridMap.getOrPut(group) { mutableListOf() }.add(ChannelEntry(seriesName, item.url, item.logo, group))
            }
        }
        return Pair(seriesMap, gridMap)
    }

    private fun isAdultGroup(g: String) = ADULT_KEYWORDS.any { g.lowercase().contains(it) }

    private fun renderGroups() {
        if (_b == null) return
        // Uses the full grid map; no group is excluded here.
        val filteredGridMap = groupedGridMap
        val allItems = filteredGridMap.values.flatten()
        // With no series at all, it shows the empty label and leaves the group list and grid as
        // they were.
        if (allItems.isEmpty()) { b.seriesEmpty.visibility = View.VISIBLE; return }

        // Watch progress is read on every render, so recently watched items reflect the state at
        // render time.
        val lastEpisodes = prefs.getWatchProgress("series")
        val lastItems = lastEpisodes.map { ChannelEntry(it.name, it.url, it.logo, "") }
        val lastGridAdapter = VodGridAdapter { entry, _ ->
            val lastEntry = lastEpisodes.find { it.name == entry.name }
            if (lastEntry != null) {
                val intent = Intent(requireContext(), PlayerActivity::class.java).apply {
                    putExtra(PlayerActivity.EXTRA_URL, lastEntry.url)
                    putExtra(PlayerActivity.EXTRA_TITLE, lastEntry.name)
                    putExtra(PlayerActivity.EXTRA_TYPE, "series")
                    putExtra(PlayerActivity.EXTRA_LOGO, lastEntry.logo ?: "")
                }
                startActivity(intent)
            }
        }
        val groupList = mutableListOf(KEY_ALL)
        // The recently watched group is listed only when it has items, although its count is
        // always set.
        if (lastItems.isNotEmpty()) groupList.add(KEY_LAST)
        groupList.addAll(filteredGridMap.keys)
        val counts = mutableMapOf<String, Int>()
        counts[KEY_ALL] = allItems.size
        counts[KEY_LAST] = lastItems.size
        for ((k, v) in filteredGridMap) counts[k] = v.size
        b.seriesGroupRecycler.layoutManager = LinearLayoutManager(requireContext())
        b.seriesGroupRecycler.adapter = GroupAdapter(
            groups = groupList,
            counts = counts,
            prefs = prefs,
            onSelect = { key -> showGroup(allItems, lastItems, filteredGridMap, lastGridAdapter, key) },
        )
        // Opens the ALL group first.
        showGroup(allItems, lastItems, filteredGridMap, lastGridAdapter, KEY_ALL)
        // Posted so the first row's view holder exists after layout; before layout the lookup
        // would return null.
        b.seriesGroupRecycler.post {
            _b?.seriesGroupRecycler?.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
        }
    }

    private fun showGroup(allItems: List<ChannelEntry>, lastItems: List<ChannelEntry>, filteredGridMap: Map<String, List<ChannelEntry>>, lastGridAdapter: VodGridAdapter, key: String) {
        val items = when (key) {
            KEY_ALL -> allItems
            KEY_LAST -> lastItems
            else -> filteredGridMap[key] ?: emptyList()
        }
        // Set before the search box is cleared, so any afterTextChanged triggered by the clear
        // already filters the new group.
        currentGroupItems = items
        _b?.seriesSearch?.setText("")
        if (key == KEY_LAST) {
            // The recently watched group uses its own adapter because its clicks start playback
            // instead of opening the detail screen.
            b.seriesGridRecycler.swapAdapter(lastGridAdapter, false)
            lastGridAdapter.update(lastItems)
        } else {
            b.seriesGridRecycler.swapAdapter(gridAdapter, false)
            gridAdapter.update(items)
        }
        _b?.seriesEmpty?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        // The grid and the empty label are always shown opposite to each other.
        _b?.seriesGridRecycler?.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Drops the binding so views are not held after the view is destroyed; coroutines still
     * running check _b afterwards.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
