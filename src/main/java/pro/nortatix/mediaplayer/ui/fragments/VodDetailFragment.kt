package pro.nortatix.mediaplayer.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import kotlinx.coroutines.launch
import pro.nortatix.mediaplayer.api.TmdbService
import pro.nortatix.mediaplayer.api.XtreamVodService
import pro.nortatix.mediaplayer.databinding.FragmentVodDetailBinding
import pro.nortatix.mediaplayer.model.ChannelEntry
import pro.nortatix.mediaplayer.ui.PlayerActivity

/**
 * Full-screen detail view for a VOD entry.
 *
 * Metadata strategy:
 *  1. Parse stream URL for Xtream credentials
 *  2. Fetch Xtream VOD info → VodInfo
 *  3. If tmdb_id present → call TMDB for richer detail, merge with Xtream data
 *  4. If Xtream gave no usable data → call TMDB search by title, show TMDB-only result
 *  5. If neither → show channel name + provider-supplied poster, play button works
 */
class VodDetailFragment : Fragment() {

    private var _binding: FragmentVodDetailBinding? = null
    private val binding get() = _binding!!

    /** Merged display data: Xtream fields take priority, TMDB fills gaps. */
    private data class DisplayInfo(
        val title: String,
        val posterUrl: String,
        val backdropUrl: String,
        val plot: String,
        val cast: String,
        val director: String,
        val genres: String,
        val releaseDate: String,
        val runtimeMin: Int,
        val rating: Double,
        val country: String,
        val tmdbId: Int,
        val trailerKey: String,
    ) {
        companion object {
            fun merge(x: XtreamVodService.VodInfo, t: TmdbService.MovieDetail) = DisplayInfo(
                title      = x.name.ifBlank { t.title },
                posterUrl  = x.posterUrl.ifBlank { t.posterUrl },
                backdropUrl= x.backdropUrl.ifBlank { t.backdropUrl },
                plot       = x.plot.ifBlank { t.overview },
                cast       = x.cast.ifBlank { t.cast },
                director   = x.director.ifBlank { t.director },
                genres     = x.genres.ifBlank { t.genres },
                releaseDate= x.releaseDate.ifBlank { t.releaseDate },
                runtimeMin = if (x.runtimeMin > 0) x.runtimeMin else t.runtime,
                rating     = if (x.rating > 0) x.rating else t.voteAverage,
                country    = x.country.ifBlank { t.countries },
                tmdbId     = if (x.tmdbId > 0) x.tmdbId else t.tmdbId,
                trailerKey = x.youtubeTrailer.ifBlank { t.trailerKey },
            )
            fun fromXtream(x: XtreamVodService.VodInfo) = DisplayInfo(
                title = x.name, posterUrl = x.posterUrl, backdropUrl = x.backdropUrl,
                plot = x.plot, cast = x.cast, director = x.director,
                genres = x.genres, releaseDate = x.releaseDate,
                runtimeMin = x.runtimeMin, rating = x.rating,
                country = x.country, tmdbId = x.tmdbId, trailerKey = x.youtubeTrailer,
            )
            fun fromTmdb(t: TmdbService.MovieDetail) = DisplayInfo(
                title = t.title, posterUrl = t.posterUrl, backdropUrl = t.backdropUrl,
                plot = t.overview, cast = t.cast, director = t.director,
                genres = t.genres, releaseDate = t.releaseDate,
                runtimeMin = t.runtime, rating = t.voteAverage,
                country = t.countries, tmdbId = t.tmdbId, trailerKey = t.trailerKey,
            )
        }
    }

    private var currentInfo: DisplayInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVodDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val name = arguments?.getString(ARG_NAME) ?: ""
        val url  = arguments?.getString(ARG_URL)  ?: ""
        val logo = arguments?.getString(ARG_LOGO) ?: ""

        binding.detailBack.setOnClickListener { parentFragmentManager.popBackStack() }

        // Show provider-supplied data immediately
        binding.detailTitle.text   = name
        binding.detailMeta.text    = ""
        binding.detailGenres.text  = ""
        binding.detailOverview.text = "Loading…"
        binding.detailDirector.text = ""
        binding.detailCast.text    = ""
        binding.detailRating.visibility    = View.GONE
        binding.detailReleaseDate.visibility = View.GONE
        binding.detailCountry.visibility   = View.GONE
        binding.detailTmdbId.visibility    = View.GONE
        binding.detailProgress.visibility  = View.VISIBLE
        if (logo.isNotBlank()) {
            Glide.with(this).load(logo).transition(DrawableTransitionOptions.withCrossFade()).into(binding.detailBackdrop)
            Glide.with(this).load(logo).transition(DrawableTransitionOptions.withCrossFade()).into(binding.detailPoster)
        }

        binding.detailPlayBtn.setOnClickListener {
            val artUrl = currentInfo?.posterUrl?.takeIf { it.isNotBlank() } ?: logo
            openPlayer(url, currentInfo?.title?.takeIf { it.isNotBlank() } ?: name, artUrl)
        }
        binding.detailPlayBtn.requestFocus()

        // Async metadata fetch: Xtream → optional TMDB enrichment → TMDB-only fallback
        viewLifecycleOwner.lifecycleScope.launch {
            binding.detailProgress.visibility = View.VISIBLE

            val info = fetchMetadata(url, name)
            binding.detailProgress.visibility = View.GONE

            if (info == null) {
                binding.detailOverview.text = "No description available."
                return@launch
            }

            currentInfo = info
            applyMetadata(info, url, name, logo)
        }
    }

    /**
     * Returns the best available DisplayInfo for this VOD entry, or null.
     *
     * Path 1: Xtream Codes credentials parsed from URL
     *   a. Xtream VOD info has a tmdb_id → enrich with TMDB detail if available
     *   b. Otherwise, Xtream info with a plot is shown as-is
     * Path 2: No Xtream credentials or no usable Xtream data → search TMDB directly by title/year
     */
    private suspend fun fetchMetadata(url: String, name: String): DisplayInfo? {
        // ── Path 1: Xtream Codes ────────────────────────────────────────────
        val creds = XtreamVodService.parseUrl(url)
        if (creds != null) {
            val xInfo = XtreamVodService.fetchVodInfo(creds)
            if (xInfo != null) {
                // Best case: TMDB detail available → merge with Xtream
                if (xInfo.tmdbId > 0) {
                    val tmdbDetail = TmdbService.fetchMovieById(xInfo.tmdbId)
                    if (tmdbDetail != null) return DisplayInfo.merge(xInfo, tmdbDetail)
                }
                // No TMDB detail — show Xtream data if it has a plot
                if (xInfo.plot.isNotBlank()) return DisplayInfo.fromXtream(xInfo)
            }
            // Xtream gave no usable data — try TMDB title search
        }

        // ── Path 2: TMDB direct search (no Xtream creds OR Xtream gave no data) ──
        val year = Regex("""\((\d{4})\)""").find(name)?.groupValues?.get(1)
        val tmdb = TmdbService.search(name, year) ?: return null
        return DisplayInfo.fromTmdb(tmdb)
    }

    private fun applyMetadata(info: DisplayInfo, url: String, name: String, logo: String) {
        if (_binding == null) return

        binding.detailTitle.text = info.title.ifBlank { name }

        // Art: backdrop if present; poster falls back to channel logo
        when {
            info.backdropUrl.isNotBlank() -> Glide.with(this)
                .load(info.backdropUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.detailBackdrop)
            else -> {}
        }
        val artUrl = info.posterUrl.ifBlank { logo }
        if (artUrl.isNotBlank()) Glide.with(this).load(artUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.detailPoster)

        // Rating
        if (info.rating > 0) {
            binding.detailRating.text = "★ ${"%.1f".format(info.rating)}"
            binding.detailRating.visibility = View.VISIBLE
        }

        // Release date chip
        if (info.releaseDate.isNotBlank()) {
            binding.detailReleaseDate.text = "📅 ${info.releaseDate}"
            binding.detailReleaseDate.visibility = View.VISIBLE
        }

        // Meta line (year • runtime)
        val year    = info.releaseDate.take(4)
        val runtime = if (info.runtimeMin > 0) "${info.runtimeMin} min" else ""
        binding.detailMeta.text = listOf(year, runtime).filter { it.isNotBlank() }.joinToString("  ·  ")

        // Genres
        binding.detailGenres.text = info.genres

        // Country chip
        if (info.country.isNotBlank()) {
            binding.detailCountry.text = "🌍 ${info.country}"
            binding.detailCountry.visibility = View.VISIBLE
        }

        // TMDB ID badge
        if (info.tmdbId > 0) {
            binding.detailTmdbId.text = "TMDB: ${info.tmdbId}"
            binding.detailTmdbId.visibility = View.VISIBLE
        }

        // Overview
        binding.detailOverview.text = info.plot.ifBlank { "No description." }

        // Director / cast
        if (info.director.isNotBlank()) binding.detailDirector.text = "Director: ${info.director}"
        if (info.cast.isNotBlank())     binding.detailCast.text     = "Cast: ${info.cast}"
    }

    private fun openPlayer(url: String, title: String, logoUrl: String = "") {
        startActivity(Intent(requireContext(), PlayerActivity::class.java).apply {
            putExtra("stream_url", url)
            putExtra("stream_title", title)
            putExtra("is_vod", true)
            if (logoUrl.isNotBlank()) putExtra("stream_logo", logoUrl)
        })
    }

    override fun onDestroyView() { super.onDestroyView(); _binding = null }

    companion object {
        private const val ARG_NAME = "name"
        private const val ARG_URL  = "url"
        private const val ARG_LOGO = "logo"
        private const val ARG_EPG  = "epg"

        fun newInstance(entry: ChannelEntry) = VodDetailFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_NAME, entry.name)
                putString(ARG_URL,  entry.url)
                putString(ARG_LOGO, entry.logo)
                putString(ARG_EPG,  entry.epg)
            }
        }
    }
}
