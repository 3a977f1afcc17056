// Stand-in for the video API at http://videos.example/khmeroldmusicvideo/, which cannot be had here.
// It answers api/?order=rand[&start=N] (30 categories from N, shuffled when order=rand),
// api/playlists/{id} (that category's videos) and any .png path (one placeholder image)
// from the catalogue file named by the system property "catalogue" (default stubs/catalogue.json),
// read on each request. start() points the JVM's HTTP proxy at it, so the app's URLs stay as written.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoApiServer {
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", VideoApiServer::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = "&" + exchange.getRequestURI().getQuery() + "&";
        int status = 200;
        byte[] body;
        try {
            if (path.endsWith(".png")) {
                body = Files.readAllBytes(Paths.get("stubs/placeholder.png"));
            } else {
                JSONArray catalogue = new JSONArray(new String(Files.readAllBytes(
                        Paths.get(System.getProperty("catalogue", "stubs/catalogue.json"))), StandardCharsets.UTF_8));
                JSONArray answer = new JSONArray();
                if (path.contains("/api/playlists/")) {
                    String id = path.substring(path.lastIndexOf('/') + 1);
                    for (int i = 0; i < catalogue.length(); i++) {
                        if (catalogue.getJSONObject(i).getString("id").equals(id)) {
                            answer = catalogue.getJSONObject(i).getJSONArray("videos");
                        }
                    }
                } else if (path.endsWith("/api/")) {
                    int start = query.contains("&start=") ? Integer.parseInt(query.replaceAll(".*&start=(\\d+)&.*", "$1")) : 0;
                    List<JSONObject> page = new ArrayList<>();
                    for (int i = start; i < Math.min(start + 30, catalogue.length()); i++) {
                        JSONObject category = catalogue.getJSONObject(i);
                        category.remove("videos");
                        page.add(category);
                    }
                    if (query.contains("&order=rand&")) {
                        Collections.shuffle(page);
                    }
                    answer = new JSONArray(page);
                } else {
                    status = 404;
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (IOException | JSONException | NumberFormatException e) {
            status = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
