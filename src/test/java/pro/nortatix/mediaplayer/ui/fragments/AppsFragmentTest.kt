/*
 * Checks that AppsFragment lists only the streaming apps it knows that are installed with a
 * launcher activity, and that clicking a tile starts that app. The install helper registers a
 * package with Robolectric's package manager and gives one of its activities a MAIN/LAUNCHER
 * intent filter, which is what a launcher query matches. The fragment is replaced again after the
 * installs, so the list it shows reflects the packages present when it was created.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pro.nortatix.mediaplayer.ProgramHost
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.ui.MainActivity
import pro.nortatix.standins.StandIns

/** The app launcher screen, hosted in MainActivity's container, with apps installed on the device. */
@RunWith(RobolectricTestRunner::class)
class AppsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun install(pkg: String, launcher: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        })
        val activity = ComponentName(pkg, launcher)
        // The activity must be registered before an intent filter can be attached to it.
        pm.addActivityIfNotPresent(activity)
        pm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test
    fun listsTheKnownStreamingAppsThatAreInstalledAndLaunchesTheOneChosen() {
        StandIns.start()
        val host = ProgramHost(Intent(app, MainActivity::class.java)).run(0.3)
        val main = host.activity as MainActivity
        fun open() {
            // commitNow builds the fragment's views at once, so findViewById in the same test sees
            // them.
            main.supportFragmentManager.beginTransaction().replace(R.id.mainContainer, AppsFragment()).commitNow()
            host.run(0.2)
        }

        open()
        // Before any install, the grid has nothing to show and the empty message is visible
        // instead.
        assertTrue(main.findViewById<View>(R.id.emptyMsg).isShown)

        install("com.kodi.android", "org.xbmc.kodi.Splash")
        // This package is installed with a launcher, but it is not one of the known apps, so it
        // must not appear.
        install("com.example.notes", "com.example.notes.Main")
        install("org.videolan.vlc", "org.videolan.vlc.StartActivity")
        open()
        val grid = main.findViewById<RecyclerView>(R.id.recycler)
        // VLC comes first although it was installed after Kodi, so the order comes from the
        // fragment's own list and not from install order.
        assertEquals(listOf("VLC", "Kodi"), ProgramHost.texts(grid))

        grid.getChildAt(0).performClick()
        // Robolectric records the started intent rather than launching it, so the test reads the
        // component the tile asked for.
        val launched = shadowOf(main).nextStartedActivity
        assertEquals(ComponentName("org.videolan.vlc", "org.videolan.vlc.StartActivity"), launched.component)
    }
}
