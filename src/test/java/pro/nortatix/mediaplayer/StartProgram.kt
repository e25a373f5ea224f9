package pro.nortatix.mediaplayer

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pro.nortatix.standins.CmsStandIn
import pro.nortatix.standins.StandIns
import java.nio.file.Paths

/**
 * The README's start command (not part of the test run): starts an activity of the program in its host,
 * Robolectric, with the stand-ins up, lets its main looper run, then prints the activity showing and the
 * texts on its screen. -Dactivity=SplashActivity (a class of pro.nortatix.mediaplayer.ui, or a full name),
 * -Dseconds=8, -Dplaylist=<an M3U file the CMS stand-in serves>.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun start() {
        StandIns.start()
        System.getProperty("playlist")?.let { CmsStandIn.setPlaylistFile(Paths.get(it)) }
        val name = System.getProperty("activity") ?: "SplashActivity"
        val cls = if ('.' in name) name else "pro.nortatix.mediaplayer.ui.$name"
        val seconds = (System.getProperty("seconds") ?: "8").toDouble()

        val host = ProgramHost(Intent().setClassName(RuntimeEnvironment.getApplication(), cls)).run(seconds)

        println("Showing: ${host.activity.javaClass.name}")
        host.texts().forEach { println("  $it") }
    }
}
