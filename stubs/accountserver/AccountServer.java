// Stand-in for the game's account server (profiles, scores, leaderboards, news, redeem codes), which can't be had here.
package accountserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * A small HTTP server on a free local port that serves the endpoints the game's client calls, keeping profiles,
 * best scores per leaderboard and player, payments and used codes in memory; news and codes come from data.json.
 */
public class AccountServer {

    private static final String DATA = "stubs/accountserver/data.json";

    private final Gson gson = new Gson();
    private final Data data;
    private final Map<String, Profile> profiles = new HashMap<>();
    private final Map<String, Map<Profile, Integer>> scores = new HashMap<>();
    private final Map<String, Map<String, String>> payments = new HashMap<>();
    private final Map<String, String> redeemed = new HashMap<>();
    private HttpServer server;

    private static class Data {
        Map<String, List<Map<String, String>>> news;
        Map<String, String> codes;
    }

    private static class Profile {
        int id;
        String key, accountname, avatarImage, deviceId;
    }

    public AccountServer() throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(DATA))) {
            data = gson.fromJson(in, Data.class);
        }
    }

    public AccountServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the client is pointed at; news images are served under its /news/. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean image = data.news.values().stream().flatMap(List::stream)
                .anyMatch(n -> path.equals("/news/" + n.get("image") + ".jpg"));
        String reply = image ? null : answer(path, exchange.getRequestURI().getRawQuery());
        byte[] body = image ? image(path) : reply == null ? null : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", image ? "image/jpeg" : "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Answers one call of the client, its parameters in the query string; null for an unknown path. */
    public synchronized String answer(String path, String query) {
        Map<String, String> p = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(kv[0], kv.length > 1 ? decode(kv[1]) : "");
        }
        switch (path) {
            case "/ws/create": {
                String name = p.getOrDefault("username", "");
                if (name.isEmpty() || byName(name) != null) return error("nickname taken");
                Profile profile = new Profile();
                profile.id = profiles.size() + 1;
                profile.key = UUID.randomUUID().toString();
                profile.deviceId = p.get("deviceId");
                profiles.put(profile.key, profile);
                return saved(profile, name, p.get("avatarImage"));
            }
            case "/ws/update": {
                Profile profile = profiles.get(p.get("key"));
                String name = p.getOrDefault("accountName", "");
                Profile other = byName(name);
                if (profile == null) return error("unknown key");
                if (name.isEmpty() || other != null && other != profile) return error("nickname taken");
                return saved(profile, name, p.get("avatarImage"));
            }
            case "/ws/score": {
                Profile profile = profiles.get(p.get("key"));
                String board = p.get("leaderboard"), name = p.get("nickname");
                int score = Integer.parseInt(p.get("score"));
                if (profile == null || !profile.accountname.equals(name)) return error("unknown player");
                if (Integer.parseInt(p.get("checksum")) != (352416 ^ score ^ name.hashCode() ^ board.hashCode())) {
                    return error("bad checksum");
                }
                scores.computeIfAbsent(board, b -> new HashMap<>()).merge(profile, score, Math::max);
                return "{}";
            }
            case "/ws/leaderboard": {
                List<Map<String, Object>> top = new ArrayList<>();
                scores.getOrDefault(p.get("leaderboard"), Map.of()).entrySet().stream()
                        .sorted(Map.Entry.<Profile, Integer>comparingByValue().reversed())
                        .limit(Integer.parseInt(p.getOrDefault("max", "10")))
                        .forEach(e -> top.add(Map.of("pos", top.size() + 1, "nickname", e.getKey().accountname,
                                "score", e.getValue())));
                return gson.toJson(top);
            }
            case "/ws/news":
                return gson.toJson(data.news.getOrDefault(p.get("channel"), List.of()));
            case "/ws/notify":
                payments.putIfAbsent(p.get("transaction"), p);
                return "{}";
            case "/ws/payment": {
                String code = p.get("paykey"), sku = data.codes.get(code);
                if (sku == null) return error("unknown code");
                if (redeemed.putIfAbsent(code, p.get("user")) != null) return error("code already used");
                return gson.toJson(Map.of("articleCode", sku, "result", 1));
            }
            default:
                return null;
        }
    }

    private Profile byName(String name) {
        return profiles.values().stream().filter(profile -> profile.accountname.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    private String saved(Profile profile, String name, String avatarImage) {
        profile.accountname = name;
        profile.avatarImage = avatarImage;
        return gson.toJson(Map.of("id", profile.id, "accountname", name, "registrationKey", profile.key));
    }

    private String error(String message) {
        return gson.toJson(Map.of("error", message));
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    /** A news picture: a gradient from a colour of its own name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(name.hashCode()), 320, 160, Color.BLACK));
        g.fillRect(0, 0, 320, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
