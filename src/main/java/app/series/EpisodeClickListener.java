/*
 * Click handler that plays the first episode of the season chosen in the detail fragment. It picks
 * the fragment's current season, or the fallback season given at construction, and takes the first
 * entry of that season's list. It then asks the fragment to play that entry's URL with a composed
 * title and artwork.
 */
package app.series;

import android.view.View;

import kotlin.collections.CollectionsKt;
import pro.nortatix.mediaplayer.model.ChannelEntry;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Map;

public final class EpisodeClickListener implements View.OnClickListener {
    public final String fallbackSeason;
    public final String logo;
    public final String name;
    public final SeriesDetailFragment owner;
    public final Map seasons;

    public EpisodeClickListener(Map map, SeriesDetailFragment detailFragment, String str, String str2, String str3) {
        this.seasons = map;
        this.owner = detailFragment;
        this.name = str;
        this.fallbackSeason = str2;
        this.logo = str3;
    }

    @Override
    public final void onClick(View view) {
        Map seasons = this.seasons;
        String fallbackSeason = this.fallbackSeason;
        SeriesDetailFragment owner = this.owner;
        String name = this.name;
        String logo = this.logo;
        String currentSeason = owner.currentSeason;
        // A blank current season falls back to the stored season, or to the empty-string key when
        // that is null.
        if (StringsKt.isBlank(currentSeason)) {
            currentSeason = fallbackSeason != null ? fallbackSeason : "";
        }
        List list = (List) seasons.get(currentSeason);
        // A season with no list or an empty list makes the click do nothing.
        if (list != null) {
            ChannelEntry channel = (ChannelEntry) CollectionsKt.firstOrNull(list);
            if (channel != null) {
                // The fragment's poster replaces the logo given at construction unless the poster
                // is blank.
                if (!StringsKt.isBlank(owner.posterUrl)) {
                    logo = owner.posterUrl;
                }
                // Example: name "Show", season "S1" and entry name "Ep 1" give the title "Show —
                // S1 Ep 1".
                String str = currentSeason + " " + channel.getName();
                owner.playEpisode(channel.getUrl(), name + " — " + str, logo);
            }
        }
    }
}
