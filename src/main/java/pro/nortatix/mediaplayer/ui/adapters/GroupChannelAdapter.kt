/*
 * Turns an ordered map of group names to (name, url) channel pairs into one flat list of
 * collapsible headers and channel rows. rebuild walks grouped in iteration order and writes a
 * header Item for each group, followed by its channels unless the group is in collapsed. Tapping a
 * header toggles that group, rebuilds the list and redraws everything. Tapping a channel passes
 * its name and url to onPlay.
 */
package pro.nortatix.mediaplayer.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pro.nortatix.mediaplayer.R

class GroupChannelAdapter(
    private val grouped: LinkedHashMap<String, List<Pair<String, String>>>,
    private val onPlay: (name: String, url: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_GROUP = 0
        private const val TYPE_CHANNEL = 1
    }

    // flat item list
    data class Item(val type: Int, val text: String, val url: String = "", val group: String = "")
    private val items = ArrayList<Item>()
    /**
     * Empty at start, so every group begins expanded.
     */
    private val collapsed = LinkedHashSet<String>()

    init { rebuild() }

    /**
     * With group A (2 channels) and group B (1 channel), and B collapsed, the list becomes A, a1,
     * a2, B, which is 4 items.
     */
    private fun rebuild() {
        items.clear()
        for ((group, channels) in grouped) {
            items.add(Item(TYPE_GROUP, group, group = group))
            if (group !in collapsed) {
                for ((name, url) in channels) {
                    items.add(Item(TYPE_CHANNEL, name, url, group))
                }
            }
        }
    }

    override fun getItemViewType(pos: Int) = items[pos].type
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inf = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_GROUP) GroupVH(inf.inflate(R.layout.item_group_header, parent, false))
               else ChannelVH(inf.inflate(R.layout.item_channel, parent, false))
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, pos: Int) {
        val item = items[pos]
        // The holder class matches the layout chosen in onCreateViewHolder, so it also identifies
        // the item type.
        if (h is GroupVH) {
            // The count comes from grouped, so a collapsed header still shows its full channel
            // total.
            val ch = grouped[item.group]?.size ?: 0
            h.title.text = item.text
            h.count.text = "$ch"
            val isCollapsed = item.group in collapsed
            h.arrow.rotation = if (isCollapsed) -90f else 0f
            h.itemView.setOnClickListener {
                // The whole list is rebuilt and rebound after each toggle, so every listener is
                // bound again to fresh items.
                if (item.group in collapsed) collapsed.remove(item.group) else collapsed.add(item.group)
                rebuild()
                notifyDataSetChanged()
            }
        } else if (h is ChannelVH) {
            h.name.text = item.text
            h.itemView.setOnClickListener { onPlay(item.text, item.url) }
        }
    }

    fun filter(query: String) {
    }

    inner class GroupVH(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.groupTitle)
        val arrow: ImageView = v.findViewById(R.id.groupArrow)
        val count: TextView = v.findViewById(R.id.groupCount)
    }

    inner class ChannelVH(v: View) : RecyclerView.ViewHolder(v) {
        val name: TextView = v.findViewById(R.id.channelName)
    }
}
