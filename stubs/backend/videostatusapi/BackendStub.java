// Stand-in for the app's backend, http://videostatusapi.example/video-status/, which cannot be had: a
// JDK-only HTTP server that answers each endpoint from data.tsv beside this file and serves its images.
// The app reaches it through http.proxyHost / http.proxyPort, so its URLs stay as they are.
// Run from the project root: java stubs/backend/videostatusapi/BackendStub.java PORT
package videostatusapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendStub {
    static final Path DIR = Paths.get("stubs/backend/videostatusapi");
    private final List<String[]> rows = new ArrayList<>();
    private final Map<String, String> users = new HashMap<>();
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        System.out.println("Backend stand-in on port " + new BackendStub(Integer.parseInt(args[0])).port());
    }

    public BackendStub(int port) throws IOException {
        for (String line : Files.readAllLines(DIR.resolve("data.tsv"))) {
            if (!line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/video-status/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/video-status/".length());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/video-status/";
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String category = form.getOrDefault("category", "");
        String json;
        switch (path) {
            case "user.php":
                json = users.computeIfAbsent(form.get("deviceId"), deviceId -> object(
                        "User_id", String.valueOf(users.size() + 1), "Device_tocken", deviceId,
                        "Device_type", form.get("deviceType"), "Country", form.get("country"),
                        "Date", LocalDate.now().toString()));
                break;
            case "videostatus.php":
            case "God/allvideo_status.php":
                json = list(base, "video", category, Integer.MAX_VALUE);
                break;
            case "Video-quote-status/funny-status/top10-funny-video-status.php":
                json = list(base, "video", "funny", 10);
                break;
            case "Good-Morning-quotes/image_status.php":
                json = list(base, "image", category, Integer.MAX_VALUE);
                break;
            default:
                Path image = DIR.resolve(path);
                if (path.startsWith("img/") && Files.isRegularFile(image)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(image));
                } else {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
        }
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The rows of one kind and category, at most limit of them, as a JSON array. */
    private String list(String base, String kind, String category, int limit) {
        List<String> items = new ArrayList<>();
        for (String[] row : rows) {
            if (items.size() < limit && row[0].equals(kind) && row[1].equalsIgnoreCase(category)) {
                items.add(kind.equals("image")
                        ? object("image_url", base + "img/" + row[3], "image_name", row[2])
                        : object("Video_id", row[2], "title", row[3], "url", base + "video/" + row[5],
                                "image_url", base + "img/" + row[4]));
            }
        }
        return "[" + String.join(",", items) + "]";
    }

    private static String object(String... keysAndValues) {
        List<String> members = new ArrayList<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String value = keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1];
            members.add("\"" + keysAndValues[i] + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        }
        return "{" + String.join(",", members) + "}";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
