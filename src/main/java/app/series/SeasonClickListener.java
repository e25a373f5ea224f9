package app.series;

import android.view.View;
import android.widget.LinearLayout;

import collections.EmptyList;
import databinding.DetailBinding;
import internal.Intrinsics;

import java.util.List;
import java.util.Map;

/**
 * Shows the tapped season's episodes and highlights its tab.
 */
public final class SeasonClickListener implements View.OnClickListener {
    public final String season;
    public final Map seasons;
    public final SeriesDetailFragment owner;
    public final int index;

    public SeasonClickListener(SeriesDetailFragment detailFragment, String str, Map map, int index) {
        this.owner = detailFragment;
        this.season = str;
        this.seasons = map;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        SeriesDetailFragment owner = this.owner;
        String season = this.season;
        Map seasons = this.seasons;
        int index = this.index;
        Intrinsics.e(owner, "this$0");
        Intrinsics.e(season, "$season");
        Intrinsics.e(seasons, "$seasons");
        List list = (List) seasons.get(season);
        // An unknown season shows an empty list rather than failing.
        owner.populateEpisodes(season, list == null ? EmptyList.INSTANCE : list);
        DetailBinding binding = owner.binding;
        Intrinsics.b(binding);
        LinearLayout layout = binding.seasonTabsContainer;
        Intrinsics.d(layout, "seasonTabsContainer");
        // index must match this season's button position within seasonTabsContainer.
        owner.highlightSeasonButton(layout, index);
    }
}
