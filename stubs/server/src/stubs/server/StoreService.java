/*
 * Part of the stand-in for the app's PHP web service, which can't be had: the answers of
 * newBismApp/webServices/<file> (cities and areas, banners, the mart, customers, wallet,
 * referrals, mart orders, favourites, food categories, help data), worked out from State.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static stubs.server.State.obj;
import static stubs.server.State.one;
import static stubs.server.State.s;
import static stubs.server.State.serves;

final class StoreService {

    private final State st;

    StoreService(State st) {
        this.st = st;
    }

    /** The answer to a POST of the form p to file, or null when there is no such file. */
    JsonObject answer(String file, Map<String, String> p) {
        String area = v(p, "areaId");
        switch (file) {
            case "getCities.php": return cities();
            case "getAreas.php": return areas(v(p, "cityId"));
            case "showBanner.php": return banners("cityId", v(p, "cityId"), v(p, "type"));
            case "showCategoriesBanner.php": return banners("areaId", area, v(p, "type"));
            case "getStoreCategories.php": return categories(area);
            case "getStoreMenus.php": return menus(v(p, "catId"), area);
            case "getStoreMenuItems.php": return menuItems(v(p, "catId"), area, v(p, "menuId"));
            case "getStoreMenuDiscountItems.php": return discountItems(area);
            case "GetStoreSearchItems.php": return itemList(area, null);
            case "getBrandItems.php": return itemList(area, v(p, "brandId"));
            case "getBands.php": return brands(area);
            case "getOfferProducts.php": return offers(area);
            case "getTimeStamps.php": return timeStamps(area);
            case "signUpUser.php": return signUp(p);
            case "LogInUser.php": return logIn(v(p, "cell"), v(p, "pin"));
            case "getCustomerProfile.php": return profile(v(p, "customerId"));
            case "getCustomerAddressAndWallet.php": return addressAndWallet(v(p, "customerId"));
            case "getWalletAmount.php": return obj("walletAmount", String.valueOf(balance(st.customer(v(p, "customerId")))));
            case "getCustomerWalletHistory.php": return history(v(p, "customerId"), "walletHistory");
            case "getCustomerCommissionHistory.php": return history(v(p, "customerId"), "commissionHistory");
            case "getReferralDetail.php": return referrals(v(p, "referralCode"));
            case "sendMartOrder.php": return sendOrder(p);
            case "getPreviousOrder.php": return previousOrders(v(p, "customerId"));
            case "getPreviousOrderDetail.php": return orderDetail(v(p, "orderId"));
            case "rateOrder.php": return rate(p);
            case "checkFavouriteItems.php": return favourite(v(p, "customerId"), v(p, "itemId"), 0);
            case "addToFavourite.php": return favourite(v(p, "customerId"), v(p, "itemId"), 1);
            case "removeFromFavourite.php": return favourite(v(p, "customerId"), v(p, "itemId"), -1);
            case "getStoreFavouriteItems.php": return favourites(v(p, "customerId"), area);
            case "getMenu.php": return foodMenu(area);
            case "getHowToUseData.php": return howToUse();
            case "contactus.php": return contacts();
            default: return null;
        }
    }

    static String v(Map<String, String> p, String k) {
        String x = p.get(k);
        return x == null ? "" : x.trim();
    }

    // ---- cities, areas, banners ----

    private JsonObject cities() {
        JsonArray a = new JsonArray();
        for (JsonObject c : st.all("cities")) {
            a.add(obj("cityId", s(c, "cityId"), "cityName", s(c, "cityName")));
        }
        return one("cities", a);
    }

    private JsonObject areas(String cityId) {
        JsonArray a = new JsonArray();
        for (JsonObject ar : st.all("areas")) {
            if (!s(ar, "cityId").equals(cityId)) {
                continue;
            }
            JsonArray services = new JsonArray();
            for (Map.Entry<String, JsonElement> e : ar.getAsJsonObject("services").entrySet()) {
                services.add(obj("serviceName", e.getKey(), "assignServiceStatus", e.getValue().getAsString()));
            }
            a.add(obj("areaId", s(ar, "areaId"), "areaName", s(ar, "areaName"), "latitude", s(ar, "latitude"),
                    "longitude", s(ar, "longitude"), "serviceStatus", services));
        }
        return one("areas", a);
    }

    private JsonObject banners(String by, String value, String type) {
        JsonArray a = new JsonArray();
        for (JsonObject b : st.all("banners")) {
            if (s(b, by).equals(value) && s(b, "type").equals(type)) {
                a.add(obj("url", st.img(s(b, "name"))));
            }
        }
        return one("banner", a);
    }

    // ---- the mart ----

    private JsonObject categories(String areaId) {
        JsonArray a = new JsonArray();
        for (JsonObject c : st.all("categories")) {
            if (serves(c, areaId)) {
                a.add(obj("id", s(c, "id"), "name", s(c, "name"), "img", st.img("cat" + s(c, "id")),
                        "openCloseStatus", s(c, "status"), "catDesc", s(c, "desc")));
            }
        }
        return one("categories", a);
    }

    private JsonObject menus(String catId, String areaId) {
        JsonArray a = new JsonArray();
        JsonObject cat = st.find("categories", "id", catId);
        for (JsonObject m : st.all("menus")) {
            if (cat != null && serves(cat, areaId) && s(m, "catId").equals(catId)) {
                a.add(obj("id", m.get("id").getAsInt(), "img", st.img("menu" + s(m, "id")), "name", s(m, "name")));
            }
        }
        return one("menus", a);
    }

    /** A mart item as the menu, brand and search screens read it. */
    private JsonObject storeItem(JsonObject i) {
        return obj("itemId", s(i, "itemId"), "img", st.img("item" + s(i, "itemId")), "title", s(i, "title"),
                "purchasePrice", s(i, "purchasePrice"), "discountPrice", s(i, "discount"), "unit", s(i, "unit"),
                "salePrice", s(i, "salePrice"), "brandId", s(i, "brandId"), "itemDescription", s(i, "desc"));
    }

    private JsonObject menuItems(String catId, String areaId, String menuId) {
        JsonArray a = new JsonArray();
        JsonObject menu = st.find("menus", "id", menuId);
        JsonObject cat = st.find("categories", "id", catId);
        if (menu != null && cat != null && s(menu, "catId").equals(catId) && serves(cat, areaId)) {
            for (JsonObject i : st.all("items")) {
                if (s(i, "menuId").equals(menuId)) {
                    a.add(storeItem(i));
                }
            }
        }
        return one("storeMenuItems", a);
    }

    /** Items on sale in the area (their category serves it and is open), all or one brand's. */
    private List<JsonObject> onSale(String areaId) {
        List<JsonObject> items = st.itemsIn(areaId);
        for (int k = items.size() - 1; k >= 0; k--) {
            if (!s(st.categoryOf(items.get(k)), "status").equals("active")) {
                items.remove(k);
            }
        }
        return items;
    }

    private JsonObject itemList(String areaId, String brandId) {
        JsonArray a = new JsonArray();
        for (JsonObject i : onSale(areaId)) {
            if (brandId == null || s(i, "brandId").equals(brandId)) {
                a.add(storeItem(i));
            }
        }
        return one("storeMenuItems", a);
    }

    private JsonObject discountItems(String areaId) {
        JsonArray a = new JsonArray();
        for (JsonObject i : onSale(areaId)) {
            if (!s(i, "discount").equals("0")) {
                a.add(obj("itemId", s(i, "itemId"), "img", st.img("item" + s(i, "itemId")), "title", s(i, "title"),
                        "cuttedPrice", s(i, "salePrice"), "discountPercent", s(i, "discount"), "itemUnit", s(i, "unit"),
                        "brandId", s(i, "brandId"), "purchasePrice", s(i, "purchasePrice"), "itemDescription", s(i, "desc")));
            }
        }
        return one("storeMenuDiscountItems", a);
    }

    private JsonObject brands(String areaId) {
        JsonArray a = new JsonArray();
        List<JsonObject> items = onSale(areaId);
        for (JsonObject b : st.all("brands")) {
            if (State.first(items, "brandId", s(b, "brandId")) != null) {
                a.add(obj("brandId", s(b, "brandId"), "brandImage", st.img("brand" + s(b, "brandId"))));
            }
        }
        return one("brands", a);
    }

    private JsonObject offers(String areaId) {
        JsonArray a = new JsonArray();
        for (JsonObject o : st.all("offers")) {
            if (s(o, "areaId").equals(areaId)) {
                a.add(obj("packageId", s(o, "packageId"), "img", st.img("offer" + s(o, "packageId")),
                        "packageName", s(o, "name"), "packageSalePrice", s(o, "salePrice"),
                        "packageDiscountedPrice", s(o, "discountedPrice"), "packageDiscount", s(o, "discount"),
                        "packageDesc", s(o, "desc")));
            }
        }
        return one("offerProducts", a);
    }

    private JsonObject timeStamps(String areaId) {
        JsonObject area = st.find("areas", "areaId", areaId);
        return obj("days", area == null ? new JsonArray() : area.getAsJsonArray("days").deepCopy(),
                "times", area == null ? new JsonArray() : area.getAsJsonArray("times").deepCopy());
    }

    // ---- customers, wallet, referrals ----

    private JsonObject signUp(Map<String, String> p) {
        String cell = v(p, "cell");
        if (cell.isEmpty() || v(p, "pin").isEmpty() || v(p, "name").isEmpty()) {
            return obj("detail", "Name, cell number and PIN are required");
        }
        if (State.first(st.customers, "cell", cell) != null) {
            return obj("detail", "This cell number is already registered");
        }
        int id = st.nextCustomerId++;
        JsonArray wallet = new JsonArray();
        String opening = v(p, "walletPrice");
        if (!opening.isEmpty() && !opening.equals("0")) {
            wallet.add(obj("date", State.today(), "source", "Opening balance", "debit", "0", "credit", opening));
        }
        st.customers.add(obj("customerId", String.valueOf(id), "name", v(p, "name"), "cell", cell, "pin", v(p, "pin"),
                "address", v(p, "address"), "email", v(p, "email"), "referralCode", String.format("BISM%04d", id),
                "signedUpWith", v(p, "referralCode"), "cityId", v(p, "cityId"), "areaId", v(p, "areaId"),
                "status", v(p, "status"), "favourites", new JsonArray(), "walletHistory", wallet,
                "commissionHistory", new JsonArray()));
        return obj("detail", "Account created successfully, please log in");
    }

    private JsonObject logIn(String cell, String pin) {
        for (JsonObject c : st.customers) {
            if (s(c, "cell").equals(cell) && s(c, "pin").equals(pin) && !cell.isEmpty()) {
                return obj("customerId", s(c, "customerId"), "customerName", s(c, "name"), "customerCell", s(c, "cell"));
            }
        }
        return obj("detail", "Wrong Cell Number or PIN");
    }

    private JsonObject profile(String customerId) {
        JsonObject c = st.customer(customerId);
        if (c == null) {
            return obj("detail", "No such customer");
        }
        return obj("customerName", s(c, "name"), "customerCell", s(c, "cell"), "customerAddress", s(c, "address"),
                "customerEmail", s(c, "email"), "referralCode", s(c, "referralCode"));
    }

    private JsonObject addressAndWallet(String customerId) {
        JsonArray a = new JsonArray();
        JsonObject c = st.customer(customerId);
        if (c != null) {
            a.add(obj("customerAddress", s(c, "address"), "walletPrice", String.valueOf(balance(c))));
        }
        return one("addressAndWalletPrice", a);
    }

    /** Credits less debits of the wallet history; 0 for no customer. */
    private static int balance(JsonObject c) {
        int sum = 0;
        if (c != null) {
            for (JsonElement e : c.getAsJsonArray("walletHistory")) {
                JsonObject h = e.getAsJsonObject();
                sum += Integer.parseInt(s(h, "credit")) - Integer.parseInt(s(h, "debit"));
            }
        }
        return sum;
    }

    private JsonObject history(String customerId, String key) {
        JsonObject c = st.customer(customerId);
        return one(key, c == null ? new JsonArray() : c.getAsJsonArray(key).deepCopy());
    }

    private JsonObject referrals(String code) {
        JsonArray a = new JsonArray();
        for (JsonObject c : st.customers) {
            if (code.isEmpty() || !s(c, "signedUpWith").equalsIgnoreCase(code)) {
                continue;
            }
            int monthlyPurchase = 0;
            for (JsonObject o : st.orders) {
                if (s(o, "customerId").equals(s(c, "customerId")) && State.thisMonth(s(o, "date"))) {
                    monthlyPurchase += Integer.parseInt(s(o, "total"));
                }
            }
            a.add(obj("customerName", s(c, "name"), "monthlyPurchase", String.valueOf(monthlyPurchase), "customerCell", s(c, "cell")));
        }
        return one("referralDetail", a);
    }

    // ---- mart orders ----

    private JsonObject sendOrder(Map<String, String> p) {
        String refused = st.placeOrder("mart", p);
        return obj("message", refused == null ? "Order has been submit successfully" : refused);
    }

    private static String rating(JsonObject o, String k) {
        return s(o, k).isEmpty() ? "0" : s(o, k);
    }

    private JsonObject previousOrders(String customerId) {
        JsonArray a = new JsonArray();
        for (JsonObject o : st.ordersOf(customerId, "mart")) {
            a.add(obj("orderId", s(o, "orderId"), "orderDate", s(o, "date"), "orderStatus", s(o, "status"),
                    "orderBill", s(o, "total"), "qualityRating", rating(o, "qualityRating"),
                    "timeRating", rating(o, "timeRating"), "behaviourRating", rating(o, "behaviourRating")));
        }
        return one("previousOrder", a);
    }

    private JsonObject orderDetail(String orderId) {
        JsonObject o = st.order(orderId, "mart");
        if (o == null) {
            return obj("message", "No such order");
        }
        return obj("payByHand", s(o, "total"), "paidByWallet", "0", "orderDate", s(o, "date"), "orderTime", s(o, "time"),
                "totalPrice", s(o, "total"), "detail", State.detailLines(o));
    }

    private JsonObject rate(Map<String, String> p) {
        JsonObject o = st.order(v(p, "orderId"), "mart");
        if (o == null) {
            return obj("message", "No such order");
        }
        for (String k : new String[] {"qualityRating", "timeRating", "behaviourRating"}) {
            o.addProperty(k, String.valueOf(Integer.parseInt(v(p, k).isEmpty() ? "0" : v(p, k))));
        }
        return obj("message", "Thank you for rating your order");
    }

    // ---- favourites ----

    /** change 0 checks, 1 adds, -1 removes; answers "Yes" when the item is (was) a favourite as asked. */
    private JsonObject favourite(String customerId, String itemId, int change) {
        JsonObject c = st.customer(customerId);
        JsonObject item = st.find("items", "itemId", itemId);
        if (c == null || item == null) {
            return obj("favourite", "No");
        }
        JsonArray fav = c.getAsJsonArray("favourites");
        int at = -1;
        for (int k = 0; k < fav.size(); k++) {
            if (fav.get(k).getAsString().equals(itemId)) {
                at = k;
            }
        }
        if (change > 0 && at < 0) {
            fav.add(itemId);
            return obj("favourite", "Yes");
        }
        if (change < 0 && at >= 0) {
            fav.remove(at);
            return obj("favourite", "Yes");
        }
        return obj("favourite", change >= 0 && at >= 0 ? "Yes" : "No");
    }

    private JsonObject favourites(String customerId, String areaId) {
        JsonArray a = new JsonArray();
        JsonObject c = st.customer(customerId);
        List<JsonObject> items = onSale(areaId);
        if (c != null) {
            for (JsonElement e : c.getAsJsonArray("favourites")) {
                JsonObject i = State.first(items, "itemId", e.getAsString());
                if (i != null) {
                    a.add(obj("itemId", s(i, "itemId"), "brandId", s(i, "brandId"), "img", st.img("item" + s(i, "itemId")),
                            "itemName", s(i, "title"), "purchasePrice", s(i, "purchasePrice"), "salePrice", s(i, "salePrice"),
                            "unit", s(i, "unit"), "discount", s(i, "discount"), "itemDescription", s(i, "desc")));
                }
            }
        }
        return one("storeFavouriteItems", a);
    }

    // ---- food categories, help data ----

    private JsonObject foodMenu(String areaId) {
        JsonArray a = new JsonArray();
        for (JsonObject m : st.all("foodMenu")) {
            if (serves(m, areaId)) {
                a.add(obj("id", m.get("id").getAsInt(), "img", st.img("food" + s(m, "id")), "title", s(m, "title"),
                        "items", m.getAsJsonArray("items").deepCopy()));
            }
        }
        return one("menu", a);
    }

    private JsonObject howToUse() {
        JsonArray a = new JsonArray();
        List<JsonObject> videos = st.all("videos");
        for (int k = 0; k < videos.size(); k++) {
            a.add(obj("name", s(videos.get(k), "name"), "link", st.link + "video/" + (k + 1) + ".html"));
        }
        return one("howToUse", a);
    }

    private JsonObject contacts() {
        JsonArray a = new JsonArray();
        for (JsonObject c : st.all("contacts")) {
            a.add(obj("id", c.get("id").getAsInt(), "name", s(c, "name"), "position", s(c, "position"), "number", s(c, "number")));
        }
        return one("contactUs", a);
    }
}
