/*
 * Wraps a home tile binding and returns its root view as a MaterialCardView for card styling.
 */
package app.channels.ui

import androidx.recyclerview.widget.RecyclerView
import pro.nortatix.mediaplayer.databinding.ItemHomeTileBinding
import com.google.android.material.card.MaterialCardView

/** RecyclerView ViewHolder. */
class CardViewHolder(val binding: ItemHomeTileBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun getCard() = binding.root as MaterialCardView
}
