/*
 * Binds a list of channel entries to focusable rows for a RecyclerView that is driven by D-pad or
 * touch. Each bind fills in the name, the Glide-loaded logo and the favorite star, then attaches
 * click, long-click, focus and key listeners that share the adapter's selectedPosition and the
 * row's holder. A click or a short center/Enter press moves the selection, posts a redraw of the
 * old and new rows and passes the entry to indexCallback. A long click, a 2500 ms center/Enter
 * hold or the star button toggles the favorite through PrefsStore and then fires changeCallback.
 */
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

import pro.nortatix.mediaplayer.databinding.ItemChannelRowBinding;

import java.util.List;


import pro.nortatix.mediaplayer.data.PrefsStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import pro.nortatix.mediaplayer.model.ChannelEntry;

import com.bumptech.glide.Glide;

import pro.nortatix.mediaplayer.R;

/**
 * Kanal listesi RecyclerView adaptörü (Leanback değil, standart D-pad focus).
 */
public class ChannelAdapter extends RecyclerView.Adapter {

    /**
     * The adapter keeps the list reference it was given, reads rows from it by position and
     * reports its size as the item count, so the list must not shrink without a matching notify.
     */
    public final List<ChannelEntry> channels;
    /**
     * May be null: favorite toggling then does nothing and every row is drawn as not favorite.
     */
    public final PrefsStore favorites;
    /**
     * Receives the row's ChannelEntry after a click or short press has updated selectedPosition;
     * changeCallback below is optional and takes no arguments.
     */
    public final Function1 indexCallback;
    public final Function0 changeCallback;

    /** Seçili pozisyonu takip et */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public ChannelAdapter(List<ChannelEntry> channels, PrefsStore favorites,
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
        Context ctx = ((LinearLayout) h.binding.getRoot()).getContext();
        // Focus wins over selection for the background, and either state gives the accent text.
        // Example: a selected row that gains focus gets item_focused_bg with brand_orange text,
        // and when focus leaves it falls back to item_selected_bg with the same text color.
        if (isFocused) {
            ((LinearLayout) h.binding.getRoot()).setBackgroundColor(ctx.getColor(R.color.item_focused_bg));
        } else if (isSelected) {
            ((LinearLayout) h.binding.getRoot()).setBackgroundColor(ctx.getColor(R.color.item_selected_bg));
        } else {
            ((LinearLayout) h.binding.getRoot()).setBackgroundColor(Color.TRANSPARENT);
        }
        int textColor = (isFocused || isSelected)
                ? ctx.getColor(R.color.brand_orange)
                : ctx.getColor(R.color.item_text_default);
        ((TextView) h.binding.channelName).setTextColor(textColor);
    }

    // ------------------------------------------------------------------
    // MARK: - Favori toggle
    // ------------------------------------------------------------------

    public void toggleFavorite(ChannelViewHolder h, ChannelEntry channel) {
        PrefsStore store = favorites;
        // Without a store the method returns before any redraw, toast or callback.
        if (store == null) return;
        // The returned flag is the state after the toggle and picks the toast text below.
        boolean nowFav = store.toggleFavorite(channel.getUrl(), channel.getName(), channel.getLogo(), channel.getEpg());
        int pos = h.getAdapterPosition();
        // getAdapterPosition is NO_POSITION (-1) when the holder no longer maps to a position, so
        // the redraw is skipped then; a rebind reloads the star from preferences.
        if (pos >= 0) notifyItemChanged(pos);
        String msg = nowFav
                ? ("★ " + channel.getName() + " favorilere eklendi")
                : ("☆ " + channel.getName() + " favorilerden çıkarıldı");
        Toast.makeText(((LinearLayout) h.binding.getRoot()).getContext(), msg, Toast.LENGTH_SHORT).show();
        // Runs after the store update, so listeners see the new favorite state.
        if (changeCallback != null) changeCallback.invoke();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131624029, parent, false);
        // missingId is advanced just before each lookup, so the exception below names the first
        // child that was not found; the ImageView, TextView and ImageButton are checked in that
        // order.
        int missingId = 2131427575;
        ImageView logoView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131427575);
        if (logoView != null) {
            missingId = 2131427576;
            TextView nameView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131427576);
            if (nameView != null) {
                missingId = 2131427769;
                ImageButton favButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131427769);
                if (favButton != null) {
                    ItemChannelRowBinding binding = ItemChannelRowBinding.bind(view);
                    return new ChannelViewHolder(binding);
                }
            }
        }
        // Reached only when a lookup returned null. Example: if the TextView is absent, missingId
        // still holds its ID and the message carries that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder h = (ChannelViewHolder) holder;
        ChannelEntry channel = channels.get(position);

        ((TextView) h.binding.channelName).setText(channel.getName());

        // Logo — Glide
        String logo = channel.getLogo();
        ImageView logoView = (ImageView) h.binding.channelLogo;
        // A blank logo skips Glide and sets the fallback drawable directly, which keeps a recycled
        // row from showing the previous channel's image. A non-blank URL uses the same drawable as
        // placeholder and error image, with DiskCacheStrategy.ALL caching both source and decoded
        // data.
        if (!kotlin.text.StringsKt.isBlank(logo)) {
            Context context = logoView.getContext();
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) Glide
                    .with(context)
                    .load(logo)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    .placeholder(2131231129))
                    .error(2131231129))
                    .into(logoView);
        } else {
            logoView.setImageResource(2131231129);
        }

        // Favori ikonu
        PrefsStore store = favorites;
        // Favorite state is read directly from the "xsir_favs" preferences under "fav_" plus the
        // URL's String.hashCode, so a hash of -42 gives the key "fav_-42". A missing key or a null
        // store both mean not favorite.
        boolean isFav = store != null && store.getApp().getSharedPreferences("xsir_favs", Context.MODE_PRIVATE)
                .getBoolean("fav_" + channel.getUrl().hashCode(), false);
        ((ImageButton) h.binding.favBtn).setImageResource(
                isFav ? 2131231148 : 2131231149
        );
        ((ImageButton) h.binding.favBtn).setColorFilter(Color.parseColor(isFav ? "#F59E0B" : "#9CA3AF"));
        ((ImageButton) h.binding.favBtn).setOnClickListener(new ClickHandler(0, this, channel, h));

        // Seçim ve odak highlight’ı
        boolean isSelected = (position == selectedPosition);
        // Binding draws the unfocused state, and the focus listener below applies focus styling
        // when focus changes.
        applyHighlight(h, isSelected, /* isFocused= */ false);

        // Focusable + D-pad seçim
        View row = (LinearLayout) h.binding.getRoot();
        // With focusableInTouchMode also set, a tap on an unfocused row in touch mode takes focus
        // first.
        row.setFocusable(true);
        row.setFocusableInTouchMode(true);

        // A new Handler and task slot are made on every bind, so each bind's key listener tracks
        // only the long-press task it posted itself.
        Handler mainH = new Handler(Looper.getMainLooper());
        Ref.ObjectRef pendingKeyTask = new Ref.ObjectRef();

        // Example: with row 3 selected, clicking row 7 stores prev 3 and selects 7, so rows 3 and
        // 7 are rebound and row 3 loses its selected background.
        row.setOnClickListener(v -> {
            int prev = selectedPosition;
            selectedPosition = h.getAdapterPosition();
            // The old and the new row are redrawn. The post runs after this click returns.
            row.post(() -> { notifyItemChanged(prev); notifyItemChanged(selectedPosition); });
            // The entry is the one captured at bind time, not looked up again by the new position.
            indexCallback.invoke(channel);
        });

        // Returning true consumes the long click, so no click follows it.
        row.setOnLongClickListener(v -> {
            toggleFavorite(h, channel);
            return true;
        });

        row.setOnFocusChangeListener((v, focused) -> {
            // The position is read when focus changes, not captured at bind, so later selection
            // changes are reflected.
            int pos = h.getAdapterPosition();
            boolean sel = (pos == selectedPosition);
            applyHighlight(h, sel, focused);
        });

        // Long-press detection (2500 ms)
        row.setOnKeyListener((v, keyCode, event) -> {
            boolean isCenterKey = keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER;
            // Only the first DOWN starts the timer. Auto-repeat DOWNs (repeat count above 0) fail
            // both this test and the UP test, so they are not consumed here.
            if (isCenterKey && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                Runnable longPressTask = new TaskRunnable(0, this, h, channel);
                pendingKeyTask.element = longPressTask;
                // If the key is still held when the delay ends, TaskRunnable kind 0 calls
                // toggleFavorite.
                mainH.postDelayed(longPressTask, 2500L);
                return true;
            }
            if (isCenterKey && event.getAction() == KeyEvent.ACTION_UP) {
                Runnable task = (Runnable) pendingKeyTask.element;
                // Example: DOWN at 0 ms and UP at 800 ms finds the task still queued, so it is
                // removed and performClick runs the click listener above. UP at 3000 ms finds that
                // it has already run.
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
            // Other keys, including the D-pad arrows, are left to the default handling such as
            // focus movement.
            return false;
        });
    }
}
