package app.channels.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.fd;

import java.util.List;

import pro.nortatix.mediaplayer.XSIRApp;

import data.AppServices;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import model.Channel;

import tasks.ScrollRunnable;

import theme.ThemeColors;

/**
 * Kanal listesi RecyclerView adaptörü (Leanback değil, standart D-pad focus).
 */
public class ChannelAdapter extends RecyclerView.Adapter {

    public final List<Channel> channels;
    public final AppServices favorites;
    public final Function1 indexCallback;
    public final Function0 changeCallback;

    /** Seçili pozisyonu takip et */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public ChannelAdapter(List<Channel> channels, AppServices favorites,
                          Function1 indexCallback,
                          Function0 changeCallback) {
        this.channels = channels;
        this.favorites = favorites;
        this.indexCallback = indexCallback;
        this.changeCallback = changeCallback;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    // ------------------------------------------------------------------
    // MARK: - Highlight yardımcı
    // ------------------------------------------------------------------

    /**
     * Tek noktadan highlight algoritması.
     * focused   → focus bg, vurgulu text
     * selected  → seçili bg, vurgulu text
     * normal    → Transparent bg, normal text
     */
    public static void applyHighlight(ChannelViewHolder h, boolean isSelected, boolean isFocused) {
        Context ctx = ((LinearLayout) h.binding.b).getContext();
        // Focus takes precedence over selection for the background. The text is highlighted if
        // either holds.
        if (isFocused) {
            ((LinearLayout) h.binding.b).setBackgroundColor(ThemeColors.focusedBackgroundColor(ctx));
        } else if (isSelected) {
            ((LinearLayout) h.binding.b).setBackgroundColor(ThemeColors.selectedBackgroundColor(ctx));
        } else {
            ((LinearLayout) h.binding.b).setBackgroundColor(Color.TRANSPARENT);
        }
        int textColor = (isFocused || isSelected)
                ? ThemeColors.highlightedTextColor(ctx)
                : ThemeColors.normalTextColor(ctx);
        ((TextView) h.binding.d).setTextColor(textColor);
    }

    // ------------------------------------------------------------------
    // MARK: - Favori toggle
    // ------------------------------------------------------------------

    public void toggleFavorite(ChannelViewHolder h, Channel channel) {
        AppServices store = favorites;
        if (store == null) return;
        boolean nowFav = store.toggleFavorite(channel.url, channel.name, channel.logo, channel.group);
        // The position can be NO_POSITION while the holder is being removed or rebound. In that
        // case no item change is posted, but the toast and callback still run.
        int pos = h.getAdapterPosition();
        if (pos >= 0) notifyItemChanged(pos);
        String msg = nowFav
                ? ("★ " + channel.name + " favorilere eklendi")
                : ("☆ " + channel.name + " favorilerden çıkarıldı");
        Toast.makeText(((LinearLayout) h.binding.b).getContext(), msg, Toast.LENGTH_SHORT).show();
        // The callback runs after the store has changed and the row has been refreshed.
        if (changeCallback != null) changeCallback.invoke();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131624029, parent, false);
        // missingId always holds the ID currently being looked up, so the exception names the
        // first view that was not found. Example: if the logo is found but the name is not, the
        // message names the second ID.
        int missingId = 2131427575;
        ImageView logoView = (ImageView) androidx.leanback.transition.c_2.s(2131427575, view);
        if (logoView != null) {
            missingId = 2131427576;
            TextView nameView = (TextView) androidx.leanback.transition.c_2.s(2131427576, view);
            if (nameView != null) {
                missingId = 2131427769;
                ImageButton favButton = (ImageButton) androidx.leanback.transition.c_2.s(2131427769, view);
                if (favButton != null) {
                    fd binding = new fd((LinearLayout) view, logoView, nameView, favButton);
                    return new ChannelViewHolder(binding);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder h = (ChannelViewHolder) holder;
        Channel channel = channels.get(position);

        ((TextView) h.binding.d).setText(channel.name);

        // Logo — Glide
        String logo = channel.logo;
        ImageView logoView = (ImageView) h.binding.c;
        // The same drawable ID is passed twice on the Glide request and is set directly in the
        // else branch.
        if (!e4.r_2.N(logo)) {
            Context context = logoView.getContext();
            ((com.bumptech.glide.j_2) ((com.bumptech.glide.j_2) ((com.bumptech.glide.j_2) com.bumptech.glide.b_2.b(context)
                    .b(context)
                    .n(logo)
                    .e(q1.j_2.b))
                    .p(2131231129))
                    .g(2131231129))
                    .F(logoView);
        } else {
            logoView.setImageResource(2131231129);
        }

        // Favori ikonu
        AppServices store = favorites;
        // Favorite state is read per bind from preferences "xsir_favs", key "fav_" plus the url's
        // hashCode. A null store counts as not a favorite.
        boolean isFav = store != null && ((XSIRApp) store.app).getSharedPreferences("xsir_favs", 0)
                .getBoolean("fav_" + channel.url.hashCode(), false);
        ((ImageButton) h.binding.f).setImageResource(
                isFav ? 2131231148 : 2131231149
        );
        ((ImageButton) h.binding.f).setColorFilter(Color.parseColor(isFav ? "#F59E0B" : "#9CA3AF"));
        ((ImageButton) h.binding.f).setOnClickListener(new ClickHandler(0, this, channel, h));

        // Seçim ve odak highlight’ı
        boolean isSelected = (position == selectedPosition);
        applyHighlight(h, isSelected, /* isFocused= */ false);

        // Focusable + D-pad seçim
        View row = (LinearLayout) h.binding.b;
        row.setFocusable(true);
        row.setFocusableInTouchMode(true);

        // A new Handler and Ref are made on each bind, so a rebound row does not share pending
        // long-press state with its earlier binding.
        Handler mainH = new Handler(Looper.getMainLooper());
        Ref.ObjectRef pendingKeyTask = new Ref.ObjectRef();

        row.setOnClickListener(v -> {
            int prev = selectedPosition;
            // The live adapter position is read here, not the bound position, which can be out of
            // date after moves.
            selectedPosition = h.getAdapterPosition();
            // The old position goes to ScrollRunnable. The post runs after this click returns.
            row.post(new ScrollRunnable(prev, this, 1));
            indexCallback.invoke(channel);
        });

        row.setOnLongClickListener(v -> {
            toggleFavorite(h, channel);
            return true;
        });

        row.setOnFocusChangeListener((v, focused) -> {
            int pos = h.getAdapterPosition();
            // The comparison is made at focus time, matching FocusHandler kind 0.
            boolean sel = (pos == selectedPosition);
            applyHighlight(h, sel, focused);
        });

        // Long-press detection (2500 ms)
        row.setOnKeyListener((v, keyCode, event) -> {
            boolean isCenterKey = keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER;
            if (isCenterKey && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                Runnable longPressTask = new TaskRunnable(0, this, h, channel);
                pendingKeyTask.element = longPressTask;
                mainH.postDelayed(longPressTask, 2500L);
                return true;
            }
            if (isCenterKey && event.getAction() == KeyEvent.ACTION_UP) {
                Runnable task = (Runnable) pendingKeyTask.element;
                if (task != null && mainH.hasCallbacks(task)) {
                    // Long press timer hasn't fired yet — treat as short press
                    mainH.removeCallbacks(task);
                    pendingKeyTask.element = null;
                    v.performClick();
                } else {
                    // Long press already fired — no double action
                    pendingKeyTask.element = null;
                }
                return true;
            }
            return false;
        });
    }
}
