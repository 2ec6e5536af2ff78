/*
 * Part of the stand-in for the app's PHP web service, which can't be had: the seed data
 * (/seed.json on the class path) loaded into fresh in-memory state per server, with the
 * customers, favourites and orders that the requests change, and small JSON helpers.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class State {

    final String link;
    final JsonObject seed;
    /** Customers (with their "favourites", "walletHistory", "commissionHistory") and orders; both change. */
    final List<JsonObject> customers = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    int nextCustomerId;
    int nextOrderId;

    private State(String link, JsonObject seed) {
        this.link = link;
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("customers")) {
            customers.add(e.getAsJsonObject());
            nextCustomerId = Math.max(nextCustomerId, Integer.parseInt(s(e.getAsJsonObject(), "customerId")));
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -o.get("daysAgo").getAsInt());
            o.addProperty("date", format("yyyy-MM-dd", c.getTime()));
            o.addProperty("total", String.valueOf(total(o.getAsJsonArray("lines"))));
            orders.add(o);
            nextOrderId = Math.max(nextOrderId, Integer.parseInt(s(o, "orderId")));
        }
        nextCustomerId++;
        nextOrderId++;
    }

    /** Reads /seed.json afresh, so each server starts from the same state. */
    static State load(String link) {
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path (stubs/server/data)");
            }
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new State(link, seed);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String format(String pattern, Date d) {
        return new SimpleDateFormat(pattern, Locale.US).format(d);
    }

    static String today() {
        return format("yyyy-MM-dd", new Date());
    }

    static boolean thisMonth(String date) {
        return date.startsWith(today().substring(0, 8));
    }

    /** Sum of qty x price over order lines; throws NumberFormatException on a line that is not whole numbers. */
    static int total(JsonArray lines) {
        int sum = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            sum += Integer.parseInt(s(l, "itemPrice").trim()) * Integer.parseInt(s(l, "itemQty").trim());
        }
        return sum;
    }

    // ---- seed and state look-ups ----

    JsonArray arr(String key) {
        return seed.getAsJsonArray(key);
    }

    List<JsonObject> all(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The first object of seed list key whose field k (as text) equals v, or null. */
    JsonObject find(String key, String k, String v) {
        return first(all(key), k, v);
    }

    static JsonObject first(List<JsonObject> list, String k, String v) {
        for (JsonObject o : list) {
            if (s(o, k).equals(v)) {
                return o;
            }
        }
        return null;
    }

    JsonObject customer(String id) {
        return first(customers, "customerId", id);
    }

    JsonObject order(String id, String kind) {
        JsonObject o = first(orders, "orderId", id);
        return o != null && s(o, "kind").equals(kind) ? o : null;
    }

    /** Whether the object's "areas" list holds the area. */
    static boolean serves(JsonObject o, String areaId) {
        for (JsonElement e : o.getAsJsonArray("areas")) {
            if (e.getAsString().equals(areaId)) {
                return true;
            }
        }
        return false;
    }

    /** The store category of an item, through its menu. */
    JsonObject categoryOf(JsonObject item) {
        JsonObject menu = find("menus", "id", s(item, "menuId"));
        return find("categories", "id", s(menu, "catId"));
    }

    /** Items whose category is offered in the area. */
    List<JsonObject> itemsIn(String areaId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : all("items")) {
            if (serves(categoryOf(item), areaId)) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Stores a mart or food order from the app's form (every param kept; the total is computed
     * from the lines). Returns null when stored, else why it was refused.
     */
    String placeOrder(String kind, Map<String, String> p) {
        String customerId = p.containsKey("customerId") ? p.get("customerId") : "";
        if (customer(customerId) == null) {
            return "Please log in to place an order";
        }
        JsonArray lines;
        int total;
        try {
            lines = JsonParser.parseString(p.get("orderJsonArray")).getAsJsonArray();
            total = total(lines);
        } catch (RuntimeException e) {
            return "The order could not be read";
        }
        if (lines.size() == 0) {
            return "Your cart is empty";
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        Date now = new Date();
        o.addProperty("orderId", String.valueOf(nextOrderId++));
        o.addProperty("kind", kind);
        o.addProperty("date", format("yyyy-MM-dd", now));
        o.addProperty("time", format("hh:mm a", now));
        o.addProperty("status", "Pending");
        o.addProperty("total", String.valueOf(total));
        o.add("lines", lines);
        orders.add(o);
        return null;
    }

    /** The customer's orders of one kind, newest first. */
    List<JsonObject> ordersOf(String customerId, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            if (s(o, "customerId").equals(customerId) && s(o, "kind").equals(kind)) {
                out.add(o);
            }
        }
        return out;
    }

    /** An order's lines as the detail screens read them. */
    static JsonArray detailLines(JsonObject order) {
        JsonArray out = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            out.add(obj("itemName", s(l, "itemName"), "itemSalePrice", s(l, "itemPrice"), "itemUnit", s(l, "itemUnit"), "itemQty", s(l, "itemQty")));
        }
        return out;
    }

    String img(String name) {
        return link + "img/" + name + ".png";
    }

    // ---- JSON helpers ----

    /** The field as text: "" when absent or null. */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** An object from key/value pairs: JsonElements and Numbers kept, anything else as text. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else {
                o.addProperty(k, String.valueOf(v));
            }
        }
        return o;
    }

    static JsonObject one(String key, JsonArray list) {
        return obj(key, list);
    }
}
