/*
 * Drives the prayer-times fragment inside a running MainActivity and checks its rows, its
 * countdown and its saved settings against times that the adhan library computes for the same day.
 * The first test builds the expected HH:mm strings in Berlin's zone, hosts the fragment, and then
 * switches religion and city through the real chips, input and button, reading rows from the
 * RecyclerView's adapter. The second test calls PrayerTimesManager.nextPrayer directly on a
 * hand-made list. Both tests move the device clock by replacing the default TimeZone, so tearDown
 * must put back the zone captured when the test class was built.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.batoulapps.adhan.CalculationMethod
import com.batoulapps.adhan.Coordinates
import com.batoulapps.adhan.PrayerTimes
import com.batoulapps.adhan.data.DateComponents
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pro.nortatix.mediaplayer.ProgramHost
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.ui.MainActivity
import pro.nortatix.mediaplayer.util.PrayerTime
import pro.nortatix.mediaplayer.util.PrayerTimesManager
import pro.nortatix.standins.StandIns

/** The prayer-times screen, hosted in MainActivity's container, against the aladhan stand-in. */
@RunWith(RobolectricTestRunner::class)
class PrayerFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured before any test changes it; tearDown restores it so that later tests see the real
     * zone.
     */
    private val deviceZone: TimeZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        StandIns.start()
        // reset after start clears what earlier tests left with the StandIns, so the query check
        // at the end sees only this test's calls.
        StandIns.reset()
    }

    @After
    fun tearDown() {
        ProgramHost.closeAll()
        // Undoes localTimeIs; without it the shifted zone would leak into other test classes that
        // run in the same JVM.
        TimeZone.setDefault(deviceZone)
    }

    /** Sets the device's clock zone so that its local time is [minuteOfDay] and two seconds. */
    private fun localTimeIs(minuteOfDay: Int) {
        // The offset is whatever moves the current UTC time of day to the wanted local time. For
        // example, at 10:00 UTC (36,000,000 ms into the day) with minuteOfDay 720, it is
        // 43,202,000 - 36,000,000 = 7,202,000 ms, so local time reads 12:00:02.
        val day = 86_400_000L
        var offset = (minuteOfDay * 60_000L + 2_000L - System.currentTimeMillis() % day) % day
        // Kotlin's % keeps the dividend's sign, so the raw offset lies anywhere in (-day, day).
        // These two steps fold it into (-12 h, +12 h]. For example, for midnight at 23:00 UTC the
        // raw value of -82,798,000 becomes +3,602,000. The result always fits the Int that
        // SimpleTimeZone takes.
        if (offset > day / 2) offset -= day
        if (offset <= -day / 2) offset += day
        TimeZone.setDefault(SimpleTimeZone(offset.toInt(), "device"))
    }

    /**
     * Parses "HH:mm" by position, so "12:05" gives 725. It expects exactly two hour digits before
     * the colon.
     */
    private fun minutes(hhmm: String) = hhmm.substring(0, 2).toInt() * 60 + hhmm.substring(3).toInt()

    @Test
    fun showsTodaysTimesForTheCityAndReligionWithTheCountdownToTheNextPrayer() {
        // The expected rows come from the adhan library for Berlin's coordinates and today's
        // Berlin date, formatted in Berlin's zone, so they have to match the fragment to the
        // minute.
        val berlin = ZoneId.of("Europe/Berlin")
        val today = LocalDate.now(berlin)
        val t = PrayerTimes(Coordinates(52.52, 13.405), DateComponents(today.year, today.monthValue, today.dayOfMonth),
            CalculationMethod.MUSLIM_WORLD_LEAGUE.parameters)
        val hm = SimpleDateFormat("HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone(berlin) }
        val times = listOf(t.fajr, t.sunrise, t.dhuhr, t.asr, t.maghrib, t.isha).map { hm.format(it) }

        // The host runs for 0.3 s before the fragment is swapped in; commitNow below makes the
        // replacement synchronous, so the findViewById calls that follow see the fragment's views.
        val host = ProgramHost(Intent(app, MainActivity::class.java)).run(0.3)
        val main = host.activity as MainActivity
        main.supportFragmentManager.beginTransaction().replace(R.id.mainContainer, PrayerFragment()).commitNow()
        // every row, also those below the list's visible part
        val rows = {
            val adapter = main.findViewById<RecyclerView>(R.id.prayerTimesRv).adapter
            (0 until (adapter?.itemCount ?: 0)).map { i ->
                val row = adapter!!.createViewHolder(main.findViewById(R.id.prayerTimesRv), 0)
                // Binding every position into a freshly created holder reads rows that the
                // RecyclerView never laid out; an adapter that is null or empty gives an empty
                // list.
                adapter.bindViewHolder(row, i)
                (row.itemView as TextView).text.toString().trim()
            }
        }
        // single() fails unless the countdown view yields exactly one text.
        val countdown = { ProgramHost.texts(main.findViewById(R.id.countdownText)).single() }
        // Waits up to 10 s for the first fetch to fill the list before anything is compared.
        host.runUntil(10.0) { rows().isNotEmpty() }

        // the saved city is none: Berlin, Islam
        assertEquals(listOf("Fajr Prayer", "Sunrise", "Dhuhr Prayer", "Asr Prayer", "Maghrib Prayer", "Isha Prayer")
            .zip(times) { name, time -> "$name  ·  $time" }, rows())

        // half an hour before midday on the device's clock, Christianity picked
        localTimeIs(minutes(times[2]) - 30)
        // The chips are found by their label text, not by index, so the order of the chips does
        // not matter to this step.
        val chips = main.findViewById<android.view.ViewGroup>(R.id.religionChips)
        (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text.toString() == "Christianity" }.performClick()
        // The first row starting with "Morning" marks the switch to the Christian list; the extra
        // 0.2 s lets the countdown refresh against the shifted clock.
        host.runUntil(10.0) { rows().firstOrNull()?.startsWith("Morning") == true }.run(0.2)
        assertEquals("Midday Prayer (Sext)  ·  ${times[2]}", rows()[2])
        // The clock was set 30 minutes before the third row's time plus two seconds, so just under
        // 30 minutes remain; the expected text shows 30 min.
        assertEquals("Next: Midday Prayer (Sext) in 30 min", countdown())
        val settings = app.getSharedPreferences("xsir_settings", Context.MODE_PRIVATE)
        // The religion choice is written to the xsir_settings file under prayer_religion as the
        // lowercase key "christian".
        assertEquals("christian", settings.getString("prayer_religion", null))

        // a city the service does not know: aladhan's error, no times, no countdown
        main.findViewById<EditText>(R.id.prayerCityInput).setText("Atlantis")
        main.findViewById<android.view.View>(R.id.loadPrayerBtn).performClick()
        // An unknown city must empty the list: the wait ends only when no rows are left.
        host.runUntil(10.0) { rows().isEmpty() }.run(0.2)
        assertEquals("—", countdown())
        // The typed city is saved under the key weather_city even when the lookup fails.
        assertEquals("Atlantis", settings.getString("weather_city", null))
        // Takes the latest call to the aladhan host, so earlier fetches in this test do not affect
        // the check; the country parameter is sent empty.
        assertEquals("city=Atlantis&country=&method=3", StandIns.calls().last { it["host"] == "api.aladhan.com" }["query"])
    }

    @Test
    fun theNextPrayerIsTheFirstLaterOneSkippingSunriseAndNoneAfterTheLast() {
        // PrayerTime takes the name first and then the time. Sunrise is set at 12:30, after Dhuhr,
        // so that it is the first later entry at noon and must be skipped by name, not by
        // position.
        val day = listOf("05:00" to "Fajr Prayer", "12:30" to "Sunrise", "12:00" to "Dhuhr Prayer", "15:00" to "Asr Prayer",
            "17:00" to "Maghrib Prayer", "19:00" to "Isha Prayer").map { PrayerTime(it.second, it.first) }

        localTimeIs(12 * 60)
        // At 12:00:02, Dhuhr at 12:00 has passed and Sunrise at 12:30 is skipped, which leaves Asr
        // at 15:00.
        assertEquals("Asr Prayer", PrayerTimesManager.nextPrayer(day)?.name)
        localTimeIs(4 * 60 + 59)
        // At 04:59:02, Fajr at 05:00 is still ahead.
        assertEquals("Fajr Prayer", PrayerTimesManager.nextPrayer(day)?.name)
        localTimeIs(19 * 60)
        // At 19:00:02, even Isha at 19:00 has passed, so no prayer is left for the day.
        assertNull(PrayerTimesManager.nextPrayer(day))
    }
}
