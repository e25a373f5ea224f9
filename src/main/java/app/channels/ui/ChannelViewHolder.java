/*
 * Holds the generated binding for one channel row and gives its root LinearLayout to RecyclerView
 * as itemView, so the adapter reaches the row's child views through binding.
 */
package app.channels.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import pro.nortatix.mediaplayer.databinding.ItemChannelRowBinding;

/**
 * ViewHolder – satır ViewBinding tutar.
 */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {

    public final ItemChannelRowBinding binding;

    public ChannelViewHolder(ItemChannelRowBinding binding) {
        super((LinearLayout) binding.getRoot());
        this.binding = binding;
    }
}
