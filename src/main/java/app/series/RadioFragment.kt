/*
 * Shows radio stations from an M3U playlist as two lists: the categories, and the stations of the
 * selected category narrowed by the search text. onViewCreated sets up both lists and starts
 * loadPlaylist. loadStations parses the text off the main thread, stores the categories, rebuilds
 * the category list and resets the selection to ALL. applyFilter then rebuilds the station list
 * from selectedCategory and searchQuery. loadFromUrl downloads a playlist, stores and caches it,
 * and passes it to loadStations. Every view update first checks binding, which is null after
 * onDestroyView.
 */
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
import pro.nortatix.mediaplayer.ui.adapters.ChannelAdapter
import pro.nortatix.mediaplayer.ui.adapters.GroupAdapter
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.databinding.FragmentRadioBinding
import pro.nortatix.mediaplayer.model.ChannelEntry as Channel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.R

class RadioFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; loadPlaylist reads it with !! while the
     * view exists.
     */
    var binding: FragmentRadioBinding? = null
    private val ALL_CATEGORY       = "ALL"
    private var allStations        = listOf<Channel>()
    /**
     * allStations is always this map's values flattened in key order, so both change together in
     * loadStations.
     */
    private var stationsByCategory = mapOf<String, List<Channel>>()
    private var selectedCategory   = ALL_CATEGORY
    var searchQuery        = ""
    val radioPattern = Regex("\\b(radio|radyo|fm)\\b")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, s: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_radio, container, false)
        // Every view of the layout is required; a missing one is reported by its resource name
        fun <T : View> findRequired(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        binding = FragmentRadioBinding.bind(root)
        return root
    }
    override fun onDestroyView() { super.onDestroyView(); binding = null }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.radioGroupRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding!!.radioChannelRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding!!.radioSearch.addTextChangedListener(SearchWatcher(1, this))
        // lifecycleScope belongs to the fragment, so the load is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch { loadPlaylist(this@RadioFragment) }
    }
    fun applyFilter() {
        val b = binding ?: return
        // A category missing from the map gives an empty list rather than an error.
        val base     = if (selectedCategory == ALL_CATEGORY) allStations
                       else stationsByCategory[selectedCategory] ?: emptyList()
        // The match is a case-insensitive substring test, so the query "jazz" keeps "Smooth Jazz
        // FM".
        val filtered = if (searchQuery.isBlank()) base
                       else base.filter { it.name.contains(searchQuery, ignoreCase = true) }
        // A new adapter is built on every filter change instead of updating the old one.
        b.radioChannelRecycler.adapter = ChannelAdapter(
            channels     = filtered,
            prefs        = null,
            onPlay       = { startActivity(Intent(requireContext(), pro.nortatix.mediaplayer.ui.PlayerActivity::class.java).apply {
                // The player gets the stream's URL, name and logo, plus a flag marking it as
                // radio.
                putExtra("stream_url", it.url); putExtra("stream_title", it.name); putExtra("stream_logo", it.logo); putExtra("is_radio", true)
            })},
            onFavChanged = null
        )
        b.radioEmpty.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
        // The text is set even when the empty view is hidden, so it is already right when the view
        // is shown.
        b.radioEmpty.text       = if (searchQuery.isBlank()) "No stations"
                                  else "No results for \"$searchQuery\""
    }
    suspend fun loadStations(raw: String) {
        if (binding == null) return
        val parsed = withContext(Dispatchers.IO) { pro.nortatix.mediaplayer.util.M3UParser.parseAllTypes(raw.reader().buffered()).radio }
        // Binding is checked again because the view may have been destroyed while parsing ran on
        // the IO thread.
        val b = binding ?: return
        if (parsed.isEmpty()) { showStatus("No radio stations found"); return }
        stationsByCategory = parsed
        allStations        = stationsByCategory.values.flatten()
        // For {"Pop": [a, b], "News": [c]} this gives categories ["ALL", "Pop", "News"] and counts
        // ALL=3, Pop=2, News=1.
        val categories = listOf(ALL_CATEGORY) + parsed.keys.toList()
        val counts     = mapOf(ALL_CATEGORY to allStations.size) + parsed.mapValues { it.value.size }
        val prefs = pro.nortatix.mediaplayer.XSIRApp.instance.prefs
        b.radioGroupRecycler.adapter = GroupAdapter(
            groups             = categories,
            counts             = counts,
            prefs              = prefs,
            onSelect           = { selectedCategory = it; applyFilter() }
        )
        // The selection returns to ALL after new data, because the old category may not exist in
        // the new playlist.
        selectedCategory = ALL_CATEGORY
        applyFilter()
    }
    fun showStatus(msg: String) {
        val b = binding ?: return
        b.radioEmpty.text = msg; b.radioEmpty.visibility = View.VISIBLE
    }
    companion object {
        suspend fun loadFromUrl(frag: RadioFragment, url: String) {
            try {
                val content  = withContext(Dispatchers.IO) { PlaylistDownloader(url).download() }
                // Content with neither M3U marker is dropped with no message, and the stations
                // already shown stay.
                if (!content.contains("#EXTINF") && !content.contains("#EXTM3U")) return
                // The playlist is saved to prefs before it is cached in memory and shown.
                withContext(Dispatchers.IO) { pro.nortatix.mediaplayer.XSIRApp.instance.prefs.savePlaylist(content) }
                PlaylistCache.put(content)
                frag.loadStations(content)
            } catch (e: Exception) {
                // Cancellation is rethrown so that the coroutine stops rather than showing an
                // error.
                if (e is CancellationException) throw e
                Log.e("XSIR", "RadioFragment fetch: ${e.message}")
                frag.showStatus("Error loading playlist")
            }
        }
    }
}
