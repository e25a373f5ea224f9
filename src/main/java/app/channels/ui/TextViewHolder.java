package app.channels.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import binding.TextRowBinding;

/**
 * Holder for a text row; its itemView is the binding's root LinearLayout.
 */
public final class TextViewHolder extends RecyclerView.ViewHolder {
   public final TextRowBinding binding;

   public TextViewHolder(TextRowBinding binding) {
      super((LinearLayout) binding.root);
      this.binding = binding;
   }
}
