// Stand-in for the maker's ad server, which can't be had here: a small HTTP server answering the
// three request paths of ObdanexAdView from the data file ads.json beside this file. It Base64-
// encodes the plain-HTML tags as the client expects, makes close_btn an absolute URL and serves
// the close button image close.png. An unknown key or spot gets {"status":false}.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdServer {
    static final Path DIR = Path.of("stubs", "adserver");

    private final HttpServer server;
    private final JSONObject ads;

    /** Starts the server on 127.0.0.1 at a free port. */
    public AdServer() throws IOException, JSONException {
        ads = new JSONObject(Files.readString(DIR.resolve("ads.json")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The origin to give the app as obdanex.base_url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.equals("/close.png")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            body = Files.readAllBytes(DIR.resolve("close.png"));
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            body = answer(path.split("/")).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /** parts: "", then apps/{key}/{format}/android, interstitial/{key}/{format}/android or ad_frames/{spotId}. */
    private String answer(String[] parts) {
        try {
            JSONObject section = parts.length > 2 ? ads.optJSONObject(parts[1]) : null;
            JSONObject entry = section == null ? null : section.optJSONObject(parts[2]);
            if (entry == null) {
                return "{\"status\":false}";
            }
            JSONObject data = new JSONObject(entry.toString());
            JSONArray tags = data.optJSONArray("ad_tags");
            for (int i = 0; tags != null && i < tags.length(); i++) {
                JSONObject tag = tags.getJSONObject(i);
                tag.put("js_tag", Base64.getEncoder().encodeToString(tag.getString("js_tag").getBytes(StandardCharsets.UTF_8)));
            }
            if (data.has("close_btn")) {
                data.put("close_btn", baseUrl() + data.getString("close_btn"));
            }
            return new JSONObject().put("status", true).put("data", data).toString();
        } catch (JSONException e) {
            return "{\"status\":false}";
        }
    }
}
