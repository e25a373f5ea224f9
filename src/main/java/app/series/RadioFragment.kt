package app.series

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.channels.ui.ChannelAdapter
import app.channels.ui.SeriesCategoryAdapter
import app.prefs.CacheDirs
import databinding.RadioBinding
import model.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.R

class RadioFragment : Fragment() {

    var binding: RadioBinding? = null
    private val ALL_CATEGORY       = "ALL"
    private var allStations        = listOf<Channel>()
    private var stationsByCategory = mapOf<String, List<Channel>>()
    private var selectedCategory   = ALL_CATEGORY
    private var searchQuery        = ""
    /**
     * Word boundaries keep matches whole, so "fm" matches "jazz fm" but not "fmradio". Matching is
     * case-sensitive.
     */
    val radioPattern = Regex("\\b(radio|radyo|fm)\\b")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, s: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_radio, container, false)
        // Every view of the layout is required; a missing one is reported by its resource name
        fun <T : View> findRequired(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        binding = RadioBinding(
            root            = root as FrameLayout,
            categoryList    = findRequired(R.id.categoryList),
            statusText      = findRequired(R.id.statusText),
            stationList     = findRequired(R.id.stationList),
            progressBar     = findRequired(R.id.progressBar),
            searchInput     = findRequired(R.id.searchInput)
        )
        return root
    }
    /**
     * Later code must handle a null binding, since loads started in lifecycleScope can finish
     * after the view is destroyed.
     */
    override fun onDestroyView() { super.onDestroyView(); binding = null }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.categoryList.layoutManager = LinearLayoutManager(requireContext())
        binding!!.stationList.layoutManager  = LinearLayoutManager(requireContext())
        binding!!.searchInput.addTextChangedListener(SearchWatcher { applyFilter() })
        lifecycleScope.launch { loadPlaylist(this@RadioFragment) }
    }
    private fun applyFilter() {
        val b = binding ?: return
        val base     = if (selectedCategory == ALL_CATEGORY) allStations
                       else stationsByCategory[selectedCategory] ?: emptyList()
        val filtered = if (searchQuery.isBlank()) base
                       else base.filter { it.name.contains(searchQuery, ignoreCase = true) }
        b.stationList.adapter = ChannelAdapter(
            channels     = filtered,
            onBulkEdit   = null,
            onChannelTap = { startActivity(Intent(requireContext(), PlayerActivity::class.java).apply {
                // The player receives the whole category, not only the search results. The
                // position comes from indexOf, so for duplicate channels it points to the first
                // match.
                putExtra(EXTRA_CHANNELS, ArrayList(base)); putExtra(EXTRA_POSITION, base.indexOf(it))
            })},
            onBreadcrumb = null
        )
        b.statusText.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
        // The text is set even while hidden, so it is ready when a later filter comes back empty.
        b.statusText.text       = if (searchQuery.isBlank()) "No stations"
                                  else "No results for \"$searchQuery\""
    }
    suspend fun loadStations(raw: String) {
        if (binding == null) return
        val parsed = withContext(Dispatchers.IO) { ParsePlaylist(this@RadioFragment, raw) }
        // Checked again because the view may have been destroyed during the parse.
        val b = binding ?: return
        if (parsed.isEmpty()) { showStatus("No radio stations found"); return }
        stationsByCategory = parsed
        allStations        = stationsByCategory.values.flatten()
        val categories = listOf(ALL_CATEGORY) + parsed.keys.toList()
        // ALL holds the total count. Categories with 3 and 4 stations give ALL 7.
        val counts     = mapOf(ALL_CATEGORY to allStations.size) + parsed.mapValues { it.value.size }
        val imageLoader = com.bumptech.glide.c_2.l().a()
        b.categoryList.adapter = SeriesCategoryAdapter(
            categories         = categories,
            counts             = counts,
            imageLoader        = imageLoader,
            onCategorySelected = { selectedCategory = it; applyFilter() }
        )
        // A reload always returns to ALL, even if another category was selected.
        selectedCategory = ALL_CATEGORY
        applyFilter()
        b.statusText.visibility = View.GONE
    }
    fun showStatus(msg: String) {
        val b = binding ?: return
        b.statusText.text = msg; b.statusText.visibility = View.VISIBLE
    }
    companion object {
        suspend fun loadFromUrl(frag: RadioFragment, url: String) {
            try {
                val content  = withContext(Dispatchers.IO) { PlaylistDownloader(url) }
                // Content with neither M3U marker is dropped without any status message.
                if (!content.contains("#EXTINF") && !content.contains("#EXTM3U")) return
                withContext(Dispatchers.IO) { CachedPlaylistLoader(frag, content) }
                CacheDirs.setSavedPlaylist(content)
                frag.loadStations(content)
            } catch (e: Exception) { Log.e("XSIR", "RadioFragment fetch: ${e.message}") }
        }
    }
}
