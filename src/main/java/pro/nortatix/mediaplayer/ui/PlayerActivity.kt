/*
 * Plays one stream URL from the launch intent full screen: LibVLC handles live channels, VOD and
 * series, and ExoPlayer handles radio. handleIntent reads the extras, builds parallel lists of
 * URLs, names and EPG text, picks a UI mode and starts the player for that mode. From there
 * playChannel moves within those lists, and onKeyDown maps remote keys to seeking, channel
 * switching and a grouped channel-list overlay. Main-looper Handlers run the auto-hide timers and
 * VLC retries, and onDestroy clears them before releasing both players, the network callback, the
 * media session and the notification. onStop saves the VOD or series position under a URL-hash
 * key, and handleIntent reads that key back as the resume point.
 */
package pro.nortatix.mediaplayer.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.GestureDetector
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.bumptech.glide.Glide
import java.util.Locale
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.databinding.ActivityPlayerBinding
import pro.nortatix.mediaplayer.model.ChannelEntry

class PlayerActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate before handleIntent runs; every view access, including the renamed
     * getters at the end of the file, goes through it.
     */
    lateinit var binding: ActivityPlayerBinding

    /**
     * Created only by playWithExoPlayer, which the radio path uses; releasePlayer detaches it from
     * playerView and nulls it.
     */
    @JvmField var exoPlayer: ExoPlayer? = null
    /**
     * libVlc and vlcPlayer are created together in playWithVlc and released together in
     * releaseVlc; playChannel reuses them only when both are non-null.
     */
    private var libVlc: LibVLC? = null
    @JvmField var vlcPlayer: MediaPlayer? = null

    /**
     * Also serves as the watch-history key (through its hashCode) and as the guard that drops a
     * pending retry once the user has moved to another stream.
     */
    @JvmField var currentUrl = ""
    /**
     * Index into urls, names and epgs; playChannel sets it only after its bounds check, while a
     * direct play from the channel list leaves it unchanged.
     */
    @JvmField var currentIndex = 0
    private var title = ""
    private var logoUrl = ""
    /**
     * urls, names and epgs are parallel lists filled by handleIntent; names and epgs may be
     * shorter than urls, so readers use getOrNull.
     */
    @JvmField var urls: List<String> = emptyList()
    @JvmField var names: List<String> = emptyList()
    private var epgs: List<String> = emptyList()
    /**
     * Mode flags set by handleIntent: isRadio routes playback to ExoPlayer and every other mode to
     * VLC, while isVod enables the seek keys and the VOD control bar.
     */
    @JvmField var isVod = false
    @JvmField var isSeries = false
    @JvmField var isRadio = false
    /**
     * Set only for live channels on the trial or free_ad plans, and stopped in onDestroy.
     */
    private var bannerHolder: AdBannerManager? = null
    /**
     * channelListShown switches onKeyDown into list navigation; focusedTab is the index into
     * groupKeys of the highlighted group tab.
     */
    @JvmField var channelListShown = false
    @JvmField var focusedTab = 0
    /**
     * While true, VLC time events leave both seek bars alone, so the position the user is dragging
     * is not overwritten.
     */
    @JvmField var isSeeking = false
    /**
     * Counts VLC failures in a row. It resets on the Playing event and on each channel change, and
     * is compared against maxRetries.
     */
    @JvmField var retryCount = 0
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var mediaSession: MediaSessionCompat? = null
    @JvmField var trackSelector: DefaultTrackSelector? = null
    /**
     * Tracks whether videoSurface's Surface currently exists, so playWithVlc can attach the VLC
     * output at once or defer the attach.
     */
    @JvmField var useSurfaceView = false
    private var pulseAnimator: ObjectAnimator? = null
    private val radioAnimators = mutableListOf<ValueAnimator>() // the radio screen's logo pulse and equalizer bars
    private var resumeAt = 0L // saved VOD/series position, applied once playback starts

    // Channel groups shown in the channel list overlay
    private var groupKeys = listOf<String>()
    /**
     * Insertion-ordered map from group name to channels; groupKeys holds the same keys as a list,
     * so a tab index maps to a group.
     */
    @JvmField var groupedChannels = linkedMapOf<String, List<ChannelEntry>>()
    @JvmField var channelListFocused = false // true = focus on list, false = focus on tabs

    /**
     * Each timer posts to the main looper so its Runnable can touch views; removing the callback
     * before postDelayed restarts the countdown instead of stacking several hides.
     */
    private val controlsHandler = Handler(Looper.getMainLooper())
    private val hideControlsRunnable = Runnable { hideControlsAnimated() }
    private val playIconHandler = Handler(Looper.getMainLooper())
    /**
     * Carries the network callback's play and pause calls onto the main thread; releaseVlc empties
     * its queue.
     */
    private val deferredHandler = Handler(Looper.getMainLooper())
    /**
     * Runs both the tab hide and the info-bar hide, so onDestroy clearing this one handler cancels
     * both.
     */
    @JvmField val tabHandler = Handler(Looper.getMainLooper())
    private val hideTabsRunnable = Runnable { hideControlsAnimated() }
    /**
     * With 3 retries, the backoff in onVlcEvent waits 2 s, 4 s and 8 s before showing the
     * no-signal message.
     */
    @JvmField val maxRetries = 3
    /**
     * Holds the pending VLC retries and the delayed hiding of the status text; both paths clear it
     * before they post.
     */
    @JvmField val messageHandler = Handler(Looper.getMainLooper())
    @JvmField var autoPlay = true
    /**
     * Channel id and notification id shared by the channel setup in onCreate, by
     * updateMediaSession and by the cancel in onDestroy.
     */
    private val notificationChannelId = "xsir_player"
    private val notificationId = 1001
    private val channelListHandler = Handler(Looper.getMainLooper())
    /**
     * Closes the overlay and resets both list flags but keeps the tab views, unlike
     * hideChannelList, which also removes them.
     */
    private val hideChannelListRunnable = Runnable {
        binding.channelListOverlay.visibility = View.GONE
        channelListShown = false
        channelListFocused = false
    }
    /**
     * Hides only while the info bar is still visible, so already hidden controls are not faded
     * again.
     */
    @JvmField val hideInfoRunnable = Runnable {
        if (binding.infoBar.visibility == View.VISIBLE) hideControlsAnimated()
    }

    /**
     * Restarts the 5 s idle timer for the overlay; onKeyDown calls it on every key while the list
     * is open, so the list stays up as long as the user keeps navigating.
     */
    fun scheduleChannelListHide() {
        channelListHandler.removeCallbacks(hideChannelListRunnable)
        channelListHandler.postDelayed(hideChannelListRunnable, 5000)
    }

    /**
     * 3 s timer whose Runnable fades out the info and controls bars.
     */
    fun scheduleTabsHide() {
        tabHandler.removeCallbacks(hideTabsRunnable)
        tabHandler.postDelayed(hideTabsRunnable, 3000)
    }

    /**
     * 5 s timer on tabHandler; the Runnable checks the info bar's visibility before fading.
     */
    fun scheduleInfoHide() {
        tabHandler.removeCallbacks(hideInfoRunnable)
        tabHandler.postDelayed(hideInfoRunnable, 5000)
    }

    /**
     * Reads the language from the xsir_lang preferences, defaulting to en, and sets it as the JVM
     * default Locale and in the wrapped context's configuration, so resources resolve in that
     * language before onCreate.
     */
    override fun attachBaseContext(newBase: android.content.Context) {
        val prefs = newBase.getSharedPreferences("xsir_lang", MODE_PRIVATE)
        val lang = prefs.getString("lang", "en") ?: "en"
        val locale = java.util.Locale(lang)
        java.util.Locale.setDefault(locale)
        val config = android.content.res.Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Forces landscape, keeps the screen on and hides the system bars in sticky immersive mode
        // for full-screen playback.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )

        // Runs after setContentView because it needs binding; it may call finish when the intent
        // has no stream_url.
        handleIntent(intent)

        // Gestures on the video surfaces
        val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            // The detector only goes on to report a single tap if onDown claims the gesture by
            // returning true.
            override fun onDown(e: MotionEvent): Boolean = true
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // A confirmed single tap toggles the overlay: it fades out if the info bar is
                // visible, otherwise the controls show and the 5 s hide timer restarts.
                if (binding.infoBar.visibility == View.VISIBLE) hideControlsAnimated() else showControls()
                return true
            }
        })
        // Both surfaces consume every touch; only one is visible per mode, the VLC surface for
        // video and playerView for radio.
        binding.videoSurface.setOnTouchListener { _, event -> detector.onTouchEvent(event); true }
        binding.playerView.setOnTouchListener { _, event -> detector.onTouchEvent(event); true }

        // Touch controls only on devices that are not TVs
        val isTv = (resources.configuration.uiMode and
            android.content.res.Configuration.UI_MODE_TYPE_MASK) ==
            android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
        // The touch buttons get listeners only when neither the UI mode nor the leanback features
        // mark the device as a TV.
        if (!isTv && !packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) &&
            !packageManager.hasSystemFeature("android.software.leanback_only")) {
            binding.mobilePrevButton.setOnClickListener { playChannel(currentIndex - 1) }
            binding.mobileNextButton.setOnClickListener { playChannel(currentIndex + 1) }
            binding.mobileRewindButton.setOnClickListener {
                // Rewind clamps at 0: at time 4000 it seeks to 0 rather than -6000.
                vlcPlayer?.let { it.setTime(maxOf(0L, it.time - 10000L)) }
            }
            binding.mobilePlayButton.setOnClickListener {
                vlcPlayer?.let { vlc -> if (vlc.isPlaying) { vlc.pause(); updatePlayButton(false); animatePlayPauseIcon(false) } else { vlc.play(); updatePlayButton(true); animatePlayPauseIcon(true) } }
            }
            binding.mobileForwardButton.setOnClickListener {
                // Forward needs a known length and clamps to it: with length 60000 and time 55000
                // it seeks to 60000.
                vlcPlayer?.let { if (it.length > 0L) it.setTime(minOf(it.length, it.time + 10000L)) }
            }
            binding.mobileInfoButton.setOnClickListener { showControls() }
            binding.mobileHideButton.setOnClickListener { hideControlsAnimated() }
            binding.mobileCloseButton.setOnClickListener { finish() }
            binding.mobileSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        val vlc = vlcPlayer ?: return
                        // Treats progress as thousandths of the length: progress 250 on a 7200000
                        // ms file seeks to 1800000 ms, which reads 0:30:00.
                        val pos = (progress / 1000.0f * vlc.length).toLong()
                        vlc.setTime(pos)
                        binding.mobileTimeText.text = formatTime(pos)
                    }
                }
                override fun onStartTrackingTouch(seekBar: SeekBar?) { isSeeking = true }
                override fun onStopTrackingTouch(seekBar: SeekBar?) { isSeeking = false }
            })
            // Posted so the controls appear after the first layout rather than in the middle of
            // onCreate.
            deferredHandler.post { showControls() }
        }

        // Touching the overlay only restarts its hide timer.
        binding.channelListOverlay.setOnClickListener { scheduleChannelListHide() }

        binding.videoSurface.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // Only records the surface state; the actual attach happens in playWithVlc.
                useSurfaceView = true
            }
            override fun surfaceChanged(holder: SurfaceHolder, f: Int, w: Int, h: Int) {}
            // Cleared so the next playWithVlc defers attaching until the view has been laid out
            // again.
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                useSurfaceView = false
            }
        })

        // Network monitoring: pause/resume VLC on connectivity change
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Matches any network that has the internet capability.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Network callbacks arrive off the main thread, so the player calls are posted to
                // deferredHandler. onAvailable resumes whichever player exists, and onLost pauses
                // it.
                deferredHandler.post {
                    vlcPlayer?.play()
                    exoPlayer?.play()
                }
            }
            override fun onLost(network: Network) {
                deferredHandler.post {
                    vlcPlayer?.pause()
                    exoPlayer?.pause()
                }
            }
        }
        // Unregistered in onDestroy.
        networkCallback?.let { connectivityManager?.registerNetworkCallback(networkRequest, it) }

        // Notification channel for playback controls
        val nm = NotificationManagerCompat.from(this)
        // Notification channels exist only from API 26; on older versions the builder later
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(notificationChannelId, "XSIR Player", NotificationManager.IMPORTANCE_LOW)
            channel.description = "Media playback controls"
            channel.group = null
            channel.setShowBadge(true)
            channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT)
            channel.enableLights(false)
            channel.lightColor = 0
            channel.vibrationPattern = null
            channel.enableVibration(false)
            nm.createNotificationChannel(channel)
        }

        // Media session for media buttons and remote controls
        mediaSession = MediaSessionCompat(this, "XSIRPlayer").apply {
            // The session callback receives this activity so media buttons can drive it;
            // activeSession then points at this session until onDestroy.
            setCallback(app.background.MediaSessionCallback(this@PlayerActivity))
            setActive(true)
        }
        activeSession = mediaSession
    }

    // Lifecycle

    override fun onDestroy() {
        // Every Handler queue that could touch binding or a player is cleared before the players
        // are released.
        super.onDestroy()
        controlsHandler.removeCallbacks(hideControlsRunnable)
        tabHandler.removeCallbacksAndMessages(null)
        messageHandler.removeCallbacksAndMessages(null)
        channelListHandler.removeCallbacks(hideChannelListRunnable)
        networkCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
        networkCallback = null
        NotificationManagerCompat.from(this).cancel(notificationId)
        mediaSession?.release()
        // Clears the shared reference only while it still holds this activity's session, so a
        // session set by a newer player screen is kept.
        if (activeSession === mediaSession) activeSession = null
        mediaSession = null
        bannerHolder?.let { h ->
            h.stop()
        }
        // Both release calls tolerate a null player, so the order here does not depend on the
        // mode.
        releasePlayer()
        releaseVlc()
        pulseAnimator?.cancel()
        // The radio animators repeat forever, so they are cancelled explicitly and the list is
        // emptied.
        radioAnimators.forEach { it.cancel() }; radioAnimators.clear()
    }

    override fun onStop() {
        super.onStop()
        // Save VOD/series position to the watch history
        if (isVod || isSeries) {
            // Only a VLC player has a position to save; a missing player writes nothing.
            val vlc = vlcPlayer
            if (vlc != null) {
                val pos = vlc.time
                val dur = vlc.length
                val contentType = if (isSeries) "series" else "vod"
                // Saves only after more than 5 s of playback. At pos 3000 nothing is written; at
                // pos 120000 it stores title, logo, URL and type joined by |||, plus position,
                // duration and save time.
                if (pos > 5000L) {
                    val prefs = XSIRApp.instance.prefs
                    // Keys are built from currentUrl.hashCode(), the same key handleIntent reads
                    // back for resumeAt.
                    val key = currentUrl.hashCode().toString()
                    prefs.context.getSharedPreferences("xsir_watch", MODE_PRIVATE).edit()
                        .putString("w_$key", "$title|||$logoUrl|||$currentUrl|||$contentType")
                        .putLong("wp_$key", pos)
                        .putLong("wd_$key", dur)
                        .putLong("wt_$key", System.currentTimeMillis())
                        .apply()
                }
            }
        }
        // Both players are paused on stop; onResume restarts whichever one belongs to the current
        // mode.
        exoPlayer?.pause()
        vlcPlayer?.pause()
    }
    override fun onResume() {
        super.onResume()
        // A player released while stopped is rebuilt from currentUrl; otherwise playback resumes,
        // with the ExoPlayer volume reset to full.
        if (isRadio) { if (exoPlayer == null && currentUrl.isNotEmpty()) playWithExoPlayer(currentUrl) else { exoPlayer?.volume = 1f; exoPlayer?.play() } }
        else { if (vlcPlayer == null && currentUrl.isNotEmpty()) playWithVlc(currentUrl) else vlcPlayer?.play() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step; both players are released first so handleIntent
        // starts with no stream active.
        setIntent(intent)
        releasePlayer(); releaseVlc()
        handleIntent(intent)
    }

    // Key handling

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Channel list mode: TV remote arrow navigation
        if (channelListShown) {
            // Focus moves between two places, the tab row when channelListFocused is false and the
            // channel ListView when it is true; any key also restarts the hide timer.
            scheduleChannelListHide()
            when (keyCode) {
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                    if (channelListFocused) {
                        // Back from list to tabs
                        channelListFocused = false
                        binding.tabContainer.getChildAt(focusedTab)?.requestFocus()
                    } else {
                        hideChannelList()
                    }
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (channelListFocused) {
                        // Right from list back to tabs
                        channelListFocused = false
                        binding.tabContainer.getChildAt(focusedTab)?.requestFocus()
                    } else {
                        // Clamped to the last tab, so Right on the last tab changes nothing.
                        val next = (focusedTab + 1).coerceAtMost(groupKeys.lastIndex)
                        if (next != focusedTab) {
                            focusedTab = next
                            highlightTab(); showGroupChannels(next)
                            binding.tabContainer.getChildAt(next)?.requestFocus()
                        }
                    }
                    return true
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (channelListFocused) {
                        // Left from list back to tabs
                        channelListFocused = false
                        binding.tabContainer.getChildAt(focusedTab)?.requestFocus()
                    } else {
                        val prev = (focusedTab - 1).coerceAtLeast(0)
                        if (prev != focusedTab) {
                            focusedTab = prev
                            highlightTab(); showGroupChannels(prev)
                            binding.tabContainer.getChildAt(prev)?.requestFocus()
                        }
                    }
                    return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (!channelListFocused) {
                        // Down from tabs into the list
                        channelListFocused = true
                        binding.channelListView.requestFocus()
                        binding.channelListView.setSelection(0)
                    } else {
                        // Moves down one row and stops at the last: at row 4 of 5 it stays at 4.
                        val cur = binding.channelListView.selectedItemPosition
                        val last = binding.channelListView.adapter?.count ?: 1
                        binding.channelListView.setSelection((cur + 1).coerceAtMost(last - 1))
                    }
                    return true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (channelListFocused) {
                        val cur = binding.channelListView.selectedItemPosition
                        // At row 0, or with no selection (-1), Up returns focus to the tabs.
                        if (cur <= 0) {
                            // At top, back to tabs
                            channelListFocused = false
                            binding.tabContainer.getChildAt(focusedTab)?.requestFocus()
                        } else {
                            binding.channelListView.setSelection(cur - 1)
                        }
                    }
                    return true
                }
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_ENTER -> {
                    if (!channelListFocused) {
                        // Enter from tabs goes into the list
                        channelListFocused = true
                        binding.channelListView.requestFocus()
                        binding.channelListView.setSelection(0)
                        return true
                    }
                    // Select channel from list
                    val pos = binding.channelListView.selectedItemPosition
                    // The ListView reports -1 when nothing is selected; the key is then only
                    // consumed.
                    if (pos >= 0) {
                        val key = groupKeys.getOrNull(focusedTab) ?: return true
                        val item = groupedChannels[key]?.getOrNull(pos) ?: return true
                        // Looks the channel up in the flat list so channel up and down continue
                        // from it; if it is absent, the channel plays directly and currentIndex
                        // keeps its old value.
                        val flatIdx = urls.indexOf(item.url)
                        hideChannelList()
                        if (flatIdx >= 0) playChannel(flatIdx)
                        else {
                            // Channel not in flat list, play directly
                            currentUrl = item.url
                            binding.titleText.text = item.name
                            releaseVlc()
                            playWithVlc(item.url)
                        }
                    }
                    return true
                }
            }
            // Keys not listed here are not passed on to the system while the list is open.
            return false
        }
        // Player mode: remote control key handling
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                // Back first dismisses visible controls; a second Back closes the player.
                if (binding.infoBar.visibility == View.VISIBLE) {
                    hideControlsAnimated()
                } else {
                    finish()
                }
                return true
            }
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // OK / Enter: VOD play/pause, live channel list, radio controls
                if (isVod) {
                    vlcPlayer?.let { vlc ->
                        if (vlc.isPlaying) { vlc.pause(); updatePlayButton(false); animatePlayPauseIcon(false) } else { vlc.play(); updatePlayButton(true); animatePlayPauseIcon(true) }
                    }
                    return true
                }
                // For live channels this rebuilds one tab per group from PlaylistCache.liveGroups
                // each time; with no groups the key does nothing.
                if (!isRadio) {
                    // Show channel list overlay
                    val cats = PlaylistCache.liveGroups
                    if (cats == null || cats.isEmpty()) return true
                    groupedChannels = cats
                    groupKeys = cats.keys.toList()
                    channelListShown = true
                    channelListFocused = false
                    binding.channelListOverlay.visibility = View.VISIBLE
                    // Build group tab buttons dynamically
                    binding.tabContainer.removeAllViews()
                    val dp = resources.displayMetrics.density
                    groupKeys.forEachIndexed { idx, name ->
                        val tab = TextView(this).apply {
                            text = name
                            setPadding((20 * dp).toInt(), 0, (20 * dp).toInt(), 0)
                            textSize = 13f
                            setTextColor(Color.WHITE)
                            gravity = Gravity.CENTER_VERTICAL
                            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            isFocusable = true
                            isFocusableInTouchMode = true
                            // Gaining focus tints the tab and switches the list to that group, so
                            // stepping along the tabs previews each group in turn.
                            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                                setBackgroundColor(if (hasFocus) 0x22A4E400 else Color.TRANSPARENT)
                                if (hasFocus) { focusedTab = idx; highlightTab(); showGroupChannels(idx) }
                            }
                            // A tap on a tab puts focus back on the tab row before switching to
                            // that group.
                            setOnClickListener { channelListFocused = false; focusedTab = idx; highlightTab(); showGroupChannels(idx) }
                        }
                        binding.tabContainer.addView(tab)
                    }
                    // The overlay always opens on the first group.
                    focusedTab = 0
                    highlightTab()
                    showGroupChannels(0)
                    // Focus first tab
                    binding.tabContainer.getChildAt(0)?.requestFocus()
                    scheduleChannelListHide()
                    return true
                }
                // Radio reaches this point and only toggles the controls.
                if (binding.infoBar.visibility == View.VISIBLE) {
                    hideControlsAnimated()
                    return true
                }
                showControls()
                return true
            }
            // For non-VOD streams this case and the next fall through to super.onKeyDown, so the
            // key keeps its default handling.
            KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Skip back 10s (VOD)
                if (isVod) {
                    vlcPlayer?.let { vlc ->
                        vlc.setTime(maxOf(0L, vlc.time - 10000L))
                    }
                    return true
                }
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Skip forward 10s (VOD)
                if (isVod) {
                    val vlc = vlcPlayer
                    if (vlc != null && vlc.length > 0L) {
                        vlc.setTime(minOf(vlc.length, vlc.time + 10000L))
                    }
                    return true
                }
            }
            // Channel Up and Page Up go to the next index, clamped at the end of urls; the key is
            // consumed even when nothing changes.
            KeyEvent.KEYCODE_PAGE_UP, KeyEvent.KEYCODE_CHANNEL_UP -> {
                if (!isVod && urls.size > 1) {
                    val next = (currentIndex + 1).coerceAtMost(urls.lastIndex)
                    if (next != currentIndex) playChannel(next)
                }
                return true
            }
            KeyEvent.KEYCODE_PAGE_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                if (!isVod && urls.size > 1) {
                    val prev = (currentIndex - 1).coerceAtLeast(0)
                    if (prev != currentIndex) playChannel(prev)
                }
                return true
            }
            // Up and Down switch channels like Channel Up and Down, but at either end of the list,
            // or for VOD, they show the controls instead.
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (!isVod && urls.size > 1) {
                    val next = (currentIndex + 1).coerceAtMost(urls.lastIndex)
                    if (next != currentIndex) {
                        playChannel(next)
                        return true
                    }
                }
                showControls()
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (!isVod && urls.size > 1) {
                    val prev = (currentIndex - 1).coerceAtLeast(0)
                    if (prev != currentIndex) {
                        playChannel(prev)
                        return true
                    }
                }
                showControls()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // VLC playback

    fun playWithVlc(url: String) {
        // Each call builds a fresh LibVLC instance, so the previous one is released first. The
        // options below use 1000 ms network and 500 ms live caching for live channels and 2000 ms
        // network and file caching otherwise; radio counts as non-live here.
        releaseVlc()
        // Live channels use shorter caching than VOD, series and radio
        val isLive = !isVod && !isSeries && !isRadio
        // VLC options
        val options = listOf(
            "--aout=android_audiotrack",
            "--audio-resampler=soxr",
            "--audio-filter=scaletempo",
            "--avcodec-fast",
            "--avcodec-skiploopfilter=0",
            "--avcodec-skip-frame=0",
            "--avcodec-skip-idct=0",
            "--avcodec-hurry-up=0",
            "--all-es",
            "--audio-track-id=0",
            "--sub-track-id=-1",
            "--no-drop-late-frames",
            "--no-skip-frames",
            "--codec=mediacodec_ndk,mediacodec,iomx,avcodec",
            "--no-mediacodec-dr",
            if (isLive) "--network-caching=1000" else "--network-caching=2000",
            if (isLive) "--live-caching=500" else "--file-caching=2000",
            "--sout-mux-caching=1500",
            "--clock-jitter=0",
            "--clock-synchro=0"
        )
        try {
            libVlc = LibVLC(applicationContext, ArrayList(options))
            val player = MediaPlayer(libVlc!!)
            val vout = player.vlcVout
            // With the surface already created, the output attaches at once and gets the screen
            // size; otherwise the attach is posted until after layout, by which time vlcPlayer has
            // been assigned.
            if (useSurfaceView) {
                val holder = binding.videoSurface.holder
                try {
                    vout.setVideoSurface(holder.surface, holder)
                    vout.attachViews()
                    val dm = resources.displayMetrics
                    player.vlcVout.setWindowSize(dm.widthPixels, dm.heightPixels)
                } catch (e: Exception) { }
            } else {
                // Surface not created yet: attach once the view has been laid out
                binding.videoSurface.post {
                    try {
                        vlcPlayer?.vlcVout?.let { surfaceOut ->
                            surfaceOut.setVideoSurface(binding.videoSurface.holder.surface, binding.videoSurface.holder)
                            surfaceOut.attachViews()
                        }
                    } catch (e: Exception) { }
                }
            }
            // onVlcEvent ignores events until vlcPlayer is assigned at the end of this block.
            player.setEventListener { e -> onVlcEvent(e) }

            // Media
            val media = Media(libVlc!!, Uri.parse(url))
            // Enables hardware decoding without forcing it, so VLC can still fall back to
            // software.
            media.setHWDecoderEnabled(true, false)
            // The per-media options treat radio like a live channel, unlike the isLive check in
            // the instance options.
            if (!isVod && !isSeries) {
                media.addOption(":network-caching=1000")
                media.addOption(":live-caching=500")
            } else {
                media.addOption(":network-caching=2000")
                media.addOption(":file-caching=2000")
            }
            player.setMedia(media)
            // The player keeps its own reference to the media, so the local one is released right
            // after setMedia.
            media.release()
            player.play()
            vlcPlayer = player
            binding.loadingProgress.visibility = View.VISIBLE
        } catch (e: Exception) {
            // Any failure while building LibVLC or the player shows the message in the EPG line
            // and reveals the controls; no retry is scheduled from here.
            binding.statusText.text = "VLC Error"
            binding.epgText.text = e.message ?: "VLC init hatasi"
            binding.epgText.visibility = View.VISIBLE
            showControls()
        }
    }

    // LibVLC events: spinner, status, error view with retries, seek bar and time, the saved position, the session
    private fun onVlcEvent(e: MediaPlayer.Event) {
        // Events are ignored once releaseVlc has cleared vlcPlayer.
        val vlc = vlcPlayer ?: return
        when (e.type) {
            MediaPlayer.Event.Opening -> binding.loadingProgress.visibility = View.VISIBLE
            // The spinner stays while buffering is below 100 percent.
            MediaPlayer.Event.Buffering -> binding.loadingProgress.visibility = if (e.buffering < 100f) View.VISIBLE else View.GONE
            MediaPlayer.Event.Playing -> {
                binding.loadingProgress.visibility = View.GONE
                binding.errorLayout.visibility = View.GONE
                binding.statusText.text = "Connected"
                retryCount = 0
                messageHandler.removeCallbacksAndMessages(null)
                // The saved position is applied on the first Playing event and then zeroed, so a
                // Playing event after a later pause does not jump back.
                if (resumeAt > 0L) { vlc.setTime(resumeAt); resumeAt = 0L }
                updateMediaSession(true)
            }
            MediaPlayer.Event.Paused -> updateMediaSession(false)
            MediaPlayer.Event.EncounteredError -> {
                binding.loadingProgress.visibility = View.GONE
                binding.errorLayout.visibility = View.VISIBLE
                if (retryCount >= maxRetries) {
                    binding.statusText.text = "No signal — check your connection"
                } else {
                    // Exponential backoff: retryCount 1, 2 and 3 give 2000, 4000 and 8000 ms, with
                    // a cap of 16000 ms.
                    retryCount++
                    val delay = minOf((1 shl retryCount) * 1000L, 16000L)
                    binding.statusText.text = "Retrying ($retryCount/$maxRetries) in ${delay / 1000}s…"
                    val url = currentUrl
                    // The captured URL makes the retry a no-op if the user has switched streams in
                    // the meantime; playWithVlc rebuilds the player from scratch.
                    messageHandler.postDelayed({ if (url == currentUrl) playWithVlc(url) }, delay)
                }
            }
            MediaPlayer.Event.TimeChanged, MediaPlayer.Event.LengthChanged -> {
                val time = vlc.time; val length = vlc.length
                binding.vodPosition.text = formatTime(time); binding.mobileTimeText.text = formatTime(time)
                binding.vodDuration.text = formatTime(length)
                if (!isSeeking && length > 0L) {
                    // Progress in thousandths: time 90000 of length 360000 gives 250.
                    val progress = (time * 1000L / length).toInt()
                    binding.vodSeekBar.progress = progress; binding.mobileSeekBar.progress = progress
                }
            }
        }
    }

    fun releaseVlc() {
        // Clears deferredHandler first so a posted play or pause cannot reach a player being
        // freed. The player is stopped and released before the LibVLC instance it was created
        // from.
        deferredHandler.removeCallbacksAndMessages(null)
        vlcPlayer?.stop(); vlcPlayer?.release(); vlcPlayer = null
        libVlc?.release(); libVlc = null
    }

    // ExoPlayer (Radio)

    fun releasePlayer() { binding.playerView.player = null; exoPlayer?.release(); exoPlayer = null }

    @OptIn(UnstableApi::class)
    fun playWithExoPlayer(url: String) {
        releasePlayer()

        // The buffer_mb preference, default 2, is multiplied by 1000 and clamped to 5000–30000 ms
        // to give the minimum buffer: 2 gives 5000, 12 gives 12000 and 40 gives 30000. The other
        // values are a 60 s maximum, 1.5 s before playback starts and 3 s after a rebuffer, with
        // byte targets unset so durations govern.
        val mb = XSIRApp.instance.prefs.preferences().getInt("buffer_mb", 2)
        val minBufferMs = (mb * 1000).coerceIn(5000, 30000)
        val loadControl = DefaultLoadControl.Builder()
            .setTargetBufferBytes(C.LENGTH_UNSET)
            .setBufferDurationsMs(minBufferMs, 60000, 1500, 3000)
            .build()

        // Every HTTP request sends this fixed user agent, with a 15 s connect timeout and a 30 s
        // read timeout, and may follow redirects between http and https.
        val stbUA = "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 4 rev: 2116 Mobile Safari/533.3"
        val httpFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(stbUA)
            .setConnectTimeoutMs(15_000)
            .setReadTimeoutMs(30_000)
            .setAllowCrossProtocolRedirects(true)

        // Track selector preferring a wide range of audio formats
        val audioSelector = DefaultTrackSelector(this)
        // Lists the preferred audio MIME types and allows adaptation across MIME types and channel
        // counts.
        audioSelector.setParameters(
            audioSelector.buildUponParameters()
                .setPreferredAudioMimeTypes(
                    MimeTypes.AUDIO_AAC,
                    MimeTypes.AUDIO_MPEG,
                    MimeTypes.AUDIO_AC3,
                    MimeTypes.AUDIO_E_AC3,
                    MimeTypes.AUDIO_E_AC3_JOC,
                    MimeTypes.AUDIO_DTS,
                    MimeTypes.AUDIO_DTS_HD,
                    MimeTypes.AUDIO_OPUS,
                    MimeTypes.AUDIO_VORBIS
                )
                .setAllowAudioMixedMimeTypeAdaptiveness(true)
                .setAllowAudioMixedChannelCountAdaptiveness(true)
                .build()
        )

        // Decoder fallback lets another decoder be tried if the first fails to initialise;
        // extension renderers are preferred over platform ones.
        val renderersFactory = DefaultRenderersFactory(this).apply {
            setEnableDecoderFallback(true)
            // Prefer extension renderers
            setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        }

        trackSelector = audioSelector
        val audioAttrs = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .build()

        // The true flag lets the player manage audio focus; the network wake mode keeps the device
        // and Wi-Fi awake while streaming.
        val player = ExoPlayer.Builder(this, renderersFactory)
            .setLoadControl(loadControl)
            .setTrackSelector(audioSelector)
            .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(this, httpFactory)))
            .setAudioAttributes(audioAttrs, true)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .build()

        binding.playerView.player = player
        // Pauses when audio becomes noisy, for example when headphones are unplugged.
        player.setHandleAudioBecomingNoisy(true)
        player.volume = 1f

        // Detect MIME type from URL
        val cleanUrl = url.substringBefore("?").lowercase(Locale.ROOT)
        val mime = when {
            cleanUrl.endsWith(".m3u8") -> MimeTypes.APPLICATION_M3U8
            cleanUrl.endsWith(".mpd") -> MimeTypes.APPLICATION_MPD
            cleanUrl.endsWith(".ts") -> MimeTypes.VIDEO_MP2T
            else -> null
        }

        val mediaItem = MediaItem.Builder()
            .setUri(Uri.parse(url))
            .apply { mime?.let { setMimeType(it) } }
            .build()
        player.setMediaItem(mediaItem)
        player.prepare()
        player.playWhenReady = true

        // The spinner shows whenever playback is not running, including a user pause, and every
        // change updates the media session.
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    binding.loadingProgress.visibility = View.GONE
                    controlsHandler.removeCallbacks(hideControlsRunnable)
                } else {
                    binding.loadingProgress.visibility = View.VISIBLE
                }
                updateMediaSession(isPlaying)
            }

            override fun onPlayerError(error: PlaybackException) {
                binding.loadingProgress.visibility = View.GONE
                binding.statusText.text = "Error"
                // Radio errors are not retried: the status reads Error, and 3 s later the status
                // view is hidden.
                messageHandler.removeCallbacksAndMessages(null)
                messageHandler.postDelayed({ binding.statusText.visibility = View.GONE }, 3000)
            }
        })

        exoPlayer = player
    }

    // Navigation

    fun playChannel(index: Int) {
        // Out-of-range indexes are ignored, so callers can pass currentIndex ± 1 at either end.
        if (index < 0 || index >= urls.size) return
        currentIndex = index; currentUrl = urls[index]; retryCount = 0
        val name = names.getOrNull(index) ?: ""; val epg = epgs.getOrNull(index) ?: ""
        binding.titleText.text = name
        binding.epgText.text = epg
        binding.epgText.visibility = if (epg.isBlank()) View.GONE else View.VISIBLE
        binding.epgDetailText.text = epg
        // Shown one-based: index 0 of 25 reads 1 / 25.
        binding.indexText.text = "${index + 1} / ${urls.size}"
        binding.playerView.visibility = View.GONE
        binding.videoSurface.visibility = View.VISIBLE
        binding.loadingProgress.visibility = View.VISIBLE
        binding.errorLayout.visibility = View.GONE
        // Radio changes stations by rebuilding ExoPlayer and skips the VLC part.
        if (isRadio) { binding.radioTitleText.text = name; playWithExoPlayer(currentUrl); return }
        releasePlayer()
        val player = vlcPlayer
        val lib = libVlc
        // Reuses the existing VLC instance when there is one; the new media gets the same caching
        // options that playWithVlc gives live channels.
        if (player != null && lib != null) {
            player.stop()
            val media = Media(lib, Uri.parse(currentUrl))
            media.setHWDecoderEnabled(true, false)
            media.addOption(":network-caching=1000")
            media.addOption(":live-caching=500")
            player.setMedia(media)
            media.release()
            player.play()
        } else {
            playWithVlc(currentUrl)
        }
        showControls()
    }

    /**
     * Formats hours:minutes:seconds with unpadded hours: 3725000 ms becomes 1:02:05.
     */
    private fun formatTime(ms: Long): String { val s=ms/1000; return "%d:%02d:%02d".format(s/3600,(s%3600)/60,s%60) }

    // Media session and notification

    fun updateMediaSession(playing: Boolean) {
        // Does nothing once the session has been released.
        val session = mediaSession ?: return
        val name = names.getOrNull(currentIndex) ?: "XSIR Player"
        session.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, name)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "XSIR")
                .build()
        )
        val state = if (playing) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
        // Reports only playing or paused at speed 1, with no position, plus the stop, play, pause,
        // previous and next actions.
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
                .setActions(
                    PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                )
                .build()
        )
        // Actions are added as previous, play/pause and next, so compact-view indices 0, 1 and 2
        // show all three.
        mediaSession?.let { current ->
            val icon = if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
            val playPauseAction = NotificationCompat.Action(icon, if (playing) "Pause" else "Play",
                MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PLAY_PAUSE))
            val builder = NotificationCompat.Builder(this, notificationChannelId)
            builder.setSmallIcon(android.R.drawable.ic_media_play)
            builder.setContentTitle(name)
            builder.setContentText("XSIR Media Player")
            builder.setOnlyAlertOnce(true)
            // Ongoing only while playing, so the notification can be swiped away while paused.
            builder.setOngoing(playing)
            val prevIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
            builder.addAction(NotificationCompat.Action(android.R.drawable.ic_media_previous, "Prev", prevIntent))
            builder.addAction(playPauseAction)
            val nextIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
            builder.addAction(NotificationCompat.Action(android.R.drawable.ic_media_next, "Next", nextIntent))
            val style = MediaStyle()
            style.setMediaSession(current.sessionToken)
            style.setShowActionsInCompactView(0, 1, 2)
            builder.setStyle(style)
            val notification = builder.build()
            // A SecurityException from notify is swallowed, so playback carries on without a
            // notification.
            try {
                NotificationManagerCompat.from(this).notify(notificationId, notification)
            } catch (e: SecurityException) { }
        }
    }

    // UI

    fun updatePlayButton(playing: Boolean) { binding.vodPlayButton.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play) }

    fun showControls() {
        // Restores alpha as well as visibility, because hideControlsAnimated leaves the views at
        // alpha 0.
        binding.infoBar.visibility = View.VISIBLE; binding.infoBar.alpha = 1f
        binding.controlsBar.visibility = View.VISIBLE; binding.controlsBar.alpha = 1f
        if (isVod) { binding.vodControls.visibility = View.VISIBLE }
        controlsHandler.removeCallbacks(hideControlsRunnable)
        // Each call restarts the 5 s hide.
        controlsHandler.postDelayed(hideControlsRunnable, 5000)
    }

    fun hideControlsAnimated() {
        // A 600 ms fade, then GONE at the end; showControls must restore both visibility and alpha
        // afterwards.
        binding.infoBar.animate().alpha(0f).setDuration(600).withEndAction { binding.infoBar.visibility = View.GONE }.start()
        binding.controlsBar.animate().alpha(0f).setDuration(600).withEndAction { binding.controlsBar.visibility = View.GONE }.start()
        if (isVod) binding.vodControls.animate().alpha(0f).setDuration(600).withEndAction { binding.vodControls.visibility = View.GONE }.start()
    }

    /**
     * Styles the tab at focusedTab in bold orange and the others in grey, then posts a focus
     * request so the scroll view brings that tab into view.
     */
    fun highlightTab() {
        for (i in 0 until binding.tabContainer.childCount) {
            val tab = binding.tabContainer.getChildAt(i) as? TextView ?: continue
            val focused = i == focusedTab
            tab.setTextColor(if (focused) 0xFFF97316.toInt() else 0xFFCCCCCC.toInt())
            tab.setBackgroundColor(if (focused) 0x22F97316 else 0x00000000)
            tab.setTypeface(null, if (focused) Typeface.BOLD else Typeface.NORMAL)
        }
        // Scroll tab into view
        binding.tabContainer.getChildAt(focusedTab)?.let { binding.tabScrollView.post { it.requestFocus() } }
    }

    fun showGroupChannels(groupIndex: Int) {
        val key = groupKeys.getOrNull(groupIndex) ?: return
        // An unknown index or a missing group leaves the list as it is.
        val channels = groupedChannels[key] ?: return
        val channelNames = channels.map { it.name }
        binding.channelListView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, channelNames)
        // The listener captures this group's list, so pos indexes it directly; the flow then
        // matches Enter in onKeyDown.
        binding.channelListView.setOnItemClickListener { _, _, pos, _ ->
            val item = channels[pos]
            val flatIdx = urls.indexOf(item.url)
            hideChannelList()
            if (flatIdx >= 0) playChannel(flatIdx) else {
                currentUrl = item.url; binding.titleText.text = item.name
                releaseVlc(); playWithVlc(item.url)
            }
        }
    }

    fun hideChannelList() {
        // Also removes the tab views, which the next Enter rebuilds.
        channelListHandler.removeCallbacks(hideChannelListRunnable)
        channelListShown = false; channelListFocused = false; binding.channelListOverlay.visibility = View.GONE
        binding.tabContainer.removeAllViews()
    }

    fun animatePlayPauseIcon(show: Boolean) {
        // Cancels any pending fade and any running pulse before setting the new icon.
        playIconHandler.removeCallbacksAndMessages(null)
        pulseAnimator?.cancel(); pulseAnimator = null
        val icon = if (show) android.R.drawable.ic_media_play else android.R.drawable.ic_media_pause
        binding.playPauseIcon.setImageResource(icon)
        binding.playPauseIcon.alpha = 1f
        binding.playPauseIcon.visibility = View.VISIBLE
        binding.playPauseIcon.clearAnimation()
        // With show true, the play icon fades out after 600 ms over 800 ms; with false, the pause
        // icon pulses between full and 0.2 alpha every 500 ms until the next call.
        if (show) {
            binding.playPauseIcon.animate().alpha(0f).setStartDelay(600).setDuration(800).withEndAction { binding.playPauseIcon.visibility = View.GONE }.start()
        } else {
            pulseAnimator = ObjectAnimator.ofFloat(binding.playPauseIcon, "alpha", 1f, 0.2f).apply { duration = 500; repeatCount = ValueAnimator.INFINITE; repeatMode = ValueAnimator.REVERSE; start() }
        }
    }

    private fun handleIntent(intent: Intent) {
        // Without stream_url the activity finishes and the rest of this method is skipped.
        currentUrl = intent.getStringExtra("stream_url") ?: run { finish(); return }
        title = intent.getStringExtra("stream_title") ?: "Playing"
        val epg = intent.getStringExtra("stream_epg") ?: ""
        isVod = intent.getBooleanExtra("is_vod", false)
        isSeries = intent.getBooleanExtra("is_series", false)
        isRadio = intent.getBooleanExtra("is_radio", false)
        // Continue watching passes the saved type ("series") instead of the flags
        if (intent.getStringExtra(EXTRA_TYPE) == "series") { isVod = true; isSeries = true }
        logoUrl = intent.getStringExtra("stream_logo") ?: ""

        // The navigation list comes from the playlist extras if present, then
        // PlaylistCache.navPool, then the single stream; names and epgs fall back to one-element
        // lists.
        val extraUrls = intent.getStringArrayListExtra("playlist_urls")
        if (!extraUrls.isNullOrEmpty()) {
            urls = extraUrls
            names = intent.getStringArrayListExtra("playlist_names") ?: listOf(title)
            epgs = intent.getStringArrayListExtra("playlist_epgs") ?: listOf(epg)
        } else {
            // Cached channels with their EPG
            val cached = PlaylistCache.navPool
            if (cached.isNotEmpty()) {
                urls = cached.map { it.url }; names = cached.map { it.name }; epgs = cached.map { it.epg }
            } else { urls = listOf(currentUrl); names = listOf(title); epgs = listOf(epg) }
        }
        // current_index is not checked here; playChannel checks bounds before it uses an index.
        currentIndex = intent.getIntExtra("current_index", 0)

        // Top bar
        binding.titleText.text = title
        binding.epgText.text = epg
        binding.epgText.visibility = if (epg.isBlank()) View.GONE else View.VISIBLE
        binding.epgDetailText.text = epg
        binding.statusText.text = "Connecting"

        // Controls
        binding.backButton.setOnClickListener { finish() }
        binding.pipButton.setOnClickListener {
            // Picture-in-picture needs API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) enterPictureInPictureMode()
        }
        // Full-screen toggle: system UI shown/hidden
        binding.fullscreenButton.setOnClickListener {
            // If the FULLSCREEN flag is set, all system UI is shown again; otherwise it is hidden
            // with non-sticky immersive mode.
            val ui = window.decorView
            @Suppress("DEPRECATION")
            if (ui.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0) {
                @Suppress("DEPRECATION")
                ui.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            } else {
                @Suppress("DEPRECATION")
                ui.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        }

        if (isRadio) {
            // Radio: own UI, ExoPlayer, no channel list
            binding.vodControls.visibility = View.GONE
            binding.videoSurface.visibility = View.GONE
            binding.playerView.visibility = View.VISIBLE
            binding.radioLayout.visibility = View.VISIBLE
            binding.playerView.visibility = View.INVISIBLE
            binding.infoBar.visibility = View.GONE // hide controls for radio
            binding.radioTitleText.text = title
            if (logoUrl.isNotBlank()) {
                // The same logo is loaded into both the logo view and the backdrop.
                Glide.with(this).load(logoUrl).placeholder(android.R.drawable.ic_media_play).into(binding.radioLogo)
                Glide.with(this).load(logoUrl).into(binding.radioBackground)
            }
            // Pulse animation on the logo
            radioAnimators.forEach { it.cancel() }; radioAnimators.clear()
            // Any earlier radio animators are cancelled first; the logo then scales between 1 and
            // 1.08, back and forth every 900 ms.
            val pulseX = android.animation.PropertyValuesHolder.ofFloat("scaleX", 1f, 1.08f)
            val pulseY = android.animation.PropertyValuesHolder.ofFloat("scaleY", 1f, 1.08f)
            radioAnimators += android.animation.ObjectAnimator.ofPropertyValuesHolder(binding.radioLogo, pulseX, pulseY).apply {
                duration = 900; repeatCount = ValueAnimator.INFINITE; repeatMode = ValueAnimator.REVERSE; start()
            }
            // Equalizer bars with varied heights
            val bars = binding.equalizerBars; bars.removeAllViews()
            // Each bar grows from 8 dp to its listed height: bar 0 reaches 18 dp in 320 ms, and
            // bar 6 reaches 36 dp in 800 ms after a 330 ms delay, so the bars move out of step.
            val barHeights = listOf(18, 32, 46, 28, 40, 22, 36)
            val dp = resources.displayMetrics.density
            barHeights.forEachIndexed { i, h ->
                val bar = View(this).apply {
                    val lp = LinearLayout.LayoutParams((6 * dp).toInt(), (8 * dp).toInt())
                    lp.marginEnd = (4 * dp).toInt()
                    layoutParams = lp
                    setBackgroundColor(Color.parseColor("#F97316"))
                }
                bars.addView(bar)
                val targetH = (h * dp)
                radioAnimators += android.animation.ValueAnimator.ofFloat(8 * dp, targetH).apply {
                    duration = (320 + i * 80).toLong(); repeatCount = ValueAnimator.INFINITE; repeatMode = ValueAnimator.REVERSE
                    startDelay = (i * 55).toLong()
                    // Changing a view's height means writing its layoutParams and calling
                    // requestLayout on every frame.
                    addUpdateListener { a -> (bar.layoutParams as LinearLayout.LayoutParams).height = (a.animatedValue as Float).toInt(); bar.requestLayout() }
                    start()
                }
            }
            binding.radioCloseButton.setOnClickListener { finish() }
            playWithExoPlayer(currentUrl)
        } else if (isVod) {
            binding.playerView.visibility = View.GONE
            binding.videoSurface.visibility = View.VISIBLE
            showControls()
            binding.vodControls.visibility = View.VISIBLE
            // VOD controls
            binding.vodPlayButton.setOnClickListener {
                vlcPlayer?.let { vlc -> if (vlc.isPlaying) { vlc.pause(); updatePlayButton(false); animatePlayPauseIcon(false) } else { vlc.play(); updatePlayButton(true); animatePlayPauseIcon(true) } }
            }
            binding.vodRewindButton.setOnClickListener { vlcPlayer?.let { it.setTime(maxOf(0L, it.time - 10000L)) } }
            binding.vodForwardButton.setOnClickListener { vlcPlayer?.let { if (it.length > 0L) it.setTime(minOf(it.length, it.time + 10000L)) } }
            binding.vodSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Uses the same thousandths mapping as the mobile seek bar.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { if (fromUser) { vlcPlayer?.let{it.setTime((progress/1000f*it.length).toLong())} } }
                override fun onStartTrackingTouch(seekBar: SeekBar?) { isSeeking = true }
                override fun onStopTrackingTouch(seekBar: SeekBar?) { isSeeking = false }
            })
            // Reads the position onStop saved under the same hash key; onVlcEvent applies it on
            // the first Playing event.
            resumeAt = getSharedPreferences("xsir_watch", MODE_PRIVATE).getLong("wp_${currentUrl.hashCode()}", 0L)
            playWithVlc(currentUrl)
        } else {
            binding.playerView.visibility = View.GONE
            binding.videoSurface.visibility = View.VISIBLE
            showControls()
            binding.vodControls.visibility = View.GONE
            playWithVlc(currentUrl)
            // Banner ad (trial / free_ad plans only)
            val prefs = XSIRApp.instance.prefs
            // The plan comes from the xsir_lic preferences; an empty or other plan shows no
            // banner.
            val plan = (prefs.context as XSIRApp).getSharedPreferences("xsir_lic",0).getString("plan","") ?: ""
            if (plan == "trial" || plan == "free_ad") {
                val adUnitId = prefs.macAddress()
                bannerHolder = AdBannerManager(this, binding.bannerContainer, lifecycleScope, adUnitId).apply { start(); showInLive() }
            }
        }
    }

    companion object {
        /**
         * These keys match the literal extra names that handleIntent reads.
         */
        const val EXTRA_URL = "stream_url"
        const val EXTRA_TITLE = "stream_title"
        const val EXTRA_TYPE = "stream_type"
        const val EXTRA_LOGO = "stream_logo"

        /** The session of the player on screen, for [PlayerMediaButtonReceiver]. */
        @JvmStatic var activeSession: MediaSessionCompat? = null
    }
}

// The names this file uses for views that ActivityPlayerBinding names after the layout ids
private val ActivityPlayerBinding.videoSurface get() = vlcSurfaceView
private val ActivityPlayerBinding.titleText get() = osdTitle
private val ActivityPlayerBinding.epgText get() = osdEpg
private val ActivityPlayerBinding.statusText get() = connStatus
private val ActivityPlayerBinding.loadingProgress get() = loadingSpinner
private val ActivityPlayerBinding.errorLayout get() = streamErrorView
private val ActivityPlayerBinding.playPauseIcon get() = playPauseIndicator
private val ActivityPlayerBinding.backButton get() = backBtn
private val ActivityPlayerBinding.vodControls get() = vodControlBar
private val ActivityPlayerBinding.vodPlayButton get() = vodPlayPause
private val ActivityPlayerBinding.vodRewindButton get() = vodSeekBack
private val ActivityPlayerBinding.vodForwardButton get() = vodSeekFwd
private val ActivityPlayerBinding.radioLayout get() = radioOverlay
private val ActivityPlayerBinding.radioTitleText get() = radioChannelName
private val ActivityPlayerBinding.radioBackground get() = radioBackdrop
private val ActivityPlayerBinding.equalizerBars get() = equalizerContainer
private val ActivityPlayerBinding.radioCloseButton get() = radioBackBtn
private val ActivityPlayerBinding.bannerContainer get() = playerAdBannerSlot
