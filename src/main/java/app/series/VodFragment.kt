/*
 * Builds the VOD screen: a category list, plus a four-column grid of entries filtered by the
 * picked category. When the view is created, a coroutine gets group data from the in-memory cache,
 * the cache file or a fetched playlist, stores it in groups and calls refreshContent.
 * refreshContent builds the category names and counts, attaches the category adapter and shows
 * ALL. showCategory then swaps the grid's items for the chosen category. The binding lives only
 * from onCreateView to onDestroyView, so showEmpty and refreshContent return early when it is
 * null.
 */
package app.series

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.SeriesClickLambda
import app.channels.ui.FocusChangeListener
import app.channels.ui.SeriesAdapter
import app.channels.ui.SeriesCategoryAdapter
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.databinding.FragmentVodBinding
import pro.nortatix.mediaplayer.model.ChannelEntry as Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.fragment.app.Fragment
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.ui.fragments.VodFragmentLoadVodParsedClosure
import pro.nortatix.mediaplayer.ui.fragments.VodFragmentParseVodClosure

/**
 * VOD fragment.
 * The category list filters the grid by group (ALL, İzlemeye Devam and the playlist groups).
 */
class VodFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    var binding: FragmentVodBinding? = null

    private val adultKeywords = listOf("adult", "xxx", "18+", "erotic", "porn", "x-rated", "porno")

    private val vodKeywords = listOf("VOD", "Movie", "Film", "Movies", "Filme", "Kino", "VoD")

    /** Items of the selected category. */
    var items: List<Channel> = emptyList()

    /** Playlist groups by name. */
    var groups: Map<String, List<Channel>> = emptyMap()

    /**
     * One adapter per fragment, built with a click handler tied to this fragment; showCategory
     * replaces its items instead of creating a new adapter.
     */
    val adapter = SeriesAdapter(2131231150, SeriesClickLambda(this, 2))

    override fun onCreateView(inf: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View {
        val inflate = inf.inflate(2131624023, container, false)
        // Each required view is looked up only so that a layout missing it fails at once with the
        // view's resource name; the views found here are not used, because the binding is created
        // by bind below.
        val id2 = inflate.findViewById<TextView>(R.id.vodEmpty)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.vodEmpty),
            )
        val id3 = inflate.findViewById<RecyclerView>(R.id.vodGridRecycler)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.vodGridRecycler),
            )
        val id4 = inflate.findViewById<RecyclerView>(R.id.vodGroupRecycler)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.vodGroupRecycler),
            )
        val id5 = inflate.findViewById<ProgressBar>(R.id.vodProgress)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.vodProgress),
            )
        val id6 = inflate.findViewById<EditText>(R.id.vodSearch)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.vodSearch),
            )
        // The cast assumes the layout root is a LinearLayout; any other root type throws
        // ClassCastException.
        val root = inflate as LinearLayout
        binding = FragmentVodBinding.bind(root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be released; later callbacks then see null.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        binding!!.vodCategories.layoutManager = LinearLayoutManager(requireContext())

        // Grid: 4 columns
        binding!!.vodGrid.layoutManager = GridLayoutManager(requireContext(), 4)
        binding!!.vodGrid.adapter = adapter
        binding!!.vodGrid.addItemDecoration(SpacingDecoration(this))
        binding!!.vodSearch.addTextChangedListener(SearchWatcher(3, this))
        binding!!.vodSearch.onFocusChangeListener = FocusChangeListener(this, 2)

        // The loading coroutine is tied to the fragment's lifecycle scope and is cancelled with
        // it.
        lifecycleScope.launch {
            // Progress is shown and the grid and empty text are hidden until loading ends; the
            // finally block hides the progress again on every outcome.
            binding!!.vodProgress.setVisibility(View.VISIBLE)
            binding!!.vodEmptyText.setVisibility(View.GONE)
            binding!!.vodGrid.setVisibility(View.GONE)
            try {
                // The cached branch runs only when both checks pass; the !! below relies on
                // vodGroups still being non-null.
                if (!PlaylistCache.isValid || PlaylistCache.vodGroups == null) {
                    val file = withContext(Dispatchers.IO) { PlaylistCache.cacheFile(requireContext()) }
                    // An existing but zero-length file counts as missing, so the network path runs
                    // instead.
                    if (file.exists() && file.length() > 0) {
                        // Parsing runs on the IO dispatcher, and the parsed result is stored back
                        // into PlaylistCache; only its vod groups feed this screen.
                        val result = withContext(Dispatchers.IO) { VodFragmentLoadVodParsedClosure(file)(this) }
                        PlaylistCache.putParsed(result)
                        this@VodFragment.groups = result.vod
                        VodFragment.refreshContent(this@VodFragment)
                    } else {
                        // A null fetch result becomes "", so a failed fetch and a blank result
                        // both lead to the empty state.
                        val url = fetchPlaylistUrl(this@VodFragment) ?: ""
                        if (url.isBlank()) {
                            this@VodFragment.showEmpty()
                        } else {
                            // Groups parsed on this path are assigned to the fragment only and are
                            // not passed to PlaylistCache.
                            this@VodFragment.groups = withContext(Dispatchers.IO) {
                                VodFragmentParseVodClosure(url)(this)
                            }
                            VodFragment.refreshContent(this@VodFragment)
                        }
                    }
                } else {
                    this@VodFragment.groups = PlaylistCache.vodGroups!!
                    VodFragment.refreshContent(this@VodFragment)
                }
            } catch (e: Exception) {
                // Any exception thrown while loading is logged with its message and ends in the
                // empty state.
                Log.e("PLAYER", "VodFragment.loadVod: " + e.message)
                this@VodFragment.showEmpty()
            } finally {
                // Uses ?. because the view may already be destroyed when loading finishes.
                binding?.vodProgress?.setVisibility(View.GONE)
            }
        }
    }

    // ────────────────────────────────────────────────
    // Helpers
    // ────────────────────────────────────────────────

    fun showEmpty() {
        val b = binding ?: return
        b.vodGrid.setVisibility(View.GONE)
        b.vodEmptyText.setVisibility(View.VISIBLE)
    }

    companion object {

        /**
         * Rebuilds the whole category list from groups; an empty map shows the empty state
         * instead.
         */
        fun refreshContent(fragment: VodFragment) {
            val b = fragment.binding ?: return
            if (fragment.groups.isEmpty()) {
                fragment.showEmpty()
                return
            }
            // Entries are flattened in the map's iteration order, so an entry listed under two
            // groups appears twice in ALL.
            val allRaw = fragment.groups.values.flatten()
            // Saved "vod" progress entries are matched to playlist entries by url. A match takes
            // the playlist's name, url, logo and epg; a saved entry with no match keeps its saved
            // name, url and logo with an empty epg. The elvis fallback means no entry is dropped.
            val vodFavorites = XSIRApp.instance.prefs.getWatchProgress("vod")
                .mapNotNull { fav ->
                    allRaw.find { it.url == fav.url }
                        ?.let { Channel(it.name, it.url, it.logo, it.epg) }
                        ?: Channel(fav.name, fav.url, fav.logo, "")
                }
                .toMutableList()
            // The order is ALL, then "İzlemeye Devam" (only when there is saved progress), then
            // the playlist groups in key order.
            val groupNames = buildList {
                add("ALL")
                if (vodFavorites.isNotEmpty()) {
                    add("İzlemeye Devam")
                }
                addAll(fragment.groups.keys.toList())
            }
            // Both fixed keys are always present, even with a count of 0. For example, groups A
            // with 3 entries and B with 2 give ALL=5, İzlemeye Devam=0, A=3, B=2. A group with the
            // same name as a fixed key overwrites that key's count.
            val counts = linkedMapOf("ALL" to allRaw.size, "İzlemeye Devam" to vodFavorites.size)
            for ((key, value) in fragment.groups) {
                counts[key] = value.size
            }

            b.vodCategories.adapter = SeriesCategoryAdapter(
                groupNames,
                counts,
                XSIRApp.instance.prefs,
                EpisodeSelectLambda(ArrayList(allRaw), ArrayList(vodFavorites), fragment.groups, fragment),
                null,
            )

            // ALL is shown first, matching the first row of the category list.
            showCategory(allRaw, vodFavorites, fragment.groups, fragment, "ALL")

            // post waits until the list has laid out; before that,
            // findViewHolderForAdapterPosition returns null and the first row would get no focus.
            b.vodCategories.post { b.vodCategories.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() }
        }

        /**
         * Takes the first active playlist from the API and trims its url. A missing list, no
         * active playlist, a blank url or any exception each give null; otherwise PlaylistFetcher
         * runs on the IO dispatcher.
         */
        suspend fun fetchPlaylistUrl(fragment: VodFragment): String? {
            return try {
                val playlists = ApiClient.service.listPlaylists().playlists ?: return null
                val playlist = playlists.firstOrNull { it.is_active } ?: return null
                val url = playlist.url.trim()
                if (url.isBlank()) {
                    null
                } else {
                    withContext(Dispatchers.IO) {
                        PlaylistFetcher(url, fragment).fetch()
                    }
                }
            } catch (_: Exception) {
                null
            }
        }

        fun showCategory(
            allRaw: List<Channel>,
            favorites: List<Channel>,
            groups: Map<String, List<Channel>>,
            fragment: VodFragment,
            name: String,
        ) {
            // A name that is neither fixed key and not a group key gives an empty list.
            val list = when (name) {
                "ALL" -> allRaw
                "İzlemeye Devam" -> favorites
                else -> groups[name] ?: emptyList()
            }
            fragment.items = list
            // The search box is cleared each time the category changes, before the adapter
            // receives the new list.
            fragment.binding?.vodSearch?.setText("")
            fragment.adapter.setItems(list)
            val b = fragment.binding!!
            b.vodGrid.setVisibility(View.VISIBLE)
            // The grid stays visible even for an empty list, and the empty text appears alongside
            // it.
            b.vodEmptyText.setVisibility(if (list.isNotEmpty()) View.GONE else View.VISIBLE)
        }
    }
}

// The names this screen gives FragmentVodBinding's views.
private val FragmentVodBinding.vodEmptyText get() = vodEmpty
private val FragmentVodBinding.vodGrid get() = vodGridRecycler
private val FragmentVodBinding.vodCategories get() = vodGroupRecycler
