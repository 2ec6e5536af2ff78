/*
 * Stand-in for the app's PHP web service (newBismApp/webServices and hotelWebServices), which
 * can't be had: a small HTTP server on the JDK's com.sun.net.httpserver that answers the app's
 * Volley POST forms from its own seed data (/seed.json) and in-memory state, serves the help page,
 * the how-to-use pages and a solid-colour PNG for every image URL it hands out.
 * Alone: java -Dport=8080 stubs.server.StubServer (8080 matches the app's server_link).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {

    private static final String STORE = "/newBismApp/webServices/";
    private static final String HOTEL = "/newBismApp/hotelWebServices/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final String link;
    private final State state;
    private final StoreService store;
    private final HotelService hotel;
    private final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** Starts a server on the port (0 takes a free one) with fresh state from /seed.json. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        link = "http://localhost:" + http.getAddress().getPort() + "/";
        state = State.load(link);
        store = new StoreService(state);
        hotel = new HotelService(state);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** "http://localhost:<port>/", what Constants.SERVER_LINK is set to. */
    public String link() {
        return link;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The form params of the last POST to that file name (e.g. "sendMartOrder.php"), or null. */
    public Map<String, String> lastParams(String file) {
        return lastParams.get(file);
    }

    public static void main(String[] args) {
        StubServer s = start(Integer.parseInt(System.getProperty("port", "8080")));
        System.out.println("Stub web service listening at " + s.link());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String file = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                params.putAll(parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)));
                lastParams.put(file, Collections.unmodifiableMap(params));
            }
            if (path.startsWith("/img/") && file.endsWith(".png")) {
                send(ex, 200, "image/png", png(file.substring(0, file.length() - 4)));
                return;
            }
            if (path.equals(STORE + "bismHelp.html")) {
                send(ex, 200, "text/html; charset=utf-8", page("Help",
                        "<p>Choose your city and area, then open the Mart or Food.</p>"
                        + "<p>Add items to the cart, open the cart and place the order; pay cash on delivery.</p>"
                        + "<p>Your orders, favourites, wallet and referrals are in the menu once you log in.</p>"));
                return;
            }
            if (path.startsWith("/video/") && file.endsWith(".html")) {
                List<JsonObject> videos = state.all("videos");
                // A name that is not all digits, or a number outside 1..videos.size(), falls
                // through to the service lookup below. That lookup never matches a /video/ path,
                // so the request ends as 404. For example, with two seeded videos, /video/3.html
                // gives 404.
                int n = file.matches("\\d+\\.html") ? Integer.parseInt(file.substring(0, file.length() - 5)) : 0;
                if (n >= 1 && n <= videos.size()) {
                    String name = State.s(videos.get(n - 1), "name");
                    send(ex, 200, "text/html; charset=utf-8", page(name, "<img src=\"" + state.img("video" + n) + "\" width=\"320\">"));
                    return;
                }
            }
            JsonObject answer = null;
            synchronized (state) {
                if (path.equals(STORE + file)) {
                    answer = store.answer(file, params);
                } else if (path.equals(HOTEL + file)) {
                    answer = hotel.answer(file, params);
                }
            }
            if (answer == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("No such page: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** A form or query string (Volley ends its body with "&") as a map. */
    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (form != null) {
            for (String pair : form.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
            }
        }
        return m;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A 64x64 PNG of one colour derived from the name. */
    static byte[] png(String name) throws IOException {
        int size = 64;
        int rgb = name.hashCode() * 0x9E3779B1 | 0x404040;
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(idat);
        deflater.write(raw);
        deflater.close();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit RGB, deflate, no filter, no interlace
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
