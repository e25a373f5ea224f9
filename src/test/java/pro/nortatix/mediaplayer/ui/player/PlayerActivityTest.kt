package pro.nortatix.mediaplayer.ui.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ListView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import android.net.ConnectivityManager
import android.widget.SeekBar
import android.widget.TextView
import android.support.v4.media.session.PlaybackStateCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pro.nortatix.mediaplayer.ProgramHost
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.ui.MainActivity
import pro.nortatix.mediaplayer.ui.PlayerActivity
import pro.nortatix.mediaplayer.ui.PlayerMediaButtonReceiver
import pro.nortatix.standins.CmsStandIn
import pro.nortatix.standins.StandIns
import java.time.Duration

/** The player as the Live, Movies and Radio screens open it, against the CMS stand-in's playlist. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The six stream URLs that reset's playlist serves; tests count their openings with
     * streamGets.
     */
    private val a = CmsStandIn.streamUrl("a.ts")
    private val b = CmsStandIn.streamUrl("b.ts")
    private val c = CmsStandIn.streamUrl("c.ts")
    private val film = CmsStandIn.streamUrl("movie/film1.mp4")
    private val r1 = CmsStandIn.streamUrl("r1.mp3")
    private val r2 = CmsStandIn.streamUrl("r2.mp3")

    @After
    fun tearDown() = ProgramHost.closeAll()

    @Before
    fun reset() {
        StandIns.start()
        StandIns.reset()
        PlaylistCache.invalidate()
        // Both the in-memory cache and its files are removed; otherwise a copy saved on disk could
        // stand in for the playlist set below.
        PlaylistCache.deleteFiles(app)
        // commit rather than apply, so the prefs are empty before the first activity reads them.
        app.getSharedPreferences("xsir_watch", Context.MODE_PRIVATE).edit().clear().commit()
        app.getSharedPreferences("xsir_lic", Context.MODE_PRIVATE).edit().clear().commit()
        // Live TV gets three .ts channels: News holds two and Sport one. The film carries a logo
        // that the watch record must keep, and two .mp3 stations feed the Radio test.
        CmsStandIn.setPlaylist(
            """
            #EXTM3U
            #EXTINF:-1 group-title="News",Alpha News
            $a
            #EXTINF:-1 group-title="News",Beta News
            $b
            #EXTINF:-1 group-title="Sport",Gamma Sport
            $c
            #EXTINF:-1 tvg-logo="http://img.example/film1.jpg" group-title="Movies",Film One
            $film
            #EXTINF:-1 group-title="Radio",Radio One
            $r1
            #EXTINF:-1 group-title="Radio",Radio Two
            $r2
            """.trimIndent() + "\n"
        )
    }

    private fun streamGets(url: String) =
        CmsStandIn.calls().count { it["method"] == "GET" && url.endsWith("/" + it["path"]) }

    private fun home(): ProgramHost = ProgramHost(Intent(app, MainActivity::class.java)).run(0.5)

    private fun ProgramHost.openTile(tile: Int): ProgramHost {
        activity.findViewById<RecyclerView>(2131427845).getChildAt(tile).performClick()
        // 0.5 s lets the tile's screen, or the player it starts, come up before the caller looks
        // at it.
        return run(0.5)
    }

    private fun ProgramHost.key(code: Int): ProgramHost {
        // A full press, so handlers that act on either the down or the up event both run; 0.3 s
        // follows for the zap or seek to take effect.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        return run(0.3)
    }

    /** The Live TV screen under the player that [livePlayer] opened. */
    private lateinit var live: Activity

    /** Opens Live TV, which starts the player on its first channel; waits until that stream is opened. */
    private fun livePlayer(): ProgramHost =
        home().also { live = it.activity }.openTile(0).runUntil(10.0) { it is PlayerActivity && streamGets(a) >= 1 }.also {
            // runUntil can end on timeout, so this assertion turns a player that never opened into
            // a clear failure.
            assertTrue(it.activity is PlayerActivity)
        }

    /** Waits until the player has opened [url] once more than [before] times and shows [name] and [pos]. */
    private fun ProgramHost.zappedTo(url: String, before: Int, name: String, pos: String) {
        // before is the count seen earlier for this URL, so a channel opened again can be told
        // apart from its first opening.
        runUntil(5.0) { streamGets(url) > before }
        assertTrue("$url opened", streamGets(url) > before)
        val shown = texts()
        assertTrue("$name in $shown", shown.contains(name))
        assertTrue("$pos in $shown", shown.contains(pos))
    }

    @Test
    fun liveTvPlaysTheFirstChannelZapsThroughItsListAndPlaysAChannelChosenFromTheOverlay() {
        val host = livePlayer()
        assertTrue(host.texts().contains("Alpha News"))

        // CHANNEL_UP and DPAD_UP both step forward, and DOWN steps back. The before counts follow
        // how often each URL has been opened: b and c never before, then b once, and a once at the
        // start.
        host.key(KeyEvent.KEYCODE_CHANNEL_UP).zappedTo(b, 0, "Beta News", "2 / 3")
        host.key(KeyEvent.KEYCODE_DPAD_UP).zappedTo(c, 0, "Gamma Sport", "3 / 3")
        host.key(KeyEvent.KEYCODE_CHANNEL_DOWN).zappedTo(b, 1, "Beta News", "2 / 3")
        host.key(KeyEvent.KEYCODE_DPAD_DOWN).zappedTo(a, 1, "Alpha News", "1 / 3")

        // OK on the remote, with the screen's first focusable view focused as on a TV: the channel list with one tab
        // per group, the first group's channels listed (not the Back button's click, which closed the player)
        host.activity.window.decorView.requestFocus()
        // With the decor view focused, DPAD_CENTER reaches the activity's key handling as on a TV;
        // the checks below make sure it did not act as a Back click.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(host.activity.isFinishing)
        val overlay = host.activity.findViewById<View>(R.id.channelListOverlay)
        assertEquals(View.VISIBLE, overlay.visibility)
        // One tab per group in playlist order; the list opens on the first group.
        assertEquals(listOf("News", "Sport"), ProgramHost.texts(host.activity.findViewById(R.id.tabContainer)))
        val list = host.activity.findViewById<ListView>(R.id.channelListView)
        assertEquals(listOf("Alpha News", "Beta News"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })

        // choosing Beta News plays it and closes the list
        list.performItemClick(null, 1, 1L)
        // Beta News had been opened twice by the zaps, so a third opening proves the overlay's
        // choice played it.
        host.zappedTo(b, 2, "Beta News", "2 / 3")
        assertEquals(View.GONE, overlay.visibility)

        // Live TV's News group, its Beta News: the player goes through News alone, and Gamma Sport, picked under
        // the list's Sport tab, plays
        host.click(R.id.groupRecycler, "News", live)
        // live is the Live TV activity under the player, so the click is made on its lists, not
        // the player's.
        host.click(R.id.channelRecycler, "Beta News", live)
        // b has now been opened three times, so more than 3 means the channel chosen in Live TV
        // has opened.
        host.runUntil(5.0) { streamGets(b) > 3 }
        // Starting from a group limits the zap list to that group's channels, in playlist order.
        assertEquals(listOf(a, b), PlaylistCache.navPool.map { it.url })
        host.activity.window.decorView.requestFocus()
        host.key(KeyEvent.KEYCODE_DPAD_CENTER)
        host.click(R.id.tabContainer, "Sport")
        val sport = host.activity.findViewById<ListView>(R.id.channelListView)
        assertEquals("Gamma Sport", sport.adapter.getItem(0).toString())
        val before = streamGets(c)
        // Gamma Sport is outside navPool, yet choosing it in the overlay still plays it.
        sport.performItemClick(null, 0, 0L)
        host.runUntil(5.0) { streamGets(c) > before }
        assertTrue("$c opened", streamGets(c) > before)
        assertTrue(host.texts().contains("Gamma Sport"))
    }

    @Test
    fun theStreamEventsHideTheSpinnerOrShowTheErrorWithItsRetries() {
        // The spinner hides once the stream reports that it is playing.
        val host = livePlayer().runUntil(5.0) { it.findViewById<View>(R.id.loadingSpinner).visibility == View.GONE }
        assertEquals(View.GONE, host.activity.findViewById<View>(R.id.loadingSpinner).visibility)
        assertTrue(host.texts().contains("Connected"))
        // Live streams leave the ExoPlayer view with no player attached.
        assertNull("live plays through LibVLC", host.activity.findViewById<PlayerView>(R.id.playerView).player)

        // a channel whose host answers 404
        val gone = "https://${CmsStandIn.HOST}/standin/none/gone.ts"
        // A second host starts the player directly with only a URL and title.
        val dead = ProgramHost(Intent(app, PlayerActivity::class.java).putExtra("stream_url", gone).putExtra("stream_title", "Gone"))
        dead.runUntil(5.0) { it.findViewById<View>(R.id.streamErrorView).isShown }
        // The first retry is announced as 1 of 3, with a 2 s delay.
        assertTrue(dead.texts().contains("Retrying (1/3) in 2s…"))
        // Up to 30 s, enough for all three retries and their delays, before the final message.
        dead.runUntil(30.0) { ProgramHost.texts(it.window.decorView).contains("No signal — check your connection") }
        assertTrue(dead.texts().contains("No signal — check your connection"))
        // Four GETs in all: the first try and three retries, with none after the player gives up.
        assertEquals("first try and three retries", 4, CmsStandIn.calls().count { it["path"] == "standin/none/gone.ts" })
        assertEquals(View.GONE, dead.activity.findViewById<View>(R.id.loadingSpinner).visibility)
    }

    @Test
    fun theSessionAndNotificationFollowThePlayerWhichPausesWhileTheNetworkIsLost() {
        // Waits until the media session has published its first playback state.
        val host = livePlayer().runUntil(5.0) { PlayerActivity.activeSession?.controller?.playbackState != null }
        fun state() = PlayerActivity.activeSession!!.controller.playbackState.state
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state())
        // The notification is looked up by id 1001 through Robolectric's shadow
        // NotificationManager.
        val notification = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).getNotification(1001)
        assertEquals(listOf("Prev", "Pause", "Next"), notification.actions.map { it.title.toString() })

        // its actions are media buttons for the player's receiver, which takes them without a media browser service
        // (Robolectric's MediaController hands no key on to the session, so the session's callback is not reached here)
        val keys = notification.actions.map {
            // Each action's PendingIntent is unwrapped to the Intent it holds and sent as a
            // broadcast to the player's receiver, and its KeyEvent's code is collected.
            val sent = shadowOf(it.actionIntent).savedIntent
            assertEquals(PlayerMediaButtonReceiver::class.java.name, sent.component!!.className)
            app.sendBroadcast(sent)
            sent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)!!.keyCode
        }
        host.run(1.0)
        // The three actions map, in order, to previous, play/pause and next media keys.
        assertEquals(listOf(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT), keys)

        // network lost: paused; back: playing again
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The same Network object is passed to onLost and onAvailable; the !! requires the shadow
        // to report an active network.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetwork
        cm.networkCallbacks.forEach { it.onLost(network!!) }
        host.run(0.5)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state())
        cm.networkCallbacks.forEach { it.onAvailable(network!!) }
        host.run(0.5)
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state())

        // picture-in-picture from its button
        host.activity.findViewById<View>(R.id.pipButton).performClick()
        // The button puts the activity into picture-in-picture mode at once, with no further
        // looper time.
        assertTrue(host.activity.isInPictureInPictureMode)
    }

    @Test
    fun theBannerAdShowsOnThePlayerForATrialPlan() {
        app.getSharedPreferences("xsir_lic", Context.MODE_PRIVATE).edit().putString("plan", "trial").commit()
        // A trial plan together with an ad that carries text is what makes the banner slot appear.
        CmsStandIn.addAd("ad1", "promo", "http://img.example/ad1.png", 10, null, "Watch more with Premium")
        // 4 s after the player opens gives the ad time to load before the slot is checked.
        val host = livePlayer().run(4.0)
        val slot = host.activity.findViewById<View>(R.id.playerAdBannerSlot)
        assertEquals(View.VISIBLE, slot.visibility)
        // The slot's text list is used as the failure message, so a mismatch shows what was shown.
        assertTrue(ProgramHost.texts(slot).toString(), ProgramHost.texts(slot).single().contains("Watch more with Premium"))
    }

    @Test
    fun zappingStopsAtBothEndsOfTheList() {
        val host = livePlayer()
        host.key(KeyEvent.KEYCODE_CHANNEL_DOWN).key(KeyEvent.KEYCODE_DPAD_DOWN).run(1.0)
        // At the first channel, both back keys do nothing: a is still opened once and the other
        // end of the list is never reached.
        assertEquals("no channel before the first", 1, streamGets(a))
        assertEquals(0, streamGets(c))
        assertTrue(host.texts().contains("Alpha News"))

        // Two forward steps reach c, opening b once on the way.
        host.key(KeyEvent.KEYCODE_CHANNEL_UP).key(KeyEvent.KEYCODE_CHANNEL_UP).runUntil(5.0) { streamGets(c) >= 1 }
        host.key(KeyEvent.KEYCODE_CHANNEL_UP).key(KeyEvent.KEYCODE_DPAD_UP).run(1.0)
        // At the last channel, both forward keys do nothing: c and b keep one opening each.
        assertEquals("no channel after the last", 1, streamGets(c))
        assertEquals(1, streamGets(b))
        assertTrue(host.texts().contains("3 / 3"))
    }

    @Test
    fun aMovieLeftAfterSomeSecondsIsSavedToTheWatchHistory() {
        val host = home().openTile(1).runUntil(10.0) {
            (it.findViewById<RecyclerView>(R.id.vodGridRecycler)?.childCount ?: 0) > 0
        }
        // The first card of the Movies grid is Film One, the only film in the playlist.
        host.activity.findViewById<RecyclerView>(R.id.vodGridRecycler).getChildAt(0).performClick()
        host.run(0.5)
        host.activity.findViewById<View>(R.id.detailPlayBtn).performClick()
        // The started Intent is taken from Robolectric's shadow instead of being run by
        // ProgramHost, so the test controls the player's lifecycle itself.
        val sent = shadowOf(host.activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, sent.component!!.className)

        // the player as the Movies screen starts it; the user watches for 8 s, then leaves
        val player = Robolectric.buildActivity(PlayerActivity::class.java, sent).setup()
        // Waits until the film is opened, then runs the looper for 8 s of playback.
        runFor(8.0) { streamGets(film) >= 1 }
        assertTrue(streamGets(film) >= 1)
        // Pausing and stopping the player is what writes the watch record.
        player.pause().stop()

        val saved = XSIRApp.instance.prefs.getWatchProgress("vod").single()
        assertEquals(listOf("Film One", "http://img.example/film1.jpg", film, "vod"), listOf(saved.name, saved.logo, saved.url, saved.type))
        // About 8 s of playback, allowing a second either way for start-up and looper steps.
        assertTrue("position ${saved.pos}", saved.pos in 7_000L..9_000L)
        // The film's length as the player reports it: 3,600,000 ms, or one hour.
        assertEquals(3_600_000L, saved.dur)
        assertTrue(System.currentTimeMillis() - saved.ts in 0L..60_000L)
        val watch = app.getSharedPreferences("xsir_watch", Context.MODE_PRIVATE).all
        // The record uses four keys, each suffixed with the URL's hashCode. Because reset cleared
        // the file, no other key may be present.
        assertEquals(setOf("w_", "wp_", "wd_", "wt_").map { it + film.hashCode() }.toSet(), watch.keys)
        player.destroy()
    }

    /** Runs the main looper for [seconds] as ProgramHost does, for an activity the test started itself. */
    private fun runFor(seconds: Double, first: () -> Boolean) {
        // First up to 100 polls, each 10 ms of looper time and 20 ms of real time so that
        // background work can proceed, until first() holds. Then seconds × 10 steps of 100 ms: 8.0
        // gives 80 steps, which is 8 s of looper time.
        var left = 100
        while (left-- > 0 && !first()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(20) }
        repeat((seconds * 10).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
    }

    @Test
    fun aMovieSeeksTenSecondsWithinItsLengthTheSeekBarFollowsAndItResumesWhereItWasLeft() {
        System.setProperty("libvlc.standin.length", "25000")
        try {
            val intent = Intent(app, PlayerActivity::class.java)
                .putExtra("stream_url", film).putExtra("stream_title", "Film One").putExtra("is_vod", true)
            var host = ProgramHost(intent).runUntil(5.0) { it.findViewById<TextView>(R.id.vodDuration).text.toString() == "0:00:25" }
            // Reads "H:MM:SS" as seconds, so "0:00:20" gives 20.
            fun pos() = host.activity.findViewById<TextView>(R.id.vodPosition).text.split(":").let { (h, m, sec) -> (h.toInt() * 60 + m.toInt()) * 60 + sec.toInt() }
            fun bar() = host.activity.findViewById<SeekBar>(R.id.vodSeekBar).progress
            host.activity.window.decorView.requestFocus()
            // Seeking back from 0 stays at 0.
            host.key(KeyEvent.KEYCODE_DPAD_LEFT)
            assertEquals("no time before the start", 0, pos())
            host.key(KeyEvent.KEYCODE_DPAD_RIGHT).key(KeyEvent.KEYCODE_DPAD_RIGHT)
            assertEquals(20, pos())
            // The bar's 0–1000 range spans 25 s, 40 steps per second, so 20 s lies in 800–839.
            assertTrue(bar() in pos() * 40 until pos() * 40 + 40)
            host.key(KeyEvent.KEYCODE_MEDIA_REWIND)
            assertEquals(10, pos())
            host.run(2.0)
            // Two seconds of playback after the rewind to 10 s.
            assertEquals("the time and bar follow the player", 12, pos())
            assertTrue(bar() in 12 * 40 until 13 * 40)

            // OK pauses; left, then opened again: it goes on from there
            host.key(KeyEvent.KEYCODE_DPAD_CENTER).run(2.0)
            // OK pauses: the media session reports the paused state.
            assertEquals(PlaybackStateCompat.STATE_PAUSED, PlayerActivity.activeSession!!.controller.playbackState.state)
            // onStop is called directly, which is what writes the position before the activity
            // finishes.
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(host.activity)
            host.activity.finish(); host.run(0.5)
            val saved = app.getSharedPreferences("xsir_watch", Context.MODE_PRIVATE).getLong("wp_" + film.hashCode(), 0L)
            // About 12 s, since playback stopped at the pause.
            assertTrue("saved $saved", saved in 12_000L..14_000L)
            host = ProgramHost(intent).runUntil(5.0) { it.findViewById<TextView>(R.id.vodPosition).text.toString() != "0:00:00" }
            // The reopened player starts at the saved position, compared in whole seconds.
            assertEquals("resumed where it was left", (saved / 1000).toInt(), pos())

            host.activity.window.decorView.requestFocus()
            host.key(KeyEvent.KEYCODE_DPAD_RIGHT).key(KeyEvent.KEYCODE_DPAD_RIGHT)
            // Two 10 s steps from about 12 s would pass the end, so the position stops at 25 and
            // the bar is full at 1000.
            assertEquals("no time after the end", 25, pos())
            assertEquals(1000, bar())
        } finally {
            // Cleared even on failure, so later tests get the default length.
            System.clearProperty("libvlc.standin.length")
        }
    }

    private fun radioPlayer(): ProgramHost {
        // Index 3 is the fourth tile of the home grid; the first child of the station list is
        // Radio One.
        val host = home().openTile(3).runUntil(10.0) {
            (it.findViewById<RecyclerView>(R.id.radioChannelRecycler)?.childCount ?: 0) > 0
        }
        host.activity.findViewById<RecyclerView>(R.id.radioChannelRecycler).getChildAt(0).performClick()
        return host.runUntil(10.0) { it is PlayerActivity && streamGets(r1) >= 1 }
    }

    /**
     * The URI of ExoPlayer's current item, or null when no player is attached to the view.
     */
    private fun Activity.exoUrl(): String? =
        findViewById<PlayerView>(R.id.playerView).player?.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun radioPlaysTheStationThroughExoPlayer() {
        val host = radioPlayer()
        assertTrue(host.activity is PlayerActivity)
        assertEquals(r1, host.activity.exoUrl())
        assertTrue(streamGets(r1) >= 1)
        assertTrue(host.texts().contains("Radio One"))

        // next and previous station, still through ExoPlayer
        host.key(KeyEvent.KEYCODE_CHANNEL_UP).runUntil(5.0) { streamGets(r2) >= 1 }
        // One step forward plays Radio Two, still through ExoPlayer.
        assertEquals(r2, host.activity.exoUrl())
        assertTrue(host.texts().contains("Radio Two"))
        // A step back opens r1 a second time, so the wait looks for at least two openings.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN).runUntil(5.0) { streamGets(r1) >= 2 }
        assertEquals(r1, host.activity.exoUrl())
        assertTrue(host.texts().contains("Radio One"))
    }
}
