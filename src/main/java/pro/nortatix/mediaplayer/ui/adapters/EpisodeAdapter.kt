/*
 * Lists episodes given as (number, name) pairs, showing a zero-padded number and the name or a
 * fallback label. A tap, or an OK or DPAD_CENTER DOWN, goes through select, which records
 * selectedPos, posts rebinds of the old and new rows and passes the row index to onPlay.
 * applyStyle chooses the focused, selected or plain look, and the focus listener reapplies it.
 * selectedPos starts at 0 and update resets it to 0, so the first row shows as selected before
 * anything plays.
 */
package pro.nortatix.mediaplayer.ui.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import pro.nortatix.mediaplayer.databinding.ItemEpisodeBinding

/** Bölüm listesi adapter'ı — seçim ve D-pad desteği dahil. */
class EpisodeAdapter(
    private var episodes: List<Pair<Int, String>>,
    private val onPlay: (Int) -> Unit
) : RecyclerView.Adapter<EpisodeAdapter.VH>() {

    /**
     * Unlike ChannelAdapter, the default is 0, not -1, so row 0 starts highlighted.
     */
    var selectedPos = 0
    private val watchedUrls = mutableSetOf<String>()

    inner class VH(val b: ItemEpisodeBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = episodes.size

    override fun onBindViewHolder(h: VH, position: Int) {
        val (num, name) = episodes[position]
        // Example: num 3 gives "E03" and num 123 gives "E123", since 02 sets only a minimum width.
        h.b.epNumber.text = "E%02d".format(num)
        // A blank or whitespace-only name turns into null through ifBlank, so for num 5 the text
        // becomes "Bölüm 5".
        h.b.epName.text = name.trim().ifBlank { null } ?: "Bölüm $num"
        applyStyle(h, position == selectedPos, false)

        // Dokunma: oynat → imleci o bölüme taşı
        h.b.root.setOnClickListener { select(h, position) }

        // TV D-pad odak dinleyicisi
        h.b.root.setOnFocusChangeListener { _, hasFocus ->
            applyStyle(h, position == selectedPos, hasFocus)
        }

        // D-pad ENTER/DPAD_CENTER: oynat → imleci taşı
        h.b.root.setOnKeyListener { _, kc, ev ->
            if (ev.action == KeyEvent.ACTION_DOWN &&
                (kc == KeyEvent.KEYCODE_DPAD_CENTER || kc == KeyEvent.KEYCODE_ENTER)) {
                // -1 when the holder is no longer tied to an item; returning false lets the key
                // pass on. Only DOWN is consumed here; a held key's repeats play nothing again.
                val pos = h.adapterPosition
                if (pos >= 0) { if (ev.repeatCount == 0) select(h, pos); true } else false
            } else false
        }

        // Focusability lets the D-pad focus and key listeners above take effect.
        h.b.root.isFocusable         = true
        h.b.root.isFocusableInTouchMode = true
    }

    /**
     * pos is the bind position for taps and the live adapterPosition for keys.
     */
    private fun select(h: VH, pos: Int) {
        val prev    = selectedPos
        selectedPos = pos
        h.b.root.post {
            // The bounds checks skip indices that fall outside the list if it shrank before the
            // posted block ran.
            if (prev >= 0 && prev < itemCount) notifyItemChanged(prev)
            if (selectedPos >= 0 && selectedPos < itemCount) notifyItemChanged(selectedPos)
        }
        // onPlay gets the row index, not the episode number: for [(5, a), (6, b)], row 1 calls
        // onPlay(1).
        onPlay(pos)
    }

    /**
     * The focused and selected looks differ only in the root background; the bar, the white text
     * and the bold type are the same.
     */
    private fun applyStyle(h: VH, isSelected: Boolean, isFocused: Boolean) {
        when {
            isFocused -> {
                h.b.root.setBackgroundColor(Color.parseColor("#2D1B10"))
                h.b.epColorBar.setBackgroundColor(Color.parseColor("#F97316"))
                h.b.epNumber.setTextColor(Color.WHITE)
                h.b.epNumber.setTypeface(null, Typeface.BOLD)
                h.b.epName.setTextColor(Color.WHITE)
                h.b.epName.setTypeface(null, Typeface.BOLD)
            }
            isSelected -> {
                h.b.root.setBackgroundColor(Color.parseColor("#3D1A00"))
                h.b.epColorBar.setBackgroundColor(Color.parseColor("#F97316"))
                h.b.epNumber.setTextColor(Color.WHITE)
                h.b.epNumber.setTypeface(null, Typeface.BOLD)
                h.b.epName.setTextColor(Color.WHITE)
                h.b.epName.setTypeface(null, Typeface.BOLD)
            }
            else -> {
                h.b.root.setBackgroundColor(Color.TRANSPARENT)
                h.b.epColorBar.setBackgroundColor(Color.TRANSPARENT)
                h.b.epNumber.setTextColor(Color.parseColor("#64748B"))
                h.b.epNumber.setTypeface(null, Typeface.NORMAL)
                h.b.epName.setTextColor(Color.parseColor("#CBD5E1"))
                h.b.epName.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    /**
     * Replacing the list puts the selection back on row 0 and rebinds every row.
     */
    fun update(eps: List<Pair<Int, String>>) {
        episodes = eps; selectedPos = 0; notifyDataSetChanged()
    }
}
