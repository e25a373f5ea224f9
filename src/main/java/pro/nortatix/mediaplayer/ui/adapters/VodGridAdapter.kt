/*
 * Shows ChannelEntry items as poster cards in a grid, each with its title, a quality badge guessed
 * from text, and a poster loaded through Glide. update replaces the whole list and redraws every
 * card. A click or a D-pad center or Enter key-down reaches onClick with the item and the position
 * it was bound at. Focus changes switch the card's stroke width, elevation and title color.
 */
package pro.nortatix.mediaplayer.ui.adapters

import android.graphics.Color
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.databinding.ItemVodCardBinding
import pro.nortatix.mediaplayer.model.ChannelEntry

/**
 * Grid adapter for VOD cards.
 *
 * update(newItems) replaces the list and repaints via notifyDataSetChanged().
 */
class VodGridAdapter(
    private val onClick: (ChannelEntry, Int) -> Unit
) : RecyclerView.Adapter<VodGridAdapter.VH>() {

    inner class VH(val b: ItemVodCardBinding) : RecyclerView.ViewHolder(b.root)

    /**
     * Empty until update is first called, so the grid shows no cards.
     */
    private var items: List<ChannelEntry> = emptyList()

    fun update(newItems: List<ChannelEntry>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemVodCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.b.title.text = item.name

        // A null result hides the badge with GONE, so it takes no layout space.
        val quality = detectQuality(item.url, item.name)
        if (quality != null) {
            holder.b.ratingBadge.text = quality
            holder.b.ratingBadge.visibility = View.VISIBLE
        } else {
            holder.b.ratingBadge.visibility = View.GONE
        }

        // A blank logo skips Glide and shows the fallback icon. The same icon also stands in while
        // loading and on load failure.
        if (item.logo.isNotBlank()) {
            Glide.with(holder.b.poster.context)
                .load(item.logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .placeholder(R.drawable.ic_vod)
                .error(R.drawable.ic_vod)
                .into(holder.b.poster)
        } else {
            holder.b.poster.setImageResource(R.drawable.ic_vod)
        }

        // position is captured at bind time. update rebinds all cards, so it matches the current
        // list.
        holder.b.root.setOnClickListener { onClick(item, position) }
        // performClick sends the key through the click listener above, so both inputs share one
        // path.
        holder.b.root.setOnKeyListener { v, kc, ev ->
            if (ev.action == KeyEvent.ACTION_DOWN &&
                (kc == KeyEvent.KEYCODE_DPAD_CENTER || kc == KeyEvent.KEYCODE_ENTER)
            ) { v.performClick(); true } else false
        }

        holder.b.root.setOnFocusChangeListener { _, hasFocus ->
            val card = holder.b.root
            // 2dp is converted to pixels for the screen density, e.g. density 2.0 gives 4, and
            // toInt truncates any fraction.
            val sw2dp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, holder.b.root.resources.displayMetrics
            ).toInt()
            if (hasFocus) {
                card.strokeWidth = sw2dp
                card.cardElevation = 12f
                holder.b.title.setTextColor(Color.parseColor("#F97316"))
            } else {
                card.strokeWidth = 0
                card.cardElevation = 3f
                holder.b.title.setTextColor(Color.parseColor("#CBD5E1"))
            }
        }
    }

    /**
     * url and name are joined with a space and upper-cased, then tested from highest to lowest
     * quality, so the first match wins. Example: name "Movie 1080p" gives "FHD". "Show UHD" gives
     * "4K". "Film HD" matches " HD" and gives "HD".
     */
    private fun detectQuality(url: String, name: String): String? {
        val combined = "$url $name".uppercase()
        return when {
            combined.contains("4K")  || combined.contains("UHD")  || combined.contains("2160") -> "4K"
            combined.contains("1080") || combined.contains("FHD")                              -> "FHD"
            combined.contains("720")  || combined.contains(" HD")                              -> "HD"
            combined.contains("480")  || combined.contains("SD")                               -> "SD"
            else -> null
        }
    }
}
