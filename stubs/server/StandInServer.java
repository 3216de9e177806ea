// A stand-in for the app's servers (bus systems list, per-system map API, alerts API), which are not
// on this machine. Written from the app's callers (service/*, model/*, network/EtaResponseTypeDeserializer,
// dagger/AppModule, network/AppConstants). The app reaches it through the JVM's HTTP proxy setting
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N), so requests come in proxy form and are answered by
// host and path. Answers are computed from the data file /server/lacrossemtu.json, the clock, and what
// was posted (alerts kept per recipient, feedback received).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {
    static final String SYSTEMS_HOST = "bus-systems.example";
    static final String ALERTS_HOST = "notices-api.example";
    static final String MAP_HOST_SUFFIX = ".transit-app.example";
    private static final double EARTH_RADIUS_M = 6371000;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer server;
    private final List<JsonObject> alerts = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private int nextAlertId = 1;

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/lacrossemtu.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Feedback forms received (abbr, name, email, message), oldest first. */
    public synchronized List<Map<String, String>> feedback() {
        return Collections.unmodifiableList(new ArrayList<>(feedback));
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = uri.getPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = parseForm(uri.getRawQuery());
            Object answer = null;
            if (host.equals(SYSTEMS_HOST) && method.equals("GET") && path.equals("/results")) {
                answer = data.get("systems");
            } else if (host.equals(ALERTS_HOST)) {
                answer = alerts(method, path, query, ex);
            } else if (host.endsWith(MAP_HOST_SUFFIX) && data.getAsJsonObject("maps").has(host.substring(0, host.length() - MAP_HOST_SUFFIX.length()))) {
                String abbr = host.substring(0, host.length() - MAP_HOST_SUFFIX.length());
                answer = map(abbr, data.getAsJsonObject("maps").getAsJsonObject(abbr), method, path, query, ex);
            }
            if (answer == null) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) answer);
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object map(String abbr, JsonObject m, String method, String path, Map<String, String> query, HttpExchange ex) throws IOException {
        if (method.equals("POST") && path.equals("/map/sendfeedback")) {
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Map<String, String> received = new LinkedHashMap<>();
            received.put("abbr", abbr);
            received.put("name", form.get("name"));
            received.put("email", form.get("email"));
            received.put("message", form.get("message"));
            synchronized (this) {
                feedback.add(received);
            }
            JsonObject ok = new JsonObject();
            ok.addProperty("status", "ok");
            return ok;
        }
        if (!method.equals("GET")) {
            return null;
        }
        switch (path) {
            case "/map/v2/announcements": return m.get("announcements");
            case "/map/v2/routes": return m.get("routes");
            case "/map/v2/stops": return m.get("stops");
            case "/map/v2/settings": return m.get("settings");
            case "/map/v2/external_links": {
                JsonObject links = new JsonObject();
                links.add("external_links", m.get("external_links"));
                return links;
            }
            case "/map/v2/buses": return buses(m, System.currentTimeMillis());
            case "/map/v2/eta": return eta(m, Integer.parseInt(query.get("stop")), System.currentTimeMillis());
            case "/map/v2/logo": return png(48, 48, Integer.parseInt(system(abbr).get("main_color").getAsString(), 16));
            default: return null;
        }
    }

    private synchronized Object alerts(String method, String path, Map<String, String> query, HttpExchange ex) {
        if (method.equals("GET") && path.equals("/v1/alerts")) {
            JsonArray list = new JsonArray();
            for (JsonObject alert : alerts) {
                if (alert.get("Recipient").getAsString().equals(query.get("recipient"))) {
                    list.add(alert);
                }
            }
            return list;
        }
        if (!method.equals("POST")) {
            return null;
        }
        JsonObject body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject reply = new JsonObject();
        if (path.equals("/v1/register")) {
            JsonObject alert = new JsonObject();
            alert.add("Agency", body.get("agency"));
            alert.add("Recipient", body.get("recipient"));
            alert.add("Start_time", body.get("start_time"));
            alert.add("End_time", body.get("end_time"));
            alert.add("Days", body.get("days"));
            alert.add("Route", body.get("route"));
            alert.add("Stop", body.get("stop"));
            alert.addProperty("Secret", UUID.randomUUID().toString());
            alert.add("Recurring", body.get("recurring"));
            alert.addProperty("Id", nextAlertId++);
            alerts.add(alert);
            reply.add("id", alert.get("Id"));
            reply.add("secret", alert.get("Secret"));
            return reply;
        }
        if (path.equals("/v1/unregister")) {
            boolean removed = alerts.removeIf(a -> a.get("Id").getAsInt() == body.get("id").getAsInt()
                    && a.get("Secret").equals(body.get("secret")));
            reply.addProperty(removed ? "status" : "error", removed ? "ok" : "no such alert");
            return reply;
        }
        return null;
    }

    private JsonObject system(String abbr) {
        for (JsonElement s : data.getAsJsonArray("systems")) {
            if (s.getAsJsonObject().get("abbr").getAsString().equals(abbr)) {
                return s.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no system " + abbr);
    }

    // --- Buses move round their route's path (a loop) by time; ETAs follow from their distance to a stop.

    /** A route's path as points, with the distance from the start to each point (the loop closes at the end). */
    private static final class Loop {
        final double[][] points;
        final double[] at;
        final double length;

        Loop(JsonObject route) {
            JsonArray p = route.getAsJsonArray("path");
            points = new double[p.size() / 2][];
            for (int i = 0; i < points.length; i++) {
                points[i] = new double[]{p.get(2 * i).getAsDouble(), p.get(2 * i + 1).getAsDouble()};
            }
            at = new double[points.length + 1];
            for (int i = 0; i < points.length; i++) {
                at[i + 1] = at[i] + distance(points[i], points[(i + 1) % points.length]);
            }
            length = at[points.length];
        }

        /** Point and heading (degrees from north) at distance s along the loop. */
        double[] pointAt(double s) {
            s = ((s % length) + length) % length;
            int i = 0;
            while (i < points.length - 1 && at[i + 1] <= s) {
                i++;
            }
            double[] a = points[i], b = points[(i + 1) % points.length];
            double f = at[i + 1] > at[i] ? (s - at[i]) / (at[i + 1] - at[i]) : 0;
            return new double[]{a[0] + f * (b[0] - a[0]), a[1] + f * (b[1] - a[1]), bearing(a, b)};
        }

        /** Distance along the loop of the path point nearest to p. */
        double project(double[] p) {
            double best = Double.MAX_VALUE, bestAt = 0;
            for (int i = 0; i < points.length; i++) {
                double[] a = points[i], b = points[(i + 1) % points.length];
                double k = Math.cos(Math.toRadians(a[0]));
                double dx = (b[1] - a[1]) * k, dy = b[0] - a[0];
                double len2 = dx * dx + dy * dy;
                double f = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((p[1] - a[1]) * k * dx + (p[0] - a[0]) * dy) / len2));
                double d = distance(p, new double[]{a[0] + f * (b[0] - a[0]), a[1] + f * (b[1] - a[1])});
                if (d < best) {
                    best = d;
                    bestAt = at[i] + f * (at[i + 1] - at[i]);
                }
            }
            return bestAt;
        }
    }

    private static Map<Integer, Loop> loops(JsonObject m) {
        Map<Integer, Loop> loops = new HashMap<>();
        for (JsonElement r : m.getAsJsonArray("routes")) {
            loops.put(r.getAsJsonObject().get("id").getAsInt(), new Loop(r.getAsJsonObject()));
        }
        return loops;
    }

    private static double busAt(JsonObject bus, Loop loop, long now) {
        return bus.get("offset").getAsDouble() * loop.length + bus.get("speed").getAsDouble() * now / 1000.0;
    }

    private static JsonArray buses(JsonObject m, long now) {
        Map<Integer, Loop> loops = loops(m);
        JsonArray out = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("buses")) {
            JsonObject bus = e.getAsJsonObject();
            double[] at = loops.get(bus.get("route").getAsInt()).pointAt(busAt(bus, loops.get(bus.get("route").getAsInt()), now));
            JsonObject o = new JsonObject();
            o.add("id", bus.get("id"));
            o.add("name", bus.get("name"));
            o.addProperty("lat", at[0]);
            o.addProperty("lon", at[1]);
            o.add("route", bus.get("route"));
            o.addProperty("last_update", now / 1000);
            o.add("capacity", bus.get("capacity"));
            o.add("load", bus.get("load"));
            o.addProperty("heading", (int) Math.round(at[2]) % 360);
            o.add("bus_type", bus.get("bus_type"));
            out.add(o);
        }
        return out;
    }

    /** {"etas": {"<stop>": {"etas": [{"route": id, "avg": minutes, "bus_id": id}, ...]}}}, soonest first. */
    private static JsonObject eta(JsonObject m, int stopId, long now) {
        JsonObject stop = null;
        for (JsonElement s : m.getAsJsonArray("stops")) {
            if (s.getAsJsonObject().get("id").getAsInt() == stopId) {
                stop = s.getAsJsonObject();
            }
        }
        JsonObject byStop = new JsonObject();
        JsonObject result = new JsonObject();
        result.add("etas", byStop);
        if (stop == null) {
            return result;
        }
        double[] p = {stop.get("lat").getAsDouble(), stop.get("lon").getAsDouble()};
        Map<Integer, Loop> loops = loops(m);
        List<JsonObject> etas = new ArrayList<>();
        for (JsonElement r : m.getAsJsonArray("routes")) {
            int routeId = r.getAsJsonObject().get("id").getAsInt();
            if (!r.getAsJsonObject().getAsJsonArray("stops").contains(stop.get("id"))) {
                continue;
            }
            Loop loop = loops.get(routeId);
            double stopAt = loop.project(p);
            for (JsonElement e : m.getAsJsonArray("buses")) {
                JsonObject bus = e.getAsJsonObject();
                if (bus.get("route").getAsInt() != routeId) {
                    continue;
                }
                double ahead = ((stopAt - busAt(bus, loop, now)) % loop.length + loop.length) % loop.length;
                JsonObject eta = new JsonObject();
                eta.addProperty("route", routeId);
                eta.addProperty("avg", (int) Math.round(ahead / bus.get("speed").getAsDouble() / 60));
                eta.add("bus_id", bus.get("id"));
                etas.add(eta);
            }
        }
        etas.sort((a, b) -> Integer.compare(a.get("avg").getAsInt(), b.get("avg").getAsInt()));
        JsonArray list = new JsonArray();
        etas.forEach(list::add);
        JsonObject inner = new JsonObject();
        inner.add("etas", list);
        byStop.add(String.valueOf(stopId), inner);
        return result;
    }

    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }

    private static double bearing(double[] a, double[] b) {
        double la = Math.toRadians(a[0]), lb = Math.toRadians(b[0]), dLon = Math.toRadians(b[1] - a[1]);
        double deg = Math.toDegrees(Math.atan2(Math.sin(dLon) * Math.cos(lb),
                Math.cos(la) * Math.sin(lb) - Math.sin(la) * Math.cos(lb) * Math.cos(dLon)));
        return (deg + 360) % 360;
    }

    // --- Plumbing.

    /** A solid-colour RGB PNG (signature, IHDR, one zlib IDAT of filter-0 scanlines, IEND). */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < height; y++) {
                z.write(0);
                for (int x = 0; x < width; x++) {
                    z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
