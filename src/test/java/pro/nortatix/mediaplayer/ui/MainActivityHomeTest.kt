/*
 * Checks MainActivity's home grid. It must show six tiles in a set order, and each screen tile
 * must open its fragment in the main container, with back returning to the home tiles. The reload
 * tile must answer with a loading toast instead of opening a screen.
 */
package pro.nortatix.mediaplayer.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import pro.nortatix.mediaplayer.ProgramHost
import pro.nortatix.mediaplayer.R
import pro.nortatix.standins.StandIns

@RunWith(RobolectricTestRunner::class)
class MainActivityHomeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun standIns() {
        StandIns.start()
        StandIns.reset()
    }

    /**
     * Whatever fragment is now in the main container, used to see which screen a tile opened.
     */
    private fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.mainContainer)

    @Test
    fun theHomeGridHasSixTilesAndEachOpensItsScreen() {
        val host = ProgramHost(Intent(app, MainActivity::class.java)).run(0.5)
        val main = host.activity as MainActivity
        val grid = main.findViewById<RecyclerView>(2131427845)
        // Labels are compared in lowercase so the case the layout shows does not matter, and
        // single() requires each tile to carry exactly one text.
        assertEquals(
            listOf("Live TV", "Movies", "Series", "Radio", "Reload playlist", "Settings").map { it.lowercase() },
            (0 until grid.childCount).map { ProgramHost.texts(grid.getChildAt(it)).single().lowercase() },
        )

        val opens = mapOf(
            0 to "pro.nortatix.mediaplayer.ui.fragments.LiveFragment",
            1 to "pro.nortatix.mediaplayer.ui.fragments.VodFragment",
            2 to "pro.nortatix.mediaplayer.ui.fragments.SeriesFragment",
            3 to "pro.nortatix.mediaplayer.ui.fragments.RadioFragment",
            5 to "app.series.SettingsFragment",
        )
        // Tile 4 is left out of the loop because it reloads rather than opens a screen. After each
        // screen, back must bring the home tiles again so that the next click starts from the
        // grid.
        for ((tile, screen) in opens) {
            main.findViewById<RecyclerView>(2131427845).getChildAt(tile).performClick()
            host.run(0.5)
            assertEquals(screen, main.shown()!!.javaClass.name)
            main.onBackPressedDispatcher.onBackPressed()
            host.run(0.3)
            assertEquals("app.series.HomeTilesFragment", main.shown()!!.javaClass.name)
        }

        main.findViewById<RecyclerView>(2131427845).getChildAt(4).performClick()
        host.run(0.5)
        // The reload tile's only visible answer checked here is the loading toast.
        assertEquals(app.getString(R.string.msg_playlist_loading), ShadowToast.getTextOfLatestToast())
    }
}
