/*
 * One-argument callback whose behaviour is fixed by the constructor used. Mode 0 takes an episode
 * index, finds that entry in items and opens the detail fragment's player with artwork and a title
 * built from the cached series name, the show name and a two-digit episode label. Mode 1 takes a
 * category label and passes it, with the episode list, the item list and the playlist map, to
 * VodFragment.Companion.showCategory. payload and extra hold objects of different types per mode,
 * so invoke casts them back according to mode.
 */
package app.series;

import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.Unit;
import pro.nortatix.mediaplayer.data.SeriesCache;
import kotlin.jvm.functions.Function1;
import pro.nortatix.mediaplayer.ui.fragments.SeriesDetailFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import pro.nortatix.mediaplayer.model.ChannelEntry;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class EpisodeSelectLambda extends Lambda implements Function1 {
    /**
     * 0 selects the episode path; any other value takes the category path.
     */
    public final int mode;
    public final List items;
    public final Object payload;
    public final Object extra;
    public final ArrayList episodes;

    public EpisodeSelectLambda(List items, SeriesDetailFragment owner, ArrayList episodes, String showName) {
        super(1);
        this.mode = 0;
        this.items = items;
        this.payload = owner;
        this.episodes = episodes;
        this.extra = showName;
    }

    public EpisodeSelectLambda(ArrayList episodes, ArrayList items, Map playlist, VodFragment vodFragment) {
        super(1);
        this.mode = 1;
        this.episodes = episodes;
        this.items = items;
        this.payload = playlist;
        this.extra = vodFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.extra;
        Object obj3 = this.payload;
        List list = this.items;
        ArrayList arrayList = this.episodes;
        switch (this.mode) {
            case 0: {
                int intValue = ((Number) obj).intValue();
                // An index outside items gives null and nothing happens. The same index is then
                // used on episodes, which must therefore be at least as long as items.
                ChannelEntry channel = (ChannelEntry) CollectionsKt.getOrNull(list, intValue);
                if (channel != null) {
                    SeriesDetailFragment owner = (SeriesDetailFragment) obj3;
                    String posterArtworkUrl = owner.getTmdbPosterUrl();
                    String artwork;
                    // A blank poster URL falls back to the cached series logo.
                    if (!StringsKt.isBlank(posterArtworkUrl)) {
                        artwork = posterArtworkUrl;
                    } else {
                        artwork = SeriesCache.INSTANCE.getLogo();
                    }
                    // The first value of the episode's pair is zero-padded to two digits, so 3
                    // becomes E03 and 12 stays E12.
                    String label = String.format("E%02d", Arrays.copyOf(new Object[]{((Pair) arrayList.get(intValue)).getFirst()}, 1));
                    owner.openPlayer(channel.getUrl(), new StringBuilder(SeriesCache.INSTANCE.getSeriesName()).append(" — ").append((String) obj2).append(" ").append(label).toString(), artwork);
                }
                return unit;
            }
            default: {
                String label = (String) obj;
                Intrinsics.checkNotNullParameter(label, "it");
                VodFragment.Companion.showCategory(arrayList, (ArrayList) list, (Map) obj3, (VodFragment) obj2, label);
                return unit;
            }
        }
    }
}
