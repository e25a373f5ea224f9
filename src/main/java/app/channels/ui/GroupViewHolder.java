package app.channels.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import binding.TextRowBinding;

/**
 * Holder for a category group row; its itemView is the binding's root LinearLayout.
 */
public final class GroupViewHolder extends RecyclerView.ViewHolder {
   public final TextRowBinding binding;

   public GroupViewHolder(TextRowBinding binding) {
      super((LinearLayout) binding.root);
      this.binding = binding;
   }
}
