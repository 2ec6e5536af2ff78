/*
 * Drives the mart's screens under Robolectric against the stub server held by AppTestBase, and
 * checks both the user journeys (browse categories, search, brands, favourites, cart, place and
 * rate orders, offers, discounts) and edge branches such as reused rows, searches before data
 * arrives, request queues that must stop, and screens recreated or resumed. Each test either
 * builds an activity directly or follows the Intent that a click recorded, then reads view text,
 * server parameters and the cart. The cart is the JSON list kept under the "cart" key of the
 * default shared preferences, which helpers both read and write the way the add buttons do.
 * Helpers lay RecyclerViews out by hand so rows exist to click, and find rows by the text they
 * show. The method run before each test clears the screens' static instance fields and calls
 * givenArea, so no test depends on another's leftovers.
 */
package ixdetro.bismapp.superstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.SliderLayout;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ixdetro.bismapp.AppTestBase;
import ixdetro.bismapp.R;
import ixdetro.bismapp.app.acitivies.Login;
import ixdetro.bismapp.app.acitivies.MainActivity;
import ixdetro.bismapp.app.acitivies.MyOrder;
import ixdetro.bismapp.app.acitivies.StriptAd;
import ixdetro.bismapp.app.acitivies.SuperStoreOrderList;
import ixdetro.bismapp.app.acitivies.SuperStoreViewAllDiscount;
import ixdetro.bismapp.superstore.Activities.BrandItems;
import ixdetro.bismapp.superstore.Activities.PlaceOrder;
import ixdetro.bismapp.superstore.Activities.StoreTabMenuDetail;
import ixdetro.bismapp.superstore.Activities.SuperStoreActivity;
import ixdetro.bismapp.superstore.Activities.SuperStoreCategoryItem;
import ixdetro.bismapp.superstore.Activities.SuperStoreFavorite;
import ixdetro.bismapp.superstore.Activities.SuperStoreSearchItems;
import ixdetro.bismapp.superstore.Activities.SuperstoreCartActivity;
import ixdetro.bismapp.superstore.Adapters.SuperStoreFavoriteAdapter;
import ixdetro.bismapp.superstore.DataProvider.BillModel;

/**
 * The mart's jobs run through the app against the stub server, and the rules
 * they rest on. Seed facts used: area "1" has categories Grocery, Beverages, Personal Care and
 * Bakery ("inactive"); Basmati Rice (item 1) sells at 220 less 10% = 198; Karahi Masala (item 4)
 * at 95 less 5% (4.75, floored to 4) = 91; customer "1" favours Yellow Label Tea (item 9) and has
 * mart order 1 (2 x 198 + 1 x 80 = 476).
 */
public class MartJobsTest extends AppTestBase {

    @Before
    public void forgetScreens() {
        // The screens keep their last instance in static fields; a former test's must not answer.
        SuperStoreActivity.activity = null;
        SuperStoreCategoryItem.activity = null;
        SuperStoreSearchItems.activity = null;
        BrandItems.activity = null;
        SuperStoreFavorite.activity = null;
        StriptAd.activity = null;
        // Area "1" is the one whose categories, items and offers the seed facts describe, and the
        // order test expects cityId and areaId "1" from this call.
        givenArea(1, "1", "active");
    }

    // ---------- helpers ----------

    /** Lays the list out tall enough for every row and returns the rows. */
    private List<View> rows(RecyclerView list) {
        // A list not yet laid out reports width 0, so 320 pixels is used then, which still gives
        // rows a real width to measure against.
        int width = list.getWidth() > 0 ? list.getWidth() : 320;
        // Measuring at 8000 pixels high lets RecyclerView bind a child for every position that
        // fits, so rows low in the list are attached and findable; rows taller than 8000 pixels in
        // total would still be cut off.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 8000);
        // Children are collected in child index order, which is the order the list-equality
        // assertions compare against.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row that shows the text in its view of the given id. */
    private View row(RecyclerView list, int id, String text) {
        // rows() measures and lays the list out again on every call, so a row found here reflects
        // any rebinding that earlier clicks caused.
        for (View r : rows(list)) {
            // The match is exact and case sensitive; a row lacking a view of that id makes
            // findViewById return null and the chain throw a NullPointerException.
            if (text.equals(((TextView) r.findViewById(id)).getText().toString())) {
                return r;
            }
        }
        // Failing here names the missing text, instead of a null view failing later at a click.
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Collects the shown text of one view id from each attached row, in child order, for comparing
     * a whole list at once.
     */
    private List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (View r : rows(list)) {
            out.add(((TextView) r.findViewById(id)).getText().toString());
        }
        return out;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A non-null adapter is the sign the list has been filled, since the screens under test set it
     * once their data arrives; the await helper polls that condition.
     */
    private RecyclerView loaded(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        await(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * An absent key and an empty string both give null rather than an empty list, so callers can
     * tell no cart from an empty one: the order test expects null after sending, the removal tests
     * expect size 0.
     */
    private List<BillModel> cart() {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("cart", "");
        // The anonymous TypeToken subclass carries the generic type List<BillModel>, which Gson
        // needs because a plain class literal would lose the element type.
        return json.equals("") ? null : new Gson().fromJson(json, new TypeToken<List<BillModel>>() {
        }.getType());
    }

    /** Stores a cart entry as the mart's add buttons do. */
    private void inCart(String itemId, String title, String price, String qty) {
        // When a cart exists it is parsed twice; the second parse is the list that gets the new
        // entry, so earlier entries keep their order and the new one goes last.
        List<BillModel> list = cart() == null ? new ArrayList<>() : cart();
        BillModel b = new BillModel();
        // The flag set to true, the unit "1 kg" and the image URL built from the server's link are
        // the same for every call; only item id, title, price and quantity vary.
        b.setExsist(true);
        b.setItemid(itemId);
        b.setTitle(title);
        b.setSaleprice(price);
        b.setUnit("1 kg");
        b.setImg(server.link() + "img/item" + itemId + ".png");
        b.setQuantity(qty);
        list.add(b);
        // commit() returns after the write, so a screen built on the next line reads the cart with
        // this entry in it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("cart", new Gson().toJson(list)).commit();
    }

    /**
     * Robolectric records started activities instead of launching them; each call takes the next
     * recorded Intent, or null when none is pending, which the inactive-category test relies on.
     */
    private Intent nextStarted() {
        return shadowOf((android.app.Application) context).getNextStartedActivity();
    }

    /**
     * Checking the target class first makes a wrong navigation fail with both class names, not
     * with a cast error or a blank screen; setup() then runs the screen through create, start and
     * resume.
     */
    private <T extends Activity> T open(Class<T> screen, Intent started) {
        assertNotNull("nothing started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * The search view is the action view of the toolbar's R.id.search menu item; setting the query
     * with submit false fires the text-change listener, so filtering happens as typing would
     * trigger it.
     */
    private void search(Activity a, String query) {
        Toolbar bar = a.findViewById(androidx.appcompat.R.id.action_bar);
        ((SearchView) bar.getMenu().findItem(R.id.search).getActionView()).setQuery(query, false);
    }

    /**
     * SwipeRefreshLayout has no public way to fire its listener, so the private field mListener is
     * read by reflection and onRefresh called directly, without the spinner animation; a rename of
     * that field in the library would break this.
     */
    private void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * A hidden badge reads as "", so "" means no count is shown, whatever text the view still
     * holds.
     */
    private String badge(Activity a) {
        TextView badge = a.findViewById(R.id.store_tab_menu_item_number);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    // ---------- jobs ----------

    @Test
    public void martHomeShowsBannersAndCategoriesAndOpensOne() throws Exception {
        // Starting from the main screen checks the Intent the mart button builds, not only the
        // mart screen on its own.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first row of the mart-and-market list is clicked; the next line expects it to have
        // started SuperStoreActivity.
        rows(main.findViewById(R.id.mart_and_market_category_recycler)).get(0).findViewById(R.id.food_main_btn).performClick();
        SuperStoreActivity home = open(SuperStoreActivity.class, nextStarted());
        RecyclerView grid = loaded(home, R.id.super_store_recycler);
        SliderLayout slider = home.findViewById(R.id.banner_slider);
        // Two slider children are expected, one per banner the server returns for the mart.
        await(() -> slider.getChildCount() == 2);
        // The banner request must carry type "mart"; lastParams reads back the parameters of the
        // latest call to that endpoint.
        assertEquals("mart", server.lastParams("showCategoriesBanner.php").get("type"));
        // Bakery is listed even though it is inactive; the inactive-category test checks what
        // tapping it does instead.
        assertEquals(List.of("Grocery", "Beverages", "Personal Care", "Bakery"), texts(grid, R.id.super_store_product_title));
        assertEquals("", badge(home));

        // An active category starts the category item screen with its id and name as string
        // extras.
        row(grid, R.id.super_store_product_title, "Grocery").performClick();
        Intent started = nextStarted();
        assertEquals("1", started.getStringExtra("cat_id"));
        assertEquals("Grocery", started.getStringExtra("cat_name"));

        // Holding the old adapter lets the wait below see that the refresh installed a new one,
        // rather than passing at once.
        RecyclerView.Adapter<?> before = grid.getAdapter();
        pullToRefresh(home.findViewById(R.id.swipeRefresh));
        await(() -> grid.getAdapter() != before);
        // Still 4 after the refresh, so reloading replaces the rows rather than appending another
        // 4.
        assertEquals(4, grid.getAdapter().getItemCount());

        // With no cart entry stored, the cart button only shows the "Cart is Empty" toast.
        home.findViewById(R.id.store_tab_menu_Cart).performClick();
        assertEquals("Cart is Empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryTabsListItemsAndAddRemoveUpdateCart() {
        // The extras are strings, matching what the home grid puts into the Intent.
        Intent intent = new Intent(context, SuperStoreCategoryItem.class).putExtra("cat_id", "1").putExtra("cat_name", "Grocery");
        SuperStoreCategoryItem category = Robolectric.buildActivity(SuperStoreCategoryItem.class, intent).setup().get();
        assertEquals("Grocery", category.getSupportActionBar().getTitle());
        com.google.android.material.tabs.TabLayout tabs = category.findViewById(R.id.super_store_category_item_tablayout);
        // Category 1 has three tabs from the server; the custom view of tab index 1 shows
        // "Spices".
        await(() -> tabs.getTabCount() == 3);
        assertEquals("Spices", text(tabs.getTabAt(1).getCustomView(), R.id.store_tab_title));

        RecyclerView items = loaded(category, R.id.store_tab_menu_Recycler);
        // The first tab lists just these two items in this order; rice shows its discounted price,
        // not 220.
        assertEquals(List.of("Basmati Rice", "Daal Chana"), texts(items, R.id.tv_store_menu_item_title));
        View rice = row(items, R.id.tv_store_menu_item_title, "Basmati Rice");
        assertEquals("Rs. 198", text(rice, R.id.tv_store_menu_item_price));

        // Adding stores the discounted 198 as the entry's sale price and the badge shows 1.
        rice.findViewById(R.id.btn_store_menu_addcart).performClick();
        assertEquals("1", badge(category));
        assertEquals("198", cart().get(0).getSaleprice());
        // The row is looked up again after each change, since the list rebinds rows and a held
        // view could show old state.
        rice = row(items, R.id.tv_store_menu_item_title, "Basmati Rice");
        rice.findViewById(R.id.add_cart_plus).performClick();
        assertEquals("2", cart().get(0).getQuantity());
        rice.findViewById(R.id.add_cart_minus).performClick();
        assertEquals("1", cart().get(0).getQuantity());
        // Minus at quantity 1 removes the entry, leaving an empty list (size 0, not null), hiding
        // the badge and showing the add button again.
        rice.findViewById(R.id.add_cart_minus).performClick();
        assertEquals(0, cart().size());
        assertEquals("", badge(category));
        rice = row(items, R.id.tv_store_menu_item_title, "Basmati Rice");
        assertEquals(View.VISIBLE, rice.findViewById(R.id.btn_store_menu_addcart).getVisibility());
    }

    @Test
    public void itemDetailFavouriteAndCart() {
        // A customer is needed before the screen asks the server whether the item is a favourite.
        givenCustomer("1", "Ali Khan", "03001234567");
        SuperStoreSearchItems search = Robolectric.buildActivity(SuperStoreSearchItems.class).setup().get();
        RecyclerView items = loaded(search, R.id.recyler_search_items);
        // Hand Wash is item 12 in the seed data, so the detail screen's favourite check must send
        // itemId "12".
        row(items, R.id.tv_store_menu_item_title, "Hand Wash").performClick();
        StoreTabMenuDetail detail = open(StoreTabMenuDetail.class, nextStarted());
        View plain = detail.findViewById(R.id.store_tab_menu_detail_fav_btn_simple);
        View green = detail.findViewById(R.id.store_tab_menu_detail_fav_btn_green);
        await(() -> server.lastParams("checkFavouriteItems.php") != null);
        assertEquals("12", server.lastParams("checkFavouriteItems.php").get("itemId"));
        // The detail shows the price after its 15% discount, with the percentage in its own label.
        assertEquals("Rs. 204", text(detail, R.id.tv_store_tab_menu_detail_price));
        assertEquals("15%", text(detail, R.id.tv_store_menu_item_detail_discount));

        // The plain and green hearts swap visibility: adding shows green and hides plain, and
        // tapping green calls removeFromFavourite.php and shows plain again.
        plain.performClick();
        await(() -> green.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, plain.getVisibility());
        green.performClick();
        await(() -> plain.getVisibility() == View.VISIBLE);
        assertEquals("12", server.lastParams("removeFromFavourite.php").get("itemId"));

        // The detail's own add, plus and minus buttons edit the same shared cart as the list rows:
        // plus takes quantity to 2 at price 204, and two minuses go 2, 1, 0 and drop the entry.
        detail.findViewById(R.id.btn_store_menu_detail_addcart).performClick();
        assertEquals("1", badge(detail));
        detail.findViewById(R.id.add_cart_detail_plus).performClick();
        assertEquals("2", cart().get(0).getQuantity());
        assertEquals("204", cart().get(0).getSaleprice());
        detail.findViewById(R.id.add_cart_detail_minus).performClick();
        detail.findViewById(R.id.add_cart_detail_minus).performClick();
        assertEquals(0, cart().size());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_store_menu_detail_addcart).getVisibility());
    }

    @Test
    public void searchListsTheAreasItemsAndFiltersByTitle() {
        SuperStoreSearchItems screen = Robolectric.buildActivity(SuperStoreSearchItems.class).setup().get();
        RecyclerView items = loaded(screen, R.id.recyler_search_items);
        // The area has 12 items; "JUICE" in capitals matches Mango Juice and Apple Juice, so the
        // filter ignores case, and an empty query brings all 12 back.
        assertEquals(12, items.getAdapter().getItemCount());
        search(screen, "JUICE");
        assertEquals(List.of("Mango Juice", "Apple Juice"), texts(items, R.id.tv_store_menu_item_title));
        search(screen, "");
        assertEquals(12, items.getAdapter().getItemCount());
    }

    @Test
    public void brandFromHomeStripListsItsItemsAndFilters() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView brands = loaded(main, R.id.brand_recycler);
        // The first brand on the home strip passes brandId "1" to BrandItems, whose list holds
        // three items.
        rows(brands).get(0).findViewById(R.id.brand_layout).performClick();
        Intent started = nextStarted();
        assertEquals("1", started.getStringExtra("brandId"));
        BrandItems brand = open(BrandItems.class, started);
        RecyclerView items = loaded(brand, R.id.brand_items_recycler);
        assertEquals(List.of("Mango Juice", "Apple Juice", "Instant Coffee"), texts(items, R.id.tv_store_menu_item_title));
        // Lowercase "coffee" matches Instant Coffee, so the brand filter ignores case as the
        // search screen's does.
        search(brand, "coffee");
        assertEquals(List.of("Instant Coffee"), texts(items, R.id.tv_store_menu_item_title));
    }

    @Test
    public void favouritesListAddToCartAndRemove() {
        // Customer 3 favours Hand Wash in the seed data; this list formats prices as "Rs.204/-",
        // unlike the "Rs. 204" of the other screens.
        givenCustomer("3", "Bilal Raza", "03022222222");
        SuperStoreFavorite favourites = Robolectric.buildActivity(SuperStoreFavorite.class).setup().get();
        RecyclerView list = loaded(favourites, R.id.super_store_favorite_recycler);
        View handWash = row(list, R.id.tv_store_fav_item_title, "Hand Wash");
        assertEquals("Rs.204/-", text(handWash, R.id.tv_store_fav_item_price));

        // The favourite row's add button stores item 12 at its discounted 204 and the badge shows
        // 1.
        handWash.findViewById(R.id.btn_store_menu_addcart).performClick();
        assertEquals("12", cart().get(0).getItemid());
        assertEquals("204", cart().get(0).getSaleprice());
        assertEquals("1", badge(favourites));

        // Deleting a favourite finishes the screen and starts it again; the new instance shows
        // zero rows with the empty view visible.
        handWash.findViewById(R.id.btn_fav_item_del).performClick();
        await(() -> favourites.isFinishing());
        SuperStoreFavorite reloaded = open(SuperStoreFavorite.class, nextStarted());
        RecyclerView empty = loaded(reloaded, R.id.super_store_favorite_recycler);
        assertEquals(0, empty.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, reloaded.findViewById(R.id.no_item_in_favourite).getVisibility());
    }

    @Test
    public void cartRowsTotalAndOrderNow() {
        givenCustomer("1", "Ali Khan", "03001234567");
        // Rice 1 x 198 and juice 2 x 80 give 198 + 160 = 358 on the order button, and the juice
        // row shows its line total Rs 160.
        inCart("1", "Basmati Rice", "198", "1");
        inCart("7", "Mango Juice", "80", "2");
        SuperstoreCartActivity cart = Robolectric.buildActivity(SuperstoreCartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.list);
        TextView button = cart.findViewById(R.id.place_order);
        assertEquals("Order Now =  Rs. 358", button.getText().toString());
        assertEquals("Rs 160", text(row(list, R.id.super_store_cart_item_name, "Mango Juice"), R.id.super_store_cart_item_price));

        // Plus on rice gives 2 x 198 + 160 = 556; minus on juice gives 396 + 80 = 476; removing
        // juice leaves 396 with one entry in the cart.
        row(list, R.id.super_store_cart_item_name, "Basmati Rice").findViewById(R.id.super_store_cart_item_plus).performClick();
        assertEquals("Order Now =  Rs. 556", button.getText().toString());
        row(list, R.id.super_store_cart_item_name, "Mango Juice").findViewById(R.id.super_store_cart_item_minus).performClick();
        assertEquals("Order Now =  Rs. 476", button.getText().toString());
        row(list, R.id.super_store_cart_item_name, "Mango Juice").findViewById(R.id.super_store_cart_item_remove).performClick();
        assertEquals("Order Now =  Rs. 396", button.getText().toString());
        assertEquals(1, cart().size());

        // Ordering passes the total to PlaceOrder as the int extra totalBill, here 396.
        button.performClick();
        Intent started = nextStarted();
        assertEquals(PlaceOrder.class.getName(), started.getComponent().getClassName());
        assertEquals(396, started.getIntExtra("totalBill", 0));
    }

    @Test
    public void placeOrderSendsTheCartAndItShowsInMyOrders() throws Exception {
        givenCustomer("1", "Ali Khan", "03001234567");
        inCart("1", "Basmati Rice", "198", "1");
        inCart("7", "Mango Juice", "80", "2");
        // totalBill 358 matches the two cart entries, 198 + 2 x 80, and the bill label shows it as
        // "Rs.358/-".
        PlaceOrder place = Robolectric.buildActivity(PlaceOrder.class,
                new Intent(context, PlaceOrder.class).putExtra("totalBill", 358)).setup().get();
        assertEquals("Rs.358/-", text(place, R.id.tv_place_order_your_bill));
        // The address field fills only once the customer's current address comes from the server,
        // so the wait is on its text.
        await(() -> text(place, R.id.myorder_current_address).equals("House 12, Street 4, Gulberg, Lahore"));

        // Day and time are chosen through their dialogs; pick also checks each dialog closes and
        // its field takes the chosen text.
        pick(place, R.id.select_delivery_day, "Tomorrow");
        pick(place, R.id.select_delivery_time, "09:00 AM to 12:00 PM");
        place.findViewById(R.id.send_order).performClick();
        // Sending is asynchronous; the wait ends once the latest AlertDialog is the result dialog
        // rather than the progress one.
        await(() -> orderSent() != null);

        // Customer, city and area are all "1" from the seeding calls, and totalPrice is the 358
        // extra sent as a string.
        Map<String, String> sent = server.lastParams("sendMartOrder.php");
        assertEquals("1", sent.get("customerId"));
        assertEquals("1", sent.get("cityId"));
        assertEquals("1", sent.get("areaId"));
        assertEquals("358", sent.get("totalPrice"));
        assertEquals("Tomorrow", sent.get("deliveryDay"));
        assertEquals("09:00 AM to 12:00 PM", sent.get("deliveryTime"));
        assertEquals("House 12, Street 4, Gulberg, Lahore", sent.get("address"));
        // orderJsonArray holds one object per cart entry in cart order, so index 1 is the juice
        // with quantity 2 and its unit price 80, not the 160 line total.
        JSONArray lines = new JSONArray(sent.get("orderJsonArray"));
        assertEquals(2, lines.length());
        assertEquals("7", lines.getJSONObject(1).getString("itemId"));
        assertEquals("2", lines.getJSONObject(1).getString("itemQty"));
        assertEquals("80", lines.getJSONObject(1).getString("itemPrice"));
        // A successful send leaves the cart key empty or absent, so cart() gives null.
        assertNull(cart());
        assertTrue(shadowOf(orderSent()).getMessage().toString().startsWith("Order has been submit successfully"));

        orderSent().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper is idled after the positive button so the work queued by the click has
        // run before the started Intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(SuperStoreActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The new order is first in My Orders, at 358, with the pending drawable as its status
        // image.
        MyOrder orders = Robolectric.buildActivity(MyOrder.class).setup().get();
        View newest = rows(loaded(orders, R.id.my_order_recyclerview)).get(0);
        assertEquals("358", text(newest, R.id.my_order_price));
        // Robolectric's drawable shadow records the resource id the drawable came from, which is
        // how the status image is identified.
        assertEquals(R.drawable.pending, shadowOf(((ImageView) newest.findViewById(R.id.order_tracting_bar))
                .getDrawable()).getCreatedFromResId());
    }

    /** PlaceOrder's "Order Detail" dialog, once shown (its progress dialog is an AlertDialog too). */
    private AlertDialog orderSent() {
        // ProgressDialog extends AlertDialog, so the latest AlertDialog may still be the spinner;
        // that case counts as no result yet.
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest == null || latest instanceof android.app.ProgressDialog ? null : latest;
    }

    /** Taps the picker field and the row that shows the text; an "in active" row is refused. */
    private void pick(PlaceOrder place, int field, String text) {
        // The wait skips a ProgressDialog so that only the picker dialog, once showing, is taken.
        place.findViewById(field).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.select_delivery_recycler);
        // Day rows and time rows show their text in different view ids; any field other than the
        // day picker uses the time row's id.
        int id = field == R.id.select_delivery_day ? R.id.display_day : R.id.display_time_period;
        row(list, id, text).performClick();
        // Picking an active row closes the dialog and copies its text into the field; an inactive
        // row keeps the dialog open with a toast, as the place-order test shows.
        assertFalse(dialog.isShowing());
        assertEquals(text, text(place, field));
    }

    @Test
    public void myOrdersRateAndOpenTheOrderList() {
        givenCustomer("1", "Ali Khan", "03001234567");
        MyOrder orders = Robolectric.buildActivity(MyOrder.class).setup().get();
        // Customer 1's order 1 totals 476 and shows the complete drawable.
        View order = row(loaded(orders, R.id.my_order_recyclerview), R.id.my_order_no, "1");
        assertEquals("476", text(order, R.id.my_order_price));
        assertEquals(R.drawable.complete, shadowOf(((ImageView) order.findViewById(R.id.order_tracting_bar))
                .getDrawable()).getCreatedFromResId());

        // Tapping an unrated order's container opens the rating dialog, whose three bars are each
        // set to 3.
        order.findViewById(R.id.my_order_container).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.time_rating)).setRating(3);
        ((RatingBar) rating.findViewById(R.id.behaviour_rating)).setRating(3);
        ((RatingBar) rating.findViewById(R.id.quality_rating)).setRating(3);
        rating.findViewById(R.id.confirm_rate).performClick();
        // Confirming sends rateOrder.php and finishes the screen, which starts itself again; the
        // new list colours star3 but not star4, and the container no longer takes taps.
        await(orders::isFinishing);
        assertEquals("3", server.lastParams("rateOrder.php").get("qualityRating"));
        MyOrder rated = open(MyOrder.class, nextStarted());
        View again = row(loaded(rated, R.id.my_order_recyclerview), R.id.my_order_no, "1");
        assertNotNull(((ImageView) again.findViewById(R.id.star3)).getColorFilter());
        assertNull(((ImageView) again.findViewById(R.id.star4)).getColorFilter());
        assertFalse(again.findViewById(R.id.my_order_container).isClickable());

        // The order's lines come from SuperStoreOrderList: rice at 2 x 198 = 396 plus juice 80
        // makes the 476 bill over two lines.
        again.findViewById(R.id.order_list_container).performClick();
        SuperStoreOrderList detail = open(SuperStoreOrderList.class, nextStarted());
        RecyclerView lines = loaded(detail, R.id.order_list_recyclerview);
        assertEquals(List.of("Basmati Rice", "Mango Juice"), texts(lines, R.id.product_title));
        assertEquals("396", text(row(lines, R.id.product_title, "Basmati Rice"), R.id.product_total_price));
        assertEquals("476", text(detail, R.id.order_list_total_bill));
        assertEquals("Total Items: 2", text(detail, R.id.total_items));
    }

    @Test
    public void offersListTheAreasPackagesAndAddToCart() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The strip ad banner on the main screen opens StriptAd, which lists the area's two
        // packages.
        home.findViewById(R.id.script_ad_baner).performClick();
        StriptAd offers = open(StriptAd.class, nextStarted());
        RecyclerView list = offers.findViewById(R.id.stript_ad_offer);
        await(() -> list.getAdapter().getItemCount() == 2);
        View ramzan = row(list, R.id.stript_offer_title, "Ramzan Package");
        assertEquals("Breakfast Deal", text(rows(list).get(1), R.id.stript_offer_title));

        // Packages go into the same cart as items: Ramzan Package as item 101 at 4500, and the
        // offers screen's cart button then opens the cart screen.
        ramzan.findViewById(R.id.btn_store_menu_detail_addcart).performClick();
        assertEquals("101", cart().get(0).getItemid());
        assertEquals("4500", cart().get(0).getSaleprice());
        assertEquals("1", badge(offers));
        offers.findViewById(R.id.store_tab_menu_Cart).performClick();
        assertEquals(SuperstoreCartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void allDiscountsWithFinalPricesFilterAndDetail() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.view_all_discount_products).performClick();
        SuperStoreViewAllDiscount screen = open(SuperStoreViewAllDiscount.class, nextStarted());
        RecyclerView list = loaded(screen, R.id.super_store_view_all_recycler);
        // Only discounted items are listed, in this order; Daal Chana and other full-price items
        // are absent.
        assertEquals(List.of("Basmati Rice", "Karahi Masala", "Apple Juice", "Hand Wash"),
                texts(list, R.id.tv_discount_superstore_title));
        // Karahi Masala shows 91 because its 4.75 discount is floored to 4 before being taken off
        // 95.
        assertEquals("Rs. 91", text(row(list, R.id.tv_discount_superstore_title, "Karahi Masala"), R.id.tv_discount_superstore_price));
        search(screen, "wash");
        assertEquals(List.of("Hand Wash"), texts(list, R.id.tv_discount_superstore_title));
        // The view-detail button opens the item detail with Hand Wash's title and discounted 204.
        row(list, R.id.tv_discount_superstore_title, "Hand Wash").findViewById(R.id.view_detail_btn).performClick();
        StoreTabMenuDetail detail = open(StoreTabMenuDetail.class, nextStarted());
        assertEquals("Rs. 204", text(detail, R.id.tv_store_tab_menu_detail_price));
        assertEquals("Hand Wash", text(detail, R.id.tv_store_tab_menu_detail_title));
    }

    // ---------- rules and branches ----------

    @Test
    public void finalPriceFloorsTheDiscountAndUndiscountedItemsHideIt() {
        // A discounted row shows the final price, the struck list price and "N% OFF"; Daal Chana
        // has no discount, so it shows its list 190 and its discount label is INVISIBLE, which
        // keeps its space, not GONE.
        SuperStoreSearchItems screen = Robolectric.buildActivity(SuperStoreSearchItems.class).setup().get();
        RecyclerView items = loaded(screen, R.id.recyler_search_items);
        View masala = row(items, R.id.tv_store_menu_item_title, "Karahi Masala");
        assertEquals("Rs. 91", text(masala, R.id.tv_store_menu_item_price));
        assertEquals("Rs. 95", text(masala, R.id.store_menu_item_cutted_price));
        assertEquals("5% OFF", text(masala, R.id.tv_store_menu_item_discount));
        View daal = row(items, R.id.tv_store_menu_item_title, "Daal Chana");
        assertEquals("Rs. 190", text(daal, R.id.tv_store_menu_item_price));
        assertEquals(View.INVISIBLE, daal.findViewById(R.id.tv_store_menu_item_discount).getVisibility());
    }

    @Test
    public void inactiveCategoryShowsItsDescriptionInsteadOfOpening() {
        // Bakery is inactive: tapping it starts nothing and shows a dialog with the category's
        // description in status_description.
        SuperStoreActivity home = Robolectric.buildActivity(SuperStoreActivity.class).setup().get();
        RecyclerView grid = loaded(home, R.id.super_store_recycler);
        row(grid, R.id.super_store_product_title, "Bakery").performClick();
        assertNull(nextStarted());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("The bakery section opens at 9 AM.", ((TextView) dialog.findViewById(R.id.status_description)).getText().toString());
    }

    @Test
    public void withoutCustomerTheCartAndFavouriteGoToLoginAndOrderAfterLogIn() {
        // Rice 2 x 198 = 396, shown with the log-in wording because no customer is stored; tapping
        // the button starts Login.
        inCart("1", "Basmati Rice", "198", "2");
        ActivityController<SuperstoreCartActivity> controller = Robolectric.buildActivity(SuperstoreCartActivity.class).setup();
        TextView button = controller.get().findViewById(R.id.place_order);
        assertEquals("Log in to Order =  Rs. 396", button.getText().toString());
        button.performClick();
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());

        // Back from Login with a customer: the button orders, and PlaceOrder falls back to the total.
        givenCustomer("1", "Ali Khan", "03001234567");
        // Driving the same controller through restart and resume makes the screen read the
        // customer again, so the same button now reads "Order Now".
        controller.pause().stop().restart().start().resume();
        assertEquals("Order Now =  Rs. 396", button.getText().toString());
        button.performClick();
        Intent started = nextStarted();
        // This path sends no totalBill extra, yet PlaceOrder still shows 396, the sum of the cart.
        assertFalse(started.hasExtra("totalBill"));
        PlaceOrder place = open(PlaceOrder.class, started);
        assertEquals("Rs.396/-", text(place, R.id.tv_place_order_your_bill));

        // The item detail's favourite needs a customer too.
        context.getSharedPreferences("customerData", 0).edit().clear().commit();
        // The detail's extras are all strings, including Discount "0" and a cut price equal to the
        // price; with customerData cleared, tapping the favourite starts Login instead of calling
        // the server.
        Intent detail = new Intent(context, StoreTabMenuDetail.class).putExtra("activityId", "1").putExtra("img", server.link() + "img/item2.png")
                .putExtra("title", "Daal Chana").putExtra("price", "190").putExtra("unit", "1 kg").putExtra("itemId", "2")
                .putExtra("brandId", "6").putExtra("purchasePrice", "150").putExtra("Discount", "0")
                .putExtra("itemDescription", "No").putExtra("itemCuttedPrice", "190");
        StoreTabMenuDetail screen = Robolectric.buildActivity(StoreTabMenuDetail.class, detail).setup().get();
        screen.findViewById(R.id.store_tab_menu_detail_fav_btn_simple).performClick();
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void placeOrderNeedsDayAndTimeRefusesInactiveSlotsAndShowsTheServersRefusal() {
        givenCustomer("1", "Ali Khan", "03001234567");
        // totalBill 0 and no cart: sending before a day is chosen marks the day field "Required"
        // and nothing reaches sendMartOrder.php.
        PlaceOrder place = Robolectric.buildActivity(PlaceOrder.class,
                new Intent(context, PlaceOrder.class).putExtra("totalBill", 0)).setup().get();
        TextView day = place.findViewById(R.id.select_delivery_day);
        place.findViewById(R.id.send_order).performClick();
        assertEquals("Required", day.getError().toString());
        assertNull(server.lastParams("sendMartOrder.php"));

        // Sunday is inactive in the day list, so tapping it shows "Not available", keeps the
        // dialog open and leaves the field at "Select Day".
        day.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.select_delivery_recycler) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        row(dialog.findViewById(R.id.select_delivery_recycler), R.id.display_day, "Sunday").performClick();
        assertEquals("Not available", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("Select Day", day.getText().toString());

        // With day and time picked but an empty cart, the send ends in the "Your cart is empty"
        // toast and no result dialog.
        pick(place, R.id.select_delivery_day, "Today");
        pick(place, R.id.select_delivery_time, "12:00 PM to 03:00 PM");
        place.findViewById(R.id.send_order).performClick();
        await(() -> "Your cart is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(orderSent());
    }

    // Request queues, searching before the answer, favourite answers, refresh and log-in on return.

    @Test
    public void favouritesLoadLeavesNoVolleyThreadsRunning() {
        givenCustomer("1", "Ali Khan", "03001234567");
        // Volley dispatcher threads are counted before loading; the wait afterwards needs the
        // count to fall back, which means the screen's request queue was stopped after its answer.
        long before = liveVolleyDispatchers();
        loaded(Robolectric.buildActivity(SuperStoreFavorite.class).setup().get(), R.id.super_store_favorite_recycler);
        await(() -> liveVolleyDispatchers() <= before);
    }

    @Test
    public void brandSearchBeforeTheItemsArriveDoesNotCrash() {
        // With the server stopped no items ever arrive, so the filter runs while the screen's list
        // is still unset; the test passes when no exception is thrown.
        server.stop();
        search(Robolectric.buildActivity(BrandItems.class, new Intent(context, BrandItems.class).putExtra("brandId", "5")).setup().get(), "wash");
    }

    @Test
    public void itemSearchBeforeTheItemsArriveDoesNotCrash() {
        server.stop();
        // Same case for the item search screen: a query before any items arrive must not throw.
        search(Robolectric.buildActivity(SuperStoreSearchItems.class).setup().get(), "wash");
    }

    @Test
    public void allDiscountsSearchedBeforeTheirAnswerDoNotCrash() {
        server.stop();
        // The failed request shows "Communication server error" and the adapter stays null, so the
        // earlier search had nothing to filter.
        SuperStoreViewAllDiscount screen = Robolectric.buildActivity(SuperStoreViewAllDiscount.class).setup().get();
        search(screen, "wash");
        await(() -> "Communication server error".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((RecyclerView) screen.findViewById(R.id.super_store_view_all_recycler)).getAdapter());
    }

    @Test
    public void favouriteAlreadyRemovedElsewhereClosesTheProgressDialog() {
        givenCustomer("1", "Ali Khan", "03001234567");
        SuperStoreSearchItems search = Robolectric.buildActivity(SuperStoreSearchItems.class).setup().get();
        row(loaded(search, R.id.recyler_search_items), R.id.tv_store_menu_item_title, "Yellow Label Tea").performClick();
        Intent tea = nextStarted();
        // Two detail screens built from copies of one Intent act as two devices of the same
        // customer; customer 1 favours the tea, so both show green.
        StoreTabMenuDetail here = open(StoreTabMenuDetail.class, tea);
        StoreTabMenuDetail otherPhone = open(StoreTabMenuDetail.class, new Intent(tea));
        View green = here.findViewById(R.id.store_tab_menu_detail_fav_btn_green);
        View greenThere = otherPhone.findViewById(R.id.store_tab_menu_detail_fav_btn_green);
        await(() -> green.getVisibility() == View.VISIBLE && greenThere.getVisibility() == View.VISIBLE);
        // The second screen removes the favourite first, so the first screen's removal reaches a
        // server that no longer has it, and its progress dialog must still close.
        greenThere.performClick();
        await(() -> greenThere.getVisibility() == View.GONE);

        green.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        await(() -> !progress.isShowing());
    }

    @Test
    public void listsScrolledWhileRefreshingDoNotCrash() throws Exception {
        // Both the home grid and the all-discounts list are checked, each with its own swipe
        // layout id.
        scrollWhileRefreshing(Robolectric.buildActivity(SuperStoreActivity.class).setup().get(), R.id.super_store_recycler, R.id.swipeRefresh);
        scrollWhileRefreshing(Robolectric.buildActivity(SuperStoreViewAllDiscount.class).setup().get(), R.id.super_store_view_all_recycler, R.id.swipeRefreshDiscount);
    }

    private void scrollWhileRefreshing(Activity screen, int listId, int swipeId) throws Exception {
        RecyclerView list = loaded(screen, listId);
        // At 100 pixels high the list attaches fewer rows than the adapter holds, as the assertion
        // checks, so the scroll below must bind rows while the refresh swaps the data.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 100);
        assertTrue(list.getChildCount() < list.getAdapter().getItemCount());
        pullToRefresh(screen.findViewById(swipeId));
        // Scrolling 2000 pixels right after the refresh begins is the case that must not throw.
        list.scrollBy(0, 2000);
    }

    @Test
    public void loggingInFromTheMartScreensOpensTheWalletOnReturn() {
        ActivityController<SuperStoreActivity> home = Robolectric.buildActivity(SuperStoreActivity.class).setup();
        ActivityController<SuperStoreCategoryItem> category = Robolectric.buildActivity(SuperStoreCategoryItem.class,
                new Intent(context, SuperStoreCategoryItem.class).putExtra("cat_id", "1").putExtra("cat_name", "Grocery")).setup();
        // Without a customer the wallet button starts Login.
        home.get().findViewById(R.id.bottom_wallet).performClick();
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());

        givenCustomer("1", "Ali Khan", "03001234567");
        for (ActivityController<?> screen : List.of(home, category)) {
            // After a customer is stored, each screen is resumed and its wallet button must now
            // start Wallet, on the home and the category screen alike.
            screen.pause().stop().restart().start().resume();
            screen.get().findViewById(R.id.bottom_wallet).performClick();
            assertEquals(ixdetro.bismapp.app.acitivies.Wallet.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    // Rows that a list reuses for another order or offer.

    @Test
    public void aRatedOrdersRowReboundToAnUnratedOrderShowsNoStars() {
        // Customer 2 has orders 2 and 3; order 2 is rated 3 on all three bars and comes back with
        // star1 coloured.
        givenCustomer("2", "Sara Ahmed", "03011111111");
        MyOrder orders = Robolectric.buildActivity(MyOrder.class).setup().get();
        row(loaded(orders, R.id.my_order_recyclerview), R.id.my_order_no, "2").findViewById(R.id.my_order_container).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        for (int bar : new int[]{R.id.time_rating, R.id.behaviour_rating, R.id.quality_rating}) {
            ((RatingBar) rating.findViewById(bar)).setRating(3);
        }
        rating.findViewById(R.id.confirm_rate).performClick();
        await(orders::isFinishing);
        RecyclerView list = loaded(open(MyOrder.class, nextStarted()), R.id.my_order_recyclerview);
        View rated = row(list, R.id.my_order_no, "2");
        assertNotNull(((ImageView) rated.findViewById(R.id.star1)).getColorFilter());
        // Order 3's position is bound into order 2's holder, and star1's colour filter left from
        // order 2 must be cleared.
        int unrated = list.getChildAdapterPosition(row(list, R.id.my_order_no, "3"));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(rated), unrated);
        assertEquals("3", text(rated, R.id.my_order_no));
        assertNull(((ImageView) rated.findViewById(R.id.star1)).getColorFilter());
    }

    @Test
    public void anOffersRowReboundToAnOfferNotInTheCartCountsFromOne() {
        // Ramzan Package is in the cart with quantity 3, which its row shows before the rebind.
        inCart("101", "Ramzan Package", "4500", "3");
        StriptAd offers = Robolectric.buildActivity(StriptAd.class).setup().get();
        RecyclerView list = offers.findViewById(R.id.stript_ad_offer);
        await(() -> list.getAdapter().getItemCount() == 2);
        View ramzan = row(list, R.id.stript_offer_title, "Ramzan Package");
        assertEquals("3", text(ramzan, R.id.tv_store_menu_item_detail_quentity));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(ramzan), 1);
        // After rebinding to Breakfast Deal (item 102, not in the cart), add then plus must give
        // quantity 2, not 4 counted from the old 3.
        assertEquals("Breakfast Deal", text(ramzan, R.id.stript_offer_title));
        ramzan.findViewById(R.id.btn_store_menu_detail_addcart).performClick();
        ramzan.findViewById(R.id.add_cart_detail_plus).performClick();
        assertEquals("102", cart().get(1).getItemid());
        assertEquals("2", cart().get(1).getQuantity());
    }

    // Reused rows in the mart's lists, favourite answers and store tabs.
    // Seed fact used: customer "2" favours Yellow Label Tea (item 9, no discount) and Hand Wash.

    /** Binds one new holder of the list's adapter to each position in turn, as scrolling reuses a row. */
    @SuppressWarnings("unchecked")
    private <H extends RecyclerView.ViewHolder> H rebound(RecyclerView list, int... positions) {
        // One holder is created with view type 0 and bound to each position in turn, so each bind
        // sees what earlier binds left in its views, which is how reuse faults show without
        // scrolling.
        RecyclerView.Adapter<H> adapter = (RecyclerView.Adapter<H>) list.getAdapter();
        H holder = adapter.onCreateViewHolder(list, 0);
        for (int p : positions) {
            adapter.onBindViewHolder(holder, p);
        }
        return holder;
    }

    /** The first tab's item list, once the tabs and its items have come. */
    private RecyclerView tabItems(Activity category) {
        // The item list lives in the first tab's fragment, added only once the tabs arrive, so the
        // id can be missing at first.
        await(() -> category.findViewById(R.id.store_tab_menu_Recycler) != null);
        return loaded(category, R.id.store_tab_menu_Recycler);
    }

    /**
     * Category 1 is Grocery, whose first tab holds Basmati Rice and Daal Chana.
     */
    private Intent grocery() {
        return new Intent(context, SuperStoreCategoryItem.class).putExtra("cat_id", "1").putExtra("cat_name", "Grocery");
    }

    @Test
    public void timeSlotRowReusedAfterAnInactiveSlotLosesTheRed() {
        givenCustomer("1", "Ali Khan", "03001234567");
        PlaceOrder place = Robolectric.buildActivity(PlaceOrder.class,
                new Intent(context, PlaceOrder.class).putExtra("totalBill", 0)).setup().get();
        place.findViewById(R.id.select_delivery_time).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.select_delivery_recycler) != null);
        // Slot 2 (03:00 PM to 06:00 PM) is "in active", slot 3 is active.
        TextView status = rebound(ShadowDialog.getLatestDialog().findViewById(R.id.select_delivery_recycler), 2, 3)
                .itemView.findViewById(R.id.time_status);
        assertEquals("active", status.getText().toString());
        // The holder was last bound to active slot 3, so the status reads "active" in
        // colorPrimary, not the colour slot 2 set.
        assertEquals(context.getColor(R.color.colorPrimary), status.getCurrentTextColor());
    }

    @Test
    public void storeTabRowReusedAfterACartedItemAddsAndCountsFromOne() {
        // Rice is in the cart at quantity 3; a holder bound to rice and then to Daal Chana must
        // add daal as a new entry and count from 1 to 2.
        inCart("1", "Basmati Rice", "198", "3");
        SuperStoreCategoryItem category = Robolectric.buildActivity(SuperStoreCategoryItem.class, grocery()).setup().get();
        View daal = rebound(tabItems(category), 0, 1).itemView;
        assertEquals("Daal Chana", text(daal, R.id.tv_store_menu_item_title));
        daal.findViewById(R.id.btn_store_menu_addcart).performClick();
        daal.findViewById(R.id.add_cart_plus).performClick();
        assertEquals("2", cart().get(1).getItemid());
        assertEquals("2", cart().get(1).getQuantity());
    }

    @Test
    public void storeTabLoadsAndRefreshesStopTheirRequestQueues() throws Exception {
        SuperStoreCategoryItem category = Robolectric.buildActivity(SuperStoreCategoryItem.class, grocery()).setup().get();
        RecyclerView items = tabItems(category);
        // Counted after the first load; the refresh's own queue must stop again once the new
        // adapter is in.
        long before = liveVolleyDispatchers();
        RecyclerView.Adapter<?> first = items.getAdapter();
        pullToRefresh(category.findViewById(R.id.swipeRefreshStoreItems));
        await(() -> items.getAdapter() != first);
        await(() -> liveVolleyDispatchers() <= before);
    }

    @Test
    public void storeTabAnswerAfterTheUserLeftIsDropped() throws Exception {
        ActivityController<SuperStoreCategoryItem> controller = Robolectric.buildActivity(SuperStoreCategoryItem.class, grocery()).setup();
        tabItems(controller.get());
        // Destroying the screen right after the pull means the answer arrives with no screen left
        // to show it.
        long before = liveVolleyDispatchers();
        pullToRefresh(controller.get().findViewById(R.id.swipeRefreshStoreItems));
        controller.pause().stop().destroy();
        // The refresh's queue stops once its answer has been handled.
        await(() -> liveVolleyDispatchers() <= before);
    }

    @Test
    public void storeTabRecreatedBySystemListsItsItemsAgain() {
        ActivityController<SuperStoreCategoryItem> controller = Robolectric.buildActivity(SuperStoreCategoryItem.class, grocery()).setup();
        tabItems(controller.get());
        // The system gives the tab back through the empty constructor; its list is asked for again.
        SuperStoreCategoryItem again = controller.recreate().get();
        // The restored tab is the first fragment of the recreated activity, and the list is found
        // through that fragment's own view.
        RecyclerView items = again.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.store_tab_menu_Recycler);
        await(() -> items.getAdapter() != null);
        assertEquals(List.of("Basmati Rice", "Daal Chana"), texts(items, R.id.tv_store_menu_item_title));
    }

    @Test
    public void favouriteRemovalTheServerRefusesClosesTheProgressDialog() {
        givenCustomer("3", "Bilal Raza", "03022222222");
        SuperStoreFavorite stale = Robolectric.buildActivity(SuperStoreFavorite.class).setup().get();
        RecyclerView staleList = loaded(stale, R.id.super_store_favorite_recycler);
        // A second screen removes Hand Wash first, so the server answers "No" to the stale one.
        SuperStoreFavorite other = Robolectric.buildActivity(SuperStoreFavorite.class).setup().get();
        row(loaded(other, R.id.super_store_favorite_recycler), R.id.tv_store_fav_item_title, "Hand Wash")
                .findViewById(R.id.btn_fav_item_del).performClick();
        await(other::isFinishing);
        row(staleList, R.id.tv_store_fav_item_title, "Hand Wash").findViewById(R.id.btn_fav_item_del).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The stale screen's dialog must close, and unlike a successful removal the screen stays
        // open.
        await(() -> !progress.isShowing());
        assertFalse(stale.isFinishing());
    }

    @Test
    public void favouriteRowReusedAfterAnotherItemShowsItsBadgeAndCountsFromOne() {
        givenCustomer("2", "Sara Ahmed", "03011111111");
        // The tea, item 9 with no discount, is in the cart at 3; the holder bound to it and then
        // to Hand Wash must show Hand Wash's 15% badge and start its own count at 1.
        inCart("9", "Yellow Label Tea", "520", "3");
        SuperStoreFavorite favourites = Robolectric.buildActivity(SuperStoreFavorite.class).setup().get();
        View wash = rebound(loaded(favourites, R.id.super_store_favorite_recycler), 0, 1).itemView;
        assertEquals("Hand Wash", text(wash, R.id.tv_store_fav_item_title));
        assertEquals(View.VISIBLE, wash.findViewById(R.id.tv_store_fav_item_discount).getVisibility());
        assertEquals("15%", text(wash, R.id.tv_store_fav_item_discount));
        wash.findViewById(R.id.btn_store_menu_addcart).performClick();
        wash.findViewById(R.id.add_cart_plus).performClick();
        assertEquals("12", cart().get(1).getItemid());
        assertEquals("2", cart().get(1).getQuantity());
    }

    @Test
    public void favouriteRowReboundBeforeItsPictureCameKeepsTheNewItemsPicture() {
        givenCustomer("2", "Sara Ahmed", "03011111111");
        SuperStoreFavorite favourites = Robolectric.buildActivity(SuperStoreFavorite.class).setup().get();
        RecyclerView list = loaded(favourites, R.id.super_store_favorite_recycler);
        SuperStoreFavoriteAdapter adapter = (SuperStoreFavoriteAdapter) list.getAdapter();
        // A newly created holder shows the placeholder bitmap, used to tell when real pictures
        // have arrived; comparisons are by reference.
        Bitmap placeholder = picture(adapter.onCreateViewHolder(list, 0).itemView);
        View washRow = row(list, R.id.tv_store_fav_item_title, "Hand Wash");
        View teaRow = row(list, R.id.tv_store_fav_item_title, "Yellow Label Tea");
        awaitPictures(() -> picture(washRow) != placeholder && picture(teaRow) != placeholder);
        Bitmap wash = picture(washRow);

        // The tea's picture must come from the server again; another row waits for it too.
        String tea = server.link() + "img/item9.png";
        // invalidate drops the URL from Picasso's memory cache, so the next request for it loads
        // again from the server.
        Picasso.get().invalidate(tea);
        SuperStoreFavoriteAdapter.ViewHold reused = adapter.onCreateViewHolder(list, 0);
        SuperStoreFavoriteAdapter.ViewHold other = adapter.onCreateViewHolder(list, 0);
        // Both holders ask for the tea; reused is then bound to Hand Wash, still in memory, and
        // must keep the wash bitmap after the tea arrives for the other holder.
        adapter.onBindViewHolder(reused, 0);
        adapter.onBindViewHolder(other, 0);
        adapter.onBindViewHolder(reused, 1); // Hand Wash, from memory at once; the tea comes later
        awaitPictures(() -> picture(other.itemView) != placeholder);
        assertTrue(picture(reused.itemView) == wash);

        // A row's picture comes even when garbage collection runs while it loads.
        Picasso.get().invalidate(tea);
        // The picture shown before rebinding is kept so the wait below can see a different one
        // replace it.
        Bitmap shown = picture(reused.itemView);
        adapter.onBindViewHolder(reused, 0);
        // Forcing garbage collection while the tea loads checks that the pending request still
        // delivers to the row.
        System.gc();
        awaitPictures(() -> picture(reused.itemView) != shown);
    }

    private Bitmap picture(View favouriteRow) {
        // The row's picture is its background, not an image source; a background that is not a
        // BitmapDrawable would throw ClassCastException.
        return ((BitmapDrawable) favouriteRow.findViewById(R.id.store_fav_item_img).getBackground()).getBitmap();
    }

    /** Picasso delivers its pictures in batches on Android's clock: let it run while waiting. */
    private void awaitPictures(BooleanSupplier condition) {
        await(() -> {
            // Each poll moves the main looper on by 50 ms so Picasso's batched deliveries can run
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
