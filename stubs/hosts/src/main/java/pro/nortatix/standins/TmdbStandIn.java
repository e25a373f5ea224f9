/*
 * STAND-IN for TMDB's API (https://api.themoviedb.org/3), not the real service. It answers from the films and
 * shows in standins/tmdb.txt:
 *   GET 3/search/movie?query=&year=&language=               {page, results:[{id, title, release_date, ...}], total_results, total_pages}
 *   GET 3/search/tv?query=&first_air_date_year=&language=   the same, results [{id, name, first_air_date, ...}]
 *   GET 3/movie/{id}?append_to_response=credits,videos      the film, with its credits and videos when asked
 *   GET 3/tv/{id}?append_to_response=credits                the show, with its credits when asked
 * A search finds the records whose title in the asked language (title_tr for tr-*, else title) holds every word
 * of the query, ignoring case and punctuation, and, with a year, whose date falls in it; an unknown title finds
 * nothing, as TMDB does. Every call needs an api_key (401 otherwise; its value is not checked); an unknown id or
 * path is a 404 in TMDB's form. Image paths name files that ImageStandIn (image.tmdb.org) serves.
 */
package pro.nortatix.standins;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Builds each reply as ordered maps from the tmdb.txt records, which call.json sends as JSON;
 * replies carry only a part of TMDB's fields and are never split into pages.
 */
public final class TmdbStandIn extends StandIn {
    public static final String HOST = "api.themoviedb.org";

    private static final List<DataFile.Record> DATA = DataFile.read("/standins/tmdb.txt");

    @Override
    public List<String> hosts() {
        return Collections.singletonList(HOST);
    }

    @Override
    protected void serve(Call call) throws IOException {
        String path = call.path();
        if (call.param("api_key") == null || call.param("api_key").isEmpty()) {
            status(call, 401, 7, "Invalid API key: You must be granted a valid key.");
            return;
        }
        // The language only picks title_tr for tr-* here; TMDB also translates the overview and
        // genre names into the asked language.
        boolean tr = call.param("language") != null && call.param("language").startsWith("tr");
        if (path.equals("3/search/movie")) {
            call.json(200, search("movie", call.param("query"), call.param("year"), tr));
            return;
        }
        if (path.equals("3/search/tv")) {
            call.json(200, search("tv", call.param("query"), call.param("first_air_date_year"), tr));
            return;
        }
        String[] parts = path.split("/");
        if (parts.length == 3 && parts[0].equals("3")) {
            DataFile.Record r = find(parts[1], parts[2]);
            if (r != null) {
                String append = call.param("append_to_response");
                Set<String> extras = new HashSet<>(Arrays.asList((append == null ? "" : append).split(",")));
                call.json(200, r.kind.equals("movie") ? movie(r, extras, tr) : tv(r, extras, tr));
                return;
            }
        }
        status(call, 404, 34, "The resource you requested could not be found.");
    }

    private static DataFile.Record find(String kind, String id) {
        for (DataFile.Record r : DATA) if (r.kind.equals(kind) && r.id.equals(id)) return r;
        return null;
    }

    private static Map<String, Object> search(String kind, String query, String year, boolean tr) {
        List<String> wanted = words(query == null ? "" : query);
        List<Object> results = new ArrayList<>();
        for (DataFile.Record r : DATA) {
            if (!r.kind.equals(kind) || wanted.isEmpty()) continue;
            if (!words(title(r, tr)).containsAll(wanted)) continue;
            if (year != null && !year.isEmpty() && !date(r).startsWith(year)) continue;
            Map<String, Object> hit = new LinkedHashMap<>();
            hit.put("id", Integer.parseInt(r.id));
            hit.put(kind.equals("movie") ? "title" : "name", title(r, tr));
            hit.put(kind.equals("movie") ? "release_date" : "first_air_date", date(r));
            hit.put("overview", r.get("overview"));
            hit.put("poster_path", path(r.get("poster")));
            hit.put("vote_average", number(r.get("vote_average")));
            results.add(hit);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        // Every match lands on page 1 and any page parameter is ignored; TMDB splits results into
        // pages of 20.
        body.put("page", 1);
        body.put("results", results);
        body.put("total_pages", results.isEmpty() ? 0 : 1);
        body.put("total_results", results.size());
        return body;
    }

    private static Map<String, Object> movie(DataFile.Record r, Set<String> extras, boolean tr) {
        Map<String, Object> m = common(r, tr);
        m.put("title", title(r, tr));
        m.put("release_date", date(r));
        m.put("runtime", number(r.get("runtime")));
        m.put("production_countries", named(r.list("countries"), "iso_3166_1"));
        if (extras.contains("credits")) {
            Map<String, Object> credits = new LinkedHashMap<>();
            credits.put("cast", named(r.list("cast"), "name"));
            // Cast entries carry only a name and the crew only directors; TMDB's credits give ids,
            // characters, departments and the whole crew.
            List<Object> crew = new ArrayList<>();
            for (String name : r.list("director")) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("job", "Director");
                c.put("name", name);
                crew.add(c);
            }
            credits.put("crew", crew);
            m.put("credits", credits);
        }
        if (extras.contains("videos")) {
            List<Object> videos = new ArrayList<>();
            if (!r.get("trailer").isEmpty()) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("site", "YouTube");
                v.put("type", "Trailer");
                v.put("key", r.get("trailer"));
                videos.add(v);
            }
            m.put("videos", Collections.singletonMap("results", videos));
        }
        return m;
    }

    private static Map<String, Object> tv(DataFile.Record r, Set<String> extras, boolean tr) {
        Map<String, Object> m = common(r, tr);
        m.put("name", title(r, tr));
        m.put("first_air_date", date(r));
        m.put("origin_country", r.list("countries"));
        m.put("created_by", named(r.list("creator"), "name"));
        m.put("number_of_seasons", number(r.get("seasons")));
        m.put("number_of_episodes", number(r.get("episodes")));
        // Only credits is appended for a show; TMDB would also append videos to a show when asked.
        if (extras.contains("credits")) m.put("credits", Collections.singletonMap("cast", named(r.list("cast"), "name")));
        return m;
    }

    private static Map<String, Object> common(DataFile.Record r, boolean tr) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Integer.parseInt(r.id));
        m.put("overview", r.get("overview"));
        m.put("poster_path", path(r.get("poster")));
        m.put("backdrop_path", path(r.get("backdrop")));
        m.put("vote_average", number(r.get("vote_average")));
        m.put("genres", named(r.list("genres"), "name"));
        return m;
    }

    private static String title(DataFile.Record r, boolean tr) {
        return tr && !r.get("title_tr").isEmpty() ? r.get("title_tr") : r.get("title");
    }

    private static String date(DataFile.Record r) {
        return r.get("date");
    }

    /** TMDB sends null for an image it does not have. */
    private static String path(String p) {
        return p.isEmpty() ? null : p;
    }

    private static Number number(String v) {
        if (v.isEmpty()) return 0;
        return v.contains(".") ? (Number) Double.valueOf(v) : (Number) Integer.valueOf(v);
    }

    private static List<Object> named(List<String> values, String key) {
        List<Object> out = new ArrayList<>();
        for (String v : values) out.add(Collections.singletonMap(key, v));
        return out;
    }

    private static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (!w.isEmpty()) out.add(w);
        return out;
    }

    private static void status(Call call, int http, int code, String message) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", false);
        body.put("status_code", code);
        body.put("status_message", message);
        call.json(http, body);
    }
}
