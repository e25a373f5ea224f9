package app.channels.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import pro.nortatix.mediaplayer.databinding.ItemEpisodeBinding;

/**
 * Kategori ViewHolder – satır binding'ini tutar.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public final ItemEpisodeBinding binding;

    public CategoryViewHolder(ItemEpisodeBinding binding) {
        // The row LinearLayout becomes itemView.
        super((LinearLayout) binding.getRoot());
        this.binding = binding;
    }
}
