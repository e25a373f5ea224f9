/*
 * Shows a list of strings as focusable, clickable rows, keeps one selected index, and passes the
 * chosen string back to the caller. A touch click and a D-pad center or Enter key-down follow the
 * same path. Each updates selectedPos, posts repaints of the old and new rows, then calls onClick.
 * applyStyle picks the look from selection when a row is bound and from focus when focus changes,
 * with focus taking priority.
 */
package pro.nortatix.mediaplayer.ui.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pro.nortatix.mediaplayer.databinding.ItemGroupBinding

/**
 * Generic sidebar text-list adapter.
 *
 * Selection and focus use separate color bases:
 *   Focus    → deep orange bg (#2D1B10) + bright orange text (#F97316) + visible bar
 *   Selected → medium orange bg (#1C120A) + orange text (#F97316) + visible bar
 *   Normal   → transparent + slate text (#CBD5E1)
 */
class SimpleTextAdapter(
    private val items: List<String>,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<SimpleTextAdapter.VH>() {

    inner class VH(val b: ItemGroupBinding) : RecyclerView.ViewHolder(b.root)

    /**
     * -1 means no row is selected. Setting this from outside repaints nothing; rows only show the
     * new value when they are next bound.
     */
    var selectedPos = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        h.b.groupName.text = items[pos]
        h.b.groupCount.text = ""
        // Binding passes focused=false, so a row rebound while it still has focus shows the
        // selected or normal look until its focus changes again.
        applyStyle(h, pos == selectedPos, false)

        h.b.root.setOnClickListener {
            val prev = selectedPos
            // adapterPosition is negative while the holder has no valid position, so the click is
            // dropped and selection stays unchanged.
            selectedPos = h.adapterPosition.takeIf { it >= 0 } ?: return@setOnClickListener
            // The refresh runs on a later message-loop pass. Example: selection at 2 and row 5
            // clicked rebinds rows 2 and 5, so row 2 loses its bar. With prev at -1, only row 5 is
            // refreshed.
            h.b.root.post {
                if (prev in 0 until itemCount) notifyItemChanged(prev)
                if (selectedPos in 0 until itemCount) notifyItemChanged(selectedPos)
            }
            // The callback runs at once, before the posted repaint, and it also fires when the
            // already selected row is clicked again.
            onClick(items[selectedPos])
        }

        h.b.root.setOnFocusChangeListener { _, hasFocus ->
            applyStyle(h, h.adapterPosition == selectedPos, hasFocus)
        }

        h.b.root.isFocusable          = true
        h.b.root.isFocusableInTouchMode = true
        // Only the key-down of center or Enter is consumed. Other keys, and the key-up, return
        // false and go on to normal handling.
        h.b.root.setOnKeyListener { _, kc, ev ->
            if (ev.action == KeyEvent.ACTION_DOWN &&
                (kc == KeyEvent.KEYCODE_DPAD_CENTER || kc == KeyEvent.KEYCODE_ENTER)
            ) {
                val pos = h.adapterPosition.takeIf { it >= 0 } ?: return@setOnKeyListener false
                val prev = selectedPos
                selectedPos = pos
                h.b.root.post {
                    if (prev in 0 until itemCount) notifyItemChanged(prev)
                    if (selectedPos in 0 until itemCount) notifyItemChanged(selectedPos)
                }
                onClick(items[selectedPos])
                true
            } else false
        }
    }

    /**
     * Focus is checked first, so a focused row that is also selected takes the focus colors.
     */
    private fun applyStyle(h: VH, selected: Boolean, focused: Boolean) {
        when {
            focused -> {
                h.b.colorBar.setBackgroundColor(Color.parseColor("#F97316"))
                h.b.groupName.setTextColor(Color.parseColor("#F97316"))
                h.b.groupName.setTypeface(null, Typeface.BOLD)
                h.b.root.setBackgroundColor(Color.parseColor("#2D1B10"))
            }
            selected -> {
                h.b.colorBar.setBackgroundColor(Color.parseColor("#F97316"))
                h.b.groupName.setTextColor(Color.parseColor("#F97316"))
                h.b.groupName.setTypeface(null, Typeface.BOLD)
                h.b.root.setBackgroundColor(Color.parseColor("#1C120A"))
            }
            else -> {
                h.b.colorBar.setBackgroundColor(Color.TRANSPARENT)
                h.b.groupName.setTextColor(Color.parseColor("#CBD5E1"))
                h.b.groupName.setTypeface(null, Typeface.NORMAL)
                h.b.root.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}
