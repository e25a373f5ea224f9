package app.channels.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.fd;

/**
 * ViewHolder – satır ViewBinding tutar.
 */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {

    public final fd binding;

    public ChannelViewHolder(fd binding) {
        // The row LinearLayout becomes itemView.
        super((LinearLayout) binding.b);
        this.binding = binding;
    }
}
