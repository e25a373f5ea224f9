/*
 * Shows the day's prayer times for a chosen religion and city, plus a countdown to the next
 * prayer. The religion is picked from a row of TextView chips built in code, and the city is typed
 * into a text field. Both are kept in the "xsir_settings" preferences. loadPrayers writes them,
 * calls PrayerTimesManager.fetchTimes, stores the result in prayerTimes and builds a new adapter.
 * A main-thread Handler reruns updateCountdown every minute while the fragment is resumed, and it
 * reads the same prayerTimes list. The binding exists only between onCreateView and onDestroyView,
 * so the async and timed paths check _b before they touch any view.
 */
package pro.nortatix.mediaplayer.ui.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import kotlinx.coroutines.launch
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.databinding.FragmentPrayerBinding
import pro.nortatix.mediaplayer.util.PrayerTime
import pro.nortatix.mediaplayer.util.PrayerTimesManager

class PrayerFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading b outside that window throws.
     */
    private var _b: FragmentPrayerBinding? = null
    private val b get() = _b!!

    /**
     * Order matters: chips are added in this order, and selectReligion maps each chip's child
     * index back to this list.
     */
    private val religions = listOf("islam", "christian", "jewish", "hindu", "buddhist")
    private var selectedReligion = "islam"

    /**
     * Shared by the countdown, the adapter's highlight and loadPrayers; it stays empty until the
     * first fetch completes.
     */
    private var prayerTimes: List<PrayerTime> = emptyList()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 60 seconds, so one post keeps it ticking until removeCallbacks runs in
     * onPause or onDestroyView.
     */
    private val countdownRunnable = object : Runnable {
        override fun run() {
            updateCountdown()
            handler.postDelayed(this, 60_000L)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentPrayerBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ctx = requireContext()

        val prefs = ctx.getSharedPreferences("xsir_settings", Context.MODE_PRIVATE)
        // A missing key falls back to the default, and the ?: also covers a stored null.
        selectedReligion = prefs.getString("prayer_religion", "islam") ?: "islam"
        val savedCity = prefs.getString(
            "weather_city",
            "Berlin",
        ) ?: "Berlin"
        b.prayerCityInput.setText(savedCity)

        // Build religion chips
        val chipLabels = mapOf(
            "islam" to getString(R.string.prayer_religion_islam),
            "christian" to getString(R.string.prayer_religion_christianity),
            "jewish" to getString(R.string.prayer_religion_judaism),
            "hindu" to getString(R.string.prayer_religion_hinduism),
            "buddhist" to getString(R.string.prayer_religion_buddhism),
        )
        for (rel in religions) {
            val chip = TextView(ctx).apply {
                text = chipLabels[rel] ?: rel
                textSize = 13f
                setPadding(28, 0, 28, 0)
                isFocusable = true
                isFocusableInTouchMode = true
                // MATCH_PARENT height makes each chip fill the row's height, minus the 8px top and
                // bottom margins.
                layoutParams = android.view.ViewGroup.MarginLayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                ).apply { setMargins(4, 8, 4, 8) }
                // Clicking reloads the times through selectReligion and then saves the religion on
                // its own.
                setOnClickListener {
                    selectReligion(rel)
                    savePrayerPrefs()
                }
            }
            // The first highlight follows the religion restored from preferences.
            applyChipStyle(chip, rel == selectedReligion)
            b.religionChips.addView(chip)
        }

        b.prayerTimesRv.layoutManager = LinearLayoutManager(ctx)

        b.loadPrayerBtn.setOnClickListener {
            // A blank field is saved as "Berlin", though the text field itself is left unchanged.
            val city = b.prayerCityInput.text.toString().trim().ifBlank { "Berlin" }
            prefs.edit().putString("weather_city", city).apply()
            loadPrayers()
        }
        b.prayerCityInput.setOnEditorActionListener { _, _, _ ->
            val city = b.prayerCityInput.text.toString().trim().ifBlank { "Berlin" }
            prefs.edit().putString("weather_city", city).apply()
            loadPrayers()
            // Returning true marks every editor action as handled.
            true
        }

        // Runs the first load, then starts the countdown ticking.
        loadPrayers()
        handler.post(countdownRunnable)
    }

    private fun selectReligion(rel: String) {
        selectedReligion = rel
        requireContext()
        // Restyles every chip by matching child index i to religions[i], so only the chip at rel's
        // position turns orange; children that are not TextViews are skipped.
        b.religionChips.children().forEachIndexed { i, v ->
            (v as? TextView)?.let { applyChipStyle(it, religions.getOrNull(i) == rel) }
        }
        loadPrayers()
    }

    private fun applyChipStyle(chip: TextView, selected: Boolean) {
        val ctx = chip.context
        if (selected) {
            chip.setBackgroundColor(ctx.getColor(R.color.brand_orange))
            chip.setTextColor(Color.WHITE)
        } else {
            chip.setBackgroundColor(ctx.getColor(R.color.bg_card))
            chip.setTextColor(ctx.getColor(R.color.item_text_default))
        }
    }

    /**
     * Copies the current children into a new list in index order.
     */
    private fun ViewGroup.children(): List<View> {
        val list = mutableListOf<View>()
        for (i in 0 until childCount) list += getChildAt(i)
        return list
    }

    private fun savePrayerPrefs() {
        val ctx = requireContext()
        ctx.getSharedPreferences("xsir_settings", Context.MODE_PRIVATE)
            .edit()
            .putString("prayer_religion", selectedReligion)
            .apply()
    }

    private fun loadPrayers() {
        // Does nothing once the view is gone.
        if (_b == null) return
        lifecycleScope.launch {
            val ctx = requireContext()
            // The religion and the trimmed city (blank becomes "Berlin") are written before
            // fetchTimes runs, and fetchTimes receives only the context.
            ctx.getSharedPreferences("xsir_settings", Context.MODE_PRIVATE)
                .edit()
                .putString("prayer_religion", selectedReligion)
                .putString(
                    "prayer_city",
                    b.prayerCityInput.text.toString().trim().ifBlank { "Berlin" },
                )
                .apply()
            prayerTimes = PrayerTimesManager.fetchTimes(ctx)
            // The view may be destroyed while fetchTimes suspends, so the binding is checked again
            // before the adapter is replaced.
            if (_b == null) return@launch
            // A new adapter is built for each result instead of updating the old one.
            b.prayerTimesRv.adapter = PrayerTimesAdapter(prayerTimes)
            updateCountdown()
        }
    }

    private fun updateCountdown() {
        if (_b == null) return
        val next = PrayerTimesManager.nextPrayer(prayerTimes)
        if (next != null) {
            val cal = Calendar.getInstance()
            // Gives the current time of day in minutes since midnight; for example, 12:40 gives
            // 760.
            val nowMin = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
            val parts = next.time.split(":")
            // Parses "HH:MM", counting missing or non-numeric parts as 0. For "13:05" this gives
            // 785, so at 12:40 the diff is 25 minutes.
            val ptMin = (parts.getOrNull(0)?.toIntOrNull() ?: 0) * 60 + (parts.getOrNull(1)?.toIntOrNull() ?: 0)
            val diff = ptMin - nowMin
            b.countdownText.text = getString(R.string.prayer_next, next.name, diff)
        } else {
            // Shown when nextPrayer returns null, which includes the time before anything is
            // loaded.
            b.countdownText.text = "—"
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the minute ticks that onPause stopped.
        handler.post(countdownRunnable)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(countdownRunnable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(countdownRunnable)
        // Cleared after the callbacks are removed, so later ticks and coroutines see null through
        // their _b checks.
        _b = null
    }

    /**
     * Declared inner so onBindViewHolder can read the fragment's prayerTimes when choosing which
     * row to highlight.
     */
    private inner class PrayerTimesAdapter(
        private val times: List<PrayerTime>,
    ) : RecyclerView.Adapter<PrayerTimesAdapter.VH>() {

        inner class VH(val tv: TextView) : RecyclerView.ViewHolder(tv)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            /**
             * Each row is a plain TextView built in code; no layout file is inflated.
             */
            val tv = TextView(parent.context).apply {
                textSize = 15f
                setPadding(24, 20, 24, 20)
                setTextColor(parent.context.getColor(R.color.item_text_default))
                isFocusable = true
            }
            return VH(tv)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val pt = times[position]
            holder.tv.text = "  ${pt.name}  ·  ${pt.time}"
            val ctx = holder.tv.context
            // The next prayer is recomputed for each row and matched by name, so every row whose
            // name equals it gets highlighted.
            val next = PrayerTimesManager.nextPrayer(prayerTimes)
            if (pt.name == next?.name) {
                // Highlight the next prayer
                holder.tv.setBackgroundColor(ctx.getColor(R.color.item_focused_bg))
                holder.tv.setTextColor(ctx.getColor(R.color.brand_orange))
            } else {
                // Both branches set the colours, so a recycled view does not keep a previous row's
                // highlight.
                holder.tv.setBackgroundColor(Color.TRANSPARENT)
                holder.tv.setTextColor(ctx.getColor(R.color.item_text_default))
            }
        }

        override fun getItemCount() = times.size
    }
}
