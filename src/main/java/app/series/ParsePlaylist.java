/*
 * Parses M3U-style playlist text into a map from group title to radio channels, running as a
 * suspend lambda for a RadioFragment. Each #EXTINF line sets the name, group, logo and id for the
 * next stream line. A following line starting with http, rtmp or rtsp becomes a Channel only if
 * the group matches the fragment's radioPattern or the URL ends in .mp3, .aac, .flac or .ogg.
 * Because the result is a LinkedHashMap, groups keep the order in which they first received a
 * channel.
 */
package app.series;

import continuations.SuspendLambdaBase;
import core.Unit;
import coroutine.Continuation;
import functions.Job;
import internal.Intrinsics;
import model.Channel;
import regex.RegexFinder;
import scope.CoroutineScope;
import sequences.SequencesKt;
import text.MatchGroupList;
import text.MatchResult;
import text.StringsKt;
import text.TextUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class ParsePlaylist extends SuspendLambdaBase implements Job {
    public ParsePlaylist(Continuation continuation, RadioFragment radioFragment, String str) {
        super(2, continuation);
        this.playlistText = str;
        this.owner = radioFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.playlistText;
        RadioFragment radioFragment = this.owner;
        return new ParsePlaylist(continuation, radioFragment, str);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ParsePlaylist) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.leanback.transition.c_2.z(obj);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        String str = this.playlistText;
        Intrinsics.e(str, "<this>");
        // set by an #EXTINF line; cleared by its stream line or by any other non-comment line
        boolean pendingEntry = false;
        String tvgId = "";
        String tvgLogo = "";
        String groupTitle = "";
        String name = "";
        for (Iterator it = ((Iterable) SequencesKt.toList(StringsKt.lineSequence(str))).iterator(); it.hasNext(); ) {
            // Trimming lets indented tags and URLs still match the prefix checks.
            String line = StringsKt.trim((String) it.next()).toString();
            if (TextUtilsKt.startsWith(line, "#EXTINF", false)) {
                // A tvg-name is used when present and not blank. The pattern needs at least one
                // character between the quotes, so tvg-name="" never matches.
                MatchResult matchResult = RegexFinder.find(Pattern.compile("tvg-name=\"([^\"]+)\"").matcher(line), 0, line);
                name = null;
                if (matchResult != null) {
                    name = (String) ((MatchGroupList) matchResult.getGroupValues()).get(1);
                    if (name != null && TextUtilsKt.isBlank(name)) {
                        name = null;
                    }
                }
                // Example: "#EXTINF:-1,Smooth FM" with no tvg-name gives the name "Smooth FM". If
                // no comma is found, the whole trimmed line is used.
                if (name == null) {
                    // fall back to the title after the comma
                    int comma = StringsKt.indexOf(line, 6, ",");
                    String title;
                    if (comma != -1) {
                        title = line.substring(comma + 1, line.length());
                        Intrinsics.d(title, "substring(...)");
                    } else {
                        title = line;
                    }
                    name = StringsKt.trim(title).toString();
                }
                if (TextUtilsKt.isBlank(name)) {
                    name = null;
                }
                // An entry with neither a usable tvg-name nor title text is called Station.
                if (name == null) {
                    name = "Station";
                }
                MatchResult matchResult2 = RegexFinder.find(Pattern.compile("group-title=\"([^\"]+)\"").matcher(line), 0, line);
                // A missing group-title files the entry under General.
                if (matchResult2 == null || (groupTitle = (String) ((MatchGroupList) matchResult2.getGroupValues()).get(1)) == null) {
                    groupTitle = "General";
                }
                MatchResult matchResult3 = RegexFinder.find(Pattern.compile("tvg-logo=\"([^\"]+)\"").matcher(line), 0, line);
                if (matchResult3 == null || (tvgLogo = (String) ((MatchGroupList) matchResult3.getGroupValues()).get(1)) == null) {
                    tvgLogo = "";
                }
                MatchResult matchResult4 = RegexFinder.find(Pattern.compile("tvg-id=\"([^\"]+)\"").matcher(line), 0, line);
                tvgId = null;
                if (matchResult4 != null) {
                    String id = (String) ((MatchGroupList) matchResult4.getGroupValues()).get(1);
                    if (id != null && !TextUtilsKt.isBlank(id)) {
                        tvgId = id;
                    }
                }
                // Without a non-blank tvg-id, the display name doubles as the id.
                if (tvgId == null) {
                    tvgId = name;
                }
                pendingEntry = true;
            } else if (pendingEntry && (TextUtilsKt.startsWith(line, "http", false) || TextUtilsKt.startsWith(line, "rtmp", false) || TextUtilsKt.startsWith(line, "rtsp", false))) {
                // The lowercase copy is only for the extension test, so ".MP3" also matches; the
                // channel keeps the original URL.
                String lowerCase = line.toLowerCase(Locale.ROOT);
                Intrinsics.d(lowerCase, "toLowerCase(...)");
                RadioFragment radioFragment = this.owner;
                // Example: group "News" with a URL ending in .aac is kept, but with a URL ending
                // in .m3u8 it is kept only if radioPattern matches "News".
                if (radioFragment.radioPattern.matches(groupTitle) || TextUtilsKt.endsWith(lowerCase, ".mp3", false) || TextUtilsKt.endsWith(lowerCase, ".aac", false) || TextUtilsKt.endsWith(lowerCase, ".flac", false) || TextUtilsKt.endsWith(lowerCase, ".ogg", false)) {
                    List list = (List) linkedHashMap.get(groupTitle);
                    if (list == null) {
                        list = new ArrayList();
                        linkedHashMap.put(groupTitle, list);
                    }
                    list.add(new Channel(name, line, tvgLogo, tvgId));
                }
                // The flag is cleared whether or not the entry was kept, so one #EXTINF never
                // yields two channels.
                pendingEntry = false;
            } else if (!TextUtilsKt.startsWith(line, "#", false) && !TextUtilsKt.isBlank(line)) {
                // Other # lines and blank lines leave a pending entry intact, so extra tags may
                // sit between #EXTINF and its URL.
                pendingEntry = false;
            }
        }
        return linkedHashMap;
    }

    public final RadioFragment owner;
    public final String playlistText;
}
