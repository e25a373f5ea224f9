/*
 * Two-argument callback that plays a series episode: the first argument is the entry, and the
 * second is ignored. It searches the watch list for an item with the same URL, then starts
 * PlayerActivity with the stream URL and title, flags for VOD and series, and the logo when one is
 * set.
 */
package app.series;

import android.content.Intent;

import java.util.Iterator;
import java.util.List;

import pro.nortatix.mediaplayer.model.ChannelEntry;
import pro.nortatix.mediaplayer.data.PrefsStore.WatchItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import pro.nortatix.mediaplayer.ui.PlayerActivity;

public final class VodPlayLauncher extends Lambda implements Function2 {
    public final List items;
    public final SeriesFragment host;

    public VodPlayLauncher(List items, SeriesFragment host) {
        super(2);
        this.items = items;
        this.host = host;
    }

    @Override
    public final Object invoke(Object value, Object index) {
        ChannelEntry entry = (ChannelEntry) value;
        // Finds the first WatchItem whose url equals the entry's URL, or null if none
        // matches.
        Iterator iterator = this.items.iterator();
        String str = entry.getUrl();
        WatchItem object;
        while (true) {
            if (!iterator.hasNext()) {
                object = null;
                break;
            }
            WatchItem it = (WatchItem) iterator.next();
            // Intrinsics.areEqual compares without throwing on null, so an entry with a null URL
            // matches an item whose URL is also null.
            if (!Intrinsics.areEqual(it.getUrl(), str)) continue;
            object = it;
            break;
        }
        WatchItem hit = object;
        Intent intent = new Intent(this.host.requireContext(), PlayerActivity.class);
        intent.putExtra("stream_url", str);
        intent.putExtra("stream_title", entry.getName());
        intent.putExtra("is_vod", true);
        intent.putExtra("is_series", true);
        String logo = entry.getLogo();
        // The logo extra is added only when the logo is not blank, so the player gets no empty
        // logo value.
        if (!StringsKt.isBlank(logo)) {
            intent.putExtra("stream_logo", logo);
        }
        // Launched from the fragment, so the player opens as a new activity above the current one.
        this.host.startActivity(intent);
        return Unit.INSTANCE;
    }
}
