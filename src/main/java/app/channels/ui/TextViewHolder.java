/*
 * Holds the ItemGroupBinding used for the text rows of SeriesAdapter mode 1, with its root
 * LinearLayout as the item view.
 */
package app.channels.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import pro.nortatix.mediaplayer.databinding.ItemGroupBinding;

public final class TextViewHolder extends RecyclerView.ViewHolder {
   public final ItemGroupBinding binding;

   public TextViewHolder(ItemGroupBinding binding) {
      super((LinearLayout) binding.getRoot());
      this.binding = binding;
   }
}
