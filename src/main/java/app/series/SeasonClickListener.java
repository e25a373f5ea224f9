/*
 * Click handler for one season tab. It fills the detail fragment's episode list with that season's
 * entries, then highlights the tab at its index inside the fragment's season-tabs layout.
 */
package app.series;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.collections.EmptyList;
import app.series.SeriesDetailFragment.DetailBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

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
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(season, "$season");
        Intrinsics.checkNotNullParameter(seasons, "$seasons");
        List list = (List) seasons.get(season);
        // A season missing from the map shows an empty episode list instead of failing.
        owner.populateEpisodes(season, list == null ? EmptyList.INSTANCE : list);
        DetailBinding binding = owner.binding;
        // binding must still be set. If it is null this throws, and the episode list has already
        // been repopulated by then.
        Intrinsics.checkNotNull(binding);
        LinearLayout layout = binding.getSeasonsLayout();
        Intrinsics.checkNotNullExpressionValue(layout, "seasonTabsContainer");
        owner.highlightSeasonButton(layout, index);
    }
}
