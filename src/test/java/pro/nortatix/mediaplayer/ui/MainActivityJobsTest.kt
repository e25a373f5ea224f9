package pro.nortatix.mediaplayer.ui

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.crash.CrashReporter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pro.nortatix.mediaplayer.ProgramHost
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.api.CmsWebSocket
import pro.nortatix.mediaplayer.api.TokenManager
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.util.M3UParser
import pro.nortatix.standins.CmsSocketStandIn
import pro.nortatix.standins.CmsStandIn
import pro.nortatix.standins.IpLookupStandIn
import pro.nortatix.standins.StandIns
import pro.nortatix.standins.UpdatesStandIn
import pro.nortatix.standins.WeatherStandIn
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors

/**
 * Does the system DownloadManager's part for the newest download request (Robolectric's only records it):
 * fetches its URL from the stand-in, stores it where the request asks, reports success. Returns the file.
 */
internal fun ProgramHost.finishNewestDownload(): File {
    // Request ids are taken as counting from 0 in order, so the newest is requestCount - 1, and
    // the broadcast carries that same id so the program can match it to its request.
    val dm = shadowOf(activity.getSystemService(DownloadManager::class.java))
    val id = dm.requestCount - 1L
    val request = shadowOf(dm.getRequest(id))
    // The destination URI's path is used as a local file, and its parent folders are made first.
    val file = File(request.destination.path!!)
    file.parentFile!!.mkdirs()
    file.writeBytes(URL(request.uri.toString()).readBytes())
    // The status is set before the broadcast, so a receiver that queries the download finds it
    // successful.
    request.status = DownloadManager.STATUS_SUCCESSFUL
    activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
    // Idling the main looper delivers the broadcast before the file is returned.
    shadowOf(Looper.getMainLooper()).idle()
    return file
}

/**
 * Runs the program (0.1 s of its clock a step) until [done] holds, for at most about [seconds] of real time:
 * the stand-ins' answers take real time.
 */
internal fun ProgramHost.await(seconds: Double, done: () -> Boolean): ProgramHost {
    // 20 steps per second of the limit. Each step runs 0.1 s of program clock and sleeps 40 ms,
    // plus run's own 10 ms sleep, so 10 s gives 200 steps of about 50 ms real time each, plus the
    // looper's work, and moves the program clock 20 s.
    var left = (seconds * 20).toInt()
    while (left-- > 0 && !done()) {
        run(0.1)
        Thread.sleep(40)
    }
    return this
}

/** MainActivity's own jobs on the home screen, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MainActivityJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Getters, not fields, so each read sees the preferences and the MAC as they are at that
     * moment.
     */
    private val settings get() = app.getSharedPreferences("xsir_settings", Context.MODE_PRIVATE)
    private val licence get() = app.getSharedPreferences("xsir_lic", Context.MODE_PRIVATE)
    private val mac get() = XSIRApp.instance.prefs.macAddress()
    /**
     * The default zone is kept from construction so tearDown can restore it after the weather job
     * changes it.
     */
    private val zone = TimeZone.getDefault()

    private val playlist = """
        #EXTM3U
        #EXTINF:-1 group-title="News",News One
        ${CmsStandIn.streamUrl("news1.ts")}
    """.trimIndent()

    @Before
    fun setUp() = ProgramHost.freshStart()

    @After
    fun tearDown() {
        // Activities are closed first so their work stops before the socket, token, zone, cache
        // and saved plan they use are reset.
        ProgramHost.closeAll()
        CmsWebSocket.INSTANCE.disconnect()
        TokenManager.INSTANCE.setToken(null)
        TimeZone.setDefault(zone)
        PlaylistCache.invalidate()
        // An empty plan with -1 days resets the plan the ad tests save.
        runBlocking { XSIRApp.instance.prefs.savePlan("", -1, "") }
    }

    /**
     * Half a second of program clock lets the activity's start-up work begin before a test looks
     * at it.
     */
    private fun start() = ProgramHost(Intent(app, MainActivity::class.java)).run(0.5)
    private val ProgramHost.main get() = activity as MainActivity
    private fun ProgramHost.tile(n: Int) = main.findViewById<RecyclerView>(2131427845).getChildAt(n)
    /**
     * An end date the given days from now, in the format the stored plan uses.
     */
    private fun inDays(days: Int) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        .format(Date(System.currentTimeMillis() + days * 86_400_000L))
    private fun cmsPaths() = CmsStandIn.calls().map { it["path"] }

    // Job 1
    @Test
    fun theClockShowsTheTimeOfTheStoredZone() {
        // commit rather than apply, so the zone is written before the activity reads it.
        settings.edit().putString("device_timezone", "Asia/Tokyo").commit()
        val tokyo = SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("Asia/Tokyo") }
        val before = tokyo.format(Date())
        val main = start().main
        // the minute may turn while the screen starts
        assertTrue(main.binding.clockText.text.toString() in setOf(before, tokyo.format(Date())))
    }

    // Job 2: automatic location
    @Test
    fun autoWeatherUsesTheDetectedCityAndSetsItsZone() {
        IpLookupStandIn.setLocation("Hamburg", "America/New_York")
        val host = start().let { h -> h.await(15.0) { "Sunny" in h.main.binding.weatherText.text } }
        assertEquals("🌤 Hamburg: +5°C Sunny", host.main.binding.weatherText.text.toString())
        assertEquals("Hamburg", settings.getString("weather_city", null))
        assertEquals("America/New_York", settings.getString("device_timezone", null))
        assertEquals("America/New_York", TimeZone.getDefault().id)
    }

    // Job 2: the stored city, with wttr.in down
    @Test
    fun theStoredCityFallsBackToOpenMeteo() {
        // Automatic location is off, so the stored city is used. With the wttr service down, the
        // hosts asked (the CMS aside) must be wttr, then geocoding, then the forecast, with no IP
        // lookup.
        settings.edit().putBoolean("weather_auto", false).putString("weather_city", "Köln").commit()
        WeatherStandIn.setWttrDown(true)
        val host = start().let { h -> h.await(15.0) { "Köln" in h.main.binding.weatherText.text } }
        // The fallback text has a decimal temperature and no condition word.
        assertEquals("🌤 Köln: 9.0°C", host.main.binding.weatherText.text.toString())
        val asked = StandIns.calls().map { it["host"] }.filter { it != CmsStandIn.HOST }
        assertEquals(listOf(WeatherStandIn.WTTR, "geocoding-api.open-meteo.com", "api.open-meteo.com"), asked)
    }

    // Job 3
    @Test
    fun aNewerVersionShowsTheBannerWhoseDialogDownloadsAndInstallsTheApk() {
        CmsStandIn.setVersion("9.9.9")
        // isShown also needs every parent visible, so it holds only once the banner is really on
        // screen.
        val host = start().let { h -> h.await(10.0) { h.main.binding.updateBadge.isShown } }
        val main = host.main
        assertEquals(app.getString(R.string.update_available) + " v9.9.9", main.binding.updateBadge.text.toString())

        // The banner opens a dialog whose positive button starts the download; the run lets the
        // request reach DownloadManager before finishNewestDownload reads it.
        main.binding.updateBadge.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.run(0.3)
        val apk = host.finishNewestDownload()
        assertArrayEquals(UpdatesStandIn.APK, apk.readBytes())
        // Completing the download makes the program start the installer, which Robolectric records
        // as the next started activity.
        val installer = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        // The APK is handed over through the app's FileProvider authority, and the URI's last
        // segment is the downloaded file's name.
        assertEquals("pro.nortatix.mediaplayer.fileprovider", installer.data!!.authority)
        assertEquals(apk.name, installer.data!!.lastPathSegment)
    }

    // Job 3: the same version
    @Test
    fun theSameVersionShowsNoBanner() {
        // Waiting for the health call and then one second more gives the start-up checks time to
        // answer before the test asserts that no banner appeared.
        val host = start().await(10.0) { "health" in cmsPaths() }.run(1.0)
        assertFalse(host.main.binding.updateBadge.isShown)
    }

    // Rule: versions compare part by part as numbers
    @Test
    fun versionComparisonIsNumericPartByPart() {
        // isNewerVersion needs no created activity, so a bare instance is enough.
        val main = MainActivity()
        // Worked cases: 10 beats 9 as numbers, not as text; 3.1 beats 3.0.9 at the second part;
        // 3.0 is not newer than 3.0.0; equal and older versions are not newer.
        assertTrue(main.isNewerVersion("3.0.10", "3.0.9"))
        assertTrue(main.isNewerVersion("3.1", "3.0.9"))
        assertFalse(main.isNewerVersion("3.0", "3.0.0"))
        assertFalse(main.isNewerVersion("3.0.8", "3.0.8"))
        assertFalse(main.isNewerVersion("2.9.9", "3.0"))
    }

    // Job 4
    @Test
    fun theCmsSocketJoinsWithTheMacAndFollowsItsCommands() {
        // The token is set first because the socket's connect query must carry both the MAC and
        // the token.
        TokenManager.INSTANCE.setToken("token-1")
        val host = start().await(20.0) { "join $mac" in CmsSocketStandIn.joins() }
        assertTrue(CmsSocketStandIn.joins().contains("join $mac"))
        assertTrue(CmsSocketStandIn.joins().any { it.startsWith("query ") && "mac=$mac" in it && "token=token-1" in it })

        CmsStandIn.setPlaylist(playlist)
        CmsSocketStandIn.send("playlist:reload", null)
        host.await(10.0) { ShadowToast.getTextOfLatestToast() == "Playlist updated!" }
        assertEquals(listOf("News"), PlaylistCache.liveGroups!!.keys.toList())

        val dm = shadowOf(app.getSystemService(DownloadManager::class.java))
        // An update command must download from the URL it carries and show its version on the
        // badge; the request is only read from DownloadManager's record, not completed.
        CmsSocketStandIn.send("cmd:update", mapOf("apk_url" to "https://updates.example/downloads/v4.apk", "version" to "4.0.0"))
        host.await(10.0) { dm.requestCount == 1 }
        assertEquals("Updating to v4.0.0...", host.main.binding.updateBadge.text.toString())
        assertEquals("https://updates.example/downloads/v4.apk", shadowOf(dm.getRequest(0)).uri.toString())

        val main = host.main
        // The activity is kept in a local because host.main would follow any activity the program
        // starts next; the restart command must destroy this one.
        CmsSocketStandIn.send("cmd:restart", null)
        host.await(10.0) { main.isDestroyed }
        assertTrue(main.isDestroyed)
    }

    // Job 4: connecting again before the socket is up (as a second start does) leaves one socket, which joins once
    @Test
    fun aSecondConnectBeforeTheSocketIsUpJoinsOnce() {
        // Two connects in a row, before the first socket is up. The test waits up to 20 s for a
        // join, then 2 s more so that a second join would have time to arrive.
        CmsWebSocket.INSTANCE.connect(mac, "token-1")
        CmsWebSocket.INSTANCE.connect(mac, "token-2")
        val until = System.currentTimeMillis() + 20_000
        while ("join $mac" !in CmsSocketStandIn.joins() && System.currentTimeMillis() < until) Thread.sleep(100)
        Thread.sleep(2_000)
        assertEquals(listOf("join $mac"), CmsSocketStandIn.joins().filter { it.startsWith("join") })
    }

    // Job 5
    @Test
    fun aFailedHeartbeatWithAnExpiredLicenceOpensTheExpiredScreen() {
        // A monthly plan that ended long ago and a failing heartbeat: the program must open the
        // expired screen with the MAC and clear the licence preferences.
        XSIRApp.instance.prefs.recordPlan("monthly", "2020-01-01 00:00:00", 0)
        CmsStandIn.setDown("api/v1/device/heartbeat", true)
        val host = start().let { h -> h.await(15.0) { h.activity is ExpiredActivity } }
        assertTrue(host.activity is ExpiredActivity)
        assertEquals(mac, host.activity.intent.getStringExtra("mac_address"))
        assertTrue(licence.all.isEmpty())
    }

    // Rule: a failed heartbeat is passed over while the cached licence is valid; heartbeats carry the MAC
    @Test
    fun aFailedHeartbeatWithAValidLicenceKeepsTheHomeScreen() {
        XSIRApp.instance.prefs.recordPlan("monthly", inDays(20), 20)
        CmsStandIn.setDown("api/v1/device/heartbeat", true)
        // await with a condition that never holds just runs the program about 2 s more, giving any
        // switch to the expired screen time to happen.
        val host = start().await(15.0) { CmsStandIn.heartbeats().isNotEmpty() }.await(2.0) { false }
        assertTrue(host.activity is MainActivity && !host.activity.isFinishing)
        assertTrue(CmsStandIn.heartbeats().first().contains(mac))
    }

    // Rule: the plan check; the licence server refuses, which leaves the cached licence as it is
    @Test
    fun aRefusedPlanCheckLeavesTheCachedLicence() {
        XSIRApp.instance.prefs.recordPlan("trial", inDays(3), 3)
        val main = start().main
        runBlocking { main.checkPlan() }
        assertTrue("api/v1/device/plan" in cmsPaths())
        assertFalse(main.isFinishing)
        assertEquals("trial", licence.getString("plan", null))
    }

    // Job 6
    @Test
    fun aTrialPlanCyclesTheServersAdsWhileLiveTvShows() {
        // savePlan takes the days before the date, the reverse of recordPlan's order.
        runBlocking { XSIRApp.instance.prefs.savePlan("trial", 5, inDays(5)) }
        // One 10 s banner ad with its caption. The monthly-plan test checks that ads are only
        // requested for this plan.
        CmsStandIn.addAd("ad-1", "banner", CmsStandIn.streamUrl("ad.png"), 10, null, "Watch more")
        val host = start().await(10.0) { "api/v1/ads/active" in cmsPaths() }.run(0.5)
        val main = host.main
        // The banner holder exists once the ads have arrived, but the slot stays hidden until Live
        // TV is showing.
        assertNotNull(main.bannerHolder)
        assertFalse(main.binding.adBannerSlot.isShown)

        host.tile(0).performClick()
        host.run(1.0)
        assertTrue(main.binding.adBannerSlot.isShown)
        // The slot's text joins the ad's type and its caption.
        assertEquals(listOf("Banner   •   Watch more"), ProgramHost.texts(main.binding.adBannerSlot))

        main.onBackPressedDispatcher.onBackPressed()
        host.run(0.5)
        assertFalse(main.binding.adBannerSlot.isShown)
    }

    // Job 6: Live left and entered again within an ad's time: the ad shows its full time again
    @Test
    fun anAdShownAgainAfterLeavingLiveKeepsItsFullTime() {
        runBlocking { XSIRApp.instance.prefs.savePlan("trial", 5, inDays(5)) }
        CmsStandIn.addAd("ad-1", "banner", CmsStandIn.streamUrl("ad.png"), 10, null, "Watch more")
        val host = start().await(10.0) { "api/v1/ads/active" in cmsPaths() }.run(0.5)
        host.tile(0).performClick()
        // Live is left 3 s into the 10 s ad and entered again; 8 s later the ad must still show.
        // That holds only if its time started again from 10, since 3 + 8 passes 10.
        host.run(3.0)
        host.main.onBackPressedDispatcher.onBackPressed()
        host.run(0.5)
        host.tile(0).performClick()
        host.run(8.0)
        assertTrue("shown 8 s of 10", host.main.binding.adBannerSlot.isShown)
    }

    // Rule: other plans get no banner
    @Test
    fun aMonthlyPlanGetsNoBanner() {
        runBlocking { XSIRApp.instance.prefs.savePlan("monthly", 20, inDays(20)) }
        CmsStandIn.addAd("ad-1", "banner", CmsStandIn.streamUrl("ad.png"), 10, null, "Watch more")
        // Four seconds give the start-up jobs time; a monthly plan must leave the holder null and
        // never ask for ads.
        val host = start().run(4.0)
        host.tile(0).performClick()
        host.run(1.0)
        assertNull(host.main.bannerHolder)
        assertFalse(host.main.binding.adBannerSlot.isShown)
        assertFalse("api/v1/ads/active" in cmsPaths())
    }

    // Job 7
    @Test
    fun theReloadTileLoadsTheActivePlaylistAndLiveTvShowsIt() {
        val older = "#EXTM3U\n#EXTINF:-1 group-title=\"Old group\",Old One\n${CmsStandIn.streamUrl("old.ts")}\n"
        // An older playlist is cached first, so the reload must replace it rather than add to it.
        PlaylistCache.putParsed(M3UParser.parseAllTypes(older.reader().buffered()))
        // The reload is pressed only after start-up has asked for the device's playlist. The new
        // playlist is set after that, so only the reload can bring it.
        val host = start().await(10.0) { cmsPaths().any { it!!.startsWith("resolve/device/") } }.run(0.5)
        CmsStandIn.setPlaylist(playlist)
        host.tile(4).performClick()
        host.await(10.0) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.msg_playlist_loaded) }

        host.tile(0).performClick()
        host.run(1.0)
        assertTrue("News One" in host.texts())
        assertFalse("Old One" in host.texts())
    }

    // Job 8: XSIRApp schedules the work daily at 03:00; WorkManager's default factory makes the worker, which runs
    @Test
    fun theNightlyWorkIsDueAtThreeAndSavesTheActivePlaylistWithItsTime() {
        // The unique work is already enqueued when the test begins; the test then reads its stored
        // spec to check the schedule.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("m3u_nightly_cache").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        val specs = (WorkManager.getInstance(app) as WorkManagerImpl).workDatabase.workSpecDao()
        // The spec is read on another thread because Room may refuse database access on the main
        // thread.
        val spec = Executors.newSingleThreadExecutor().submit<WorkSpec> { specs.getWorkSpec(work.id.toString()) }.get()
        // calculateNextRunTime gives the next due moment in ms. Its local hour and minute must be
        // 03:00, and the interval of 86,400,000 ms divided by 3,600,000 gives 24 h.
        val due = Calendar.getInstance().apply { timeInMillis = spec.calculateNextRunTime() }
        assertEquals("03:00 every 24 h", "%02d:%02d every %d h".format(due.get(Calendar.HOUR_OF_DAY), due.get(Calendar.MINUTE), spec.intervalDuration / 3_600_000L))

        CmsStandIn.setPlaylist(playlist)
        // The parameters are built by hand so the worker can be made and its doWork run directly,
        // without WorkManager scheduling it. The progress and foreground updaters return futures
        // that are never set.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), 0, 0,
            Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
            WorkerFactory.getDefaultWorkerFactory(), ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() })
        val worker = WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, spec.workerClassName, params)
        val before = System.currentTimeMillis()
        // The worker must succeed and save the playlist text, with a time no earlier than the
        // start, both in the cache preferences and in the prefs store.
        assertEquals(ListenableWorker.Result.success(), runBlocking { (worker as CoroutineWorker).doWork() })
        val cache = app.getSharedPreferences("xsir_cache", Context.MODE_PRIVATE)
        assertEquals(playlist, cache.getString("playlist_text", null))
        assertTrue(cache.getLong("playlist_ts", 0L) >= before)
        assertEquals(playlist, runBlocking { XSIRApp.instance.prefs.getPlaylistCache() })
    }

    // Job 9
    @Test
    fun anUncaughtExceptionIsPostedToTheCrashLog() {
        // The thread dies from the exception, which the default handler reports; join waits for
        // that before the log call is looked up.
        Thread { throw IllegalStateException("crash for the log") }.apply { start(); join() }
        val log = StandIns.calls().first { it["host"] == CmsStandIn.CRASH_LOG_HOST }
        assertEquals("POST api/v1/device/log", log["method"] + " " + log["path"])
        assertTrue("\"code\":\"CRASH\"" in log["body"]!!)
        assertTrue("IllegalStateException: crash for the log" in log["body"]!!)
    }

    // Job 9: a log host that takes the report and never answers holds the crash only for a while
    @Test
    fun aCrashLogThatNeverAnswersLetsTheCrashGoOn() {
        // The log endpoint takes the request but never answers. A fresh reporter is made the only
        // default handler, and the crashing thread must end within the 20 s join.
        CmsStandIn.setStalled("api/v1/device/log", true)
        // One reporter, as in a process of its own: each earlier test's app put its own before this one
        Thread.setDefaultUncaughtExceptionHandler(null)
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter())
        val crash = Thread { throw IllegalStateException("crash for the log") }.apply { start(); join(20_000) }
        // A dead thread shows the handler gave up waiting on the log and returned within the wait.
        assertFalse(crash.isAlive)
    }
}
