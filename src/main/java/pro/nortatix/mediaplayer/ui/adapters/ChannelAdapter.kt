/*
 * Shows channel rows with a name, a Glide-loaded logo and a favorite star whose state comes from
 * the optional prefs store. A tap or a short OK press plays the channel through onPlay and moves
 * the highlight. A long press or holding OK for 2500 ms toggles the favorite and then calls
 * onFavChanged. selectedPos is shared by the click handler, the focus listener and
 * applyChannelStyle, and updateChannels resets it. With no prefs the star stays outlined and
 * favorite toggles do nothing.
 */
package pro.nortatix.mediaplayer.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import pro.nortatix.mediaplayer.R
import pro.nortatix.mediaplayer.data.PrefsStore
import pro.nortatix.mediaplayer.databinding.ItemChannelRowBinding
import pro.nortatix.mediaplayer.model.ChannelEntry

/** Kanal listesi adapter'ı — kanal adı + logo (Glide) + favori yıldızı. */
class ChannelAdapter(
    private var channels: List<ChannelEntry>,
    private val prefs: PrefsStore? = null,
    private val onPlay: (ChannelEntry) -> Unit,
    private val onFavChanged: (() -> Unit)? = null,
) : RecyclerView.Adapter<ChannelAdapter.VH>() {

    /**
     * Index of the row last played, or -1 when none is played; it picks the selected style at bind
     * time and on focus changes.
     */
    var selectedPos = -1

    inner class VH(val b: ItemChannelRowBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemChannelRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = channels.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val ch = channels[position]
        holder.b.channelName.text = ch.name

        // Logo
        if (ch.logo.isNotBlank()) {
            // A non-blank logo loads through Glide with ic_radio shown while loading and on
            // failure, so a broken URL looks the same as a blank one.
            Glide.with(holder.b.channelLogo.context)
                .load(ch.logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_radio)
                .error(R.drawable.ic_radio)
                .into(holder.b.channelLogo)
        } else {
            // A recycled row keeps its last image, so the blank-logo case has to reset it
            // explicitly.
            holder.b.channelLogo.setImageResource(R.drawable.ic_radio)
        }

        // Yıldız ikonu
        val isFav = prefs?.isFavorite(ch.url) == true
        // isFav is false when prefs is null, so the outline star shows.
        holder.b.favBtn.setImageResource(
            if (isFav) R.drawable.ic_star_filled else R.drawable.ic_star_outline
        )
        holder.b.favBtn.setColorFilter(
            android.graphics.Color.parseColor(if (isFav) "#F59E0B" else "#9CA3AF")
        )
        // Unlike the long-press path, this toggle shows no toast; it only rebinds this row to
        // redraw the star.
        holder.b.favBtn.setOnClickListener {
            if (prefs != null) {
                prefs.toggleFavorite(ch.url, ch.name, ch.logo, ch.epg)
                notifyItemChanged(holder.adapterPosition)
                onFavChanged?.invoke()
            }
        }

        // Rows are bound unfocused; the focus listener below applies the focused look later.
        applyChannelStyle(holder, position == selectedPos, false)

        // The row must be able to take focus for the D-pad focus and key listeners to work.
        holder.b.root.isFocusable = true
        holder.b.root.isFocusableInTouchMode = true

        // Tıklama: kanalı aç, önceki ve yeni seçili satırı yenile.
        holder.b.root.setOnClickListener {
            // For example, with selectedPos 3, tapping row 7 rebinds row 3 back to plain and row 7
            // as selected.
            val prev = selectedPos
            selectedPos = holder.adapterPosition
            holder.b.root.post {
                if (prev >= 0) notifyItemChanged(prev)
                if (selectedPos >= 0) notifyItemChanged(selectedPos)
            }
            // onPlay runs at once, before the posted rebinds.
            onPlay(ch)
        }

        // Uzun basma: favori ekle/cikar
        holder.b.root.setOnLongClickListener { toggleFav(holder, ch); true }

        // TV D-pad odak dinleyicisi
        holder.b.root.setOnFocusChangeListener { _, hasFocus ->
            applyChannelStyle(holder, holder.adapterPosition == selectedPos, hasFocus)
        }

        // D-pad OK basılı tutma: 2500ms → favori ekle/çıkar; kısa basma → tıklama (oynat)
        val uiHandler    = android.os.Handler(android.os.Looper.getMainLooper())
        // This state belongs to one bind and is shared by the DOWN and UP branches; the next
        // comment explains when it is non-null.
        var favRunnable: Runnable? = null
        holder.b.root.setOnKeyListener { v, keyCode, event ->
            val isOk = keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
                       keyCode == android.view.KeyEvent.KEYCODE_ENTER
            when {
                // Only the first DOWN starts the timer; auto-repeats while the key is held have
                // repeatCount > 0, fall to else and return false.
                isOk && event.action == android.view.KeyEvent.ACTION_DOWN
                        && event.repeatCount == 0 -> {
                    favRunnable = Runnable { favRunnable = null; toggleFav(holder, ch) }
                    // Example: press at 0 ms and release at 1000 ms, and UP cancels and plays;
                    // release at 3000 ms and the toggle already ran at 2500 ms.
                    uiHandler.postDelayed(favRunnable!!, 2500)
                    true
                }
                isOk && event.action == android.view.KeyEvent.ACTION_UP -> {
                    val pending = favRunnable
                    // favRunnable is set only while the 2500 ms timer is still pending.
                    // Releasing before then cancels the favorite toggle and plays the channel
                    // instead. Once the timer has fired, the release does nothing more.
                    if (pending != null) {
                        uiHandler.removeCallbacks(pending)
                        favRunnable = null
                        // performClick runs the row's click listener, the same play-and-select
                        // path as a tap.
                        v.performClick()
                    } else {
                        favRunnable = null
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Returns without action when prefs is null; toggleFavorite's result says whether the channel
     * was added, which picks the toast text.
     */
    private fun toggleFav(holder: VH, ch: ChannelEntry) {
        val store = prefs ?: return
        val added = store.toggleFavorite(ch.url, ch.name, ch.logo, ch.epg)
        val pos = holder.adapterPosition
        // adapterPosition is -1 if the holder lost its item before the hold timer fired, and then
        // no row is refreshed.
        if (pos >= 0) notifyItemChanged(pos)
        val msg = if (added) "★ ${ch.name} favorilere eklendi" else "☆ ${ch.name} favorilerden çıkarıldı"
        android.widget.Toast.makeText(holder.b.root.context, msg, android.widget.Toast.LENGTH_SHORT).show()
        onFavChanged?.invoke()
    }

    /**
     * Old indices mean nothing in the new list, so the selection clears and every row rebinds.
     */
    fun updateChannels(newChannels: List<ChannelEntry>) {
        channels = newChannels
        selectedPos = -1
        notifyDataSetChanged()
    }

    /**
     * Focus wins the background over selection, while the text turns brand_orange for either
     * state.
     */
    private fun applyChannelStyle(h: VH, isSelected: Boolean, isFocused: Boolean) {
        val ctx = h.b.root.context
        when {
            isFocused -> h.b.root.setBackgroundColor(ctx.getColor(R.color.item_focused_bg))
            isSelected -> h.b.root.setBackgroundColor(ctx.getColor(R.color.item_selected_bg))
            else -> h.b.root.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        }
        h.b.channelName.setTextColor(
            if (isFocused || isSelected) ctx.getColor(R.color.brand_orange)
            else ctx.getColor(R.color.item_text_default)
        )
    }
}
