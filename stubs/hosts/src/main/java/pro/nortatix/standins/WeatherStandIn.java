/*
 * STAND-IN for the weather services the program asks (wttr.in and open-meteo), not the real services. Both
 * answer from the small data file standins/weather.tsv (city, latitude, longitude, temperature, condition):
 *   wttr.in            GET /{city}?format=...   the format filled in (%l city, %t "+5°C", %C condition, + a space);
 *                                              a city not in the file: 404 "Unknown location; please try ~{city}"
 *   geocoding-api.open-meteo.com GET v1/search?name=   {results:[{name,latitude,longitude}]}, or no results
 *   api.open-meteo.com GET v1/forecast?latitude=&longitude=&current_weather=true   the nearest city's weather
 * wttr.in gets a server of its own: the program's query (format=%l:...) is no valid URI, which the JDK's
 * HttpServer refuses, while the real service takes it. setWttrDown(true) makes wttr.in answer 503.
 */
package pro.nortatix.standins;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

/**
 * Answers open-meteo through the shared serve path and wttr.in through its own sockets, both from
 * weather.tsv reread on each lookup; replies carry fewer fields than the real services.
 */
public final class WeatherStandIn extends StandIn {
    public static final String WTTR = "wttr.in";
    private static final String WTTR_DOWN = "weather.wttr_down";

    @Override
    public List<String> hosts() {
        return Arrays.asList("api.open-meteo.com", "geocoding-api.open-meteo.com");
    }

    /** Makes wttr.in answer 503, as the real one does when it is overloaded. */
    public static void setWttrDown(boolean down) {
        Shared.put(WTTR_DOWN, down ? Boolean.TRUE : null);
    }

    // ── open-meteo ──────────────────────────────────────────────────────────

    @Override
    protected void serve(Call call) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        if (call.path().equals("v1/search")) {
            // Only a whole-name match, ignoring case, finds a place, and at most one; open-meteo's
            // geocoding also matches name prefixes and returns up to ten results with country,
            // timezone and more.
            String[] city = find(call.param("name") == null ? "" : call.param("name"));
            if (city != null) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("name", city[0]);
                r.put("latitude", Double.parseDouble(city[1]));
                r.put("longitude", Double.parseDouble(city[2]));
                body.put("results", Collections.singletonList(r));
            }
            body.put("generationtime_ms", 0.1);
            call.json(200, body);
        } else if (call.path().equals("v1/forecast") && call.param("latitude") != null && call.param("longitude") != null) {
            double lat = Double.parseDouble(call.param("latitude"));
            double lon = Double.parseDouble(call.param("longitude"));
            String[] nearest = null;
            double best = Double.MAX_VALUE;
            for (String[] c : cities()) {
                double d = Math.hypot(Double.parseDouble(c[1]) - lat, Double.parseDouble(c[2]) - lon);
                if (d < best) {
                    best = d;
                    nearest = c;
                }
            }
            body.put("latitude", lat);
            body.put("longitude", lon);
            Map<String, Object> current = new LinkedHashMap<>();
            current.put("temperature", Double.parseDouble(nearest[3]));
            // Wind speed is fixed and the condition column is not sent; open-meteo's
            // current_weather also carries wind direction, weather code and time.
            current.put("windspeed", 10.0);
            body.put("current_weather", current);
            call.json(200, body);
        } else {
            body.put("error", true);
            body.put("reason", "no such call on the stand-in: " + call.path());
            call.json(400, body);
        }
    }

    // ── wttr.in ─────────────────────────────────────────────────────────────

    @Override
    protected void startOwn(SSLContext tls) throws Exception {
        InetAddress address = InetAddress.getByName(WTTR);
        ServerSocket https = tls.getServerSocketFactory().createServerSocket(StandIns.HTTPS_PORT, 50, address);
        ServerSocket http = new ServerSocket(StandIns.HTTP_PORT, 50, address);
        for (ServerSocket server : new ServerSocket[] {https, http}) {
            Thread t = new Thread(() -> {
                while (true) {
                    try {
                        Socket s = server.accept();
                        Thread one = new Thread(() -> answerWttr(s), "stand-in wttr.in");
                        one.setDaemon(true);
                        one.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "stand-in wttr.in");
            t.setDaemon(true);
            t.start();
        }
    }

    @SuppressWarnings("unchecked")
    private static void answerWttr(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String[] line = in.readLine().split(" ");
            for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
                // headers are not needed
            }
            String target = line[1];
            int mark = target.indexOf('?');
            String city = URLDecoder.decode(target.substring(1, mark < 0 ? target.length() : mark), "UTF-8");
            String format = "%l:+%t+%C";
            if (mark >= 0) {
                for (String p : target.substring(mark + 1).split("&")) {
                    if (p.startsWith("format=")) format = p.substring("format=".length());
                }
            }
            Map<String, String> r = new LinkedHashMap<>();
            r.put("host", WTTR);
            r.put("method", line[0]);
            r.put("path", city);
            if (mark >= 0) r.put("query", target.substring(mark + 1));
            r.put("body", "");
            ((List<Map<String, String>>) Shared.map().computeIfAbsent(CALLS, k -> new CopyOnWriteArrayList<>())).add(r);

            String[] known = find(city);
            int status;
            String text;
            if (Shared.map().containsKey(WTTR_DOWN)) {
                status = 503;
                text = "This query is already being processed";
            } else if (known == null) {
                status = 404;
                text = "Unknown location; please try ~" + city;
            } else {
                status = 200;
                int t = Integer.parseInt(known[3]);
                // Only %l, %t and %C are filled; wttr.in's other codes, such as %h for humidity or
                // %w for wind, stay as typed here.
                text = format.replace('+', ' ').replace("%l", city).replace("%t", (t < 0 ? "" : "+") + t + "°C")
                        .replace("%C", known[4]);
            }
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + status + " X\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: "
                    + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(bytes);
            out.flush();
        } catch (Exception ignored) {
            // the client went away
        }
    }

    // ── the data file ───────────────────────────────────────────────────────

    private static String[] find(String name) throws IOException {
        for (String[] c : cities()) if (c[0].equalsIgnoreCase(name.trim())) return c;
        return null;
    }

    private static List<String[]> cities() throws IOException {
        List<String[]> out = new ArrayList<>();
        try (InputStream in = WeatherStandIn.class.getResourceAsStream("/standins/weather.tsv")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!line.isBlank() && !line.startsWith("#")) out.add(line.split("\t"));
            }
        }
        return out;
    }
}
