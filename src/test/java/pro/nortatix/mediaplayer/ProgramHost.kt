package pro.nortatix.mediaplayer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pro.nortatix.mediaplayer.api.TokenManager
import pro.nortatix.mediaplayer.data.PlaylistCache
import pro.nortatix.mediaplayer.ui.MainActivity
import pro.nortatix.standins.CmsStandIn
import pro.nortatix.standins.StandIns
import java.time.Duration

/**
 * The host's part, as a device would do it: starts an activity of the program, runs the main looper while
 * the background work runs, follows the activities the program starts, and reads the texts on the screen.
 */
class ProgramHost(intent: Intent) {
    var activity: Activity = build(intent)
        private set

    private fun build(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()
    }

    /** Runs for [seconds] of the program's clock (in 100 ms steps, letting other threads work between). */
    fun run(seconds: Double): ProgramHost {
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            val next = shadowOf(activity).nextStartedActivity
            if (next?.component != null) activity = build(next)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return this
    }

    /**
     * Runs until [done] holds or [seconds] have passed on the program's clock, and then, while background work
     * may still be under way (a fresh sandbox loads its classes slowly), on for up to 10 s of real time.
     */
    fun runUntil(seconds: Double, done: (Activity) -> Boolean): ProgramHost {
        var left = (seconds * 10).toInt()
        while (left-- > 0 && !done(activity)) run(0.1)
        val until = System.currentTimeMillis() + 10_000
        while (!done(activity) && System.currentTimeMillis() < until) run(0.1)
        return this
    }

    /** The texts shown on the current screen, top to bottom. */
    fun texts(): List<String> = texts(activity.window.decorView)

    /** The texts shown in the view [id] of [screen]. */
    fun texts(id: Int, screen: Activity = activity): List<String> = screen.findViewById<View>(id)?.let { texts(it) } ?: emptyList()

    /** Clicks the row of the list [id] on [screen] that shows [text], as a user picks it, and lets the program answer. */
    fun click(id: Int, text: String, screen: Activity = activity) {
        val list = screen.findViewById<ViewGroup>(id)
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }.performClick()
        run(0.3)
    }

    companion object {
        private val opened = mutableListOf<ActivityController<out Activity>>()

        /** Ends every activity the hosts started, as leaving the program does, so that none of their work runs on into the next test. */
        fun closeAll() {
            opened.forEach { it.close() }
            opened.clear()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Stand-ins started afresh, no session token, no cached playlist or images from an earlier test. */
        fun freshStart() {
            StandIns.start()
            StandIns.reset()
            com.bumptech.glide.Glide.tearDown()
            TokenManager.INSTANCE.setToken(null)
            PlaylistCache.invalidate()
        }

        /** The home screen, once it has asked the CMS for the device's playlist. */
        fun home(): ProgramHost = ProgramHost(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
            .runUntil(5.0) { CmsStandIn.calls().any { it["path"]!!.startsWith("resolve/device/") } }.run(0.5)

        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
