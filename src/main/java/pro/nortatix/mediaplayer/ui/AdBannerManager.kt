/*
 * Fetches active ads from ApiClient on a coroutine, maps them to AdItem and cycles them as a
 * one-line scrolling banner inside the given slot. start() only loads the list. showInLive() and
 * hideFromLive() gate the cycle through the inLive flag, and stop() sets stopped for good. All
 * scheduling runs on one main-looper Handler, so every delayed step rechecks stopped and inLive
 * before it touches the slot. The banner view is inflated lazily into the slot and dropped
 * whenever Live is left or the manager stops.
 */
package pro.nortatix.mediaplayer.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pro.nortatix.mediaplayer.api.ApiClient
import pro.nortatix.mediaplayer.api.V3AdData
import pro.nortatix.mediaplayer.databinding.ViewAdBannerBinding

/**
 * AdBannerManager — cycling banner that lives in a fixed [slot] ViewGroup.
 *
 * Instead of an absolute overlay, ads are inflated into [slot], which is shown
 * and hidden by toggling its visibility (VISIBLE / GONE).
 */
class AdBannerManager(
    private val context: Context,
    private val slot: ViewGroup,
    private val scope: CoroutineScope,
    private val mac: String
) {

    /**
     * Display-ready ad. durationSec sets how long it shows, and intervalMin sets the span from
     * show until the next one.
     */
    data class AdItem(
        val id: String,
        val title: String,
        val bodyText: String,
        val imageUrl: String,
        val linkUrl: String?,
        val durationSec: Int,
        val intervalMin: Int
    )

    @Volatile
    private var adList: List<AdItem> = emptyList()
    /**
     * Index of the next ad to show. It is always advanced modulo the list size, so it wraps back
     * to the first ad.
     */
    private var currentIndex = 0
    private var inLive = false       // true while the Live section is active
    /**
     * Nothing here clears this once stop() sets it, so the cycle and the retry never run again
     * afterwards.
     */
    private var stopped = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null until the banner is inflated into the slot. It is cleared whenever the slot is emptied,
     * so the next show inflates a fresh view.
     */
    private var binding: ViewAdBannerBinding? = null
    private var marquee: android.animation.ValueAnimator? = null // the running scroll, cancelled when a new one starts or the banner goes

    /** Cycle loop: show the current ad -> stay visible for durationSec (at least 8 s)
     *  -> hide until intervalMin has passed (hidden at least 5 s) -> repeat.
     *  Re-checks live state on EVERY phase so toggling tabs stops it instantly. */
    private val cycleRunnable = object : Runnable {
        override fun run() {
            if (stopped || !inLive || adList.isEmpty()) return
            // The modulo keeps the index in range if the list was replaced by a shorter one after
            // currentIndex was last set.
            val ad = adList[currentIndex % adList.size]

            // Phase 1: show this ad
            showCurrentAd()
            slot.visibility = View.VISIBLE

            val showMs    = (ad.durationSec * 1000L).coerceAtLeast(8_000L)
            // hiddenMs is whatever remains of the interval after showing, and never less than 5 s.
            // For example, durationSec 8 and intervalMin 10 give showMs 8000 and hiddenMs 600000 -
            // 8000 = 592000, while intervalMin 0 gives 13000 - 8000 = 5000.
            val hiddenMs  = (ad.intervalMin * 60_000L).coerceAtLeast(5_000L + showMs) - showMs

            currentIndex = (currentIndex + 1) % adList.size

            // Phase 2: hide after showMs
            handler.postDelayed({
                // Leaving Live or showing again removes this lambda with every pending post, and
                // stopping between phases ends the loop here.
                if (stopped || !inLive) return@postDelayed
                slot.visibility = View.GONE
                // Phase 3: wait the interval, then loop back to Phase 1
                handler.postDelayed(this, hiddenMs)
            }, showMs)
        }
    }

    // ── convert v3 ad format ──────────────────────────────────────────────────
    private fun V3AdData.toItem() = AdItem(
        id          = id,
        title       = type.replaceFirstChar { it.uppercase() },
        bodyText    = trigger,
        imageUrl    = this.url,
        linkUrl     = null,
        durationSec = duration_sec.coerceAtLeast(8),
        intervalMin = 10
    )

    // ── lifecycle ─────────────────────────────────────────────────────────────
    fun start() {
        // Just prefetch the ads; visibility is controlled by showInLive()/hideFromLive().
        scope.launch(Dispatchers.IO) {
            // Fetch failures are swallowed, which leaves the previous list in place.
            runCatching {
                val r = ApiClient.service.getActiveAds()
                // The list is replaced only when the response is ok and carries at least one ad.
                if (r.ok && !r.ads.isNullOrEmpty()) adList = r.ads!!.map { it.toItem() }
            }
        }
    }

    /** Called when the user enters the Live tab — start the cycle. */
    fun showInLive() {
        inLive = true
        // With no ads yet, a single check runs after 3 s. It does nothing if the list is still
        // empty, Live was left, or the manager stopped.
        if (adList.isEmpty()) {
            // ads not loaded yet; retry shortly
            handler.postDelayed({
                if (inLive && adList.isNotEmpty() && !stopped) {
                    initBannerView()
                    slot.visibility = View.VISIBLE
                    // Clearing pending posts first keeps just one cycle running when this path is
                    // reached repeatedly.
                    handler.removeCallbacksAndMessages(null)
                    handler.post(cycleRunnable)
                }
            }, 3_000)
            return
        }
        initBannerView()
        slot.visibility = View.VISIBLE
        handler.removeCallbacksAndMessages(null)
        handler.post(cycleRunnable)
    }

    /** Called when the user leaves the Live tab — stop cycling, hide the slot
     *  and drop the banner view. */
    fun hideFromLive() {
        inLive = false
        slot.visibility = View.GONE
        handler.removeCallbacksAndMessages(null)
        marquee?.cancel()
        // Dropping the binding makes initBannerView inflate a new view next time, because the old
        // root is removed from the slot just below.
        binding = null
        slot.removeAllViews()
    }

    /**
     * Forces the ads to show. If we are in the Live tab and ads are loaded, the
     * cycle restarts immediately. Otherwise, if ads are already loaded, the ad
     * list is refetched so it is fresh the next time the Live tab is entered.
     */
    fun showFromCommand() {
        if (inLive && adList.isNotEmpty()) {
            handler.removeCallbacksAndMessages(null)
            handler.post(cycleRunnable)
        } else if (adList.isNotEmpty()) {
            // not in live tab — fetch fresh ads so they're ready
            scope.launch(Dispatchers.IO) {
                runCatching {
                    val r = ApiClient.service.getActiveAds()
                    if (r.ok && !r.ads.isNullOrEmpty()) adList = r.ads!!.map { it.toItem() }
                }
            }
        }
    }

    // ── internal ──────────────────────────────────────────────────────────────

    private fun initBannerView() {
        // Inflating only while no binding exists keeps repeated shows from stacking views, and
        // removeAllViews clears any leftover child before the new root is added.
        if (binding == null) {
            binding = ViewAdBannerBinding.inflate(android.view.LayoutInflater.from(context), slot, false)
            slot.removeAllViews()
            slot.addView(binding!!.root)
        }
    }

    private fun showCurrentAd() {
        val ad = adList.getOrNull(currentIndex % adList.size) ?: return
        initBannerView()
        val b = binding ?: return

        // Always marquee title + subtitle in ONE line, scrolling right-to-left.
        val marquee = buildString {
            if (ad.title.isNotBlank()) append(ad.title)
            // Body text follows a bullet only when it differs from the title, so identical fields
            // are not shown twice.
            if (ad.bodyText.isNotBlank() && ad.bodyText != ad.title) {
                append("   •   ").append(ad.bodyText)
            }
        }
        b.adTitle.text  = marquee
        startMarquee(b.adTitle)
    }

    /**
     * Continuous right-to-left marquee for the single ad line. The enclosing
     * HorizontalScrollView is scrolled until the text has fully passed, then the
     * animation loops until the next ad replaces it or the banner is dropped.
     */
    private fun startMarquee(tv: android.widget.TextView) {
        // Without a HorizontalScrollView parent there is nothing to scroll, and the text stays
        // static.
        val parent = tv.parent as? android.widget.HorizontalScrollView ?: return
        // Posting defers measuring until after layout, when parent.width is known.
        parent.post {
            val textWidth = tv.paint.measureText(tv.text.toString())
            val containerW = parent.width.toFloat()
            // Only scroll if it actually overflows the banner.
            if (textWidth <= containerW) return@post
            val toPlay = textWidth + 60f    // scroll a little past the end of the text
            val anim = android.animation.ValueAnimator.ofFloat(0f, toPlay)
            // Scroll speed is about 80 px per second, clamped to 6–30 s. For example, 740 px of
            // text gives toPlay 800 and 10000 ms, while 200 px gives 260 and 3250 ms, which is
            // raised to 6000.
            anim.duration = ((toPlay / 80f) * 1000).toLong().coerceIn(6_000L, 30_000L)
            anim.repeatCount = android.animation.ValueAnimator.INFINITE
            anim.addUpdateListener { parent.scrollTo((it.animatedValue as Float).toInt(), 0) }
            marquee?.cancel()
            marquee = anim
            anim.start()
        }
    }

    fun stop() {
        // Setting stopped first makes any already-posted hide or retry lambda return without
        // touching the slot.
        stopped = true
        handler.removeCallbacks(cycleRunnable)
        marquee?.cancel()
        slot.removeAllViews()
        slot.visibility = View.GONE
        binding = null
    }
}
