/*
 * Drives the food screens end to end under Robolectric against the stub server and checks what
 * they show, store and send. Each test seeds the area, the customer, the chosen restaurant
 * ("hotelData") and the food cart before building a screen, because the screens read that state
 * while they are set up. The food cart is kept as Gson JSON under "foodCart" in the default
 * preferences. Clicks only record started intents; the start helper pops each one, checks its
 * target and builds the next screen from it, so a flow such as list, menus, drinks, cart and
 * checkout is followed one screen at a time. Results are read back from views, preferences, the
 * server's recorded parameters, dialogs and toasts, and from counts of live request queues and
 * location listeners.
 */
package ixdetro.bismapp.Food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ixdetro.bismapp.AppTestBase;
import ixdetro.bismapp.Food.Activities.BottelsForFood;
import ixdetro.bismapp.Food.Activities.FoodActivity;
import ixdetro.bismapp.Food.Activities.FoodCartActiivty;
import ixdetro.bismapp.Food.Activities.FoodCategoryItems;
import ixdetro.bismapp.Food.Activities.FoodMenuDetail;
import ixdetro.bismapp.Food.Activities.FoodMyOdrders;
import ixdetro.bismapp.Food.Activities.FoodOrderDetails;
import ixdetro.bismapp.Food.Activities.FoodPlaceOrder;
import ixdetro.bismapp.Food.Activities.restaurantMenus;
import ixdetro.bismapp.Food.DataProviders.Constent;
import ixdetro.bismapp.Food.DataProviders.FoodBillModel;
import ixdetro.bismapp.Food.DataProviders.RestaurantItemsDataProvider;
import ixdetro.bismapp.R;
import ixdetro.bismapp.app.acitivies.Login;
import ixdetro.bismapp.app.acitivies.MainActivity;

/**
 * The food jobs, each run through the app against the stub server, then the rules they rest on.
 * Seed: area 1 has the A-Z hotels Bread &amp; Butter Bakery (3), Karachi Biryani House (1, min
 * order 300, delivery 50), Pizza Point (2) and Sweet Crust (4); hotel 1's menu "Biryani" holds
 * Chicken Biryani (250) and Beef Biryani (300, 10% off).
 */
@Config(qualifiers = "w400dp-h1600dp")
public class FoodJobsTest extends AppTestBase {

    // The food home lists the area's restaurants and bakeries, refreshes, and a category card
    // opens the category tabs with their rows.
    @Test
    public void foodHomeListsRestaurantsAndBakeriesAndOpensACategory() throws Exception {
        // The area is stored before any screen is built, since the lists below fill in after setup
        // without further clicks.
        givenArea(1, "1", "active");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView foodGrid = home.findViewById(R.id.rv_food_and_bakeries);
        // Row 0 of the home grid is the food card; clicking it only records a started intent,
        // which start then turns into a live FoodActivity.
        foodGrid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.food_main_btn).performClick();
        FoodActivity food = start(home, FoodActivity.class);

        RecyclerView aToZ = food.findViewById(R.id.atoz_recycler);
        // Four rows, one per hotel of area 1; in A-Z order Karachi Biryani House sits at position
        // 1, right after Bread & Butter Bakery.
        await(() -> aToZ.getAdapter() != null && aToZ.getChildCount() == 4);
        View karachi = row(aToZ, 1);
        assertEquals("Karachi Biryani House", text(karachi, R.id.restaurant_name));
        assertEquals("Main Boulevard, Gulberg", text(karachi, R.id.restaurant_location));
        assertEquals("11:00 AM -", text(karachi, R.id.restaurant_opening_time));
        assertEquals("11:00 PM", text(karachi, R.id.restaurant_closing_time));
        assertEquals("300", text(karachi, R.id.min_shoping));
        assertEquals("50", text(karachi, R.id.delivery_charges));
        assertEquals("30 min", text(karachi, R.id.prepration_time));
        assertEquals("Open", text(karachi, R.id.hotel_availability));
        // Two of the four hotels are listed as bakeries, Bread & Butter Bakery and Sweet Crust, in
        // the same A-Z order.
        RecyclerView bakeries = food.findViewById(R.id.bakery_recycler);
        await(() -> bakeries.getAdapter() != null && bakeries.getChildCount() == 2);
        assertEquals("Bread & Butter Bakery", text(row(bakeries, 0), R.id.restaurant_name));
        assertEquals("Sweet Crust", text(row(bakeries, 1), R.id.restaurant_name));

        // Pull to refresh loads the list again.
        RecyclerView.Adapter<?> before = aToZ.getAdapter();
        // The refresh listener is read by reflection and called directly instead of simulating a
        // swipe; the list's parent must be the SwipeRefreshLayout or the cast fails.
        refreshListener((SwipeRefreshLayout) ((View) aToZ.getParent())).onRefresh();
        // A different adapter instance shows the list was rebuilt from a new answer; checking the
        // child count alone would pass with no reload at all.
        await(() -> aToZ.getAdapter() != before && aToZ.getChildCount() == 4);

        RecyclerView strip = food.findViewById(R.id.food_recycler);
        // The category strip has three entries, the third being Fast Food; getItemCount counts
        // entries whether or not they are laid out.
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals("Fast Food", text(row(strip, 2), R.id.food_product_title));
        // Clicking the first category's image, not the row itself, opens the category screen.
        row(strip, 0).findViewById(R.id.food_product_image).performClick();
        FoodCategoryItems category = start(food, FoodCategoryItems.class);
        TabLayout tabs = category.findViewById(R.id.food_category_tablayout);
        RecyclerView rows = category.findViewById(R.id.food_category_recycler);
        // Three tabs, and three rows under the first tab, Pakistani.
        await(() -> tabs.getTabCount() == 3 && rows.getChildCount() == 3);
        assertEquals("Pakistani", tabs.getTabAt(0).getText().toString());
        assertEquals("Chicken Karahi", text(row(rows, 0), R.id.menuName));
        assertEquals("1200", text(row(rows, 0), R.id.menuPrice));
        // Selecting tab 1 refilters the list; idle lets the selection callback and layout run
        // before the rows are counted.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(2, rows.getChildCount());
        assertEquals("Zinger Burger", text(row(rows, 0), R.id.menuName));
        assertEquals("450", text(row(rows, 0), R.id.menuPrice));
    }

    // A restaurant row (another restaurant than the stored one asks first) opens its menus;
    // add, + and - keep "foodCart" and the badge up to date.
    @Test
    public void restaurantRowOpensMenusWhoseItemsGoIntoTheCart() {
        givenArea(1, "1", "active");
        hotelData("2", "500", "80", "Pizza Point");
        // The stored hotel and the cart line both belong to hotel 2, so opening hotel 1 counts as
        // another restaurant and must ask first.
        putCart(line("5", "Fajita Pizza", "900", "1"));
        // The separate "cart" preference is seeded so the test can check that clearing the food
        // cart leaves it untouched.
        prefs().edit().putString("cart", "[{}]").commit();
        FoodActivity food = Robolectric.buildActivity(FoodActivity.class).setup().get();
        RecyclerView aToZ = food.findViewById(R.id.atoz_recycler);
        await(() -> aToZ.getChildCount() == 4);
        // Row 1 is Karachi Biryani House, hotel 1; its container view is what takes the click.
        row(aToZ, 1).findViewById(R.id.container).performClick();
        // Yes on the clear-cart dialog empties "foodCart" to an empty string, stores the new hotel
        // and starts its menus.
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_cart_yes).performClick();
        idle();
        assertEquals("", prefs().getString("foodCart", ""));
        assertEquals("[{}]", prefs().getString("cart", ""));
        // hotelData is its own preference file; after Yes it holds hotel 1 with the row's min
        // order 300 and delivery 50, replacing hotel 2's 500 and 80.
        SharedPreferences hotel = context.getSharedPreferences("hotelData", Context.MODE_PRIVATE);
        assertEquals("1", hotel.getString("hotelId", ""));
        assertEquals("300", hotel.getString("minShopping", ""));
        assertEquals("50", hotel.getString("dCharges", ""));
        Intent opened = shadowOf(food).getNextStartedActivity();
        assertEquals("1", opened.getStringExtra("hotelId"));

        // The menu screen is built from the exact intent the list started, so it receives hotelId
        // 1.
        restaurantMenus menus = Robolectric.buildActivity(restaurantMenus.class, opened).setup().get();
        // Page 0 of the pager must show both items of hotel 1's Biryani menu before the rows are
        // used.
        RecyclerView items = menuItems(menus, 0, 2);
        TabLayout tabs = menus.findViewById(R.id.restaurant_menu_tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("BBQ", text(tabs.getTabAt(1).getCustomView(), R.id.store_tab_title));
        TextView badge = menus.findViewById(R.id.store_tab_menu_item_number);
        // With the food cart emptied, the cart badge starts hidden.
        assertEquals(View.GONE, badge.getVisibility());

        View biryani = row(items, 1);
        assertEquals("Beef Biryani", text(biryani, R.id.tv_restaurant_menu_item_title));
        // Add on Beef Biryani stores one line at the discounted price: 10% of 300 is 30, and 300 -
        // 30 = 270. The badge then shows 1 and becomes visible.
        biryani.findViewById(R.id.btn_restaurant_menu_addcart).performClick();
        assertEquals("1", cart().get(0).getItemQuantity());
        assertEquals("270", cart().get(0).getItemPrice());
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Plus raises both the row's shown count and the stored quantity to 2.
        biryani.findViewById(R.id.add_cart_plus).performClick();
        assertEquals("2", text(biryani, R.id.tv_restaurant_menu_item_quentity));
        assertEquals("2", cart().get(0).getItemQuantity());
        biryani.findViewById(R.id.add_cart_minus).performClick();
        assertEquals("1", cart().get(0).getItemQuantity());
        // On this screen minus at quantity 1 removes the line, so the cart empties, the badge
        // hides again and the Add button comes back; idle lets the row redraw first.
        biryani.findViewById(R.id.add_cart_minus).performClick();
        idle();
        assertEquals(0, cart().size());
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.VISIBLE, row(items, 1).findViewById(R.id.btn_restaurant_menu_addcart).getVisibility());
    }

    // The cart icon asks about drinks: "Yes" lists them (search, add), "No" opens the cart.
    @Test
    public void cartIconOffersDrinksThenTheCart() {
        givenArea(1, "1", "active");
        hotelData("1", "300", "50", "Karachi Biryani House");
        // One line in the cart makes the cart icon offer drinks instead of the empty-cart toast.
        putCart(line("1", "Chicken Biryani", "250", "1"));
        restaurantMenus menus = Robolectric.buildActivity(restaurantMenus.class,
                new Intent(context, restaurantMenus.class).putExtra("hotelId", "1")).setup().get();
        menuItems(menus, 0, 2);
        // The badge counts stored cart lines and already reads 1 when the menu opens.
        assertEquals("1", text(menus.getWindow().getDecorView(), R.id.store_tab_menu_item_number));
        menus.findViewById(R.id.store_tab_menu_Cart).performClick();
        // Yes on the drinks dialog starts BottelsForFood.
        ShadowDialog.getLatestDialog().findViewById(R.id.bottel_yes).performClick();
        BottelsForFood drinks = start(menus, BottelsForFood.class);

        RecyclerView list = drinks.findViewById(R.id.food_bottels_recycler);
        await(() -> list.getChildCount() == 3);
        // The drinks screen has its own badge, read from the same stored cart.
        assertEquals("1", text(drinks.getWindow().getDecorView(), R.id.store_tab_menu_item_number));
        // Clicking search reveals a SearchView, which is found by walking the view tree by type.
        drinks.findViewById(R.id.search).performClick();
        SearchView search = find(drinks.getWindow().getDecorView(), SearchView.class);
        // The upper-case query COCA still matches Coca Cola, so the filter ignores case and leaves
        // one of the three rows.
        search.setQuery("COCA", false);
        idle();
        assertEquals(1, list.getChildCount());
        View cola = row(list, 0);
        assertEquals("Coca Cola", text(cola, R.id.tv_restaurant_menu_bottel_title));
        assertEquals("150", text(cola, R.id.tv_restaurant_menu_bottel_price));
        assertEquals(View.VISIBLE, cola.findViewById(R.id.btn_restaurant_menu_addcart).getVisibility());
        // Adding a drink appends a new line instead of changing the biryani line, so the cart has
        // two lines and the badge shows 2.
        cola.findViewById(R.id.btn_restaurant_menu_addcart).performClick();
        List<FoodBillModel> cart = cart();
        assertEquals(2, cart.size());
        assertEquals("1", cart.get(0).getItemQuantity());
        assertEquals("101", cart.get(1).getItemId());
        assertEquals("150", cart.get(1).getItemPrice());
        assertEquals("2", text(drinks.getWindow().getDecorView(), R.id.store_tab_menu_item_number));

        // The drinks screen's cart icon goes straight to the cart with no dialog.
        drinks.findViewById(R.id.store_tab_menu_Cart).performClick();
        assertEquals(FoodCartActiivty.class.getName(), shadowOf(drinks).getNextStartedActivity().getComponent().getClassName());
        // Back on the menus, No on the drinks dialog opens the cart without going through drinks.
        menus.findViewById(R.id.store_tab_menu_Cart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottel_no).performClick();
        start(menus, FoodCartActiivty.class);
    }

    // The food cart lists its lines, +, - and remove change "foodCart" and the total; with no
    // customer stored, checkout asks to log in.
    @Test
    public void foodCartChangesLinesAndTotal() {
        // Line totals are price times quantity: 250 × 1 + 150 × 2 = 550.
        putCart(line("1", "Chicken Biryani", "250", "1"), line("101", "Coca Cola", "150", "2"));
        FoodCartActiivty cartScreen = Robolectric.buildActivity(FoodCartActiivty.class).setup().get();
        RecyclerView rows = cartScreen.findViewById(R.id.food_cart_recycler);
        TextView total = cartScreen.findViewById(R.id.food_cart_total_bill);
        assertEquals(2, rows.getChildCount());
        // The second row shows its line total, 150 × 2 = 300, not the unit price.
        assertEquals("Rs 300", text(row(rows, 1), R.id.super_store_cart_item_price));
        assertEquals("Total: Rs.550/-", total.getText().toString());

        // Plus on the biryani makes 250 × 2 + 300 = 800.
        row(rows, 0).findViewById(R.id.super_store_cart_item_plus).performClick();
        idle();
        assertEquals("2", text(row(rows, 0), R.id.super_store_cart_item_quantity));
        assertEquals("Total: Rs.800/-", total.getText().toString());
        // Minus on the cola makes 500 + 150 × 1 = 650.
        row(rows, 1).findViewById(R.id.super_store_cart_item_minus).performClick();
        idle();
        assertEquals("Total: Rs.650/-", total.getText().toString());
        // At quantity 1, minus does nothing; only Remove takes a line out.
        row(rows, 1).findViewById(R.id.super_store_cart_item_minus).performClick();
        idle();
        assertEquals("1", cart().get(1).getItemQuantity());
        // Removing the biryani leaves only the cola, 150, now at index 0 of the stored cart.
        row(rows, 0).findViewById(R.id.super_store_cart_item_remove).performClick();
        idle();
        assertEquals(1, rows.getChildCount());
        assertEquals("Coca Cola", cart().get(0).getItemName());
        assertEquals("Total: Rs.150/-", total.getText().toString());
        // The static Constent.foodtotalbill follows the shown total, as an int.
        assertEquals(150, Constent.foodtotalbill);

        // No customer is stored in this test, so checkout starts Login instead of FoodPlaceOrder.
        cartScreen.findViewById(R.id.food_cart_checkout).performClick();
        assertEquals(Login.class.getName(), shadowOf(cartScreen).getNextStartedActivity().getComponent().getClassName());
    }

    // Checkout: the address comes from the server, a time slot is required, the delivery
    // charge is added below the minimum order; the order reaches the server, the success dialog
    // shows the total with the sound, and OK returns to the food home with the cart empty.
    @Test
    public void checkoutSendsTheFoodOrder() throws Exception {
        // Customer 1 is stored, so checkout goes on to the order screen.
        givenArea(1, "1", "active");
        givenCustomer("1", "Ali Khan", "03001234567");
        hotelData("1", "300", "50", "Karachi Biryani House");
        // One biryani at 250 is below hotel 1's minimum of 300, so the 50 delivery charge applies.
        putCart(line("1", "Chicken Biryani", "250", "1"));
        prefs().edit().putString("cart", "[{}]").commit();
        // Every media source reports a 1000 ms duration, so the success sound can be prepared and
        // played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Fine location is granted before the order screen is built, so it can register for GPS
        // updates.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FoodCartActiivty cartScreen = Robolectric.buildActivity(FoodCartActiivty.class).setup().get();
        cartScreen.findViewById(R.id.food_cart_checkout).performClick();
        Intent checkout = shadowOf(cartScreen).getNextStartedActivity();
        assertEquals(FoodPlaceOrder.class.getName(), checkout.getComponent().getClassName());
        FoodPlaceOrder order = Robolectric.buildActivity(FoodPlaceOrder.class, checkout).setup().get();
        // A GPS fix at 31.5, 74.35 is delivered to the screen's location listener; its latitude is
        // later sent as "31.5".
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(74.35);
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(fix);

        TextView address = order.findViewById(R.id.myorder_current_address);
        // The address text is filled in asynchronously from the server's answer.
        await(() -> address.getText().length() > 0);
        assertEquals("House 12, Street 4, Gulberg, Lahore", address.getText().toString());
        // Bill 250, delivery 50, total 250 + 50 = 300.
        assertEquals("250PKR", text(order.getWindow().getDecorView(), R.id.tv_place_order_your_bill));
        assertEquals("Rs.50/-", text(order.getWindow().getDecorView(), R.id.tv_place_order_delivery_charges));
        assertEquals("Rs.300/-", text(order.getWindow().getDecorView(), R.id.tv_place_order_total_bill));

        TextView time = order.findViewById(R.id.select_astimated_time);
        // Sending with no time slot sets the error "Required" on the time field.
        order.findViewById(R.id.send_order).performClick();
        assertEquals("Required", time.getError().toString());
        time.performClick();
        // The time field opens a dialog listing three slots; row 1 is "45 minutes".
        RecyclerView slots = awaitDialogList(R.id.select_astimated_time_recycler, 3);
        row(slots, 1).performClick();
        assertEquals("45 minutes", time.getText().toString());
        ((EditText) order.findViewById(R.id.comments)).setText("Less spicy");
        order.findViewById(R.id.send_order).performClick();
        // server.lastParams gives the parameters of the latest sendFoodOrder.php request and stays
        // null until one is made.
        await(() -> server.lastParams("sendFoodOrder.php") != null);
        Map<String, String> sent = server.lastParams("sendFoodOrder.php");
        assertEquals("1", sent.get("customerId"));
        assertEquals("1", sent.get("cityId"));
        assertEquals("1", sent.get("areaId"));
        assertEquals("Karachi Biryani House", sent.get("hotelName"));
        // totalPrice is the bill without delivery, 250; the 50 travels separately as
        // deliveryCharges.
        assertEquals("250", sent.get("totalPrice"));
        assertEquals("50", sent.get("deliveryCharges"));
        assertEquals("Less spicy", sent.get("ordercomments"));
        assertEquals("45 minutes", sent.get("orderTimeStamp"));
        assertEquals("House 12, Street 4, Gulberg, Lahore", sent.get("address"));
        assertEquals("31.5", sent.get("latitude"));
        // orderJsonArray is a JSON array string holding one object per cart line, each with itemId
        // and itemQty.
        JSONObject sentLine = new JSONArray(sent.get("orderJsonArray")).getJSONObject(0);
        assertEquals("1", sentLine.getString("itemId"));
        assertEquals("1", sentLine.getString("itemQty"));

        // The success dialog is taken as the latest dialog once it contains the total-bill view.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_total_bill) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Order has been submit successfully", text(done.getWindow().getDecorView(), R.id.message));
        assertEquals("Rs. 300/-", text(done.getWindow().getDecorView(), R.id.tv_dialog_total_bill));
        // mPlayer2 is private, so reflection reads it to check that the sound is playing.
        Field player = FoodPlaceOrder.class.getDeclaredField("mPlayer2");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(order)).isPlaying());
        // After success the food cart is emptied, and the "cart" preference seeded above is left
        // as it was.
        assertEquals("", prefs().getString("foodCart", ""));
        assertEquals("[{}]", prefs().getString("cart", ""));
        done.findViewById(R.id.show_order_send_ok_btn).performClick();
        Intent back = shadowOf(order).getNextStartedActivity();
        assertEquals(FoodActivity.class.getName(), back.getComponent().getClassName());
        // OK restarts FoodActivity in a fresh task, clearing every screen behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
    }

    // The menu screen's "my orders" lists the customer's food orders, which open their
    // details with the lines and their totals. (Customer 3's seeded food order has a line of
    // quantity 2, so the derived line total shows.)
    @Test
    public void foodOrdersOpenTheirDetails() {
        givenArea(1, "1", "active");
        // Customer 3 is stored, so My orders opens the order list instead of Login.
        givenCustomer("3", "Bilal Raza", "03022222222");
        restaurantMenus menus = Robolectric.buildActivity(restaurantMenus.class,
                new Intent(context, restaurantMenus.class).putExtra("hotelId", "1")).setup().get();
        menus.findViewById(R.id.bottom_my_orders).performClick();
        FoodMyOdrders orders = start(menus, FoodMyOdrders.class);
        RecyclerView list = orders.findViewById(R.id.food_my_orders_recycler);
        await(() -> list.getChildCount() == 1);
        // The single order has id 4, and its status image comes from the complete drawable,
        // checked through the resource id it was created from.
        assertEquals("4", text(row(list, 0), R.id.my_order_id));
        ImageView status = row(list, 0).findViewById(R.id.order_status_tracking);
        assertEquals(R.drawable.complete, shadowOf(status.getDrawable()).getCreatedFromResId());
        // The status image, not the row, opens the details with orderId "4".
        status.performClick();
        Intent opened = shadowOf(orders).getNextStartedActivity();
        assertEquals("4", opened.getStringExtra("orderId"));

        FoodOrderDetails details = Robolectric.buildActivity(FoodOrderDetails.class, opened).setup().get();
        RecyclerView lines = details.findViewById(R.id.food_order_list_recyclerview);
        await(() -> lines.getChildCount() == 1);
        View screen = details.getWindow().getDecorView();
        assertEquals("Order ID: 4", text(screen, R.id.tv_food_order_id));
        assertEquals("Time: 08:00 PM", text(screen, R.id.tv_food_order_time));
        // The order total and the line total are both 250 × 2 = 500.
        assertEquals("500", text(screen, R.id.food_order_list_total_bill));
        assertEquals("Total Items: 1", text(screen, R.id.total_items));
        View line = row(lines, 0);
        assertEquals("Chicken Biryani", text(line, R.id.product_title));
        assertEquals("250", text(line, R.id.product_price));
        assertEquals("2", text(line, R.id.product_qty));
        assertEquals("1 plate", text(line, R.id.product_unit));
        assertEquals("500", text(line, R.id.product_total_price));
    }

    // A category row opens the menu detail screen, which shows its struck-through price and
    // the related products.
    @Test
    public void categoryRowOpensMenuDetailWithRelatedProducts() {
        givenArea(1, "1", "active");
        FoodCategoryItems category = Robolectric.buildActivity(FoodCategoryItems.class).setup().get();
        RecyclerView rows = category.findViewById(R.id.food_category_recycler);
        await(() -> rows.getChildCount() == 3);
        // Clicking the whole first category row opens the menu detail screen.
        row(rows, 0).performClick();
        FoodMenuDetail detail = start(category, FoodMenuDetail.class);
        TextView cutted = detail.findViewById(R.id.cutted);
        // The cut price is struck through by the paint flag, which is tested with a bitwise AND.
        assertTrue((cutted.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        RecyclerView related = detail.findViewById(R.id.related_products_recycler);
        // Six related products are in the adapter; getItemCount counts them even if some rows are
        // not laid out.
        assertEquals(6, related.getAdapter().getItemCount());
        View second = row(related, 1);
        assertEquals("timatar", text(second, R.id.tv_food_related_title));
        assertEquals("Rs. 100", text(second, R.id.tv_food_related_price));
        assertEquals("Rs. 200", text(second, R.id.tv_food_related_cuttedprice));
    }

    // The restaurant of the cart opens at once and keeps the cart; another one asks, and "No"
    // keeps both the cart and the stored restaurant.
    @Test
    public void onlyAnotherRestaurantAsksBeforeClearingTheCart() {
        givenArea(1, "1", "active");
        // Hotel 1 is stored with min order 999 and delivery 99, so a rewrite from the list row
        // shows up as 300.
        hotelData("1", "999", "99", "Karachi Biryani House");
        putCart(line("1", "Chicken Biryani", "250", "1"));
        FoodActivity food = Robolectric.buildActivity(FoodActivity.class).setup().get();
        RecyclerView aToZ = food.findViewById(R.id.atoz_recycler);
        await(() -> aToZ.getChildCount() == 4);
        // The latest dialog is noted first; if it is still the latest after the click, no dialog
        // was shown.
        Dialog before = ShadowDialog.getLatestDialog();
        row(aToZ, 1).findViewById(R.id.container).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        // getNextStartedActivity pops the intent, so the null check further down sees only starts
        // made after this point.
        assertEquals("1", shadowOf(food).getNextStartedActivity().getStringExtra("hotelId"));
        SharedPreferences hotel = context.getSharedPreferences("hotelData", Context.MODE_PRIVATE);
        // Opening the cart's own restaurant still rewrites hotelData from the row, turning 999
        // into 300, and keeps the cart's one line.
        assertEquals("300", hotel.getString("minShopping", ""));
        assertEquals(1, cart().size());

        // Row 2 is Pizza Point, hotel 2, which is not the cart's restaurant, so the clear-cart
        // dialog is shown.
        row(aToZ, 2).findViewById(R.id.container).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // No dismisses the dialog and starts nothing; the cart and hotelId 1 stay as they were.
        ask.findViewById(R.id.clear_cart_no).performClick();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(food).getNextStartedActivity());
        assertEquals(1, cart().size());
        assertEquals("1", hotel.getString("hotelId", ""));
    }

    // A menu item's price is the discounted one, the discount amount rounded down; with no
    // discount the cut price and the percentage are hidden.
    @Test
    public void menuItemsShowTheDiscountedPrice() {
        givenArea(1, "1", "active");
        restaurantMenus menus = Robolectric.buildActivity(restaurantMenus.class,
                new Intent(context, restaurantMenus.class).putExtra("hotelId", "1")).setup().get();
        // Both items of page 0 must be shown first.
        RecyclerView items = menuItems(menus, 0, 2);
        View plain = row(items, 0);
        // Chicken Biryani has no discount, so its price is shown unchanged and both the cut price
        // and the percentage are hidden.
        assertEquals("250 PKR", text(plain, R.id.tv_restaurant_menu_item_price));
        assertEquals(View.GONE, plain.findViewById(R.id.food_item_cutted_price).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.tv_hotel_menu_item_discount).getVisibility());
        View beef = row(items, 1);
        // Beef Biryani: 10% of 300 is 30, so 270 is shown with 300 as the cut price.
        assertEquals("270 PKR", text(beef, R.id.tv_restaurant_menu_item_price));
        assertEquals("300", text(beef, R.id.food_item_cutted_price));
        assertEquals("10%", text(beef, R.id.tv_hotel_menu_item_discount));
        assertEquals(View.VISIBLE, beef.findViewById(R.id.tv_hotel_menu_item_discount).getVisibility());
        // 15% of 199 is 29.85: 29 comes off.
        assertEquals("170", new RestaurantItemsDataProvider("x", "", "x", "x", "199", "15").getDiscountedPrice());
    }

    // With an empty cart the cart icon only says so, and with no customer the bottom bar's
    // orders, wallet and profile ask to log in.
    @Test
    public void emptyCartAndNoCustomerOnTheMenuScreen() {
        givenArea(1, "1", "active");
        restaurantMenus menus = Robolectric.buildActivity(restaurantMenus.class,
                new Intent(context, restaurantMenus.class).putExtra("hotelId", "1")).setup().get();
        menuItems(menus, 0, 2);
        // The latest dialog is noted so the check below proves the empty cart opened no drinks
        // dialog and only showed the toast.
        Dialog before = ShadowDialog.getLatestDialog();
        menus.findViewById(R.id.store_tab_menu_Cart).performClick();
        assertEquals("Cart is Empty", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        // Each click starts Login; getNextStartedActivity pops one intent per pass, so each check
        // sees its own click's intent.
        for (int id : new int[]{R.id.bottom_my_orders, R.id.bottom_wallet, R.id.bottom_profile}) {
            menus.findViewById(id).performClick();
            assertEquals(Login.class.getName(), shadowOf(menus).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // At or above the minimum order the delivery is free; an order the server refuses is told in
    // a toast and the cart is kept.
    @Test
    public void freeDeliveryAtTheMinimumAndARefusedOrderKeepsTheCart() {
        givenArea(1, "1", "active");
        // Customer 99 is stored, and the order is refused, as the toast awaited below shows.
        givenCustomer("99", "Nobody", "03009999999");
        hotelData("1", "300", "50", "Karachi Biryani House");
        // Two biryanis make 250 × 2 = 500, at or above the 300 minimum, so delivery is Free and
        // the total stays 500.
        putCart(line("1", "Chicken Biryani", "250", "2"));
        // Built without an intent; the screen still shows the stored hotel and cart.
        FoodPlaceOrder order = Robolectric.buildActivity(FoodPlaceOrder.class).setup().get();
        View screen = order.getWindow().getDecorView();
        assertEquals("Free", text(screen, R.id.tv_place_order_delivery_charges));
        assertEquals("Rs.500/-", text(screen, R.id.tv_place_order_total_bill));
        order.findViewById(R.id.select_astimated_time).performClick();
        // Row 0 picks the first time slot, which satisfies the required check.
        row(awaitDialogList(R.id.select_astimated_time_recycler, 3), 0).performClick();
        order.findViewById(R.id.send_order).performClick();
        await(() -> server.lastParams("sendFoodOrder.php") != null);
        // Free delivery is sent as deliveryCharges "0".
        assertEquals("0", server.lastParams("sendFoodOrder.php").get("deliveryCharges"));
        await(() -> "Please log in to place an order".equals(ShadowToast.getTextOfLatestToast()));
        // The refused order leaves the one-line cart in place.
        assertEquals(1, cart().size());
    }

    // The A-Z and bakery lists stop each request queue, on load and on refresh, once answered.
    @Test
    public void foodHomeStopsItsRequestQueues() throws Exception {
        givenArea(1, "1", "active");
        // The count is taken before the screen exists; the final await passes only when it falls
        // back to this level or below, once the load and both refreshes are answered and their
        // queues stopped.
        long before = liveVolleyDispatchers();
        FoodActivity food = Robolectric.buildActivity(FoodActivity.class).setup().get();
        RecyclerView aToZ = food.findViewById(R.id.atoz_recycler);
        RecyclerView bakeries = food.findViewById(R.id.bakery_recycler);
        await(() -> aToZ.getChildCount() == 4 && bakeries.getChildCount() == 2);
        // Refreshing both lists creates new request queues, and these must be stopped as well.
        refreshListener((SwipeRefreshLayout) aToZ.getParent()).onRefresh();
        refreshListener((SwipeRefreshLayout) bakeries.getParent()).onRefresh();
        await(() -> liveVolleyDispatchers() <= before);
    }

    // Leaving the food home before the refreshed lists are answered does not crash when they arrive.
    @Test
    public void leavingTheFoodHomeBeforeTheAnswer() throws Exception {
        givenArea(1, "1", "active");
        ActivityController<FoodActivity> home = Robolectric.buildActivity(FoodActivity.class).setup();
        RecyclerView aToZ = home.get().findViewById(R.id.atoz_recycler);
        RecyclerView bakeries = home.get().findViewById(R.id.bakery_recycler);
        await(() -> aToZ.getChildCount() == 4 && bakeries.getChildCount() == 2);
        // The baseline is taken after the first load is answered, so the later count covers just
        // the two refresh queues.
        long before = liveVolleyDispatchers();
        refreshListener((SwipeRefreshLayout) aToZ.getParent()).onRefresh();
        refreshListener((SwipeRefreshLayout) bakeries.getParent()).onRefresh();
        // The activity is destroyed while the refreshes may still be pending; the test passes if
        // the queues come back down and no exception is raised when the answers arrive.
        home.pause().stop().destroy();
        await(() -> liveVolleyDispatchers() <= before);
    }

    // A menu row reused for a discounted item shows the discount again, and reused for an item
    // not in the cart counts from 1 after Add.
    @Test
    public void recycledMenuRowShowsItsOwnDiscountAndCount() {
        givenArea(1, "1", "active");
        hotelData("1", "300", "50", "Karachi Biryani House");
        // Beef Biryani is in the cart with quantity 3 at index 0, so the next line added goes to
        // index 1.
        putCart(line("2", "Beef Biryani", "270", "3"));
        restaurantMenus menus = Robolectric.buildActivity(restaurantMenus.class,
                new Intent(context, restaurantMenus.class).putExtra("hotelId", "1")).setup().get();
        RecyclerView items = menuItems(menus, 0, 2);
        RecyclerView.Adapter adapter = items.getAdapter();
        // A holder is created outside the RecyclerView and bound by hand to positions 0, 1, then 0
        // again, the way a recycled row is rebound.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(items, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // After binding the discounted Beef Biryani, the percentage and cut price must be visible
        // again, even though the holder was last bound to the undiscounted Chicken Biryani.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_hotel_menu_item_discount).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.food_item_cutted_price).getVisibility());
        // Rebound to Chicken Biryani, which is not in the cart: Add gives 1 and plus gives 2, not
        // a count carried on from Beef Biryani's 3.
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.btn_restaurant_menu_addcart).performClick();
        holder.itemView.findViewById(R.id.add_cart_plus).performClick();
        assertEquals("2", cart().get(1).getItemQuantity());
    }

    // A drink row reused for a drink not in the cart counts from 1 after Add.
    @Test
    public void recycledDrinkRowCountsFromOne() {
        givenArea(1, "1", "active");
        // Cola, id 101, is in the cart with quantity 3, so the drink added below goes to index 1.
        putCart(line("101", "Coca Cola", "150", "3"));
        BottelsForFood drinks = Robolectric.buildActivity(BottelsForFood.class).setup().get();
        RecyclerView list = drinks.findViewById(R.id.food_bottels_recycler);
        await(() -> list.getChildCount() == 3);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is bound to 0 and then 1; the drink at position 1 is id 102, at quantity 1
        // after Add and 2 after plus.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.findViewById(R.id.btn_restaurant_menu_addcart).performClick();
        holder.itemView.findViewById(R.id.add_cart_plus).performClick();
        assertEquals("102", cart().get(1).getItemId());
        assertEquals("2", cart().get(1).getItemQuantity());
    }

    // The order screen opens with an empty food cart, e.g. recreated after an order emptied it.
    @Test
    public void orderScreenOpensWithAnEmptyCart() {
        givenArea(1, "1", "active");
        hotelData("1", "300", "50", "Karachi Biryani House");
        // With no cart line stored the bill is 0, below the 300 minimum, so delivery 50 is added
        // and the total is 50.
        FoodPlaceOrder order = Robolectric.buildActivity(FoodPlaceOrder.class).setup().get();
        assertEquals("Rs.50/-", text(order.getWindow().getDecorView(), R.id.tv_place_order_total_bill));
    }

    // Leaving the order screen stops its GPS updates.
    @Test
    public void orderScreenStopsGpsWhenDestroyed() {
        givenArea(1, "1", "active");
        hotelData("1", "300", "50", "Karachi Biryani House");
        putCart(line("1", "Chicken Biryani", "250", "1"));
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The full lifecycle runs through destroy, and afterwards no location listener may remain
        // registered.
        Robolectric.buildActivity(FoodPlaceOrder.class).setup().pause().stop().destroy();
        assertTrue(shadowOf(context.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    // ---- helpers ----

    private void idle() {
        // Runs every task queued on the main looper, such as posted list updates, before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next intent the given screen started, checks that it targets the expected class and
     * builds that class through setup with the same intent, so its extras carry over. Fails when
     * nothing was started.
     */
    private <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the row's view at an adapter position, or throws NullPointerException if that row is
     * not laid out; the tall screen set on the class keeps these short lists fully laid out.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the text of a TextView under parent; the id must name a TextView or the cast fails.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The items list of a menu page once the server's rows are shown. */
    private RecyclerView menuItems(restaurantMenus menus, int page, int rows) {
        // The pager adapter is null until the menus arrive and the page fragment's view is null
        // until it is created, so both are awaited before the list is looked up.
        ViewPager pager = menus.findViewById(R.id.restaurant_menu_viewpager);
        await(() -> pager.getAdapter() != null
                && ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView() != null);
        RecyclerView items = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()
                .findViewById(R.id.hotel_items_recycler);
        // Then waits until the given number of item rows is laid out.
        await(() -> items.getChildCount() == rows);
        return items;
    }

    /** The list of the latest dialog once it shows the given number of rows. */
    private RecyclerView awaitDialogList(int id, int rows) {
        // Each part of the condition guards the next one: a missing dialog, a missing list view or
        // a wrong row count all keep it waiting.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(id)).getChildCount() == rows);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Depth-first search of the view tree, root included; returns the first view of the type, or
     * null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads SwipeRefreshLayout's private mListener field, so it depends on that field name in the
     * library; returns null if no listener was set.
     */
    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(layout);
    }

    /**
     * The default preferences hold the food cart under "foodCart" and the other cart under "cart".
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Stores the chosen restaurant as restaurantAdapter does. */
    private void hotelData(String hotelId, String minShopping, String dCharges, String hotelName) {
        // Availability is always stored as Open; commit writes synchronously, so a screen built
        // next sees the values.
        context.getSharedPreferences("hotelData", Context.MODE_PRIVATE).edit().putString("hotelId", hotelId)
                .putString("minShopping", minShopping).putString("dCharges", dCharges)
                .putString("hotelName", hotelName).putString("availability", "Open").commit();
    }

    /**
     * Builds a cart line with unit "1" and a local image URL; price and quantity are strings,
     * matching FoodBillModel's setters.
     */
    private static FoodBillModel line(String id, String name, String price, String qty) {
        FoodBillModel line = new FoodBillModel();
        line.setItemId(id);
        line.setItemName(name);
        line.setItemUnit("1");
        line.setItemImg("http://localhost/none.png");
        line.setItemPrice(price);
        line.setItemQuantity(qty);
        return line;
    }

    /** Stores the cart as the adapters do. */
    private void putCart(FoodBillModel... lines) {
        // Gson writes the lines as a JSON array and replaces any stored cart; commit makes it
        // visible before the next screen is built.
        List<FoodBillModel> list = new ArrayList<>();
        java.util.Collections.addAll(list, lines);
        prefs().edit().putString("foodCart", new Gson().toJson(list)).commit();
    }

    private List<FoodBillModel> cart() {
        // Reads "foodCart" back into FoodBillModel lines, falling back to "[]" when the key is
        // absent; the TypeToken keeps the element type for Gson.
        return new Gson().fromJson(prefs().getString("foodCart", "[]"), new TypeToken<List<FoodBillModel>>() {}.getType());
    }
}
