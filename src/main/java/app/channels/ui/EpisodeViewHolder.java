package app.channels.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import pro.nortatix.mediaplayer.databinding.ItemEpisodeBinding;

/**
 * Holder for an episode row; its itemView is the binding's root LinearLayout.
 */
public final class EpisodeViewHolder extends RecyclerView.ViewHolder {

    public final ItemEpisodeBinding binding;

    public EpisodeViewHolder(ItemEpisodeBinding binding) {
        // The row LinearLayout becomes itemView.
        super((LinearLayout) binding.getRoot());
        this.binding = binding;
    }
}
