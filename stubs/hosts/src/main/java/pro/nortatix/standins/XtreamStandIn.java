/*
 * STAND-IN for an Xtream Codes panel (http(s)://panel.example), not a real panel. For its one account
 * (USERNAME / PASSWORD) and the films in standins/xtream.txt it answers:
 *   GET player_api.php?username=&password=&action=get_vod_info&vod_id=N
 *       {info:{name, movie_image, backdrop_path:[...], plot, cast, director, genre, releasedate, duration_secs,
 *       duration, rating, country, tmdb_id, youtube_trailer}, movie_data:{stream_id, name, container_extension}};
 *       an unknown vod_id gives {info:[], movie_data:[]}, another account {user_info:{auth:0}}, as panels do
 *   GET movie/{user}/{pass}/{id}.{ext} and series/{user}/{pass}/{id}.{ext}
 *       a few MPEG-TS null packets, an openable stream (401 for another account)
 * Anything else: 404.
 */
package pro.nortatix.standins;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class XtreamStandIn extends StandIn {
    public static final String HOST = "panel.example";
    public static final String USERNAME = "demo";
    public static final String PASSWORD = "demo";

    private static final List<DataFile.Record> DATA = DataFile.read("/standins/xtream.txt");

    @Override
    public List<String> hosts() {
        return Collections.singletonList(HOST);
    }

    /** The URL of a film's stream on this panel, e.g. vodUrl(101) = https://panel.example/movie/demo/demo/101.mp4. */
    public static String vodUrl(int id) {
        return "https://" + HOST + "/movie/" + USERNAME + "/" + PASSWORD + "/" + id + ".mp4";
    }

    /** The URL of an episode's stream on this panel. */
    public static String episodeUrl(int id) {
        return "https://" + HOST + "/series/" + USERNAME + "/" + PASSWORD + "/" + id + ".mkv";
    }

    @Override
    protected void serve(Call call) throws IOException {
        String[] parts = call.path().split("/");
        if (parts.length == 4 && (parts[0].equals("movie") || parts[0].equals("series"))) {
            if (account(parts[1], parts[2])) call.send(200, "video/mp2t", CmsStandIn.tsNullPackets());
            else call.text(401, "text/plain", "Unauthorized");
            return;
        }
        if (!call.path().equals("player_api.php")) {
            call.text(404, "text/plain", "Not Found");
            return;
        }
        if (!account(call.param("username"), call.param("password"))) {
            call.json(200, Collections.singletonMap("user_info", Collections.singletonMap("auth", 0)));
            return;
        }
        if (!"get_vod_info".equals(call.param("action"))) {
            call.json(200, Collections.emptyList());
            return;
        }
        DataFile.Record r = null;
        for (DataFile.Record d : DATA) if (d.kind.equals("vod") && d.id.equals(call.param("vod_id"))) r = d;
        Map<String, Object> body = new LinkedHashMap<>();
        if (r == null) {
            body.put("info", Collections.emptyList());
            body.put("movie_data", Collections.emptyList());
            call.json(200, body);
            return;
        }
        int secs = r.get("duration_secs").isEmpty() ? 0 : Integer.parseInt(r.get("duration_secs"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", r.get("name"));
        info.put("movie_image", r.get("movie_image"));
        info.put("backdrop_path", r.list("backdrop_path"));
        info.put("plot", r.get("plot"));
        info.put("cast", r.get("cast"));
        info.put("director", r.get("director"));
        info.put("genre", r.get("genre"));
        info.put("releasedate", r.get("releasedate"));
        info.put("duration_secs", secs);
        info.put("duration", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
        info.put("rating", r.get("rating"));
        info.put("country", r.get("country"));
        info.put("tmdb_id", r.get("tmdb_id"));
        info.put("youtube_trailer", r.get("youtube_trailer"));
        Map<String, Object> movie = new LinkedHashMap<>();
        movie.put("stream_id", Integer.parseInt(r.id));
        movie.put("name", r.get("name"));
        movie.put("container_extension", "mp4");
        body.put("info", info);
        body.put("movie_data", movie);
        call.json(200, body);
    }

    private static boolean account(String username, String password) {
        return USERNAME.equals(username) && PASSWORD.equals(password);
    }
}
