/*
 * Loads series groups into SeriesFragment from one of three sources, showing the progress view and
 * hiding the error text at the start. SeriesLoader reads PlaylistCache, then parses the cache file
 * on the IO dispatcher, and otherwise passes a playlist URL to fragment.loadSeries. Any exception
 * is logged and shown as error text. The extensions at the end map the loader's view names onto
 * the binding.
 */
package app.series

import android.util.Log
import android.view.View
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.databinding.FragmentSeriesBinding
import pro.nortatix.mediaplayer.ui.fragments.VodFragmentLoadVodParsedClosure
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeriesLoader(private val fragment: SeriesFragment) {

    // Uses the in-memory series first, then the downloaded series file, else the playlist URL.
    suspend fun load() {
        try {
            fragment.binding!!.progress.setVisibility(View.VISIBLE)
            fragment.binding!!.errorText.setVisibility(View.GONE)
            // Both checks must pass, so a cache that is ready but holds null groups falls through
            // to the file path.
            if (PlaylistCache.isReady && PlaylistCache.seriesGroups != null) {
                fragment.showFilteredSeries(PlaylistCache.seriesGroups!!);
                fragment.binding!!.progress.setVisibility(View.GONE)
            } else {
                val cacheFile: File = withContext(Dispatchers.IO) { PlaylistCache.cacheFile(fragment.requireContext()) }
                // A missing or zero-length file skips parsing and goes straight to the URL path.
                if (cacheFile.exists() && cacheFile.length() > 0) {
                    val seriesStream = withContext(Dispatchers.IO) { VodFragmentLoadVodParsedClosure(cacheFile)(this) }
                    PlaylistCache.putParsed(seriesStream);
                    // The LinkedHashMap copy keeps the source map's iteration order.
                    fragment.showFilteredSeries(LinkedHashMap(seriesStream.series));
                    fragment.binding!!.progress.setVisibility(View.GONE)
                } else {
                    val url: String? = fragment.fetchPlaylistUrl();
                    if (!url.isNullOrBlank()) {
                        if (fragment.binding != null) {
                            fragment.loadSeries(url);
                        }
                    }
                    // Progress is hidden even when the URL is blank, and no error text is shown
                    // then.
                    fragment.binding?.progress?.setVisibility(View.GONE)
                }
            }
        } catch (e: Exception) {
            Log.e("XSIR", "SeriesFragment loadSeries: " + e.message, e);
            // The catch also receives failures from the earlier !! binding accesses, so binding is
            // checked before the error is shown.
            if (fragment.binding != null) {
                fragment.binding!!.progress.setVisibility(View.GONE)
                fragment.binding!!.errorText.setText("Error loading series")
                fragment.binding!!.errorText.setVisibility(View.VISIBLE)
            }
        }
    }
}

// The names this loader gives FragmentSeriesBinding's views.
private val FragmentSeriesBinding.progress get() = seriesProgress
private val FragmentSeriesBinding.errorText get() = seriesEmpty
