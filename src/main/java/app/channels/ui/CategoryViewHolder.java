package app.channels.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Kategori ViewHolder – satır binding'ini tutar.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public final f1.i_2 binding;

    public CategoryViewHolder(f1.i_2 binding) {
        // The row LinearLayout becomes itemView.
        super((LinearLayout) binding.b);
        this.binding = binding;
    }
}
