/*
 * Serves canned JSON over HTTP on a free localhost port for tests. The handler drops the leading
 * slash from the path, logs path and query into requests, and replies with the answer for that
 * path or an empty 404. Construction starts the server and sets QWeather.SERVER_PROPERTY to its
 * base URL, and close stops it and clears that property. The property is global, so only one
 * instance should be open at a time.
 */
package com.elrero.weather;

import com.qweather.sdk.view.QWeather;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An in-process weather server for tests: it answers each path with the JSON a test puts for it,
 * 404 otherwise, records every request, and points the QWeather replacement at itself.
 */
public final class JsonServer implements AutoCloseable {
    /**
     * Keys are paths without the leading slash, e.g. "weather/now"; the map is concurrent because
     * the server's dispatcher thread reads it while tests write it.
     */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Each entry is path + "?" + query; a request without a query is logged with the text "null"
     * after the "?".
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public JsonServer() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            requests.add(path + "?" + exchange.getRequestURI().getQuery());
            String json = answers.get(path);
            byte[] body = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, so 404s and empty answers send
            // headers only.
            exchange.sendResponseHeaders(json == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(QWeather.SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }

    /** True once a request for the path has come in, with the location value when one is given. */
    public boolean asked(String path, String location) {
        // Matching on path + "?" keeps "weather/3d" from also matching longer paths; the location
        // test is a substring check, so "116.40,39.90" matches any logged query containing
        // location=116.40,39.90.
        return requests.stream().anyMatch(r -> r.startsWith(path + "?") && (location == null || r.contains("location=" + location)));
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty(QWeather.SERVER_PROPERTY);
    }
}
