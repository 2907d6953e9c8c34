/*
 * Answers form POSTs on the loopback address at a port the system picks, so url() must be read
 * after construction. Paging is 1-based: page 2 with PAGE_SIZE 4 returns indices 4 to 7, cut short
 * at the array's end. The tv case writes the raised view count back into the loaded data, so later
 * replies show it too.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

/**
 * Stand-in for the app's API server, for runs on this machine only: serves on 127.0.0.1 from its
 * own small data file (api-data.json beside it). Each POST carries a form field "data" holding
 * base64 of a JSON request with "method_name" and "page"; every reply holds a JSON array under
 * "nemosofts". It answers cat_list, cat_tv (by cat_id) and all page by page, home (the movie
 * entries with their channels) and tv (counts a view of post_id), and refuses nothing.
 */
public class ApiServer {

    private static final int PAGE_SIZE = 4;

    private final JsonObject data;
    private final HttpServer server;

    public ApiServer(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String encoded = URLDecoder.decode(form.substring(form.indexOf("data=") + 5), StandardCharsets.UTF_8);
        JsonObject request = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8)).getAsJsonObject();
        int page = request.get("page").getAsInt();
        JsonArray channels = data.getAsJsonArray("channels");
        JsonArray reply = new JsonArray();
        switch (request.get("method_name").getAsString()) {
            case "cat_list":
                reply = page(data.getAsJsonArray("categories"), page);
                break;
            case "cat_tv":
                String catId = request.get("cat_id").getAsString();
                for (JsonElement channel : channels) {
                    if (channel.getAsJsonObject().get("cid").getAsString().equals(catId)) {
                        reply.add(channel);
                    }
                }
                reply = page(reply, page);
                break;
            case "all":
                reply = page(channels, page);
                break;
            case "home":
                for (JsonElement entry : data.getAsJsonArray("home")) {
                    JsonObject movie = new JsonObject();
                    movie.add("title", entry.getAsJsonObject().get("title"));
                    JsonArray movieChannels = new JsonArray();
                    for (JsonElement id : entry.getAsJsonObject().getAsJsonArray("channel_ids")) {
                        movieChannels.add(find(channels, id.getAsString()));
                    }
                    movie.add("channels", movieChannels);
                    reply.add(movie);
                }
                break;
            case "tv":
                JsonObject channel = find(channels, request.get("post_id").getAsString());
                channel.addProperty("views", channel.get("views").getAsLong() + 1);
                reply.add(channel);
                break;
            default:
                break;
        }
        JsonObject root = new JsonObject();
        root.add("nemosofts", reply);
        byte[] body = root.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonArray page(JsonArray all, int page) {
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            slice.add(all.get(i));
        }
        return slice;
    }

    private static JsonObject find(JsonArray channels, String id) {
        for (JsonElement channel : channels) {
            if (channel.getAsJsonObject().get("id").getAsString().equals(id)) {
                return channel.getAsJsonObject();
            }
        }
        return null;
    }
}
