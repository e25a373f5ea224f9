/*
 * Part of the STAND-IN servers (not real servers): the base of one host's stand-in. It serves the host's
 * names over HTTPS and HTTP alike, records every request (StandIns.calls) and hands it to serve() as a Call.
 */
package pro.nortatix.standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class StandIn implements HttpHandler {
    static final String CALLS = "calls";

    /** The host names this stand-in answers for (each one listed in the hosts file). */
    public abstract List<String> hosts();

    /** Answers one request. */
    protected abstract void serve(Call call) throws IOException;

    /** Starts servers of the stand-in's own (e.g. another protocol); the default has none. */
    protected void startOwn(javax.net.ssl.SSLContext tls) throws Exception {
    }

    @Override
    public final void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            record(call);
            serve(call);
        } catch (Throwable t) {
            try {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("ok", false);
                body.put("msg", "stand-in failed: " + t);
                new Call(exchange, "").json(500, body);
            } catch (Throwable ignored) {
                // the response was already under way
            }
        } finally {
            exchange.close();
        }
    }

    @SuppressWarnings("unchecked")
    private static void record(Call call) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("host", call.host());
        r.put("method", call.method());
        r.put("path", call.path());
        if (call.query() != null) r.put("query", call.query());
        if (call.header("Authorization") != null) r.put("authorization", call.header("Authorization"));
        r.put("body", call.body());
        ((List<Map<String, String>>) Shared.map().computeIfAbsent(CALLS, k -> new CopyOnWriteArrayList<>())).add(r);
    }

    /** One request and its answer. */
    public static final class Call {
        private final HttpExchange exchange;
        private final String body;

        Call(HttpExchange exchange) throws IOException {
            this(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }

        private Call(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.body = body;
        }

        public String method() {
            return exchange.getRequestMethod().toUpperCase();
        }

        /** The path without its leading slash, e.g. "api/v1/playlist". */
        public String path() {
            String p = exchange.getRequestURI().getPath();
            return p.startsWith("/") ? p.substring(1) : p;
        }

        public String query() {
            return exchange.getRequestURI().getQuery();
        }

        /** The first value of a query parameter, decoded ('+' is a space), or null. */
        public String param(String name) {
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw == null) return null;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (key.equals(name)) return eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
            return null;
        }

        public String host() {
            String h = exchange.getRequestHeaders().getFirst("Host");
            if (h == null) return "";
            int colon = h.lastIndexOf(':');
            return colon > 0 && h.indexOf(']') < colon ? h.substring(0, colon) : h;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String body() {
            return body;
        }

        /** The scheme and host the request came to, e.g. "https://api.example". */
        public String origin() {
            boolean tls = exchange instanceof com.sun.net.httpserver.HttpsExchange;
            return (tls ? "https://" : "http://") + host();
        }

        public void json(int status, Object value) throws IOException {
            send(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        public void text(int status, String contentType, String text) throws IOException {
            send(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        public void send(int status, String contentType, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            if (method().equals("HEAD")) {
                exchange.getResponseHeaders().set("Content-Length", Integer.toString(bytes.length));
                exchange.sendResponseHeaders(status, -1);
                return;
            }
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }
    }
}
