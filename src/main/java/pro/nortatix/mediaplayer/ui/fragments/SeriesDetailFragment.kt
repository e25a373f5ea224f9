/*
 * Builds one series' detail screen from the name, logo and season-to-episodes map held in
 * SeriesCache. onViewCreated fills the title, logo images, season tab buttons and the first
 * season's episode list at once, then starts a coroutine that looks up TMDB metadata and, if it
 * finds some, passes it to applyTvMeta. The play button calls openPlayer, which records the series
 * as last watched and starts PlayerActivity. Episode order and display titles come from parsing
 * episode names with parseEpNum and stripEpPrefix. The binding exists only between onCreateView
 * and onDestroyView.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import kotlinx.coroutines.launch
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.api.TmdbService
import pro.nortatix.mediaplayer.api.XtreamVodService
import pro.nortatix.mediaplayer.data.SeriesCache
import pro.nortatix.mediaplayer.databinding.FragmentSeriesDetailBinding
import pro.nortatix.mediaplayer.model.ChannelEntry
import pro.nortatix.mediaplayer.ui.PlayerActivity
import pro.nortatix.mediaplayer.ui.adapters.EpisodeAdapter

class SeriesDetailFragment : Fragment() {

    companion object {
        /**
         * Takes no arguments, so SeriesCache must already hold the series before this fragment's
         * view is created.
         */
        fun newInstance() = SeriesDetailFragment()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; b throws if it is read outside that
     * window.
     */
    private var _b: FragmentSeriesDetailBinding? = null
    private val b get() = _b!!

    // Current active season key, for play-first-episode shortcut
    private var currentSeason = ""
    // TMDB-resolved poster, preferred over the logo when opening the player
    var tmdbPosterUrl = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentSeriesDetailBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val seriesName = SeriesCache.seriesName
        val seriesLogo = SeriesCache.logo
        val seasons    = SeriesCache.seasons

        b.seriesDetailBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Set title immediately from cache — do not wait for API
        b.seriesDetailTitle.text = seriesName
        // The spinner stays visible until the TMDB coroutine below finishes, whether or not it
        // finds data.
        b.seriesDetailProgress.visibility = View.VISIBLE

        // Show Xtream logo while loading
        if (seriesLogo.isNotBlank()) {
            // The logo fills both the backdrop and the poster as placeholders; applyTvMeta may
            // replace either one later.
            com.bumptech.glide.Glide.with(this)
                .load(seriesLogo)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(b.seriesDetailBackdrop)
            com.bumptech.glide.Glide.with(this)
                .load(seriesLogo)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(b.seriesDetailPoster)
        }

        // Build season tabs and show first season immediately (no wait)
        buildSeasonTabs(seasons)
        // Takes the first key in the map's iteration order; with no seasons this is null and no
        // episode list is shown.
        val firstSeason = seasons.keys.firstOrNull()
        firstSeason?.let { showEpisodes(it, seasons[it] ?: emptyList()) }

        // Play-first-episode button
        b.seriesDetailPlayBtn.setOnClickListener {
            // currentSeason is set by showEpisodes, so it is normally the last season shown; the
            // first key is used only while it is blank.
            val key = currentSeason.ifBlank { firstSeason ?: "" }
            // Picks the episode with the smallest parsed number, counting names without a number
            // as 999; a missing or empty season makes the click do nothing.
            val ep  = seasons[key]?.minByOrNull { parseEpNum(it.name, 999) } ?: return@setOnClickListener
            openPlayer(ep.url, "$seriesName — $currentSeason ${ep.name}",
                tmdbPosterUrl.ifBlank { seriesLogo })
        }

        // Enrich with TMDB asynchronously (metadata only — does not block playback)
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
            val tvDetail = fetchSeriesMeta(seriesName, seasons)
            b.seriesDetailProgress.visibility = View.GONE
            if (tvDetail != null) applyTvMeta(tvDetail, seriesLogo)
        }
    }

    /**
     * Try Xtream vod_info → TMDB direct.
     * Fall back to TMDB title search with year extracted from "(YYYY)" suffix.
     */
    private suspend fun fetchSeriesMeta(
        name: String,
        seasons: Map<String, List<ChannelEntry>>
    ): TmdbService.TvDetail? {
        // Xtream vod_info path
        val firstEpUrl = seasons.values.firstOrNull()?.firstOrNull()?.url ?: ""
        // Each step of the Xtream path must succeed, and the tmdbId must be positive; any null
        // result falls through to the title search.
        if (firstEpUrl.isNotBlank()) {
            XtreamVodService.parseSeriesUrl(firstEpUrl)?.let { creds ->
                XtreamVodService.fetchVodInfo(creds)?.takeIf { it.tmdbId > 0 }?.let { info ->
                    TmdbService.fetchTvById(info.tmdbId)?.let { return it }
                }
            }
        }
        // TMDB search fallback — extract year from "Name (YYYY)"
        val year = name.lastIndexOf('(').let { idx ->
            if (idx >= 0 && idx + 5 < name.length && name[idx + 5] == ')') {
                // For "Show (2019)", '(' is at 5 and name[10] is ')', giving "2019"; the four
                // characters are not checked to be digits.
                name.substring(idx + 1, idx + 5)
            } else null
        }
        // The full name, suffix included, is sent as the search query along with the year.
        return TmdbService.searchTv(name, year)
    }

    /**
     * Adds one Button per season key in map order, clearing the container first so that repeated
     * calls do not duplicate tabs.
     */
    private fun buildSeasonTabs(seasons: Map<String, List<ChannelEntry>>) {
        b.seasonTabsContainer.removeAllViews()
        val ctx = requireContext()
        seasons.keys.forEachIndexed { index, season ->
            val btn = Button(ctx).apply {
                text = season
                textSize = 12f
                isAllCaps = false
                // Padding and the margin below are raw pixel values, not density-scaled.
                setPadding(32, 10, 32, 10)
                setTextColor(ContextCompat.getColor(ctx, android.R.color.white))
                background = ContextCompat.getDrawable(ctx, R.drawable.chip_default)
                val lp = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = 8 }
                layoutParams = lp
                // Makes the tabs able to take key focus as well as touches.
                isFocusable = true
                setOnClickListener {
                    showEpisodes(season, seasons[season] ?: emptyList())
                    // index is captured per button, so the highlight follows the tab that was
                    // clicked.
                    highlightTab(b.seasonTabsContainer, index)
                }
            }
            b.seasonTabsContainer.addView(btn)
        }
        if (b.seasonTabsContainer.childCount > 0)
            // Highlights the first tab to match the first season that onViewCreated shows.
            highlightTab(b.seasonTabsContainer, 0)
    }

    /**
     * Restyles every child; only the selected index gets the selected chip, and children that are
     * not Buttons are skipped.
     */
    private fun highlightTab(container: android.widget.LinearLayout, selectedIdx: Int) {
        val ctx = requireContext()
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) as? Button)?.apply {
                if (i == selectedIdx) {
                    background = ContextCompat.getDrawable(ctx, R.drawable.chip_selected)
                    setTextColor(ContextCompat.getColor(ctx, android.R.color.white))
                } else {
                    background = ContextCompat.getDrawable(ctx, R.drawable.chip_default)
                    setTextColor(ContextCompat.getColor(ctx, android.R.color.white))
                }
            }
        }
    }

    private fun showEpisodes(season: String, episodes: List<ChannelEntry>) {
        // Returns if the view has already been destroyed, since the binding would be null.
        if (_b == null) return
        currentSeason = season

        // Sort by extracted episode number
        val sorted = episodes.sortedBy { ep -> parseEpNum(ep.name, 999) }

        // Build episode number + title pairs
        val epPairs = sorted.mapIndexed { idx, ep ->
            val epNum = parseEpNum(ep.name, idx + 1)
            // When stripping the marker leaves nothing, the title becomes a label built from the
            // episode number.
            val title = stripEpPrefix(ep.name).ifBlank { "Bölüm $epNum" }
            epNum to title
        }

        // sorted and epPairs have the same length and order, so a given index points to the same
        // episode in both lists.
        val adapter = EpisodeAdapter(epPairs,
            SeriesDetailFragmentShowEpisodesAdapterClosure(sorted, this, epPairs, season))

        // Each call sets a fresh layout manager and adapter, replacing the previous season's list.
        b.seriesDetailEpisodeRecycler.layoutManager = LinearLayoutManager(requireContext())
        b.seriesDetailEpisodeRecycler.adapter = adapter
        b.seriesDetailEpEmpty.visibility =
            if (sorted.isEmpty()) View.VISIBLE else View.GONE
        b.seriesDetailEpisodeRecycler.visibility =
            if (sorted.isEmpty()) View.GONE else View.VISIBLE

        // Request focus on first episode card
        if (sorted.isNotEmpty()) {
            // Posted so that it runs after layout; before that, the view holder for position 0
            // does not exist yet and the lookup returns null.
            b.seriesDetailEpisodeRecycler.post {
                b.seriesDetailEpisodeRecycler
                    .findViewHolderForAdapterPosition(0)
                    ?.itemView?.requestFocus()
            }
        }
    }

    private fun applyTvMeta(tv: TmdbService.TvDetail, logoFallback: String) {
        if (_b == null) return
        // Cache TMDB poster for the player
        tmdbPosterUrl = tv.posterUrl.ifBlank { logoFallback }

        b.seriesDetailTitle.text = tv.title.ifBlank { SeriesCache.seriesName }

        if (tv.backdropUrl.isNotBlank()) {
            com.bumptech.glide.Glide.with(this)
                .load(tv.backdropUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(b.seriesDetailBackdrop)
        }
        val posterSrc = tv.posterUrl.ifBlank { logoFallback }
        if (posterSrc.isNotBlank()) {
            com.bumptech.glide.Glide.with(this)
                .load(posterSrc)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(b.seriesDetailPoster)
        }

        // Shown only for positive scores; 7.456 becomes "★ 7.5", with the decimal separator taken
        // from the default locale.
        if (tv.voteAverage > 0) {
            b.seriesDetailRating.text = "★ ${String.format("%.1f", tv.voteAverage)}"
            b.seriesDetailRating.visibility = View.VISIBLE
        }

        val year    = tv.releaseDate.take(4)
        val sc      = if (tv.seasonCount  > 0) "${tv.seasonCount} Season"  else ""
        val ec      = if (tv.episodeCount > 0) "${tv.episodeCount} Ep" else ""
        // A releaseDate of "2019-03-01" with 2 seasons and 0 episodes gives "2019  ·  2 Season";
        // blank parts are dropped.
        b.seriesDetailMeta.text = listOf(year, sc, ec).filter { it.isNotBlank() }.joinToString("  ·  ")
        b.seriesDetailGenres.text = tv.genres

        if (tv.countries.isNotBlank()) {
            b.seriesDetailCountry.text = "🌍 ${tv.countries}"
            b.seriesDetailCountry.visibility = View.VISIBLE
        }
        if (tv.tmdbId > 0) {
            b.seriesDetailTmdbId.text = "TMDB: ${tv.tmdbId}"
            b.seriesDetailTmdbId.visibility = View.VISIBLE
        }

        // An overview made only of whitespace becomes an empty string.
        b.seriesDetailOverview.text = tv.overview.ifBlank { "" }
        // Creator and cast are set only when present; otherwise the views keep whatever text they
        // already had.
        if (tv.creator.isNotBlank()) b.seriesDetailCreator.text = "Creator: ${tv.creator}"
        if (tv.cast.isNotBlank())    b.seriesDetailCast.text    = "Cast: ${tv.cast}"
    }

    fun openPlayer(url: String, title: String, logoUrl: String = "") {
        // Stores the series name and logo from the cache, not the specific episode.
        XSIRApp.instance.prefs.saveSeriesLastWatched(SeriesCache.seriesName, SeriesCache.logo)
        startActivity(Intent(requireContext(), PlayerActivity::class.java).apply {
            putExtra("stream_url",   url)
            putExtra("stream_title", title)
            putExtra("is_vod",    true)
            putExtra("is_series", true)
            if (logoUrl.isNotBlank()) putExtra("stream_logo", logoUrl)
        })
    }

    /** Extracts episode number from names like "S1 E3", "| S1 | E3 |", "E3", "03". */
    private fun parseEpNum(name: String, fallback: Int): Int {
        // Pass 1 returns the first positive run of digits after an 'E' or 'e'. "S01E05" yields 5,
        // while "E0", or a run too long for an Int, is skipped and the scan continues.
        var i = 0
        // Pass 1: look for 'E' followed by digit (episode marker — preferred)
        while (i < name.length) {
            if ((name[i] == 'E' || name[i] == 'e') &&
                i + 1 < name.length && name[i + 1].isDigit()
            ) {
                val n = buildString {
                    var j = i + 1
                    while (j < name.length && name[j].isDigit()) { append(name[j]); j++ }
                }.toIntOrNull()
                if (n != null && n > 0) return n
            }
            i++
        }
        // Pass 2: first standalone number
        i = 0
        while (i < name.length) {
            if (name[i].isDigit()) {
                return buildString {
                    while (i < name.length && name[i].isDigit()) { append(name[i]); i++ }
                }.toIntOrNull() ?: fallback
            }
            i++
        }
        // Reached only when the name contains no digits at all.
        return fallback
    }

    /**
     * Strips leading season/episode markers from episode names so we display a clean
     * episode title like "Yabancı Damat" instead of "S2E11 Yabancı Damat".
     * Handles formats: "S1E4 Title", "S1E4 - Title", "04 - Title", "04. Title".
     */
    private fun stripEpPrefix(raw: String): String {
        // Works on the trimmed name, so leading spaces do not prevent a match.
        var s = raw.trim()
        // Pass 1: find "S<num>E<num>" pattern — strip everything up to and including it
        var seIdx = -1
        var i = 0
        while (i < s.length) {
            // For "S1E4 - Title", the scan stops at 'E' (index 2), skips the "4" and the " - ",
            // and leaves seIdx at 7, so the result is "Title".
            if ((s[i] == 'S' || s[i] == 's') && i + 1 < s.length && s[i+1].isDigit()) {
                var j = i + 1
                while (j < s.length && s[j].isDigit()) j++          // skip digits after S
                if (j < s.length && (s[j] == 'E' || s[j] == 'e') && j+1 < s.length && s[j+1].isDigit()) {
                    // Found S<num>E<num>; advance to end of episode number
                    j++ // skip 'E'
                    while (j < s.length && s[j].isDigit()) j++
                    // Also skip trailing punctuation/spaces
                    while (j < s.length && (s[j] == ' ' || s[j] == '-' || s[j] == '–')) j++
                    seIdx = j
                    break
                }
            }
            i++
        }
        // When the marker runs to the end of the string, seIdx equals its length and nothing is
        // stripped, so "S1E4" stays unchanged.
        if (seIdx > 0 && seIdx < s.length) s = s.substring(seIdx).trim()

        // Pass 2: Strip leading patterns like "04 - ", "04.", "04 "
        if (s.isNotEmpty() && s[0].isDigit()) {
            var j = 0
            while (j < s.length && s[j].isDigit()) j++
            while (j < s.length && (s[j] == ' ' || s[j] == '-' || s[j] == '–' || s[j] == '.')) j++
            return s.substring(j).trim().let { if (it.isNotEmpty()) it else s }
        }

        return s
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold destroyed views while it stays on the
        // back stack.
        _b = null
    }
}
