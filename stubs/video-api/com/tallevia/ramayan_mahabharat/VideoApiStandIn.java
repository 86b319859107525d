// Stand-in for the video API at video-api.example, which can't be had here. It answers each
// "*-video-api.php?cat_id=N" request with the videos of a JSON data file whose cat_id is N.
// The app's URLs stay as written: the JVM's proxy settings point them at this server.
package com.tallevia.ramayan_mahabharat;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class VideoApiStandIn {
    private final HttpServer server;

    public VideoApiStandIn(Path dataFile) throws IOException, JSONException {
        JSONArray videos = new JSONArray(Files.readString(dataFile));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            int status = 404;
            JSONArray answer = new JSONArray();
            if (exchange.getRequestURI().getPath().endsWith("-video-api.php")) {
                status = 200;
                for (int k = 0; k < videos.length(); k++) {
                    if (query != null && query.equals("cat_id=" + videos.optJSONObject(k).optString("cat_id")))
                        answer.put(videos.opt(k));
                }
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }
}
