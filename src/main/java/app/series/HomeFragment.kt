/*
 * Shows a playlist's live channels by group and plays the one picked. fetchAndRender fetches the
 * playlist to a file, then a parse task fills four group maps and shared Ref holders on the IO
 * dispatcher; the result goes to PlaylistCache and its live groups to renderContent. renderContent
 * fills the group list, two special entries first, and on its first pass fills the channel list,
 * starting playback on a network load. The overlay steps through visibleGroups via selectCategory,
 * and the back callback is disabled whenever hideGroupPanel or hideInputPanel closes a panel.
 */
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
import pro.nortatix.mediaplayer.ui.adapters.SimpleTextAdapter
import pro.nortatix.mediaplayer.ui.adapters.GroupAdapter
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.databinding.FragmentLiveBinding
import kotlinx.coroutines.CoroutineScope
import pro.nortatix.mediaplayer.model.ChannelEntry as Channel
import androidx.fragment.app.Fragment
import pro.nortatix.mediaplayer.util.M3UParser.ParsedPlaylist
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.ui.MainActivity
import pro.nortatix.mediaplayer.ui.PlayerActivity
import pro.nortatix.mediaplayer.data.PrefsStore
import java.io.File
import app.series.CallbackLambda as CategoryClick
import app.series.GroupSelectionLambda as ChannelCallback
import app.series.PlaylistLoader as PlaylistParseTask

class HomeFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so code that can run after a suspension or
     * from a posted callback reads it with a null check.
     */
    @JvmField var binding: FragmentLiveBinding? = null
    /**
     * hideInputPanel clears this together with the PIN input.
     */
    @JvmField var pendingGroup: String? = null
    /**
     * Created disabled; both panel-hiding methods disable it again, so a back press with no panel
     * open reaches the activity.
     */
    @JvmField var backCallback: OnBackPressedCallback? = null
    /**
     * An index into visibleGroups, not groupNames; selectCategory clamps it into range.
     */
    var overlayGroupIndex = 0

    /**
     * Replaced only by a network render, so a cache render keeps the channels of an earlier
     * network load.
     */
    var allChannels: List<Channel> = emptyList()
    var groupNames: List<String> = emptyList()
    @JvmField var shownChannels: List<Channel> = emptyList()
    @JvmField var searchQuery = ""
    /**
     * Holds every group, hidden ones included, in the playlist's order.
     */
    var channelsByGroup = LinkedHashMap<String, List<Channel>>()
    var visibleGroups: List<String> = emptyList()
    /**
     * hideScroll, a Runnable that calls hideGroupPanel, is posted to this main-thread handler;
     * onDestroyView and hideGroupPanel remove it.
     */
    val mainH = Handler(Looper.getMainLooper())
    val hideScroll = ScrollRunnable(this, 3)
    val autoHideDelay = 10_000L

    /**
     * The Ref holders are written by the parse task and read here after withContext returns. All
     * four maps are cached, but only the live groups are rendered.
     */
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

            // The file is fetched first; withContext suspends until it returns, so parsing always
            // sees the complete file.
            val file = withContext(Dispatchers.IO, PlaylistFileTask(this))
            withContext(
                Dispatchers.IO,
                PlaylistParseTask(
                    url, this, file, parsed, entryTitle, entryLogo, entryGroup, entryEpg,
                    entryOpen, liveGroups, headerSeen, vodGroups, seriesGroups, radioGroups
                )
            )
            // An unparsed playlist returns silently: nothing is cached and the current screen
            // stays as it is.
            if (!parsed.element) return

            PlaylistCache.putParsed(ParsedPlaylist(liveGroups, vodGroups, seriesGroups, radioGroups))
            // The mutable group lists are copied into read-only lists to match renderContent's map
            // type.
            val grouped = LinkedHashMap<String, List<Channel>>()
            for ((key, value) in liveGroups) {
                grouped[key] = value.toList()
            }
            // Passing true makes renderContent replace allChannels and auto-play, and show the
            // error screen if no live group was found.
            renderContent(grouped, true)
        } catch (e: Exception) {
            Log.e("XSIR", "fetchAndRender: " + e.message)
            // Channels already shown stay; with none, the error screen offers a retry
            if (binding?.channelContainer?.visibility != View.VISIBLE) showError()
        }
    }

    fun services(): PrefsStore {
        return XSIRApp.instance.prefs
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreateView(inf: LayoutInflater, group: ViewGroup?, savedInstanceState: android.os.Bundle?): View {
        // Not attached to the container here; the fragment attaches the returned root itself.
        val binding = FragmentLiveBinding.inflate(inf, group, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Cancels a pending auto-hide before the view goes away.
        mainH.removeCallbacks(hideScroll)
        // the base class checks that this call went through
        super.onDestroyView()
        // Nulled only after super so the base class's view teardown still runs with the binding
        // set.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // The overlay is only hidden when the host is MainActivity and has an overlay.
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
        // onCreateView runs before this and sets binding.
        val binding = binding!!

        binding.groupRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.channelRecycler.layoutManager = LinearLayoutManager(requireContext())

        binding.liveSearch.addTextChangedListener(SearchWatcher(0, this))

        binding.groupRecycler.setOnKeyListener(CategoryKeyListener(this))

        // Registered with the view's lifecycle owner, so the dispatcher drops it when the view is
        // destroyed.
        backCallback = BackCallbackHolder(this, 0)
        val dispatcher = requireActivity().onBackPressedDispatcher
        // Throws if the view's lifecycle owner is not available.
        val owner = viewLifecycleOwnerLiveData.value ?: throw IllegalStateException(
            "Can't access the Fragment View's LifecycleOwner for $this" +
                " when getView() is null i.e., before onCreateView() or after onDestroyView()"
        )
        dispatcher.addCallback(owner, backCallback!!)

        binding.hidePanelCloseBtn.setOnClickListener(ActionClickListener(this, 1))
        binding.hidePanelCancelBtn.setOnClickListener(ActionClickListener(this, 2))
        binding.hidePanelConfirmBtn.setOnClickListener(ActionClickListener(this, 3))

        binding.overlayChannelList.layoutManager = LinearLayoutManager(requireContext())
        binding.overlayPrevGroup.setOnClickListener(ActionClickListener(this, 4))
        binding.overlayNextGroup.setOnClickListener(ActionClickListener(this, 5))
        binding.overlayFullscreenBtn.setOnClickListener(ActionClickListener(this, 6))
        binding.channelOverlay.setOnClickListener(ActionClickListener(this, 7))

        // Runs in the fragment's lifecycleScope, which outlives a single view; the render methods
        // return early when binding is null.
        lifecycleScope.launch(block = LoadTask(this))
    }

    // ── Panels ────────────────────────────────────────────────────────────────

    fun hideGroupPanel() {
        // Removing the runnable stops a stale auto-hide from firing after a manual close.
        mainH.removeCallbacks(hideScroll)
        binding?.channelOverlay?.visibility = View.GONE
        backCallback?.isEnabled = false
    }

    fun hideInputPanel() {
        val binding = binding ?: return
        binding.hidePanelOverlay.visibility = View.GONE
        binding.hidePanelPinRow.visibility = View.GONE
        // Clears the PIN so it is not shown the next time the panel opens.
        binding.hidePanelPinInput.text?.clear()
        pendingGroup = null
        backCallback?.isEnabled = false
    }

    // ── Rendering ─────────────────────────────────────────────────────────────

    suspend fun renderContent(categorized: LinkedHashMap<String, List<Channel>>, fromNetwork: Boolean) {
        // Returns without rendering if the view is already gone.
        val binding = binding ?: return
        // An empty map shows the error screen only for a network load; an empty cache leaves the
        // screen unchanged.
        if (categorized.isEmpty()) {
            if (fromNetwork) showError()
            return
        }

        if (fromNetwork) {
            allChannels = categorized.values.flatten()
        }
        groupNames = categorized.keys.toList()
        channelsByGroup = LinkedHashMap<String, List<Channel>>().apply { putAll(categorized) }

        binding.noPlaylistView.visibility    = View.GONE
        binding.emptyMsg.visibility      = View.GONE
        binding.channelContainer.visibility       = View.VISIBLE
        // The spinner stays visible after a cache render and is hidden after a network render.
        binding.progress.visibility =
            if (!fromNetwork) View.VISIBLE else View.GONE

        // Groups the preferences mark are left out of the browsable list
        visibleGroups = groupNames.filterNot { services().isGroupHidden(it) }

        // Counts include hidden groups; the adapter is only asked about the keys in allItems.
        val categoryCounts = categorized.mapValues { it.value.size }
        // Falls back to the map being rendered: with allChannels empty and groups of 3 and 5
        // channels, "★ All" counts 8.
        val allSeries = allChannels.ifEmpty { categorized.values.flatten() }
        // These labels are the keys filterByCategory matches, so they must stay identical there.
        val specialItems = listOf("★ All", "♥ Favoriler")
        val specialCounts = linkedMapOf(
            "★ All"      to allSeries.size,
            "♥ Favoriler" to services().favorites.size,
        )
        // The special entries come first, so allItems[0] is always "★ All".
        val allItems = specialItems + visibleGroups

        fun channelsFor(group: String): List<Channel> = filterByCategory(allSeries, this, categorized, group)

        // In specialCounts + categoryCounts the right-hand map wins, so a playlist group with a
        // special entry's label would replace its count.
        binding.groupRecycler.adapter = GroupAdapter(
            allItems,
            specialCounts + categoryCounts,
            services(),
            CategoryClick(0, this, allSeries, categorized),
            onHideRequest = ChannelCallback(this, 1),
        )

        // Only the first render fills the channel list; once an adapter is set, a later network
        // render updates the groups but neither resets the list nor starts playback.
        if (allItems.isNotEmpty() && binding.channelRecycler.adapter == null) {
            val firstList = channelsFor(allItems[0])
            shownChannels = firstList
            searchQuery = ""
            this.binding?.liveSearch?.setText("")
            showItems(firstList)
            if (fromNetwork) {
                // Plays the first "★ All" channel with the whole list as its zapping pool.
                channelsFor(allItems[0]).firstOrNull()?.let { playStream(it, channelsFor(allItems[0])) }
            }
        }
    }

    fun selectCategory(index: Int) {
        // With every group hidden there is no group to select
        if (visibleGroups.isEmpty()) return
        // Clamped: with 5 groups, -1 becomes 0 and 7 becomes 4.
        overlayGroupIndex = index.coerceIn(0, visibleGroups.lastIndex)
        val key = visibleGroups[overlayGroupIndex]

        val binding = binding!!
        binding.overlayGroupName.apply {
            text = key
            setTextColor(Color.parseColor("#F97316"))
            setTypeface(null, Typeface.BOLD)
        }
        // The arrow at either end of the group list is dimmed to 0.3.
        binding.overlayPrevGroup.alpha = if (overlayGroupIndex > 0) 1f else 0.3f
        binding.overlayNextGroup.alpha = if (overlayGroupIndex < visibleGroups.lastIndex) 1f else 0.3f

        // A key missing from the map shows an empty list.
        val group = channelsByGroup[key] ?: emptyList()
        val names = group.map { it.name }
        // ItemLambda finds the picked channel by name, so of two channels sharing a name the first
        // one plays.
        binding.overlayChannelList.adapter = SimpleTextAdapter(names, ItemLambda(group, 1, this))
        binding.overlayChannelList.setOnTouchListener(TouchListener(this, 0))
    }

    fun showItems(items: List<Channel>) {
        val binding = binding ?: return
        // A new adapter is built on each call, so the list scrolls back to the top.
        binding.channelRecycler.adapter = ChannelAdapter(
            items,
            services(),
            ChannelCallback(this, 0),
            FavoriteLambda(this, 4),
        )
    }

    fun showError() {
        val binding = binding ?: return
        // The device MAC is shown on the error screen and passed to the upload button and to
        // activationStatus.
        val mac = services().deviceMac
        binding.noPlaylistMac.text = mac
        binding.noPlaylistView.visibility = View.VISIBLE
        binding.channelContainer.visibility    = View.GONE
        // This ActionClickListener comes from app.channels.ui, not the one used for the other
        // buttons.
        binding.uploadPlaylistBtn.setOnClickListener(app.channels.ui.ActionClickListener(this, 2, mac))
        binding.refreshAfterUploadBtn.setOnClickListener(ActionClickListener(this, 0))
        lifecycleScope.launch(block = ReloadTask(this, mac))
    }

    // ── Playback ──────────────────────────────────────────────────────────────

    fun playStream(channel: Channel, list: List<Channel>) {
        // Matched by URL; an unmatched channel gives -1, which is raised to 0, so the player
        // starts at the list head.
        val idx = list.indexOfFirst { it.url == channel.url }.coerceAtLeast(0)
        // The pool is stored before PlayerActivity starts so that it is already in place when the
        // player reads current_index.
        PlaylistCache.setNavPool(list, idx)
        val intent = Intent(requireContext(), PlayerActivity::class.java)
        intent.putExtra("stream_url", channel.url)
        intent.putExtra("stream_title", channel.name)
        intent.putExtra("stream_epg", channel.epg)
        intent.putExtra("stream_logo", channel.logo)
        // Channels from this screen are always sent as live streams, neither VOD nor radio.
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

// The Live TV layout's views under the names its loaders use
internal val FragmentLiveBinding.loadingView get() = progress
internal val FragmentLiveBinding.emptyView get() = emptyMsg
internal val FragmentLiveBinding.errorView get() = noPlaylistView
internal val FragmentLiveBinding.contentView get() = channelContainer
internal val FragmentLiveBinding.statusText get() = noPlaylistTrial
internal val FragmentLiveBinding.qrImage get() = noPlaylistQr

// The loaders and handlers under the names this screen gives them
private fun ScrollRunnable(owner: HomeFragment, kind: Int) = Runnable { owner.hideGroupPanel() }

/**
 * The block calls owner.loadPlaylist in whatever scope launches it; onViewCreated launches it in
 * lifecycleScope.
 */
private fun LoadTask(owner: HomeFragment): suspend CoroutineScope.() -> Unit = { owner.loadPlaylist() }

/**
 * showError launches this block with the MAC it shows on screen.
 */
private fun ReloadTask(owner: HomeFragment, mac: String): suspend CoroutineScope.() -> Unit = { activationStatus(owner, mac) }

/**
 * An unchecked cast; the File the block returns is what fetchAndRender hands to the parse task.
 */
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
    // Called only while the callback is enabled; each branch ends by disabling it again.
    override fun handleOnBackPressed() {
        if (owner.binding?.channelOverlay?.visibility == View.VISIBLE) owner.hideGroupPanel() else owner.hideInputPanel()
    }
}
