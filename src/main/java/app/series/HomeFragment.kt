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

import androidx.activity.OnBackPressedCallback
import pro.nortatix.mediaplayer.ui.adapters.ChannelAdapter
import app.channels.ui.ActionClickListener as RetryListener
import pro.nortatix.mediaplayer.ui.adapters.SimpleTextAdapter as SeriesAdapter
import pro.nortatix.mediaplayer.ui.adapters.GroupAdapter as SeriesCategoryAdapter
import pro.nortatix.mediaplayer.data.PlaylistCache as CacheDirs
import pro.nortatix.mediaplayer.databinding.FragmentLiveBinding as HomeBinding
import kotlinx.coroutines.CoroutineScope
import pro.nortatix.mediaplayer.model.ChannelEntry as Channel
import androidx.fragment.app.Fragment as t_2
import pro.nortatix.mediaplayer.util.M3UParser.ParsedPlaylist as Series
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.ui.MainActivity
import pro.nortatix.mediaplayer.ui.PlayerActivity
import pro.nortatix.mediaplayer.data.PrefsStore as AppServices
import java.io.File
import app.series.ActionClickListener as HomeClickListener
import app.series.CallbackLambda as CategoryClick
import app.series.GroupSelectionLambda as ChannelCallback
import app.series.PlaylistLoader as PlaylistParseTask
import app.series.TileKeyListener as CategoryKeyListener
import app.series.TouchListener as GroupTouchListener

class HomeFragment : t_2() {

    @JvmField var binding: HomeBinding? = null
    @JvmField var pendingGroup: String? = null
    @JvmField var loadingCallback: OnBackPressedCallback? = null
    var selSeason = 0

    var allChannels: List<Channel> = emptyList()
    var groupNames: List<String> = emptyList()
    @JvmField var shownChannels: List<Channel> = emptyList()
    @JvmField var searchQuery = ""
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

            CacheDirs.putParsed(Series(liveGroups, vodGroups, seriesGroups, radioGroups))
            val grouped = LinkedHashMap<String, List<Channel>>()
            for ((key, value) in liveGroups) {
                grouped[key] = value.toList()
            }
            renderContent(grouped, true)
        } catch (e: Exception) {
            Log.e("XSIR", "fetchAndRender: " + e.message)
            // Channels already shown stay; with none, the error screen offers a retry
            if (binding?.contentRow?.visibility != View.VISIBLE) showError()
        }
    }

    fun services(): AppServices {
        XSIRApp.instance
        return XSIRApp.instance.prefs
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreateView(inf: LayoutInflater, group: ViewGroup?, savedInstanceState: android.os.Bundle?): View {
        val binding = HomeBinding.inflate(inf, group, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        mainH.removeCallbacks(hideScroll)
        // the base class checks that this call went through
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        val activity = this.activity as? MainActivity
        if (activity != null) {
            val overlay = activity.overlay
            if (overlay != null) {
                overlay.hideFromLive()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.showLiveBanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        val binding = binding!!

        binding.recyclerCategories.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerChannels.layoutManager = LinearLayoutManager(requireContext())

        binding.etSearch.addTextChangedListener(SearchWatcher(0, this))

        binding.recyclerCategories.setOnKeyListener(CategoryKeyListener(this))

        loadingCallback = BackCallbackHolder(this, 0)
        val dispatcher = requireActivity().onBackPressedDispatcher
        val owner = viewLifecycleOwnerLiveData.value ?: throw IllegalStateException(
            "Can't access the Fragment View's LifecycleOwner for $this" +
                " when getView() is null i.e., before onCreateView() or after onDestroyView()"
        )
        dispatcher.addCallback(owner, loadingCallback!!)

        binding.btnReload.setOnClickListener(HomeClickListener(this, 1))
        binding.btnPlaylist.setOnClickListener(HomeClickListener(this, 2))
        binding.btnSettings.setOnClickListener(HomeClickListener(this, 3))

        binding.recyclerSeasons.layoutManager = LinearLayoutManager(requireContext())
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
        loadingCallback?.isEnabled = false
    }

    fun hideInputPanel() {
        val binding = binding ?: return
        binding.inputOverlay.visibility = View.GONE
        binding.inputPanel.visibility = View.GONE
        binding.etInput.text?.clear()
        pendingGroup = null
        loadingCallback?.isEnabled = false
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
        favNames = groupNames.filterNot { services().isGroupHidden(it) }

        val categoryCounts = categorized.mapValues { it.value.size }
        val allSeries = allChannels.ifEmpty { categorized.values.flatten() }
        val specialItems = listOf("★ All", "♥ Favoriler")
        val specialCounts = linkedMapOf(
            "★ All"      to allSeries.size,
            "♥ Favoriler" to services().favorites.size,
        )
        val allItems = specialItems + favNames

        fun channelsFor(group: String): List<Channel> = filterByCategory(allSeries, this, categorized, group)

        binding.recyclerCategories.adapter = SeriesCategoryAdapter(
            allItems,
            specialCounts + categoryCounts,
            services(),
            CategoryClick(0, this, allSeries, categorized),
            onHideRequest = ChannelCallback(this, 1),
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
        // With every group hidden there is no group to select
        if (favNames.isEmpty()) return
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
        val names = group.map { it.name }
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
        val url = services().deviceMac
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
        CacheDirs.setNavPool(list, idx)
        val intent = Intent(requireContext(), PlayerActivity::class.java)
        intent.putExtra("stream_url", channel.url)
        intent.putExtra("stream_title", channel.name)
        intent.putExtra("stream_epg", channel.epg)
        intent.putExtra("stream_logo", channel.logo)
        intent.putExtra("is_vod", false)
        intent.putExtra("is_radio", false)
        intent.putExtra("current_index", idx)
        startActivity(intent)
    }

    companion object {
        // The channels a group shows: all, the favourites, or the group's own
        @JvmStatic
        fun filterByCategory(allSeries: List<Channel>, home: HomeFragment, categorized: LinkedHashMap<String, List<Channel>>, group: String): List<Channel> = when (group) {
            "★ All" -> allSeries
            "♥ Favoriler" -> home.services().favorites
            else -> categorized[group] ?: emptyList()
        }
    }
}

// The Live TV layout's views under the names this screen and its loaders use
internal val HomeBinding.recyclerCategories get() = groupRecycler
internal val HomeBinding.recyclerChannels get() = channelRecycler
internal val HomeBinding.etSearch get() = liveSearch
internal val HomeBinding.btnAddFav get() = channelOverlay
internal val HomeBinding.inputOverlay get() = hidePanelOverlay
internal val HomeBinding.inputPanel get() = hidePanelPinRow
internal val HomeBinding.etInput get() = hidePanelPinInput
internal val HomeBinding.layoutLoading get() = noPlaylistView
internal val HomeBinding.layoutEmpty get() = emptyMsg
internal val HomeBinding.contentRow get() = channelContainer
internal val HomeBinding.bottomBar get() = progress
internal val HomeBinding.tvGroupName get() = overlayGroupName
internal val HomeBinding.btnPrevSeason get() = overlayPrevGroup
internal val HomeBinding.btnNextSeason get() = overlayNextGroup
internal val HomeBinding.recyclerSeasons get() = overlayChannelList
internal val HomeBinding.btnPlayCurrentEpisode get() = overlayFullscreenBtn
internal val HomeBinding.btnReload get() = hidePanelCloseBtn
internal val HomeBinding.btnPlaylist get() = hidePanelCancelBtn
internal val HomeBinding.btnSettings get() = hidePanelConfirmBtn
internal val HomeBinding.tvError get() = noPlaylistMac
internal val HomeBinding.btnErrorDetails get() = uploadPlaylistBtn
internal val HomeBinding.btnRetry get() = refreshAfterUploadBtn
internal val HomeBinding.loadingView get() = progress
internal val HomeBinding.emptyView get() = emptyMsg
internal val HomeBinding.errorView get() = noPlaylistView
internal val HomeBinding.contentView get() = channelContainer
internal val HomeBinding.statusText get() = noPlaylistTrial
internal val HomeBinding.qrImage get() = noPlaylistQr

// The loaders and handlers under the names this screen gives them
private fun ScrollRunnable(owner: HomeFragment, kind: Int) = Runnable { owner.hideGroupPanel() }

private fun LoadTask(owner: HomeFragment): suspend CoroutineScope.() -> Unit = { owner.loadPlaylist() }

private fun ReloadTask(owner: HomeFragment, mac: String): suspend CoroutineScope.() -> Unit = { activationStatus(owner, mac) }

@Suppress("UNCHECKED_CAST")
private fun PlaylistFileTask(owner: HomeFragment) = TempPlaylistFileCoroutine(owner, null) as suspend CoroutineScope.() -> File

// A favourite change redraws the groups from the cache
private fun FavoriteLambda(owner: HomeFragment, kind: Int): () -> Unit = { owner.lifecycleScope.launch { saveCacheCoroutine(owner) } }

// A channel picked in the overlay plays with its group as the zapping list
private fun ItemLambda(channels: List<Channel>, kind: Int, owner: HomeFragment): (String) -> Unit = { name ->
    channels.firstOrNull { it.name == name }?.let { owner.hideGroupPanel(); owner.playStream(it, channels) }
}

// Back closes the channel overlay if it shows, otherwise the hide panel
private fun BackCallbackHolder(owner: HomeFragment, mode: Int) = object : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        if (owner.binding?.btnAddFav?.visibility == View.VISIBLE) owner.hideGroupPanel() else owner.hideInputPanel()
    }
}
