/*
 * Shows a playlist as a list of groups beside a list of channels, with a search box, a full-screen
 * overlay that pages through the groups, and a panel that hides or shows a group behind a PIN.
 * Loading runs in lifecycleScope. fetchAndRender fills per-type maps on Dispatchers.IO, caches
 * them and hands the live map to renderStreamedGroups, while renderGrouped parses raw text
 * instead. Both render paths fill the shared fields flatPlaylist, allKnownGroups, groupedMap and
 * visibleGroupsList, which the overlay, search and hide panel later read. Code that may run after
 * the view is gone checks _b first. The back callback is enabled only while the overlay or the
 * hide panel is open.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.data.PrefsStore
import pro.nortatix.mediaplayer.databinding.FragmentLiveBinding
import pro.nortatix.mediaplayer.model.ChannelEntry
import pro.nortatix.mediaplayer.ui.adapters.ChannelAdapter
import pro.nortatix.mediaplayer.ui.adapters.GroupAdapter
import pro.nortatix.mediaplayer.ui.adapters.SimpleTextAdapter
import pro.nortatix.mediaplayer.util.M3UParser

/**
 * Subclasses can override groupFilter, isVod and isRadio. isVod and isRadio are only passed on to
 * the player, and groupFilter is only read by renderGrouped.
 */
open class LiveFragment : Fragment() {

    /**
     * Non-null view accessor that throws before onCreateView or after onDestroyView. Code that can
     * run late reads _b first.
     */
    internal val b get() = _b!!
    /**
     * Set in onCreateView and cleared in onDestroyView, so null means the view is gone.
     */
    internal var _b: FragmentLiveBinding? = null
    internal val prefs: PrefsStore get() = XSIRApp.instance.prefs

    /** Optional "|"-separated keywords used to filter the shown channels. */
    open val groupFilter: String? = null
    /**
     * Sent to PlayerActivity as the "is_vod" extra, and isRadio as "is_radio".
     */
    open val isVod: Boolean = false
    open val isRadio: Boolean = false

    /**
     * Channels of the non-hidden groups, in group order. This is the "All" list. The streamed path
     * replaces it only on its final render.
     */
    internal var flatPlaylist: List<ChannelEntry> = emptyList()
    /**
     * Every group key of the last render, hidden ones included. The hide panel lists these.
     */
    internal var allKnownGroups: List<String> = emptyList()

    // ── Live TV: full-screen group+channel overlay ────────────────────────
    private var visibleGroupsList: List<String> = emptyList()
    /**
     * Copy of the last rendered group map. The overlay and the hide panel's group-PIN branch look
     * up channels here.
     */
    private var groupedMap: LinkedHashMap<String, List<ChannelEntry>> = LinkedHashMap()

    /**
     * Index into visibleGroupsList, not into the displayed group list, which has the two special
     * entries in front.
     */
    private var overlayGroupIndex = 0
    /**
     * Enabled while the channel overlay or the hide panel is visible, so Back closes them first.
     */
    private var backCallback: OnBackPressedCallback? = null

    // ── channel search ────────────────────────────────────────────────────
    internal var currentGroupChannels: List<ChannelEntry> = emptyList()
    /**
     * Filter text for currentGroupChannels. Showing a new group clears it.
     */
    internal var liveSearchQuery = ""

    companion object {
        const val GROUP_ALL = "★ All"
        const val GROUP_FAV = "♥ Favoriler"
    }

    /**
     * Group that the hide panel's PIN row applies to. While it is null, confirm does nothing.
     */
    internal var pendingHideGroup: String? = null

    // ── Content type classification ────────────────────────────────────────

    internal fun classifyChannel(name: String, group: String, url: String): String = when (M3UParser.detectType(url, group)) {
        M3UParser.ContentType.VOD    -> "vod"
        M3UParser.ContentType.SERIES -> "series"
        M3UParser.ContentType.RADIO  -> "radio"
        else                         -> "live"
    }

    // ── Lifecycle ──────────────────────────────────────────────────────────

    override fun onCreateView(inf: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _b = FragmentLiveBinding.inflate(inf, c, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        b.groupRecycler.layoutManager   = LinearLayoutManager(requireContext())
        b.channelRecycler.layoutManager = LinearLayoutManager(requireContext())

        // liveSearch is nullable in the binding, so the listener is added only when this layout
        // has the view.
        b.liveSearch?.addTextChangedListener(LiveFragmentOnViewCreatedSearchClosure(this))

        // Keep DPAD_RIGHT inside the group list until its last item is fully visible
        b.groupRecycler.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Returning true consumes the key. Example: 10 groups with the last fully visible
                // at position 7 gives 7 < 9, so focus stays in the list. With no items both sides
                // are -1 and the key passes on.
                val lm = b.groupRecycler.layoutManager as? LinearLayoutManager ?: return@setOnKeyListener false
                lm.findLastCompletelyVisibleItemPosition() < (b.groupRecycler.adapter?.itemCount ?: 0) - 1
            } else false
        }

        // Registered with viewLifecycleOwner, so the callback is removed together with the view.
        backCallback = LiveFragmentOnViewCreatedBackClosure(this)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback!!)

        b.hidePanelCloseBtn.setOnClickListener { dismissHidePanel() }
        b.hidePanelCancelBtn.setOnClickListener { dismissHidePanel() }
        b.hidePanelConfirmBtn.setOnClickListener { onHidePanelConfirm() }

        // Overlay buttons are wired before loadPlaylist so they work once the first render fills
        // the group list.
        setupChannelOverlay()
        loadPlaylist()
    }

    private fun setupChannelOverlay() {
        b.overlayChannelList.layoutManager = LinearLayoutManager(requireContext())
        b.overlayPrevGroup.setOnClickListener {
            // Moving is ignored at the first group. Next is ignored at the last one.
            if (overlayGroupIndex > 0) loadOverlayGroup(overlayGroupIndex - 1)
        }
        b.overlayNextGroup.setOnClickListener {
            if (overlayGroupIndex < visibleGroupsList.lastIndex) loadOverlayGroup(overlayGroupIndex + 1)
        }
        b.overlayFullscreenBtn.setOnClickListener { dismissChannelOverlay() }
        // Tapping the backdrop also closes the overlay.
        b.channelOverlay.setOnClickListener { dismissChannelOverlay() }
    }

    private fun showChannelOverlay() {
        if (visibleGroupsList.isEmpty()) return
        // If the index is past the end, for example after groups were hidden, the first visible
        // group is used.
        val currentGroup = visibleGroupsList.getOrNull(overlayGroupIndex) ?: visibleGroupsList[0]
        loadOverlayGroup(visibleGroupsList.indexOf(currentGroup).coerceAtLeast(0))
        b.channelOverlay.visibility = View.VISIBLE
        backCallback?.isEnabled = true
    }

    private fun loadOverlayGroup(index: Int) {
        // Needs a non-empty visibleGroupsList. With no groups lastIndex is -1, and coerceIn(0, -1)
        // throws.
        overlayGroupIndex = index.coerceIn(0, visibleGroupsList.lastIndex)
        val groupKey = visibleGroupsList[overlayGroupIndex]
        b.overlayGroupName.text = groupKey
        val channels = groupedMap[groupKey] ?: emptyList()
        // Arrows dim to 0.3 at the ends. With 3 groups and index 2, next is dimmed and prev is
        // not.
        b.overlayPrevGroup.alpha = if (overlayGroupIndex > 0) 1f else 0.3f
        b.overlayNextGroup.alpha = if (overlayGroupIndex >= visibleGroupsList.lastIndex) 0.3f else 1f
        // A new adapter is built on every group switch. The click closure receives this group's
        // channel list.
        b.overlayChannelList.adapter = SimpleTextAdapter(channels.map { it.name }, LiveFragmentLoadOverlayGroupClickClosure(channels, this))
    }

    internal fun dismissChannelOverlay() {
        // Safe-call chain, so this works when the view was already destroyed.
        _b?.channelOverlay?.visibility = View.GONE
        backCallback?.isEnabled = false
    }

    fun reload() {
        // Does nothing without a view. Otherwise it invalidates PlaylistCache before starting a
        // new load.
        if (_b != null) { PlaylistCache.invalidate(); loadPlaylist() }
    }

    // ── Adult PIN ──────────────────────────────────────────────────────────

    private fun showLiveAdultPinDialog() {
        val dv = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_pin_entry, null)
        val pinInput   = dv.findViewById<EditText>(R.id.pinInput)
        val cancelBtn  = dv.findViewById<Button>(R.id.pinCancelBtn)
        val confirmBtn = dv.findViewById<Button>(R.id.pinConfirmBtn)
        // Cancelable, so Back or an outside tap closes the dialog without unlocking.
        val dialog = AlertDialog.Builder(requireContext()).setView(dv).setCancelable(true).create()
        cancelBtn.setOnClickListener { dialog.dismiss() }
        confirmBtn.setOnClickListener {
            // On a match the unlock flag is saved and the cache invalidated before reloading. On a
            // mismatch the input is cleared for another try.
            if (pinInput.text.toString() == prefs.pin) {
                prefs.adultUnlocked = true
                dialog.dismiss()
                PlaylistCache.invalidate()
                loadPlaylist()
            } else {
                pinInput.text?.clear()
                android.widget.Toast.makeText(context, "Hatalı PIN", android.widget.Toast.LENGTH_SHORT).show()
            }
        }
        dialog.show()
    }

    // ── Playlist fetch + parse ─────────────────────────────────────────────

    protected fun loadPlaylist(): Job = lifecycleScope.launch(block = LiveFragmentLoadPlaylistClosure(this))

    /** Streams the playlist into per-type maps, then caches it and renders the live groups. */
    internal suspend fun fetchAndRender(url: String) {
        try {
            // linkedMapOf keeps groups in the order they were first added.
            val live   = linkedMapOf<String, MutableList<ChannelEntry>>()
            val vod    = linkedMapOf<String, MutableList<ChannelEntry>>()
            val series = linkedMapOf<String, MutableList<ChannelEntry>>()
            val radio  = linkedMapOf<String, MutableList<ChannelEntry>>()
            // Mutable holders handed to the IO stream closure. This method reads hasContent after
            // that closure returns.
            val firstRenderDone = AtomicReference<Boolean?>(false)
            val lastChName  = AtomicReference<String?>("")
            val lastChGroup = AtomicReference<String?>("")
            val lastChLogo  = AtomicReference<String?>("")
            val lastChEpg   = AtomicReference<String?>("")
            val pendingCh   = AtomicReference<Boolean?>(false)
            val hasContent  = AtomicReference<Boolean?>(false)

            // First IO stage produces the temp file. The second stage receives it along with the
            // URL, the holders and the maps.
            val tmpFile = withContext(Dispatchers.IO, LiveFragmentFetchAndRenderTmpFileClosure(this))

            withContext(
                Dispatchers.IO,
                LiveFragmentFetchAndRenderStreamClosure(
                    url, this, tmpFile, hasContent, lastChName, lastChGroup, lastChLogo, lastChEpg,
                    pendingCh, live, firstRenderDone, vod, series, radio
                )
            )

            // Store in cache
            if (hasContent.get() == true) {
                // Runs only when the stream closure set hasContent to true. Otherwise nothing is
                // cached or rendered here. All four per-type maps are cached, but only the live
                // one is rendered.
                PlaylistCache.putParsed(M3UParser.ParsedPlaylist(live, vod, series, radio))
                // Each group is copied into a read-only List, so the rendered data is a snapshot
                // of the mutable lists.
                val finalLive = LinkedHashMap<String, List<ChannelEntry>>().also { m ->
                    live.forEach { (k, v) -> m[k] = v.toList() }
                }
                // With isFinal true this sets flatPlaylist and hides the progress indicator.
                renderStreamedGroups(finalLive, isFinal = true)
                // channels shown before (the cache file's, or this playlist's first part) give way to the new list
                if (finalLive.isNotEmpty()) showStreamedChannels(GROUP_ALL, flatPlaylist, GROUP_FAV, finalLive, GROUP_ALL)
            }
        } catch (e: Exception) {
            // Logs only the message and rethrows, so the caller's error handling still runs.
            Log.e("XSIR", "fetchAndRender: ${e.message}")
            throw e  // loadPlaylist shows the no-playlist view when no cache file is there
        }
    }


    /**
     * With isFinal false the data is rendered, but flatPlaylist and the empty-playlist view are
     * left alone and progress stays visible.
     */
    internal suspend fun renderStreamedGroups(grouped: Map<String, List<ChannelEntry>>, isFinal: Boolean) {
        if (_b == null) return
        // An empty map shows the no-playlist view only on the final call. Otherwise it is ignored.
        if (grouped.isEmpty()) { if (isFinal) showNoPlaylist(); return }

        // Hidden groups are dropped from the All list but stay in allKnownGroups.
        if (isFinal) flatPlaylist = grouped.filterKeys { !prefs.isGroupHidden(it) }.values.flatten()
        allKnownGroups  = grouped.keys.toList()
        groupedMap      = LinkedHashMap(grouped)

        b.noPlaylistView.visibility  = View.GONE
        b.emptyMsg.visibility        = View.GONE
        b.channelContainer.visibility = View.VISIBLE
        b.progress.visibility        = if (isFinal) View.GONE else View.VISIBLE

        val visible = allKnownGroups.filter { !prefs.isGroupHidden(it) }
        visibleGroupsList = visible

        // Counts are kept for every group, hidden ones included. Only visible groups are
        // displayed.
        val counts = grouped.mapValues { it.value.size }

        // When flatPlaylist is still empty, such as on a first partial render, All is built from
        // the visible groups of this map.
        val allChannels = flatPlaylist.ifEmpty { visible.flatMap { grouped[it] ?: emptyList() } }

        val specialGroups = mutableListOf(GROUP_ALL, GROUP_FAV)
        val specialCounts = mutableMapOf(GROUP_ALL to allChannels.size, GROUP_FAV to prefs.favorites.size)
        val displayGroups = specialGroups + visible
        // Map plus lets keys from counts override the special counts if a group has the same name.
        val displayCounts = specialCounts + counts

        b.groupRecycler.adapter = GroupAdapter(
            displayGroups,
            displayCounts,
            prefs,
            LiveFragmentRenderStreamedGroupsSelectClosure(this, GROUP_ALL, allChannels, GROUP_FAV, grouped),
            LiveFragmentRenderStreamedGroupsGroupsChangedClosure(this),
            LiveFragmentRenderStreamedGroupsHideRequestClosure(GROUP_ALL, GROUP_FAV, this)
        )

        // The channel list is set only while channelRecycler has no adapter. Once any render shows
        // channels, later renders keep the list the user is browsing. The player auto-start below
        // therefore happens only when the final render is the first one to show channels.
        if (displayGroups.isNotEmpty() && b.channelRecycler.adapter == null) {
            showStreamedChannels(GROUP_ALL, allChannels, GROUP_FAV, grouped, displayGroups[0])
            if (isFinal) {
                // displayGroups[0] is always GROUP_ALL here, so playback starts with the first All
                // channel and the All list as its pool.
                streamedChannelsFor(GROUP_ALL, allChannels, GROUP_FAV, grouped, displayGroups[0]).firstOrNull()?.let {
                    launchPlayerActivity(it, streamedChannelsFor(GROUP_ALL, allChannels, GROUP_FAV, grouped, displayGroups[0]))
                }
            }
        }
    }

    /**
     * Maps a group key to its channels. The special keys are checked before the map lookup, and an
     * unknown key gives an empty list.
     */
    private fun streamedChannelsFor(
        groupAll:    String,
        allChannels: List<ChannelEntry>,
        groupFav:    String,
        grouped:     Map<String, List<ChannelEntry>>,
        groupKey:    String
    ): List<ChannelEntry> = when (groupKey) {
        groupAll -> allChannels
        groupFav -> prefs.favorites
        else     -> grouped[groupKey] ?: emptyList()
    }

    internal fun showStreamedChannels(
        groupAll:    String,
        allChannels: List<ChannelEntry>,
        groupFav:    String,
        grouped:     Map<String, List<ChannelEntry>>,
        groupKey:    String
    ) {
        val ch = streamedChannelsFor(groupAll, allChannels, groupFav, grouped, groupKey)
        // Switching group resets the search so the new list is shown unfiltered.
        currentGroupChannels = ch; liveSearchQuery = ""
        _b?.liveSearch?.setText("")
        renderChannelList(ch)
    }

    protected open suspend fun renderGrouped(text: String) {
        if (_b == null) return
        // Example: "news|sport" gives ["news", "sport"]. A null filter gives an empty keyword
        // list.
        val keywords = groupFilter?.split("|") ?: emptyList()
        val grouped: LinkedHashMap<String, MutableList<ChannelEntry>> =
            withContext(Dispatchers.IO, LiveFragmentRenderGroupedParseClosure(text, keywords, this))

        if (_b == null) return  // fragment destroyed during IO

        if (grouped.isEmpty()) { showNoPlaylist(); return }

        // Unlike the streamed path, flatPlaylist is replaced on every call.
        flatPlaylist = grouped.filterKeys { !prefs.isGroupHidden(it) }.values.flatten()
        allKnownGroups = grouped.keys.toList()
        groupedMap = LinkedHashMap(grouped)

        b.noPlaylistView.visibility  = View.GONE
        b.emptyMsg.visibility        = View.GONE
        b.channelContainer.visibility = View.VISIBLE

        val visible        = allKnownGroups.filter { !prefs.isGroupHidden(it) }
        visibleGroupsList  = visible

        val counts = grouped.mapValues { it.value.size }

        val allChannels = flatPlaylist.ifEmpty { visible.flatMap { grouped[it] ?: emptyList() } }
        val favCount = prefs.favorites.size

        val specialGroups = mutableListOf(GROUP_ALL, GROUP_FAV)
        val specialCounts = mutableMapOf(GROUP_ALL to allChannels.size, GROUP_FAV to favCount)
        val displayGroups = specialGroups + visible
        val displayCounts = specialCounts + counts

        b.groupRecycler.adapter = GroupAdapter(
            displayGroups,
            displayCounts,
            prefs,
            LiveFragmentRenderGroupedSelectClosure(this, GROUP_ALL, GROUP_FAV, grouped),
            LiveFragmentRenderGroupedGroupsChangedClosure(this),
            LiveFragmentRenderGroupedHideRequestClosure(GROUP_ALL, GROUP_FAV, this)
        )

        // Every call resets the channel list to the first display group and starts the player with
        // its first channel.
        if (displayGroups.isNotEmpty()) {
            showGroupedChannels(GROUP_ALL, GROUP_FAV, grouped, displayGroups[0])
            val firstCh = groupedChannelsFor(GROUP_ALL, GROUP_FAV, grouped, displayGroups[0]).firstOrNull()
            firstCh?.let { launchPlayerActivity(it, groupedChannelsFor(GROUP_ALL, GROUP_FAV, grouped, displayGroups[0])) }
        }
    }

    private fun groupedChannelsFor(
        groupAll: String,
        groupFav: String,
        grouped:  Map<String, List<ChannelEntry>>,
        groupKey: String
    ): List<ChannelEntry> = when (groupKey) {
        // All uses flatPlaylist. If that is empty, it recomputes the non-hidden channels from this
        // map.
        groupAll -> flatPlaylist.ifEmpty { grouped.filterKeys { !prefs.isGroupHidden(it) }.values.flatten() }
        groupFav -> prefs.favorites
        else     -> grouped[groupKey] ?: emptyList()
    }

    internal fun showGroupedChannels(
        groupAll: String,
        groupFav: String,
        grouped:  Map<String, List<ChannelEntry>>,
        groupKey: String
    ) {
        val ch = groupedChannelsFor(groupAll, groupFav, grouped, groupKey)
        currentGroupChannels = ch; liveSearchQuery = ""
        _b?.liveSearch?.setText("")
        // Special groups are not in visibleGroupsList, so picking them keeps the overlay on its
        // previous group.
        val idx = visibleGroupsList.indexOf(groupKey)
        if (idx >= 0) overlayGroupIndex = idx
        renderChannelList(ch)
    }

    internal fun applyLiveSearch() {
        // Case-insensitive substring match. Example: "spor" matches "Sports 1". A blank or
        // whitespace query shows the whole group.
        val filtered = if (liveSearchQuery.isBlank()) currentGroupChannels
                       else currentGroupChannels.filter { it.name.contains(liveSearchQuery, true) }
        renderChannelList(filtered)
    }

    /**
     * Does nothing without a view. Each call builds a new ChannelAdapter.
     */
    private fun renderChannelList(channels: List<ChannelEntry>) {
        _b ?: return
        b.channelRecycler.adapter = ChannelAdapter(
            channels, prefs,
            LiveFragmentRenderChannelListPlayClosure(this),
            LiveFragmentRenderChannelListFavChangedClosure(this)
        )
    }

    // ── Player launch ──────────────────────────────────────────────────────

    internal fun launchPlayerActivity(
        entry: pro.nortatix.mediaplayer.model.ChannelEntry,
        pool:  List<pro.nortatix.mediaplayer.model.ChannelEntry>
    ) {
        // Finds the entry by URL, taking the first match. If none matches, index 0 is used.
        val idx = pool.indexOfFirst { it.url == entry.url }.coerceAtLeast(0)
        // Stores the pool and index before starting PlayerActivity. The index is also sent as
        // "current_index".
        PlaylistCache.setNavPool(pool, idx)
        startActivity(
            android.content.Intent(requireContext(), pro.nortatix.mediaplayer.ui.PlayerActivity::class.java).apply {
                putExtra("stream_url", entry.url)
                putExtra("stream_title", entry.name)
                putExtra("stream_epg", entry.epg)
                putExtra("stream_logo", entry.logo)
                putExtra("is_vod", isVod)
                putExtra("is_radio", isRadio)
                putExtra("current_index", idx)
            }
        )
    }

    // ── Group hide panel ────────────────────────────────────────────────────

    internal fun showHidePanel(targetGroup: String) {
        _b ?: return
        // Clears the previous target and PIN state before the panel is rebuilt.
        pendingHideGroup = null
        b.hidePanelPinRow.visibility = View.GONE
        b.hidePanelPinInput.text?.clear()

        // The "[HIDDEN]" suffix only changes the display text. allKnownGroups keeps the plain
        // names.
        val displayGroups = allKnownGroups.map { g ->
            if (prefs.isGroupHidden(g)) "$g  [HIDDEN]" else g
        }
        b.hidePanelGroupList.layoutManager = LinearLayoutManager(requireContext())
        b.hidePanelGroupList.adapter = SimpleTextAdapter(displayGroups, LiveFragmentShowHidePanelClosure(this))

        // The PIN row appears only for a real playlist group. The special All and favorites keys
        // are never in allKnownGroups.
        if (allKnownGroups.indexOf(targetGroup) >= 0) {
            pendingHideGroup = targetGroup
            val isHidden = prefs.isGroupHidden(targetGroup)
            // The prompt depends on whether confirming will show or hide the group.
            b.hidePanelPinLabel.text = if (isHidden)
                "Enter PIN to show \"${targetGroup}\""
            else
                "Enter PIN to hide \"${targetGroup}\" (system PIN: 0000)"
            b.hidePanelPinRow.visibility = View.VISIBLE
        }

        b.hidePanelOverlay.visibility = View.VISIBLE
        backCallback?.isEnabled = true
    }

    private fun onHidePanelConfirm() {
        val group  = pendingHideGroup ?: return
        val entered = b.hidePanelPinInput.text?.toString() ?: ""
        // The system PIN toggles the group's hidden state. The panel closes before the relaunch
        // closure runs.
        if (entered == prefs.systemPin) {
            prefs.setGroupHidden(group, !prefs.isGroupHidden(group))
            dismissHidePanel()
            lifecycleScope.launch(block = LiveFragmentOnHidePanelConfirmClosure(this))
        } else if (entered == prefs.getGroupPin(group)) {
            // a locked group opens once its own PIN is given
            dismissHidePanel()
            showStreamedChannels(GROUP_ALL, flatPlaylist, GROUP_FAV, groupedMap, group)
        } else {
            Toast.makeText(requireContext(), "Wrong PIN", Toast.LENGTH_SHORT).show()
            // A wrong PIN clears the input and keeps the panel open.
            b.hidePanelPinInput.text?.clear()
        }
    }

    /**
     * Resets everything showHidePanel set and disables the back callback.
     */
    internal fun dismissHidePanel() {
        _b ?: return
        b.hidePanelOverlay.visibility = View.GONE
        b.hidePanelPinRow.visibility  = View.GONE
        b.hidePanelPinInput.text?.clear()
        pendingHideGroup = null
        backCallback?.isEnabled = false
    }


    // ── No-playlist view ───────────────────────────────────────────────────

    internal fun showNoPlaylist() {
        _b ?: return
        // The MAC is shown on screen and also used as the upload page's query value.
        val mac = prefs.deviceMac
        b.noPlaylistMac.text = mac
        b.noPlaylistView.visibility   = View.VISIBLE
        b.channelContainer.visibility = View.GONE

        // Open the upload page with this device's MAC pre-filled.
        b.uploadPlaylistBtn.setOnClickListener {
            // The MAC is URL-encoded so it forms a valid query parameter.
            val uploadUrl = "https://playlist-portal.example/?mac=${java.net.URLEncoder.encode(mac, "UTF-8")}"
            startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(uploadUrl)))
        }
        // Retries the whole load after an upload.
        b.refreshAfterUploadBtn.setOnClickListener { loadPlaylist() }

        lifecycleScope.launch(block = LiveFragmentShowNoPlaylistStatusClosure(this, mac))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so coroutines that finish later see null and skip their view work.
        _b = null
    }

    override fun onResume() {
        // The cast makes this a no-op when the host activity is not MainActivity. onPause mirrors
        // it with hideLiveBanner.
        super.onResume()
        (activity as? pro.nortatix.mediaplayer.ui.MainActivity)?.showLiveBanner()
    }

    override fun onPause() {
        super.onPause()
        (activity as? pro.nortatix.mediaplayer.ui.MainActivity)?.hideLiveBanner()
    }

    // ── Live stream URL finalisation ────────────────────────────────────────
    // Xtream-style live URLs ending in a numeric stream id get ".ts" appended.
    // Everything else stays unchanged.
    internal fun forceTs(url: String): String {
        val isApiLive = url.matches(Regex("^(https?://[^/]+/live/[^/]+/[^/]+/\\d+)$"))
        return if (isApiLive) "$url.ts" else url
    }
}
