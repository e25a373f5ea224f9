package app.channels.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import layouts.ActivitySplashBinding;

/**
 * Holder for a channel card; its itemView is the binding's root MaterialCardView.
 */
public final class CardViewHolder2 extends RecyclerView.ViewHolder {
   public final ActivitySplashBinding binding;

   public CardViewHolder2(ActivitySplashBinding binding) {
      super((MaterialCardView) binding.root);
      this.binding = binding;
   }
}
