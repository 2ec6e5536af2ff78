/*
 * Part of the stand-in for the app's PHP web service, which can't be had: the answers of
 * newBismApp/hotelWebServices/<file> (restaurants and bakeries, their menus and items, cold
 * drinks, time slots, food orders), worked out from State.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.server.State.obj;
import static stubs.server.State.one;
import static stubs.server.State.s;
import static stubs.server.State.serves;
import static stubs.server.StoreService.v;

final class HotelService {

    private final State st;

    HotelService(State st) {
        this.st = st;
    }

    /** The answer to a POST of the form p to file, or null when there is no such file. */
    JsonObject answer(String file, Map<String, String> p) {
        String area = v(p, "areaId");
        switch (file) {
            case "getAToZData.php": return hotels("ATOZ", area, null);
            case "getBakeryData.php": return hotels("bakery", area, "bakery");
            case "getHotelMenu.php": return menus(v(p, "hotelId"), area);
            case "getHotelItems.php": return items(v(p, "hotelId"), v(p, "menuId"), area);
            case "getBotelsForFood.php": return drinks(area);
            case "getTimeSlots.php": return timeSlots(v(p, "hotelId"));
            case "sendFoodOrder.php": return sendOrder(p);
            case "getFoodPreviousOrders.php": return previousOrders(v(p, "customerId"));
            case "getFoodOrdersDetails.php": return orderDetail(v(p, "orderId"));
            default: return null;
        }
    }

    /** The hotels serving the area, A to Z by name; only one kind when kind is given. */
    private JsonObject hotels(String key, String areaId, String kind) {
        List<JsonObject> list = st.all("hotels");
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return s(a, "hotelName").compareToIgnoreCase(s(b, "hotelName"));
            }
        });
        JsonArray a = new JsonArray();
        for (JsonObject h : list) {
            if (serves(h, areaId) && (kind == null || s(h, "kind").equals(kind))) {
                a.add(obj("hotelId", s(h, "hotelId"), "image", st.img("hotel" + s(h, "hotelId")),
                        "hotelName", s(h, "hotelName"), "openingTime", s(h, "openingTime"), "closingTime", s(h, "closingTime"),
                        "dCharges", s(h, "dCharges"), "minShoping", s(h, "minShoping"), "hotelAddress", s(h, "hotelAddress"),
                        "availability", s(h, "availability"), "peparationTime", s(h, "peparationTime")));
            }
        }
        return one(key, a);
    }

    /** The hotel when it serves the area, else null. */
    private JsonObject hotel(String hotelId, String areaId) {
        JsonObject h = st.find("hotels", "hotelId", hotelId);
        return h != null && serves(h, areaId) ? h : null;
    }

    private JsonObject menus(String hotelId, String areaId) {
        JsonArray a = new JsonArray();
        JsonObject h = hotel(hotelId, areaId);
        if (h != null) {
            for (JsonElement e : h.getAsJsonArray("menus")) {
                JsonObject m = e.getAsJsonObject();
                a.add(obj("id", m.get("id").getAsInt(), "img", st.img("hmenu" + s(m, "id")), "name", s(m, "name")));
            }
        }
        return one("hotelMenus", a);
    }

    private JsonObject items(String hotelId, String menuId, String areaId) {
        JsonArray a = new JsonArray();
        if (hotel(hotelId, areaId) != null) {
            for (JsonObject i : st.all("hotelItems")) {
                if (s(i, "hotelId").equals(hotelId) && s(i, "menuId").equals(menuId)) {
                    a.add(obj("itemId", s(i, "itemId"), "itemImg", st.img("hitem" + s(i, "itemId")), "itemName", s(i, "name"),
                            "itemUnit", s(i, "unit"), "itemPrice", s(i, "price"), "itemDiscount", s(i, "discount")));
                }
            }
        }
        return one("hotelItems", a);
    }

    private JsonObject drinks(String areaId) {
        JsonArray a = new JsonArray();
        for (JsonObject d : st.all("drinks")) {
            if (serves(d, areaId)) {
                a.add(obj("drinkId", s(d, "drinkId"), "drinkName", s(d, "drinkName"), "image", st.img("drink" + s(d, "drinkId")),
                        "drinkUnit", s(d, "drinkUnit"), "drinkPrice", s(d, "drinkPrice"), "drinkDesc", s(d, "drinkDesc")));
            }
        }
        return one("coldDrinks", a);
    }

    private JsonObject timeSlots(String hotelId) {
        JsonArray a = new JsonArray();
        JsonObject h = st.find("hotels", "hotelId", hotelId);
        if (h != null) {
            for (JsonElement e : h.getAsJsonArray("timeSlots")) {
                a.add(obj("slots", e.getAsString()));
            }
        }
        return one("timeSlots", a);
    }

    private JsonObject sendOrder(Map<String, String> p) {
        String refused = st.placeOrder("food", p);
        return obj("message", refused == null ? "Order has been submit successfully" : refused);
    }

    private JsonObject previousOrders(String customerId) {
        JsonArray a = new JsonArray();
        for (JsonObject o : st.ordersOf(customerId, "food")) {
            a.add(obj("orderId", s(o, "orderId"), "orderDate", s(o, "date"), "orderStatus", s(o, "status"), "orderBill", s(o, "total")));
        }
        return one("previousFoodOrder", a);
    }

    private JsonObject orderDetail(String orderId) {
        JsonObject o = st.order(orderId, "food");
        if (o == null) {
            return obj("message", "No such order");
        }
        return obj("orderDate", s(o, "date"), "orderTime", s(o, "time"), "totalPrice", s(o, "total"), "detail", State.detailLines(o));
    }
}
