/*
 * Shows the home-screen tiles as cards, each with an icon and a label. A tile's own onClick runs
 * on tap or on key-down of D-pad center or Enter. Every bind first applies the unfocused style.
 * After that, the focus listener switches the card between the focused look (orange label and icon
 * tint, stroke, higher elevation, tinted background) and the normal one. The colors are parsed
 * once per adapter and reused on every bind.
 */
package pro.nortatix.mediaplayer.ui.adapters

import android.graphics.Color
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import pro.nortatix.mediaplayer.databinding.ItemHomeTileBinding
import app.series.HomeTile

class HomeTileAdapter(
    private val tiles: List<HomeTile>,
) : RecyclerView.Adapter<HomeTileAdapter.VH>() {

    inner class VH(val b: ItemHomeTileBinding) : RecyclerView.ViewHolder(b.root) {
        // The binding's root is the card itself.
        val card: MaterialCardView get() = b.root
    }

    private val colorOrange = Color.parseColor("#F97316")
    private val colorWhite  = Color.WHITE
    private val bgFocused   = Color.parseColor("#2D1B10")  // subtle warm tint
    private val bgNormal    = Color.parseColor("#1A253A")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemHomeTileBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = tiles.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val tile = tiles[position]
        holder.b.tileIcon.setImageResource(tile.iconRes)
        holder.b.tileLabel.text = tile.label
        // Reset on bind, because a recycled card may still carry the focused style from its
        // previous tile.
        setFocusStyle(holder, false)

        // The tile carries its own action, so the adapter needs no click callback.
        holder.b.root.setOnClickListener { tile.onClick() }

        holder.b.root.setOnFocusChangeListener { _, hasFocus ->
            setFocusStyle(holder, hasFocus)
        }

        // Only key-down is consumed, so the matching key-up and all other keys pass through.
        holder.b.root.setOnKeyListener { v, kc, ev ->
            if (ev.action == KeyEvent.ACTION_DOWN &&
                (kc == KeyEvent.KEYCODE_DPAD_CENTER || kc == KeyEvent.KEYCODE_ENTER)) {
                v.performClick(); true
            } else false
        }
    }

    /**
     * dp3 turns 3 dp into pixels for the stroke width; at density 2.0 that gives 6 px, and toInt
     * drops any fraction.
     */
    fun setFocusStyle(holder: VH, focused: Boolean) {
        val dp3 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 3f, holder.b.root.resources.displayMetrics
        ).toInt()
        if (focused) {
            // All orange — icon, label, border
            holder.b.tileLabel.setTextColor(colorOrange)
            holder.b.tileIcon.setColorFilter(colorOrange)
            holder.card.setCardBackgroundColor(bgFocused)
            // cardElevation takes pixels; 16 here against 4 when unfocused raises the focused card
            // above the others.
            holder.card.cardElevation = 16f
            holder.card.strokeColor = colorOrange
            holder.card.strokeWidth = dp3
        } else {
            holder.b.tileLabel.setTextColor(colorWhite)
            holder.b.tileIcon.clearColorFilter()   // removes the orange tint
            holder.card.setCardBackgroundColor(bgNormal)
            holder.card.cardElevation = 4f
            // strokeColor is left unchanged; a width of 0 is enough to hide the border.
            holder.card.strokeWidth = 0
        }
    }
}
