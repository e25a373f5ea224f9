/*
 * Checks how the stored plan decides whether the licence has expired. For the plans tested here, a
 * given end date overrides the saved days-left count and a missing one falls back to it.
 * Free-with-ads and yearly plans never expire, and a suspended plan always does.
 */
package pro.nortatix.mediaplayer.data

import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PrefsStoreLicenceTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val store = PrefsStore(ctx)

    /**
     * Now plus the given days plus one hour, in the format recordPlan receives; a negative count
     * gives a past date.
     */
    private fun daysFromNow(days: Int): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(System.currentTimeMillis() + days * 86_400_000L + 3_600_000L)

    @Test
    fun daysLeftComeFromTheEndDateBeforeTheSavedCount() {
        assertFalse("no recorded plan is not an expired one", store.isLicenseExpired())
        // A past end date expires the plan though 5 days are saved, and a future one keeps it
        // though 0 are saved. An empty or null date falls back to the count: 0 expires and 2 does
        // not.
        store.recordPlan("trial", daysFromNow(-1), 5)
        assertTrue(store.isLicenseExpired())
        store.recordPlan("trial", daysFromNow(3), 0)
        assertFalse(store.isLicenseExpired())
        store.recordPlan("monthly", "", 0)
        assertTrue(store.isLicenseExpired())
        store.recordPlan("monthly", null, 2)
        assertFalse(store.isLicenseExpired())
    }

    @Test
    fun freeAdAndYearlyPlansNeverExpireButASuspendedOneDoes() {
        // Each of these plans ended 30 days ago with 0 days left and still counts as not expired.
        for (type in listOf("free_ad", "yearly", "2yearly")) {
            store.recordPlan(type, daysFromNow(-30), 0)
            assertFalse(type, store.isLicenseExpired())
        }
        store.recordPlan("suspended", null, 0)
        assertTrue(store.isLicenseExpired())
        // A suspended plan also stores days_left as 0 in the licence preferences.
        assertTrue(ctx.getSharedPreferences("xsir_lic", Context.MODE_PRIVATE).getInt("days_left", -1) == 0)
    }
}
