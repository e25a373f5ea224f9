/*
 * Displays series from an M3U playlist in a category navigation list and a grid. onViewCreated
 * sets up the grid and launches a coroutine that fetches the active playlist's text through
 * fetchPlaylistUrl. loadSeries then parses the text into ChannelEntry groups and keeps only series
 * groups. refreshList builds the navigation list with counts, and every selection goes through
 * selectCategory, which fills the grid. Results that arrive after a background step are applied
 * only while binding is non-null.
 */
package app.series

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.channels.ui.FocusChangeListener
import pro.nortatix.mediaplayer.ui.adapters.VodGridAdapter
import pro.nortatix.mediaplayer.ui.adapters.GroupAdapter
import pro.nortatix.mediaplayer.databinding.FragmentSeriesBinding
import pro.nortatix.mediaplayer.model.ChannelEntry

import java.net.URL

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.XSIRApp

class SeriesFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Coroutines in lifecycleScope follow the
     * fragment's lifecycle, not the view's, so they can outlive the view; that is why results are
     * dropped when binding is null.
     */
    @JvmField var binding: FragmentSeriesBinding? = null

    /**
     * Holds every parsed playlist group, keyed by group title in first-seen order, including
     * groups that did not pass the series filter.
     */
    @JvmField var seriesByCategory: Map<String, List<ChannelEntry>> = emptyMap()
    /**
     * Starts as the same empty map. It is the map refreshList actually renders.
     */
    private var filteredSeriesByCategory: Map<String, List<ChannelEntry>> = seriesByCategory
    /**
     * Replaced on each category change with the selected list; for the recent entry it holds the
     * recent items.
     */
    @JvmField var currentList: List<ChannelEntry> = emptyList()

    // Pattern: "Title S01E05 - Episode Title" or "Title S1 E5 - Episode Title"
    private val SERIES_EPISODE_PATTERN1 = Regex(
        "^(.*?)\\s*[Ss](\\d{1,2})\\s*[Ee](\\d{1,3})\\s*[-\u2013\u2014]?\\s*(.*)$"
    )
    // Pattern: "Title 1x2 - Episode Title" or "Title 13x5 - Episode Title"
    private val SERIES_EPISODE_PATTERN2 = Regex(
        "^(.*?)\\s+(\\d{1,2})x(\\d{1,3})\\s*[-\u2013\u2014]?\\s*(.*)$"
    )
    // Pattern: "Title Bölüm 21 - Episode Title", "Title Part 5", "Title Episode 3" etc.
    private val SERIES_EPISODE_PATTERN3 = Regex(
        "^(.*?)\\s+(?:[Bb]\u00f6l[\u00fcu]m|[Bb]olum|[Pp]art|[Ee]pisode|[Ee]p\\.?)\\s*(\\d{1,3})\\s*[-\u2013\u2014]?\\s*(.*)$"
    )

    /**
     * Matched with case-sensitive contains against the group title, so "Dizi Yerli" passes but
     * "dizi yerli" does not.
     */
    private val seriesKeywords = listOf("Series", "Serie", "Dizi", "TV Shows", "Show", "DIZI", "SERIE", "SHOW", "TV")
    /**
     * Compared against the lowercased group title, so a group such as "XXX Movies" is excluded.
     */
    private val adultKeywords = listOf("adult", "xxx", "18+", "erotic", "porn", "x-rated", "porno")

    private val allLabel = "ALL"
    /**
     * Both labels are matched by exact string in selectCategory, so they act as the identities of
     * the nav entries as well as their text.
     */
    private val recentLabel = "Son İzlenen"

    /**
     * Main grid adapter; its clicks give VodPlayLauncher an empty list, while the recent adapter
     * gives it the watch-progress entities.
     */
    @JvmField val adapter = VodGridAdapter { item, view ->
        VodPlayLauncher(emptyList<Any>(), this).invoke(item, view)
    }

    /**
     * Returns the playlist's downloaded text, not its URL. It uses the first playlist with
     * is_active set and its trimmed URL. It yields null if there is no list, no active entry, a
     * blank URL or any failure.
     */
    internal suspend fun fetchPlaylistUrl(): String? {
        return try {
            val service = ApiClient.service
            val response = service.listPlaylists()
            val playlists = response.playlists ?: return null
            val active = playlists.firstOrNull { it.is_active } ?: return null
            val url = active.url.trim()
            if (url.isBlank()) return null
            withContext(Dispatchers.IO) {
                URL(url).readText()
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled coroutine stops, rather than being
            // reported as a loading error.
            if (e is CancellationException) throw e
            // Runs on the caller's dispatcher, which is main when the caller is the launch in
            // onViewCreated.
            binding?.emptyText?.apply { text = "Error loading series"; visibility = View.VISIBLE }
            null
        }
    }

    /**
     * Parses on the IO dispatcher, then applies both maps on the caller's dispatcher.
     */
    internal suspend fun loadSeries(playlist: String) {
        val (all, filtered) = withContext(Dispatchers.IO) {
            // Group the playlist entries by their group title
            val grouped = LinkedHashMap<String, MutableList<ChannelEntry>>()
            // name, logo and group carry over from the latest #EXTINF line to every following URL
            // line. A URL line that comes before any #EXTINF line gets empty values.
            var name = ""
            var logo = ""
            var group = ""
            playlist.lineSequence().map { it.trim() }.forEach { line ->
                if (line.startsWith("#EXTINF")) {
                    // For example, with #EXTINF:-1 tvg-logo="a.png" group-title="Dizi",Show S01E02
                    // the name becomes "Show S01E02", the logo "a.png" and the group "Dizi".
                    name = line.substringAfterLast(',').trim()
                    logo = Regex("tvg-logo=\"([^\"]*)\"").find(line)?.groupValues?.get(1) ?: ""
                    group = Regex("group-title=\"([^\"]*)\"").find(line)?.groupValues?.get(1) ?: ""
                } else if (line.isNotEmpty() && !line.startsWith("#")) {
                    grouped.getOrPut(group) { mutableListOf() }.add(ChannelEntry(name, line, logo, group))
                }
            }
            // "Dizi Yerli" is kept, while "TV Adult" is dropped because its lowercased form
            // contains "adult".
            Pair(grouped, grouped.filterKeys { g -> seriesKeywords.any { g.contains(it) } && adultKeywords.none { g.lowercase().contains(it) } })
        }
        // If the view was destroyed while parsing ran, the parsed result is discarded.
        if (binding != null) {
            seriesByCategory = all
            filteredSeriesByCategory = filtered
            refreshList()
        }
    }

    /**
     * Shows a caller-built map in place of the filtered categories, keeps seriesByCategory, and
     * re-renders only if the view still exists.
     */
    internal suspend fun showFilteredSeries(filtered: LinkedHashMap<String, List<ChannelEntry>>) {
        val (all, shown) = withContext(Dispatchers.IO) {
            Pair(seriesByCategory, filtered)
        }
        if (binding != null) {
            seriesByCategory = all
            filteredSeriesByCategory = shown
            refreshList()
        }
    }

    private fun selectCategory(
        allSeries: List<ChannelEntry>,
        recentMediaItems: List<ChannelEntry>,
        categories: Map<String, List<ChannelEntry>>,
        recentAdapter: VodGridAdapter,
        selectedItem: String,
    ) {
        // An unknown nav key yields an empty list, which shows the empty text.
        val items = when (selectedItem) {
            allLabel -> allSeries
            recentLabel -> recentMediaItems
            else -> categories[selectedItem] ?: emptyList()
        }
        currentList = items
        binding?.searchInput?.setText("")
        if (selectedItem == recentLabel) {
            // swapAdapter with false keeps the current view holders for reuse instead of removing
            // and recycling them.
            binding!!.seriesGrid.swapAdapter(recentAdapter, false)
            recentAdapter.update(recentMediaItems)
        } else {
            binding!!.seriesGrid.swapAdapter(adapter, false)
            adapter.update(items)
        }
        // For the recent entry, items is the recent list, so emptiness is judged on it.
        binding?.emptyText?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        binding?.seriesGrid?.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding is stored before the root is returned, so onViewCreated can rely on it.
        return FragmentSeriesBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Four-column grid.
        binding!!.seriesGrid.layoutManager = GridLayoutManager(requireContext(), 4)
        binding!!.seriesGrid.adapter = adapter

        binding!!.seriesGrid.addItemDecoration(SpacingDecoration(this))

        binding!!.searchInput.addTextChangedListener(SearchWatcher(2, this))

        binding!!.searchInput.onFocusChangeListener = FocusChangeListener(this, 1)

        lifecycleScope.launch {
            // If nothing could be fetched, the screen stays without a loaded list.
            val playlist = fetchPlaylistUrl() ?: return@launch
            loadSeries(playlist)
        }
    }

    /**
     * Built only by parseEpisodeInfo; season is "S" followed by at least two digits.
     */
    data class EpisodeInfo(
        val seriesTitle: String,
        val season: String,
        val episodeTitle: String
    )

    /**
     * Parses series name to extract series title, season and episode title.
     *
     * Supports formats:
     * - "SERIES TITLE S01E05 - Episode Title"
     * - "SERIES TITLE S1 E5 - Episode Title"
     * - "SERIES TITLE S01 E05 Episode Title"
     * - "MOM 1x2 - Episode Title" (season 1, episode 2)
     * - "MOM 13x5 - Episode Title" (season 13, episode 5)
     * - "MOM 13x5" (no title, episode title falls back to "E05")
     * - "Title Bölüm 21 - Episode Title" (season 1, episode title falls back to "Ep21")
     *
     * @param seriesName The full series name
     * @return EpisodeInfo with seriesTitle, season and episodeTitle; if no pattern matches,
     * the full name is used as series and episode title with season "S01"
     */
    private fun parseEpisodeInfo(seriesName: String): EpisodeInfo {
        // Try pattern 1: S01E05 format
        val match1 = SERIES_EPISODE_PATTERN1.find(seriesName)
        /**
         * "Lost S1 E5 - Pilot" gives title "Lost", season "S01" and episode title "Pilot". Because
         * this pattern is tried first, it wins over the other two.
         */
        if (match1 != null) {
            // Padding only widens one-digit values, so "12" stays "12" and a three-digit episode
            // such as "105" stays as it is.
            var seasonNum = match1.groupValues[2].padStart(2, '0')
            val episodeNum = match1.groupValues[3].padStart(2, '0')
            val seriesTitle = match1.groupValues[1].trim()
            // The title is empty when the name begins with the season token; in that case the
            // whole name is used.
            val finalSeriesTitle = if (seriesTitle.isNotEmpty()) seriesTitle else seriesName
            val episodeTitle = match1.groupValues[4].trim()
            val finalEpisodeTitle = if (episodeTitle.isNotBlank()) episodeTitle else "E$episodeNum"
            return EpisodeInfo(
                seriesTitle = finalSeriesTitle,
                season = "S$seasonNum",
                episodeTitle = finalEpisodeTitle
            )
        }

        // Try pattern 2: 1x2 format
        val match2 = SERIES_EPISODE_PATTERN2.find(seriesName)
        /**
         * "MOM 13x5" gives season "S13" and episode title "E05"; a space before the season number
         * is required.
         */
        if (match2 != null) {
            var seasonNum = match2.groupValues[2].padStart(2, '0')
            val episodeNum = match2.groupValues[3].padStart(2, '0')
            val seriesTitle = match2.groupValues[1].trim()
            val finalSeriesTitle = if (seriesTitle.isNotEmpty()) seriesTitle else seriesName
            val episodeTitle = match2.groupValues[4].trim()
            val finalEpisodeTitle = if (episodeTitle.isNotBlank()) episodeTitle else "E$episodeNum"
            return EpisodeInfo(
                seriesTitle = finalSeriesTitle,
                season = "S$seasonNum",
                episodeTitle = finalEpisodeTitle
            )
        }

        // Try pattern 3: Episode format without season (Bölüm 21, Part 5, etc.)
        val match3 = SERIES_EPISODE_PATTERN3.find(seriesName)
        /**
         * "Yalı Bölüm 21" gives season "S01" and episode title "Ep21".
         */
        if (match3 != null) {
            val episodeNum = match3.groupValues[2].padStart(2, '0')
            val seriesTitle = match3.groupValues[1].trim()
            val finalSeriesTitle = if (seriesTitle.isNotEmpty()) seriesTitle else seriesName
            val episodeTitle = match3.groupValues[3].trim()
            val finalEpisodeTitle = if (episodeTitle.isNotBlank()) episodeTitle else "Ep$episodeNum"
            return EpisodeInfo(
                seriesTitle = finalSeriesTitle,
                season = "S01",
                episodeTitle = finalEpisodeTitle
            )
        }

        // No match - return original as series title with defaults
        return EpisodeInfo(
            seriesTitle = seriesName,
            season = "S01",
            episodeTitle = seriesName
        )
    }

    /**
     * Rebuilds the navigation list and shows ALL. With no series it shows the empty text and
     * returns, leaving the previous nav adapter in place.
     */
    private fun refreshList() {
        if (binding == null) return
        val categories = filteredSeriesByCategory
        val allSeries = categories.values.flatten()
        if (allSeries.isEmpty()) {
            binding!!.emptyText.visibility = View.VISIBLE
            return
        }

        // Recent entries come from the stored watch progress and are given an empty group.
        val recentEntities = XSIRApp.instance.prefs.getWatchProgress("series")
        val recentMediaItems = recentEntities.map { entity ->
            ChannelEntry(entity.name, entity.url, entity.logo, "")
        }

        // Categories are sorted in natural String order, so the nav order can differ from the
        // playlist order kept in the map.
        val navItems = buildList {
            add(allLabel)
            if (recentMediaItems.isNotEmpty()) add(recentLabel)
            addAll(categories.keys.sorted())
        }

        val counts = mutableMapOf<String, Int>()
        counts[allLabel] = allSeries.size
        // The recent count is stored even when its nav entry is left out.
        counts[recentLabel] = recentMediaItems.size
        categories.forEach { (category, list) -> counts[category] = list.size }

        // A new recent adapter is created on every refresh, and its clicks pass the watch-progress
        // entities.
        val recentAdapter = VodGridAdapter { item, position ->
            VodPlayLauncher(recentEntities, this).invoke(item, position)
        }

        binding!!.navList.layoutManager = LinearLayoutManager(requireContext())
        binding!!.navList.adapter = GroupAdapter(
            navItems,
            counts,
            XSIRApp.instance.prefs,
            { selectedItem ->
                selectCategory(allSeries, recentMediaItems, categories, recentAdapter, selectedItem)
            },
            null
        )

        // Show all series initially
        selectCategory(allSeries, recentMediaItems, categories, recentAdapter, allLabel)

        // Auto-focus first item in nav
        binding!!.navList.post {
            // post waits until after layout, so a view holder for position 0 can exist. binding is
            // read again with ?. because it can be null by the time the posted block runs.
            binding?.navList?.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
        }
    }
}

// The names this screen gives FragmentSeriesBinding's views.
private val FragmentSeriesBinding.seriesGrid get() = seriesGridRecycler
private val FragmentSeriesBinding.searchInput get() = seriesSearch
private val FragmentSeriesBinding.emptyText get() = seriesEmpty
private val FragmentSeriesBinding.navList get() = seriesGroupRecycler
