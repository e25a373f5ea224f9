/*
 * Shows group names with their counts, keeps one row marked as selected, and styles each row by
 * focus first, then selection. A tap on a group for which prefs.getGroupPin returns a value goes
 * to onHideRequest instead of selecting it. Any other tap moves the selection, redraws the old and
 * new rows, and calls onSelect. A long press always hands the group to onHideRequest. D-pad center
 * or Enter replays the tap, so remote navigation behaves like touch.
 */
package pro.nortatix.mediaplayer.ui.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.data.PrefsStore
import pro.nortatix.mediaplayer.databinding.ItemGroupBinding

class GroupAdapter(
    private var groups: List<String>,
    private val counts: Map<String, Int>,
    private val prefs: PrefsStore,
    private val onSelect: (String) -> Unit,
    private val onGroupsChanged: (() -> Unit)? = null,
    private val onHideRequest: ((String) -> Unit)? = null,
) : RecyclerView.Adapter<GroupAdapter.VH>() {

    /**
     * Index into groups, not a name; it starts at 0, so the first row is styled as selected before
     * any tap.
     */
    var selectedPos = 0

    inner class VH(val b: ItemGroupBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun getItemCount() = groups.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val name = groups[position]
        holder.b.groupName.text  = name
        // A group missing from counts shows an empty count rather than zero.
        holder.b.groupCount.text = counts[name]?.toString() ?: ""
        // Binding always passes focused=false, and the focus listener applies focus styling later.
        applyStyle(holder, position == selectedPos, false)

        holder.b.root.setOnClickListener {
            // The position is read when the tap happens, because rows may have shifted since
            // binding; -1 means the holder is detached or waiting for an update.
            val pos = holder.adapterPosition
            if (pos < 0) return@setOnClickListener
            val group = groups[pos]
            // Locked groups go to onHideRequest instead of being selected
            if (prefs.getGroupPin(group) != null) {
                onHideRequest?.invoke(group)
                return@setOnClickListener
            }
            // Keeping prev lets both rows be refreshed; a move from row 2 to row 5 redraws row 2
            // as plain and row 5 as selected.
            val prev = selectedPos
            selectedPos = pos
            // The redraw runs later from the view's queue, so the bounds checks are done there
            // against the current itemCount.
            holder.b.root.post {
                if (prev >= 0 && prev < itemCount) notifyItemChanged(prev)
                if (selectedPos >= 0 && selectedPos < itemCount) notifyItemChanged(selectedPos)
            }
            // onSelect runs right away, before the posted redraw.
            onSelect(group)
        }

        // Long press to hide/unhide group
        holder.b.root.setOnLongClickListener {
            // Returning true consumes the long press, so no tap follows it.
            val pos = holder.adapterPosition
            if (pos >= 0) {
                val group = groups[pos]
                onHideRequest?.invoke(group)
                true
            } else false
        }

        // On focus loss the row goes back to selected or plain style, based on selectedPos at that
        // moment.
        holder.b.root.setOnFocusChangeListener { _, hasFocus ->
            applyStyle(holder, holder.adapterPosition == selectedPos, hasFocus)
        }

        holder.b.root.isFocusable = true
        holder.b.root.isFocusableInTouchMode = true

        // Only key-down of center or Enter is consumed; other keys return false so D-pad movement
        // still works.
        holder.b.root.setOnKeyListener { v, kc, ev ->
            if (ev.action == KeyEvent.ACTION_DOWN && (kc == KeyEvent.KEYCODE_DPAD_CENTER || kc == KeyEvent.KEYCODE_ENTER)) {
                v.performClick(); true
            } else false
        }
    }

    /**
     * Focus wins over selection: a row that is both selected and focused gets white bold text on
     * the focused background.
     */
    private fun applyStyle(holder: VH, selected: Boolean, focused: Boolean) {
        val ctx = holder.b.root.context
        when {
            focused -> {
                holder.b.colorBar.setBackgroundColor(ctx.getColor(R.color.brand_orange))
                holder.b.groupName.setTextColor(Color.WHITE)
                holder.b.groupName.setTypeface(null, Typeface.BOLD)
                holder.b.root.setBackgroundColor(ctx.getColor(R.color.item_focused_bg))
            }
            selected -> {
                holder.b.colorBar.setBackgroundColor(ctx.getColor(R.color.brand_orange))
                holder.b.groupName.setTextColor(ctx.getColor(R.color.brand_orange))
                holder.b.groupName.setTypeface(null, Typeface.BOLD)
                holder.b.root.setBackgroundColor(ctx.getColor(R.color.item_selected_bg))
            }
            else -> {
                holder.b.colorBar.setBackgroundColor(Color.TRANSPARENT)
                holder.b.groupName.setTextColor(ctx.getColor(R.color.item_text_default))
                holder.b.groupName.setTypeface(null, Typeface.NORMAL)
                holder.b.root.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * selectedPos keeps its index even if that index now names a different group; with 5 new
     * groups, a selection of 7 becomes 0.
     */
    fun updateGroups(newGroups: List<String>) {
        groups = newGroups
        if (selectedPos >= groups.size) selectedPos = 0
        notifyDataSetChanged()
    }

}
