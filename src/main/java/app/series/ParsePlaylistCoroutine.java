/*
 * Walks the playlist text line by line and returns a LinkedHashMap from group title to a list of
 * Channel, keeping groups in first-seen order. An #EXTINF line fills name, group, logo and id and
 * opens a pending entry. The next stream-URL line closes the entry, adds a Channel only when
 * M3UParser.parseType calls it VOD, and then resets all fields.
 */
package app.series;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import androidx.leanback.transition.c_2;

import continuations.Continuation;
import core.Unit;
import coroutines.SuspendLambdaBase;
import functions.Function2;
import model.Channel;
import parser.M3UParser;
import playlist.StreamKind;
import scope.CoroutineScope;
import sequences.LineSequence;
import text.RangeIterator;
import text.StringsKt;
import text.TextUtilsKt;

// Suspend lambda that groups the VOD entries of an M3U text by group title
public final class ParsePlaylistCoroutine extends SuspendLambdaBase implements Function2 {
	public final String playlistText;
         public ParsePlaylistCoroutine(String playlistText, Continuation completion) {
            super(2, completion);
            this.playlistText = playlistText;
         }

         @Override
         public final Continuation create(Object value, Continuation completion) {
            return new ParsePlaylistCoroutine(this.playlistText, completion);
         }

         @Override
         public final Object invoke(Object scope, Object completion) {
            return ((ParsePlaylistCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         }

         @Override
         public final Object invokeSuspend(Object result) {
            c_2.z(result);
            LinkedHashMap byGroup = new LinkedHashMap<>();
            LineSequence lines = StringsKt.lineSequence(this.playlistText);
            RangeIterator iterator = new RangeIterator(lines.source);
            String logo = "";
            String name = "";
            String group = "";
            String id = "";
            // Set after an #EXTINF line until a stream URL or another non-comment line follows
            boolean pendingEntry = false;

            while (iterator.hasNext()) {
               // Each line is trimmed first, so leading spaces cannot hide the #EXTINF or scheme
               // prefix.
               String line = StringsKt.trim((String)lines.transformer.invoke(iterator.next())).toString();
               if (TextUtilsKt.startsWith(line, "#EXTINF", false)) {
                  // The name falls back from tvg-name, to the parsed display name, to "VOD"; an
                  // empty value counts as missing at each step.
                  name = M3UParser.getAttribute(line, "tvg-name");
                  if (TextUtilsKt.isNullOrEmpty(name)) {
                     name = null;
                  }

                  if (name == null) {
                     name = M3UParser.parseName(line);
                     if (TextUtilsKt.isNullOrEmpty(name)) {
                        name = null;
                     }

                     if (name == null) {
                        name = "VOD";
                     }
                  }

                  group = M3UParser.getAttribute(line, "group-title");
                  if (TextUtilsKt.isNullOrEmpty(group)) {
                     group = null;
                  }

                  if (group == null) {
                     // A missing or empty group-title puts the entry in the "VOD" group, which is
                     // also what parseType receives below.
                     group = "VOD";
                  }

                  logo = M3UParser.getAttribute(line, "tvg-logo");
                  String tvgId = M3UParser.getAttribute(line, "tvg-id");
                  String explicitId = null;
                  if (!TextUtilsKt.isNullOrEmpty(tvgId)) {
                     explicitId = tvgId;
                  }

                  // The id is tvg-id when it is non-empty, otherwise the resolved name; an entry
                  // named "Film" with no tvg-id gets the id "Film".
                  id = explicitId == null ? name : explicitId;
                  pendingEntry = true;
                  continue;
               }

               // Only lines starting with http, rtmp, rtsp or udp complete an entry. A URL line
               // with no #EXTINF before it is skipped, because pendingEntry is false.
               if (pendingEntry && (TextUtilsKt.startsWith(line, "http", false) || TextUtilsKt.startsWith(line, "rtmp", false) || TextUtilsKt.startsWith(line, "rtsp", false) || TextUtilsKt.startsWith(line, "udp", false))) {
                  StreamKind kind = M3UParser.parseType(line, group);
                  boolean isVod = kind == StreamKind.VOD;
                  boolean isRadio = kind == StreamKind.RADIO;
                  if (isVod && !isRadio) {
                     Object entries = byGroup.get(group);
                     if (entries == null) {
                        entries = new ArrayList<>();
                        byGroup.put(group, entries);
                     }

                     ((List)entries).add(new Channel(name, line, logo, id));
                  }

                  // The fields are cleared even when the entry was not VOD, so no values carry
                  // over into the next entry.
                  logo = "";
                  name = "";
                  group = "";
                  id = "";
                  pendingEntry = false;
                  continue;
               }

               // Comment lines such as #EXTVLCOPT and blank lines keep the entry pending. Any
               // other text line cancels it, dropping the entry that #EXTINF described.
               if (!TextUtilsKt.startsWith(line, "#", false) && !TextUtilsKt.isNullOrEmpty(line)) {
                  pendingEntry = false;
               }
            }

            return byGroup;
         }
}
