/*
 * Holds the ItemVodCardBinding of a channel card in SeriesAdapter mode 2, and passes the binding's
 * root MaterialCardView up as the holder's item view.
 */
package app.channels.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import pro.nortatix.mediaplayer.databinding.ItemVodCardBinding;

public final class VodCardViewHolder extends RecyclerView.ViewHolder {
   public final ItemVodCardBinding binding;

   public VodCardViewHolder(ItemVodCardBinding binding) {
      super((MaterialCardView) binding.getRoot());
      this.binding = binding;
   }
}
