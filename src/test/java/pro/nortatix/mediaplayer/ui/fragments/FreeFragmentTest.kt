/*
 * Checks FreeFragment against the playlist text that MainActivity saves in preferences when it
 * starts. The first test serves 55 channels, waits until the saved text is non-empty, then opens
 * the fragment and checks the 50-row cap and the extras passed to PlayerActivity. The second test
 * replaces the fragment at once, before its read of the saved playlist returns, and records any
 * uncaught exception on the main thread. Teardown invalidates PlaylistCache so parsed channels do
 * not carry over to the next test.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pro.nortatix.mediaplayer.ProgramHost
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.ui.MainActivity
import pro.nortatix.mediaplayer.ui.PlayerActivity
import pro.nortatix.standins.CmsStandIn

/** The free channel list, hosted in MainActivity's container, on the playlist the home screen saved at its start. */
@RunWith(RobolectricTestRunner::class)
class FreeFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = ProgramHost.freshStart()

    @After
    fun tearDown() = PlaylistCache.invalidate()

    @Test
    fun showsTheFirstFiftyChannelsOfTheSavedPlaylistAndPlaysOneWithTheListToStepThrough() {
        // Fifty-five channels, five more than the list shows, so the cap is visible in the item
        // count and in the URL list passed on.
        val urls = (1..55).map { CmsStandIn.streamUrl("ch$it.ts") }
        CmsStandIn.setPlaylist("#EXTM3U\n" + urls.mapIndexed { i, url ->
            "#EXTINF:-1 group-title=\"G\",Channel ${i + 1}\n$url"
        }.joinToString("\n"))
        // the home screen fetches the CMS playlist at its start and saves its text
        val host = ProgramHost(Intent(app, MainActivity::class.java))
            .runUntil(10.0) { XSIRApp.instance.prefs.getPlaylistCacheSync().isNotEmpty() }.run(0.5)
        val main = host.activity as MainActivity
        main.supportFragmentManager.beginTransaction().replace(R.id.mainContainer, FreeFragment()).commitNow()
        val list = main.findViewById<RecyclerView>(R.id.recycler)
        // Rows are bound asynchronously, so the test waits for the first child before reading the
        // adapter.
        host.runUntil(5.0) { list.childCount > 0 }

        // The adapter shows only the first 50 of the 55 channels.
        assertEquals(50, list.adapter!!.itemCount)
        assertEquals(listOf("Channel 1", "Channel 2"), ProgramHost.texts(list).take(2))

        // The second row is Channel 2 at index 1; the player gets its URL and title, index 1, and
        // the first 50 URLs to step through.
        list.getChildAt(1).performClick()
        host.run(0.3)
        assertTrue(host.activity is PlayerActivity)
        val started = host.activity.intent
        assertEquals(urls[1], started.getStringExtra("stream_url"))
        assertEquals("Channel 2", started.getStringExtra("stream_title"))
        assertEquals(urls.take(50), started.getStringArrayListExtra("playlist_urls"))
        assertEquals(1, started.getIntExtra("current_index", -1))
    }

    @Test
    fun leavingTheListWhileTheSavedPlaylistIsStillReadDoesNotCrashTheApp() {
        val crashes = mutableListOf<Throwable>()
        // Exceptions thrown on this thread, including work posted back after the fragment is gone,
        // land in the list instead of failing the run elsewhere.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val host = ProgramHost(Intent(app, MainActivity::class.java)).run(0.5)
            val fm = (host.activity as MainActivity).supportFragmentManager
            fm.beginTransaction().replace(R.id.mainContainer, FreeFragment()).commitNow()
            // the user goes back before the read of the saved playlist has come back
            fm.beginTransaction().replace(R.id.mainContainer, Fragment()).commitNow()
            // Stops early if a crash arrives; otherwise it runs the full 2.0 so any late callback
            // has a chance to fire.
            host.runUntil(2.0) { crashes.isNotEmpty() }
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            // Removes the handler so later tests on the same thread are not affected.
            Thread.currentThread().uncaughtExceptionHandler = null
        }
    }
}
