/*
 * Shows one series from SeriesCache: its title and artwork, a row of season buttons, and the
 * episodes of the chosen season, then adds extra metadata that arrives asynchronously.
 * onViewCreated reads the cached name, logo and seasons map. It builds a button for each season
 * key, shows the first season, and launches loadTvDetail, which tries the provider's TMDB id
 * before a TMDB title search. populateEpisodes sorts and cleans episode names and records
 * currentSeason, which the play button reads to pick the lowest-numbered episode. playEpisode
 * saves the series to a private preferences file and opens PlayerActivity.
 */
package app.series

import pro.nortatix.mediaplayer.ui.adapters.EpisodeAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import pro.nortatix.mediaplayer.data.PrefsStore
import kotlinx.coroutines.launch
import pro.nortatix.mediaplayer.model.ChannelEntry as Channel
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.api.TmdbService
import pro.nortatix.mediaplayer.api.XtreamVodService
import pro.nortatix.mediaplayer.ui.PlayerActivity
import pro.nortatix.mediaplayer.data.SeriesCache

class SeriesDetailFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; most code here dereferences it with !!, so
     * it throws if called while no view exists.
     */
    @JvmField var binding: DetailBinding? = null

    /**
     * Season key last passed to populateEpisodes and read by the play button; while it is still
     * empty, the play button finds no episodes and shows the toast.
     */
    @JvmField var currentSeason = ""
    /**
     * Stays empty until loadTvDetail returns a detail, so an episode tapped before then, or after
     * a failed lookup, starts without a stream_logo extra.
     */
    @JvmField var posterUrl = ""

    override fun onCreateView(
        inf: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout root must be a FrameLayout, because DetailBinding casts it.
        val view = inf.inflate(R.layout.fragment_series_detail, container, false)
        binding = DetailBinding(view)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing this lets the detail coroutine, which can outlive the view, see that the views
        // are gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = SeriesCache.seriesName
        val url = SeriesCache.logo
        val seasons = SeriesCache.seasons

        binding!!.backButton.setOnClickListener { parentFragmentManager.popBackStack() }
        binding!!.titleText.text = title
        // The spinner stays visible until loadTvDetail finishes, whether or not it finds a detail.
        binding!!.progressBar.visibility = View.VISIBLE

        // The cached logo fills both backdrop and poster, and ic_channels stands in when the logo
        // is missing or fails to load.
        if (!url.isNullOrBlank()) {
            Glide.with(this).load(url).placeholder(R.drawable.ic_channels).error(R.drawable.ic_channels).transition(DrawableTransitionOptions.withCrossFade()).into(binding!!.backdropImage)
            Glide.with(this).load(url).placeholder(R.drawable.ic_channels).error(R.drawable.ic_channels).transition(DrawableTransitionOptions.withCrossFade()).into(binding!!.posterImage)
        } else { binding!!.backdropImage.setImageResource(R.drawable.ic_channels); binding!!.posterImage.setImageResource(R.drawable.ic_channels) }

        // Clearing first keeps season buttons from piling up when the view is recreated.
        binding!!.seasonsLayout.removeAllViews()
        val ctx = requireContext()
        // Buttons follow the map's key iteration order, and each click handler captures its own
        // idx so it highlights the button that was pressed.
        seasons.keys.forEachIndexed { idx, label ->
            val btn = Button(ctx).apply {
                this.text = label; textSize = 12f; isAllCaps = false
                setPadding(32, 10, 32, 10)
                setTextColor(ContextCompat.getColor(ctx, android.R.color.white))
                background = ContextCompat.getDrawable(ctx, R.drawable.bg_btn_round)
                // The margin and padding are raw pixels, not dp.
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginEnd = 8 }
                isFocusable = true
                setOnClickListener { populateEpisodes(label, seasons[label] ?: emptyList()); highlightSeasonButton(binding!!.seasonsLayout, idx) }
            }
            binding!!.seasonsLayout.addView(btn)
        }
        // Highlights the first button to match the first season populated below.
        if (binding!!.seasonsLayout.childCount > 0) highlightSeasonButton(binding!!.seasonsLayout, 0)

        val firstSeason = seasons.keys.firstOrNull()
        if (firstSeason != null) populateEpisodes(firstSeason, seasons[firstSeason] ?: emptyList())

        binding!!.playButton.setOnClickListener {
            val eps = seasons[currentSeason] ?: emptyList()
            // Sorts by parsed episode number with 0 as fallback, so names with no digits sort
            // before numbered ones; for "S01E03" and "S01E01", E01 plays.
            val first = eps.sortedWith(compareBy { parseEpisodeNumber(0, it.name) }).firstOrNull()
            if (first != null) playEpisode(first.url, "$title - ${first.name}", url ?: "")
            else Toast.makeText(ctx, "Bölüm bulunamadı", Toast.LENGTH_SHORT).show()
        }

        lifecycleScope.launch {
            // lifecycleScope follows the fragment rather than its view, so the view may be
            // destroyed when this resumes, which is why binding is null-checked from here on.
            val d = loadTvDetail(title, seasons)
            binding?.progressBar?.visibility = View.GONE
            if (d != null && binding != null) {
                // Falls back to the cached logo when TMDB has no poster; episode rows use this
                // value as their logo.
                posterUrl = d.posterUrl.ifBlank { url ?: "" }
                binding!!.titleText.text = d.title.ifBlank { SeriesCache.seriesName }
                if (d.backdropUrl.isNotBlank()) Glide.with(this@SeriesDetailFragment).load(d.backdropUrl).transition(DrawableTransitionOptions.withCrossFade()).into(binding!!.backdropImage)
                val poster = d.posterUrl.ifBlank { url }
                if (!poster.isNullOrBlank()) Glide.with(this@SeriesDetailFragment).load(poster).transition(DrawableTransitionOptions.withCrossFade()).into(binding!!.posterImage)

                // Formats with one decimal in the default locale, e.g. 7.456 becomes "★ 7.5".
                if (d.voteAverage > 0) { binding!!.ratingText.text = "★ ${String.format("%.1f", d.voteAverage)}"; binding!!.ratingText.visibility = View.VISIBLE }

                // Blank parts are dropped before joining; releaseDate "2019-04-14", seasonCount 3
                // and episodeCount 0 give "2019  ·  3 Season".
                val parts = listOf(d.releaseDate.take(4), if (d.seasonCount > 0) "${d.seasonCount} Season" else "", if (d.episodeCount > 0) "${d.episodeCount} Ep" else "").filter { it.isNotBlank() }
                binding!!.infoText.text = parts.joinToString("  ·  ")

                binding!!.genreText.text = d.genres
                // The country, TMDB, creator and cast views keep their layout state unless the
                // detail has a value for them.
                if (d.countries.isNotBlank()) { binding!!.countryText.text = "🌍 ${d.countries}"; binding!!.countryText.visibility = View.VISIBLE }
                if (d.tmdbId > 0) { binding!!.tmdbText.text = "TMDB: ${d.tmdbId}"; binding!!.tmdbText.visibility = View.VISIBLE }
                binding!!.overviewText.text = d.overview.ifBlank { "" }
                if (d.creator.isNotBlank()) binding!!.creatorText.text = "Creator: ${d.creator}"
                if (d.cast.isNotBlank()) binding!!.castText.text = "Cast: ${d.cast}"
            }
        }
    }

    /**
     * Every Button child gets the round background and the selected index gets the orange one;
     * children that aren't Buttons are skipped but still count toward the index.
     */
    fun highlightSeasonButton(container: LinearLayout, selectedIdx: Int) {
        val ctx = requireContext()
        for (i in 0 until container.childCount) {
            val btn = container.getChildAt(i) as? Button ?: continue
            if (i == selectedIdx) { btn.background = ContextCompat.getDrawable(ctx, R.drawable.bg_btn_orange); btn.setTextColor(ContextCompat.getColor(ctx, android.R.color.white)) }
            else { btn.background = ContextCompat.getDrawable(ctx, R.drawable.bg_btn_round); btn.setTextColor(ContextCompat.getColor(ctx, android.R.color.white)) }
        }
    }

    fun populateEpisodes(season: String, episodes: List<Channel>) {
        // Returns without effect when no view exists, which guards calls made after onDestroyView.
        if (binding == null) return
        currentSeason = season
        val sorted = episodes.sortedWith(compareBy { parseEpisodeNumber(0, it.name) })
        val items = sorted.mapIndexed { idx, ep ->
            val epNum = parseEpisodeNumber(idx + 1, ep.name)
            var title = ep.name.trim()
            // Drop everything up to and including the first SxxEyy marker, unless nothing follows it
            val marker = Regex("""[Ss]\p{Nd}+[Ee]\p{Nd}+[ \-–]*""").find(title)
            // E.g. "Show S01E02 - Pilot" becomes "Pilot"; a bare "S01E02" is left as is.
            if (marker != null && marker.range.last + 1 < title.length) title = title.substring(marker.range.last + 1).trim()
            // Drop a leading episode number with its separators, unless nothing follows it
            val number = Regex("""^\p{Nd}+[ \-–.]*""").find(title)
            // E.g. "03. Pilot" becomes "Pilot".
            if (number != null && number.range.last + 1 < title.length) title = title.substring(number.range.last + 1).trim()
            // A name that trims to nothing is shown as "Bölüm" plus its number.
            epNum to title.ifBlank { "Bölüm $epNum" }
        }
        // pos indexes sorted, which lines up with items because items were built from sorted in
        // the same order.
        val adapter = episodeAdapter(items) { pos, cleanName ->
            val ch = sorted[pos]
            // posterUrl is read when the row is tapped, so a tap made after the TMDB detail loads
            // uses its poster.
            playEpisode(ch.url, "${SeriesCache.seriesName} - $cleanName", posterUrl)
        }
        binding!!.episodesList.layoutManager = LinearLayoutManager(requireContext())
        binding!!.episodesList.adapter = adapter
        binding!!.emptyText.visibility = if (sorted.isEmpty()) View.VISIBLE else View.GONE
        binding!!.episodesList.visibility = if (sorted.isEmpty()) View.GONE else View.VISIBLE
        if (sorted.isNotEmpty()) binding!!.episodesList.post { binding!!.episodesList.requestFocus() }
    }

    /**
     * Both keys come from the series title's hashCode, so each episode of one series overwrites
     * the same two entries: "title|||logo" and the last play time in milliseconds.
     */
    fun playEpisode(url: String, title: String, logoUrl: String) {
        val services: PrefsStore = XSIRApp.instance.prefs
        val seriesTitle = SeriesCache.seriesName
        val seriesImage = SeriesCache.logo
        // The preferences file is opened on the application object that PrefsStore exposes, cast
        // to XSIRApp.
        val prefs = (services.app as XSIRApp).getSharedPreferences("xsir_series_watch", Context.MODE_PRIVATE)
        prefs.edit()
            .putString("sw_${seriesTitle.hashCode()}", "$seriesTitle|||$seriesImage")
            .putLong("swt_${seriesTitle.hashCode()}", System.currentTimeMillis())
            .apply()

        val intent = Intent(requireContext(), PlayerActivity::class.java)
        intent.putExtra("stream_url", url)
        intent.putExtra("stream_title", title)
        intent.putExtra("is_vod", true)
        intent.putExtra("is_series", true)
        // A blank logo leaves stream_logo out of the intent.
        if (logoUrl.isNotBlank()) intent.putExtra("stream_logo", logoUrl)
        startActivity(intent)
    }

    // Prefers the TMDB id from the provider's VOD info, otherwise searches TMDB by title and a "(yyyy)" year
    private suspend fun loadTvDetail(title: String, seasons: Map<String, List<Channel>>): TmdbService.TvDetail? {
        // Only the URL of the first episode in the first season is used to find the series on the
        // provider.
        val firstEpUrl = seasons.values.firstOrNull()?.firstOrNull()?.url ?: ""
        if (firstEpUrl.isNotBlank()) {
            val series = pro.nortatix.mediaplayer.api.XtreamVodService.parseSeriesUrl(firstEpUrl)
            if (series != null) {
                val vodInfo = pro.nortatix.mediaplayer.api.XtreamVodService.fetchVodInfo(series)
                // An id of 0 or less, or a failed TMDB fetch by id, falls through to the title
                // search.
                if (vodInfo != null && vodInfo.tmdbId > 0) {
                    val d = pro.nortatix.mediaplayer.api.TmdbService.fetchTvById(vodInfo.tmdbId)
                    if (d != null) return d
                }
            }
        }
        val open = title.indexOf('(')
        // Takes the four characters after the first '(' only when a ')' follows them: "Dark
        // (2017)" gives "2017" and "Dark (17)" gives null; the characters aren't checked to be
        // digits.
        val year = if (open >= 0 && open + 5 < title.length && title[open + 5] == ')') title.substring(open + 1, open + 5) else null
        // The whole title, including any "(yyyy)", is passed as the search text.
        return pro.nortatix.mediaplayer.api.TmdbService.searchTv(title, year)
    }

    private fun parseEpisodeNumber(fallback: Int, name: String): Int {
        // Returns the first positive number after an e or E, so "S02E05" gives 5, while in "S01E00
        // x" E00 is skipped and the line below gives 1.
        Regex("""[eE](\p{Nd}+)""").findAll(name).forEach { val n = it.groupValues[1].toIntOrNull(); if (n != null && n > 0) return n }
        // Otherwise returns the first run of digits, which may be 0; a run too large for Int gives
        // null and falls through.
        Regex("""\p{Nd}+""").find(name)?.value?.toIntOrNull()?.let { return it }
        return fallback
    }

    /**
     * Looks up every view once when constructed, so a layout missing an id fails in onCreateView
     * with the resource name in the message.
     */
    class DetailBinding(view: View) {
        val seasonsLayout: LinearLayout = requiredView(view, R.id.layout_series_detail_seasons)
        val backButton: ImageButton = requiredView(view, R.id.btn_detail_back)
        val backdropImage: ImageView = requiredView(view, R.id.iv_series_detail_backdrop)
        val castText: TextView = requiredView(view, R.id.tv_series_detail_cast)
        val countryText: TextView = requiredView(view, R.id.tv_series_detail_country)
        val creatorText: TextView = requiredView(view, R.id.tv_series_detail_director)
        val emptyText: TextView = requiredView(view, R.id.tv_series_detail_empty_episodes)
        val episodesList: RecyclerView = requiredView(view, R.id.rv_series_detail_episodes)
        val genreText: TextView = requiredView(view, R.id.tv_series_detail_genre)
        val infoText: TextView = requiredView(view, R.id.tv_series_detail_year)
        val overviewText: TextView = requiredView(view, R.id.tv_series_detail_plot)
        val playButton: Button = requiredView(view, R.id.btn_series_detail_play)
        val posterImage: ImageView = requiredView(view, R.id.iv_series_detail_poster)
        val progressBar: ProgressBar = requiredView(view, R.id.pb_series_detail)
        val ratingText: TextView = requiredView(view, R.id.tv_series_detail_rating)
        val titleText: TextView = requiredView(view, R.id.tv_series_detail_title)
        val tmdbText: TextView = requiredView(view, R.id.tv_series_detail_tmdb)
        /**
         * Throws ClassCastException if the inflated root isn't a FrameLayout.
         */
        val root: FrameLayout = view as FrameLayout

        private fun <T : View> requiredView(root: View, id: Int): T {
            return root.findViewById(id) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
        }
    }
}

// The episode list: plays the row's episode under its cleaned name
private fun episodeAdapter(items: List<Pair<Int, String>>, onPlay: (Int, String) -> Unit) =
    EpisodeAdapter(items) { pos -> onPlay(pos, items[pos].second) }
