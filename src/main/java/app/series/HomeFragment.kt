package app.series

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.jvm.internal.Ref

import actions.FavoriteLambda
import adapters.ChannelAdapter
import adapters.RetryListener
import adapters.SeriesAdapter
import adapters.SeriesCategoryAdapter
import cache.CacheDirs
import databinding.HomeBinding
import listeners.ItemLambda
import model.Channel
import o0.t_2
import playlist.Series
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.ui.MainActivity
import pro.nortatix.mediaplayer.ui.PlayerActivity
import services.AppServices
import tasks.ScrollRunnable

class HomeFragment : t_2() {

    var binding: HomeBinding? = null
    var pendingGroup: String? = null
    var loadingCallback: BackCallbackHolder? = null
    var selSeason = 0

    var allChannels: List<Channel> = emptyList()
    var groupNames: List<String> = emptyList()
    var shownChannels: List<Channel> = emptyList()
    var searchQuery = ""
    var groupSeries = LinkedHashMap<String, List<Channel>>()
    var favNames: List<String> = emptyList()
    val mainH = Handler(Looper.getMainLooper())
    val hideScroll = ScrollRunnable(this, 3)
    val autoHideDelay = 10_000L

    suspend fun fetchAndRender(url: String) {
        try {
            val liveGroups = LinkedHashMap<String, MutableList<Channel>>()
            val vodGroups = LinkedHashMap<String, MutableList<Channel>>()
            val seriesGroups = LinkedHashMap<String, MutableList<Channel>>()
            val radioGroups = LinkedHashMap<String, MutableList<Channel>>()
            val headerSeen = Ref.BooleanRef()
            val entryTitle = Ref.ObjectRef<String>()
            entryTitle.element = ""
            val entryLogo = Ref.ObjectRef<String>()
            entryLogo.element = ""
            val entryGroup = Ref.ObjectRef<String>()
            entryGroup.element = ""
            val entryEpg = Ref.ObjectRef<String>()
            entryEpg.element = ""
            val entryOpen = Ref.BooleanRef()
            val parsed = Ref.BooleanRef()

            val file = withContext(Dispatchers.IO, PlaylistFileTask(this))
            withContext(
                Dispatchers.IO,
                PlaylistParseTask(
                    url, this, file, parsed, entryTitle, entryLogo, entryGroup, entryEpg,
                    entryOpen, liveGroups, headerSeen, vodGroups, seriesGroups, radioGroups
                )
            )
            if (!parsed.element) return

            CacheDirs.save(Series(liveGroups, vodGroups, seriesGroups, radioGroups))
            val grouped = LinkedHashMap<String, List<Channel>>()
            for ((key, value) in liveGroups) {
                grouped[key] = value.toList()
            }
            renderContent(grouped, true)
        } catch (e: Exception) {
            Log.e("XSIR", "fetchAndRender: " + e.message)
        }
    }

    fun services(): AppServices {
        XSIRApp.instance
        return com.bumptech.glide.c_2.l().a()
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun B(inf: LayoutInflater, group: ViewGroup?): View {
        val binding = HomeBinding.inflate(inf, group, false)
        this.binding = binding
        return binding.root
    }

    override fun D() {
        mainH.removeCallbacks(hideScroll)
        // the base class checks that this call went through
        G = true
        binding = null
    }

    override fun G() {
        G = true
        val activity = l() as? MainActivity
        if (activity != null) {
            val overlay = activity.overlay
            if (overlay != null) {
                overlay.container.visibility = View.GONE
                overlay.handler.removeCallbacks(overlay.hideTask)
                overlay.container.removeAllViews()
            }
        }
    }

    override fun H() {
        G = true
        val isMainActivity = l() is MainActivity
    }

    override fun L(view: View) {
        val binding = binding!!

        binding.recyclerCategories.layoutManager = LinearLayoutManager(P())
        binding.recyclerChannels.layoutManager = LinearLayoutManager(P())

        binding.etSearch.addTextChangedListener(SearchWatcher(0, this))

        binding.recyclerCategories.setOnKeyListener(CategoryKeyListener(this))

        loadingCallback = BackCallbackHolder(this, 0)
        val dispatcher = O().i()
        val owner = R ?: throw IllegalStateException(
            "Can't access the Fragment View's LifecycleOwner for $this" +
                " when getView() is null i.e., before onCreateView() or after onDestroyView()"
        )
        dispatcher.a(owner, loadingCallback!!)

        binding.btnReload.setOnClickListener(HomeClickListener(this, 1))
        binding.btnPlaylist.setOnClickListener(HomeClickListener(this, 2))
        binding.btnSettings.setOnClickListener(HomeClickListener(this, 3))

        binding.recyclerSeasons.layoutManager = LinearLayoutManager(P())
        binding.btnPrevSeason.setOnClickListener(HomeClickListener(this, 4))
        binding.btnNextSeason.setOnClickListener(HomeClickListener(this, 5))
        binding.btnPlayCurrentEpisode.setOnClickListener(HomeClickListener(this, 6))
        binding.btnAddFav.setOnClickListener(HomeClickListener(this, 7))

        lifecycleScope.launch(block = LoadTask(this))
    }

    // ── Panels ────────────────────────────────────────────────────────────────

    fun hideGroupPanel() {
        mainH.removeCallbacks(hideScroll)
        binding?.btnAddFav?.visibility = View.GONE
        loadingCallback?.c(false)
    }

    fun hideInputPanel() {
        val binding = binding ?: return
        binding.inputOverlay.visibility = View.GONE
        binding.inputPanel.visibility = View.GONE
        binding.etInput.text?.clear()
        pendingGroup = null
        loadingCallback?.c(false)
    }

    // ── Rendering ─────────────────────────────────────────────────────────────

    suspend fun renderContent(categorized: LinkedHashMap<String, List<Channel>>, fromNetwork: Boolean) {
        val binding = binding ?: return
        if (categorized.isEmpty()) {
            if (fromNetwork) showError()
            return
        }

        if (fromNetwork) {
            allChannels = categorized.values.flatten()
        }
        groupNames = categorized.keys.toList()
        groupSeries = LinkedHashMap<String, List<Channel>>().apply { putAll(categorized) }

        binding.layoutLoading.visibility    = View.GONE
        binding.layoutEmpty.visibility      = View.GONE
        binding.contentRow.visibility       = View.VISIBLE
        binding.bottomBar.visibility =
            if (!fromNetwork) View.VISIBLE else View.GONE

        // Groups the preferences mark are left out of the browsable list
        favNames = groupNames.filterNot { services().isFavorite(it) }

        val categoryCounts = categorized.mapValues { it.value.size }
        val allSeries = allChannels.ifEmpty { categorized.values.flatten() }
        val specialItems = listOf("★ All", "♥ Favoriler")
        val specialCounts = linkedMapOf(
            "★ All"      to allSeries.size,
            "♥ Favoriler" to services().favorites().size,
        )
        val allItems = specialItems + favNames

        fun channelsFor(group: String): List<Channel> = when (group) {
            "★ All" -> allSeries
            "♥ Favoriler" -> services().favorites()
            else -> categorized[group] ?: emptyList()
        }

        binding.recyclerCategories.adapter = SeriesCategoryAdapter(
            allItems,
            specialCounts + categoryCounts,
            services(),
            CategoryClick(0, this, allSeries, categorized),
            ChannelCallback(this, 1),
        )

        if (allItems.isNotEmpty() && binding.recyclerChannels.adapter == null) {
            val firstList = channelsFor(allItems[0])
            shownChannels = firstList
            searchQuery = ""
            this.binding?.etSearch?.setText("")
            showItems(firstList)
            if (fromNetwork) {
                channelsFor(allItems[0]).firstOrNull()?.let { playStream(it, channelsFor(allItems[0])) }
            }
        }
    }

    fun selectCategory(index: Int) {
        selSeason = index.coerceIn(0, favNames.lastIndex)
        val key = favNames[selSeason]

        val binding = binding!!
        binding.tvGroupName.apply {
            text = key
            setTextColor(Color.parseColor("#F97316"))
            setTypeface(null, Typeface.BOLD)
        }
        binding.btnPrevSeason.alpha = if (selSeason > 0) 1f else 0.3f
        binding.btnNextSeason.alpha = if (selSeason < favNames.lastIndex) 1f else 0.3f

        val group = groupSeries[key] ?: emptyList()
        val names = group.map { it.title }
        binding.recyclerSeasons.adapter = SeriesAdapter(names, ItemLambda(group, 1, this))
        binding.recyclerSeasons.setOnTouchListener(GroupTouchListener(this, 0))
    }

    fun showItems(items: List<Channel>) {
        val binding = binding ?: return
        binding.recyclerChannels.adapter = ChannelAdapter(
            items,
            services(),
            ChannelCallback(this, 0),
            FavoriteLambda(this, 4),
        )
    }

    fun showError() {
        val binding = binding ?: return
        val url = services().playlistUrl()
        binding.tvError.text = url
        binding.layoutLoading.visibility = View.VISIBLE
        binding.contentRow.visibility    = View.GONE
        binding.btnErrorDetails.setOnClickListener(RetryListener(this, 2, url))
        binding.btnRetry.setOnClickListener(HomeClickListener(this, 0))
        lifecycleScope.launch(block = ReloadTask(this, url))
    }

    // ── Playback ──────────────────────────────────────────────────────────────

    fun playStream(channel: Channel, list: List<Channel>) {
        val idx = list.indexOfFirst { it.url == channel.url }.coerceAtLeast(0)
        CacheDirs.currentList = list
        val intent = Intent(P(), PlayerActivity::class.java)
        intent.putExtra("stream_url", channel.url)
        intent.putExtra("stream_title", channel.title)
        intent.putExtra("stream_epg", channel.epg)
        intent.putExtra("stream_logo", channel.logo)
        intent.putExtra("is_vod", false)
        intent.putExtra("is_radio", false)
        intent.putExtra("current_index", idx)
        U(intent)
    }
}
