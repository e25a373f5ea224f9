package app.series

import android.util.Log
import android.view.View
import app.cache.CacheDirs
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeriesLoader(private val fragment: SeriesFragment) {

    // Uses the in-memory series first, then the downloaded series file, else the playlist URL.
    suspend fun load() {
        try {
            fragment.binding!!.progress.setVisibility(View.VISIBLE)
            fragment.binding!!.errorText.setVisibility(View.GONE)
            if (CacheDirs.isReady() && CacheDirs.seriesMap != null) {
                fragment.loadSeriesList(CacheDirs.seriesMap!!);
                fragment.binding!!.progress.setVisibility(View.GONE)
            } else {
                val cacheFile: File = withContext(Dispatchers.IO) { downloadSeries(fragment) }
                if (cacheFile.exists() && cacheFile.length() > 0) {
                    val seriesStream = withContext(Dispatchers.IO) { readCachedSeries(cacheFile) }
                    CacheDirs.store(seriesStream);
                    fragment.loadSeriesList(seriesStream.episodes);
                    fragment.binding!!.progress.setVisibility(View.GONE)
                } else {
                    val url: String? = fragment.fetchPlaylistUrl();
                    if (!url.isNullOrBlank()) {
                        if (fragment.binding != null) {
                            fragment.loadCategory(url);
                        }
                    }
                    fragment.binding?.progress?.setVisibility(View.GONE)
                }
            }
        } catch (e: Exception) {
            Log.e("XSIR", "SeriesFragment loadSeries: " + e.message, e);
            if (fragment.binding != null) {
                fragment.binding!!.progress.setVisibility(View.GONE)
                fragment.binding!!.errorText.setText("Error loading series")
                fragment.binding!!.errorText.setVisibility(View.VISIBLE)
            }
        }
    }
}
