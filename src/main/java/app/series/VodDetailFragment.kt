/*
 * Shows details for one video-on-demand item whose name, stream URL and logo URL come in as
 * fragment arguments. onCreateView inflates the layout and builds the binding. onViewCreated fills
 * placeholders, shows the logo and wires the back and play handlers. It then launches a coroutine
 * that calls fetchDetail and fills the views from the result. fetchDetail tries Xtream VOD info
 * first, merges it with TMDB data when a TMDB id is known, and otherwise searches TMDB by title.
 * onDestroyView clears the binding, and the coroutine checks for that after it resumes.
 */
package app.series

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import pro.nortatix.mediaplayer.databinding.FragmentVodDetailBinding

import app.channels.ui.ClickHandler2

import kotlinx.coroutines.launch

import androidx.fragment.app.Fragment

import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.api.TmdbService
import pro.nortatix.mediaplayer.api.XtreamVodService

import java.util.regex.Pattern

class VodDetailFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so code that resumes after a suspension
     * must check it for null before touching views.
     */
    private var binding: FragmentVodDetailBinding? = null
    /**
     * Holds the last fetchDetail result that reached the screen. It stays null while loading, when
     * the fetch yields nothing, or when the view was destroyed before the fetch finished.
     */
    private var detail: DisplayInfo? = null
    val displayInfo: DisplayInfo? get() = detail

    override fun onCreateView(
        inf: LayoutInflater,
        container: ViewGroup?, savedInstanceState: android.os.Bundle?
    ): View {
        // The view is inflated without attaching it; the returned root is what the fragment places
        // into container.
        val view = inf.inflate(
            R.layout.fragment_vod_detail,
            container, false
        )

        // Fails the same way as view binding when a required view is absent
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup fails at once with the resource name, so a layout that lacks one of these
        // ids is reported when the view is created rather than when the view is first used.
        val btnBack = view.findViewById<ImageButton>(R.id.btnBack) ?: missing(R.id.btnBack)
        val backdrop = view.findViewById<ImageView>(R.id.backdrop) ?: missing(R.id.backdrop)
        val cast = view.findViewById<TextView>(R.id.cast) ?: missing(R.id.cast)
        val country = view.findViewById<TextView>(R.id.country) ?: missing(R.id.country)
        val director = view.findViewById<TextView>(R.id.director) ?: missing(R.id.director)
        val genre = view.findViewById<TextView>(R.id.genre) ?: missing(R.id.genre)
        val meta = view.findViewById<TextView>(R.id.meta) ?: missing(R.id.meta)
        val overview = view.findViewById<TextView>(R.id.overview) ?: missing(R.id.overview)
        val btnPlay = view.findViewById<Button>(R.id.btnPlay) ?: missing(R.id.btnPlay)
        val poster = view.findViewById<ImageView>(R.id.poster) ?: missing(R.id.poster)
        val progress = view.findViewById<ProgressBar>(R.id.progress) ?: missing(R.id.progress)
        val rating = view.findViewById<TextView>(R.id.rating) ?: missing(R.id.rating)
        val releaseDate = view.findViewById<TextView>(R.id.releaseDate) ?: missing(R.id.releaseDate)
        val title = view.findViewById<TextView>(R.id.title) ?: missing(R.id.title)
        val tmdbId = view.findViewById<TextView>(R.id.tmdbId) ?: missing(R.id.tmdbId)

        // The root is cast to FrameLayout, so a layout with a different root type throws
        // ClassCastException here; the looked-up views are passed only to prove that they exist.
        binding = FragmentVodDetailBinding(
            view as FrameLayout,
            btnBack,
            backdrop,
            cast,
            country,
            director,
            genre,
            meta,
            overview,
            btnPlay,
            poster,
            progress,
            rating,
            releaseDate,
            title,
            tmdbId
        )

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy can be collected while the
        // fragment instance lives on.
        binding = null
    }

    override fun onViewCreated(
        view: View, savedInstanceState: android.os.Bundle?
    ) {
        // Missing arguments become empty strings, which the blank checks below treat as absent.
        val name = arguments?.getString("name") ?: ""
        val url = arguments?.getString("url") ?: ""
        val logoUrl = arguments?.getString("logo") ?: ""

        // onCreateView runs before this and sets binding, so it is non-null here.
        val b = binding!!

        b.detailBack.setOnClickListener(ClickHandler2(this, 2))

        b.detailTitle.text = name
        b.detailGenres.text = ""
        b.detailMeta.text = ""
        // Texts and badges are reset before the fetch, so a slow or failed lookup still leaves a
        // consistent screen.
        b.detailOverview.text = "Loading…"
        b.detailDirector.text = ""
        b.detailCast.text = ""
        b.detailRating.visibility = View.GONE
        b.detailReleaseDate.visibility = View.GONE
        b.detailCountry.visibility = View.GONE
        b.detailTmdbId.visibility = View.GONE
        b.detailProgress.visibility = View.VISIBLE

        // The logo fills both image slots at first; the coroutine may replace them with backdrop
        // and poster art later.
        if (!logoUrl.isBlank()) {
            Glide.with(this).load(logoUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(b.detailBackdrop)
            Glide.with(this).load(logoUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(b.detailPoster)
        }

        val playHandler = VodClickListener(this, logoUrl, url, name)
        b.detailPlayBtn.setOnClickListener(playHandler)
        // Focus goes to the play button so a remote or keyboard user can start playback right
        // away.
        b.detailPlayBtn.requestFocus()

        // lifecycleScope follows the fragment, not its view, so this coroutine can resume after
        // onDestroyView has cleared binding.
        lifecycleScope.launch {
            binding!!.detailProgress.visibility = View.VISIBLE
            val info = fetchDetail(url, name)
            // fetchDetail suspends, so if the view was destroyed in the meantime the result is
            // discarded and detail stays unchanged.
            if (binding == null) return@launch
            binding!!.detailProgress.visibility = View.GONE

            // No suspension lies between the check above and this line, so binding is still
            // non-null here.
            if (info == null) { binding!!.detailOverview.text = "No description available."; return@launch }
            detail = info

            val b2 = binding ?: return@launch

            // A non-blank fetched title replaces the name from the arguments; a blank one keeps
            // the argument name.
            b2.detailTitle.text = if (!info.title.isBlank()) info.title else name

            if (!info.backdropUrl.isBlank()) {
                Glide.with(this@VodDetailFragment).load(info.backdropUrl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(b2.detailBackdrop)
            }
            // The poster falls back to the logo URL; when both are blank, whatever the earlier
            // load put in the slot stays.
            val poster = if (!info.posterUrl.isBlank()) info.posterUrl else logoUrl
            if (!poster.isBlank()) {
                Glide.with(this@VodDetailFragment).load(poster).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(b2.detailPoster)
            }

            // Rating badge
            if (info.rating > 0) {
                // Only positive ratings are shown; 7.46 formats as ★ 7.5, with the default
                // locale's decimal separator.
                b2.detailRating.text = "★ %.1f".format(info.rating)
                b2.detailRating.visibility = View.VISIBLE
            }

            // Release date
            if (!info.releaseDate.isBlank()) {
                b2.detailReleaseDate.text = "📅 ${info.releaseDate}"
                b2.detailReleaseDate.visibility = View.VISIBLE
            }

            // Meta chips: year, runtime
            val year = info.releaseDate.takeLast(4)
            val run = if (info.runtimeMin > 0) "${info.runtimeMin} min" else ""
            // Blank parts are filtered out before joining. A runtime of 0 leaves just the last
            // four characters of the release date with no separator, and if both parts are blank
            // the line is empty.
            b2.detailMeta.text = listOf(year, run).filter { !it.isBlank() }.joinToString("  ·  ")

            b2.detailGenres.text = info.genres

            // Country
            if (!info.country.isBlank()) {
                b2.detailCountry.text = "🌍 ${info.country}"
                b2.detailCountry.visibility = View.VISIBLE
            }

            // TMDB ID
            if (info.tmdbId > 0) {
                b2.detailTmdbId.text = "TMDB: ${info.tmdbId}"
                b2.detailTmdbId.visibility = View.VISIBLE
            }

            b2.detailOverview.text = if (info.plot.isBlank()) "No description." else info.plot

            // Director and cast keep the empty text set earlier when the fetched value is blank.
            if (!info.director.isBlank()) {
                b2.detailDirector.text = "Director: ${info.director}"
            }

            // Cast
            if (!info.cast.isBlank()) {
                b2.detailCast.text = "Cast: ${info.cast}"
            }
        }
    }

    /**
     * Returns null only when the Xtream path yields nothing usable and the TMDB title search also
     * finds nothing.
     */
    private suspend fun fetchDetail(rawUrl: String, title: String): DisplayInfo? {
        // Xtream info is tried only if parseUrl extracts credentials from the stream URL.
        val cred = XtreamVodService.parseUrl(rawUrl)
        if (cred != null) {
            val x = XtreamVodService.fetchVodInfo(cred)
            if (x != null) {
                // If the TMDB lookup by id returns null, control falls through to the plot check
                // below.
                if (x.tmdbId > 0) {
                    val tm = TmdbService.fetchMovieById(x.tmdbId)
                    // The merge goes field by field and Xtream wins whenever its value is
                    // non-blank or positive. For example, an Xtream runtime of 0 with a TMDB
                    // runtime of 118 gives 118, while a non-blank Xtream plot replaces the TMDB
                    // overview.
                    if (tm != null) return DisplayInfo(
                        if (!x.name.isBlank()) x.name else tm.title,
                        if (!x.posterUrl.isBlank()) x.posterUrl else tm.posterUrl,
                        if (!x.backdropUrl.isBlank()) x.backdropUrl else tm.backdropUrl,
                        if (!x.plot.isBlank()) x.plot else tm.overview,
                        if (!x.cast.isBlank()) x.cast else tm.cast,
                        if (!x.director.isBlank()) x.director else tm.director,
                        if (!x.genres.isBlank()) x.genres else tm.genres,
                        if (!x.releaseDate.isBlank()) x.releaseDate else tm.releaseDate,
                        if (x.runtimeMin > 0) x.runtimeMin else tm.runtime,
                        if (x.rating > 0) x.rating else tm.voteAverage,
                        if (!x.country.isBlank()) x.country else tm.countries,
                        if (x.tmdbId > 0) x.tmdbId else tm.tmdbId,
                        if (!x.youtubeTrailer.isBlank()) x.youtubeTrailer else tm.trailerKey,
                    )
                }
                // Without TMDB data, Xtream info alone is accepted only if it has a plot;
                // otherwise the title search below runs.
                if (!x.plot.isBlank()) return DisplayInfo(x.name, x.posterUrl, x.backdropUrl, x.plot, x.cast, x.director, x.genres, x.releaseDate, x.runtimeMin, x.rating, x.country, x.tmdbId, x.youtubeTrailer)
            }
        }
        // A four-digit year in parentheses is taken as a search hint: Heat (1995) gives 1995, and
        // a title without one gives null. The title itself is passed on unchanged, parentheses
        // included.
        val m = Pattern.compile("\\((\\d{4})\\)").matcher(title)
        val year = if (m.find()) m.group(1) else null
        val r = TmdbService.search(title, year) ?: return null
        return DisplayInfo(r.title, r.posterUrl, r.backdropUrl, r.overview, r.cast, r.director, r.genres, r.releaseDate, r.runtime, r.voteAverage, r.countries, r.tmdbId, r.trailerKey)
    }
}

// The views were looked up above; the binding takes them from its root
@Suppress("UNUSED_PARAMETER")
private fun FragmentVodDetailBinding(root: FrameLayout, vararg views: View): FragmentVodDetailBinding = FragmentVodDetailBinding.bind(root)

