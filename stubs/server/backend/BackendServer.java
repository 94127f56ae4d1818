// Stand-in for the app's backend (http://api.newsapp.example/activities/...), answering from
// stubs/server/backend.json. The app reaches it through http.proxyHost/http.proxyPort.
// On its own: java -cp <gson>:target/test-classes backend.BackendServer [port]
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    /** The bodies that app/log/add received, in order. */
    public static final List<JsonObject> LOGS = new CopyOnWriteArrayList<>();
    private static final String BASE = "/activities/";

    public static HttpServer start(int port) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/backend.json"))) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, JsonObject data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement reply = null;
        if (path.equals(BASE + "appRegionMap/selectAll")) {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            reply = list(data, "regions", query.replaceFirst("^.*appInfoId=([^&]*).*$", "$1"));
        } else if (path.equals(BASE + "app/project/selectAllByAppInfoId")) {
            reply = list(data, "projects", JsonParser.parseString(body).getAsJsonObject().get("appInfoId").getAsString());
        } else if (path.equals(BASE + "app/log/add")) {
            LOGS.add(JsonParser.parseString(body).getAsJsonObject());
            JsonObject ok = new JsonObject();
            ok.addProperty("code", 0);
            reply = ok;
        }
        byte[] bytes = String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject list(JsonObject data, String table, String appInfoId) {
        JsonElement items = data.getAsJsonObject(table).get(appInfoId);
        JsonObject reply = new JsonObject();
        reply.add("data", items == null ? new JsonArray() : items);
        return reply;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }
}
