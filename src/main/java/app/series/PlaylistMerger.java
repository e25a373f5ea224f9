/*
 * Coroutine body that takes channels already sorted by group and regroups them into a nested map
 * of group, then series, then season, then episode list. It also builds a map from each group to a
 * list with one entry per series. parseEpisodeInfo on the SeriesFragment supplies the series,
 * season and episode-title keys for each channel title. Every map is a LinkedHashMap, so groups,
 * series and seasons keep the order in which they first appear. Since nothing in the body
 * suspends, invokeSuspend returns the Pair directly.
 */
package app.series;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.model.Channel;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlaylistMerger extends SuspendLambda implements Function2 {
    public final SeriesFragment viewModel;
    public final LinkedHashMap sourceMap;

    public PlaylistMerger(SeriesFragment viewModel, LinkedHashMap sourceMap, Continuation continuation) {
        // Arity 2 covers the coroutine scope and the continuation that invoke receives.
        super(2, continuation);
        this.viewModel = viewModel;
        this.sourceMap = sourceMap;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a new instance bound to the given continuation, which shares the same
        // fragment and source map.
        return new PlaylistMerger(this.viewModel, this.sourceMap, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PlaylistMerger) create((CoroutineScope) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.leanback.transition.c_2.z(result);
        SeriesFragment viewModel = this.viewModel;
        LinkedHashMap groups = new LinkedHashMap<>();
        LinkedHashMap lists = new LinkedHashMap<>();
        // Tracks, per group, which series have already been given a list entry; it is kept apart
        // from the nested map so the check is a single set insert.
        HashMap seen = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) this.sourceMap.entrySet()) {
            String group = (String) entry.getKey();
            for (Channel channel : (List<Channel>) entry.getValue()) {
                EpisodeInfo info = viewModel.parseEpisodeInfo(channel.title);
                Object groupSeries = groups.get(group);
                if (groupSeries == null) {
                    groupSeries = new LinkedHashMap<>();
                    groups.put(group, groupSeries);
                }
                Map seriesMap = (Map) groupSeries;
                String series = info.series;
                Object seasonsOfSeries = seriesMap.get(series);
                if (seasonsOfSeries == null) {
                    seasonsOfSeries = new LinkedHashMap<>();
                    seriesMap.put(series, seasonsOfSeries);
                }
                Map seasonMap = (Map) seasonsOfSeries;
                String season = info.season;
                Object episodes = seasonMap.get(season);
                if (episodes == null) {
                    episodes = new ArrayList<>();
                    seasonMap.put(season, episodes);
                }
                String url;
                String logo;
                ((List) episodes).add(new Channel(info.epTitle, url = channel.url, logo = channel.logo, channel.title));
                Object seenSeries = seen.get(group);
                if (seenSeries == null) {
                    seenSeries = new HashSet<>();
                    seen.put(group, seenSeries);
                }
                // Only the first episode of a series goes into the group's series list
                if (((HashSet) seenSeries).add(series)) {
                    Object groupList = lists.get(group);
                    if (groupList == null) {
                        groupList = new ArrayList<>();
                        lists.put(group, groupList);
                    }
                    ((List) groupList).add(new Channel(series, url, logo, group));
                }
            }
        }
        // The first element is the group-series-season-episode map and the second is the per-group
        // series lists.
        return new Pair(groups, lists);
    }
}
