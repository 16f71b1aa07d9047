// Stand-in for the app's VPN API server (not reachable here): a loopback HTTP server that issues
// tokens, lists countries and serves their OpenVPN configs and a banner from /vpnapi/ data files.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tokens live only in an in-memory map keyed by the numeric user id, so they are lost on stop.
 * getConfig answers 200 only when id_user and token match a stored pair, id_country is all digits,
 * and its .ovpn file has a "remote" line, whose host becomes "ip". Otherwise it answers 401 or
 * 404. Form fields come from the body and the raw query together, with query values winning on
 * duplicate names. Country logos are prefixed with the server's own root URL.
 */
public class VpnApiServer {
    private static final Pattern REMOTE = Pattern.compile("^\\s*remote\\s+(\\S+)", Pattern.MULTILINE);
    private final HttpServer server;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger nextUser = new AtomicInteger(1);
    private final SecureRandom random = new SecureRandom();

    private VpnApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> send(ex, 404, error("not found")));
        server.createContext("/api/createToken", ex -> send(ex, 200, createToken()));
        server.createContext("/api/getCountries", ex -> send(ex, 200, countries().toString()));
        server.createContext("/api/getConfig", this::getConfig);
        server.createContext("/api/getMessage",
                ex -> send(ex, 200, JsonParser.parseString(resource("banner.json")).toString()));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "vpn-api-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Binds 127.0.0.1 on an ephemeral port and starts serving. */
    public static VpnApiServer start() {
        try {
            return new VpnApiServer(0);
        } catch (IOException e) {
            throw new IllegalStateException("VPN API stand-in could not bind", e);
        }
    }

    private String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String baseUrl() {
        return root() + "api/";
    }

    public String messageUrl() {
        return baseUrl() + "getMessage";
    }

    public void stop() {
        server.stop(0);
    }

    private String createToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        int user = nextUser.getAndIncrement();
        tokens.put(String.valueOf(user), token.toString());
        JsonObject out = new JsonObject();
        out.addProperty("id_user", user);
        out.addProperty("token", token.toString());
        return out.toString();
    }

    private JsonArray countries() throws IOException {
        JsonArray list = JsonParser.parseString(resource("countries.json")).getAsJsonArray();
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("logo", root() + c.get("logo").getAsString());
        }
        return list;
    }

    private void getConfig(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        String user = form.get("id_user"), token = form.get("token"), id = form.get("id_country");
        if (user == null || token == null || !token.equals(tokens.get(user))) {
            send(ex, 401, error("invalid id_user or token"));
            return;
        }
        String config = id == null || !id.matches("\\d+") ? null : resourceOrNull("ovpn/" + id + ".ovpn");
        Matcher remote = config == null ? null : REMOTE.matcher(config);
        if (remote == null || !remote.find()) {
            send(ex, 404, error("unknown country"));
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("id_country", Long.parseLong(id));
        out.addProperty("config", config);
        out.addProperty("connect", 1);
        out.addProperty("ip", remote.group(1));
        send(ex, 200, out.toString());
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> out = new HashMap<>();
        for (String pair : (body + "&" + (query == null ? "" : query)).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static String error(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("error", message);
        return out.toString();
    }

    private static String resourceOrNull(String name) throws IOException {
        try (InputStream in = VpnApiServer.class.getResourceAsStream("/vpnapi/" + name)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String resource(String name) throws IOException {
        String text = resourceOrNull(name);
        if (text == null) throw new IOException("missing data file /vpnapi/" + name);
        return text;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Manual run: starts on args[0] (default 8089) and prints the URLs. */
    public static void main(String[] args) throws IOException {
        VpnApiServer s = new VpnApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("base URL:    " + s.baseUrl());
        System.out.println("message URL: " + s.messageUrl());
    }
}
