/*
 * Parses playlist text in M3U form into the same two structures PlaylistMerger builds: a group,
 * series, season and episode map, and a list of series per group. Each #EXTINF line records a
 * pending name, group and logo. The next line that starts with http, rtmp, rtsp or udp completes
 * the entry. Entries are kept only when their name is not blank and they are classified as series
 * or their name matches one of the fragment's three episode patterns. parseEpisodeInfo on the
 * fragment splits each kept name into series, season and episode title. The result comes back as a
 * Pair without suspending.
 */
package app.series;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.content.ContentType;
import app.model.Channel;
import app.playlist.M3UParser;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class PlaylistParser extends SuspendLambda implements Function2 {
    public final String sourceUrl;
    public final SeriesFragment viewModel;

    public PlaylistParser(String sourceUrl, SeriesFragment viewModel, Continuation continuation) {
        super(2, continuation);
        this.sourceUrl = sourceUrl;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PlaylistParser(this.sourceUrl, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PlaylistParser) create((CoroutineScope) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.leanback.transition.c_2.z(result);
        LinkedHashMap groups = new LinkedHashMap<>();
        LinkedHashMap lists = new LinkedHashMap<>();
        HashMap seen = new HashMap<>();
        // The field's content is split into lines and read directly as the playlist text; nothing
        // is fetched here.
        Iterator<String> lines = StringsKt.lineSequence(this.sourceUrl).iterator();
        String group = "";
        String logo = "";
        String name = "";
        boolean inEntry = false;
        while (lines.hasNext()) {
            // Trimming lets indented lines and lines ending in carriage returns still match the
            // prefixes below.
            String line = StringsKt.trim(lines.next()).toString();
            if (StringsKt.startsWith(line, "#EXTINF", false)) {
                String tvgName = M3UParser.attribute(line, "tvg-name");
                boolean blank = StringsKt.isBlank(tvgName);
                name = null;
                if (blank) {
                    tvgName = null;
                }
                // Name order is a non-blank tvg-name, else a non-blank display title, else "". For
                // example, with an empty tvg-name and the title "Show S01E02", the name becomes
                // "Show S01E02", and it is never left null.
                if (tvgName == null) {
                    String title = M3UParser.title(line);
                    if (!StringsKt.isBlank(title)) {
                        name = title;
                    }
                    if (name == null) {
                        name = "";
                    }
                } else {
                    name = tvgName;
                }
                group = M3UParser.attribute(line, "group-title");
                logo = M3UParser.attribute(line, "tvg-logo");
                // Marks an #EXTINF as waiting for its stream line; a URL line seen when no entry
                // is pending is ignored.
                inEntry = true;
                continue;
            }
            // The prefix tests are case-sensitive, and "http" also covers https.
            if (inEntry && (StringsKt.startsWith(line, "http", false) || StringsKt.startsWith(line, "rtmp", false)
                    || StringsKt.startsWith(line, "rtsp", false) || StringsKt.startsWith(line, "udp", false))) {
                ContentType type = M3UParser.classify(line, group);
                SeriesFragment viewModel = this.viewModel;
                // A blank name is dropped even when its type is SERIES or a pattern matches.
                if ((type == ContentType.SERIES || viewModel.seasonEpisodeRegex.a(name)
                        || viewModel.seasonXRegex.a(name) || viewModel.episodeRegex.a(name))
                        && !StringsKt.isBlank(name)) {
                    EpisodeInfo info = viewModel.parseEpisodeInfo(name);
                    // Entries with a blank group are filed under "Other", both in the nested map
                    // and in the series lists.
                    if (StringsKt.isBlank(group)) {
                        group = "Other";
                    }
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
                        ArrayList list = new ArrayList<>();
                        seasonMap.put(season, list);
                        episodes = list;
                    }
                    ((List) episodes).add(new Channel(info.epTitle, line, logo, name));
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
                        ((List) groupList).add(new Channel(series, line, logo, group));
                    }
                }
                // The pending entry is cleared after every stream line, kept or not, so a second
                // URL without a new #EXTINF does not reuse the old name.
                group = "";
                logo = "";
                name = "";
                inEntry = false;
                continue;
            }
            // Comment lines starting with "#" and blank lines keep the entry pending; any other
            // line, such as one with an unlisted scheme, drops it.
            if (!StringsKt.startsWith(line, "#", false) && !StringsKt.isBlank(line)) {
                inEntry = false;
            }
        }
        return new Pair(groups, lists);
    }
}
