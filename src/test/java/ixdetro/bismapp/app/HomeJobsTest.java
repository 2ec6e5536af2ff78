/*
 * Exercises the home screen against the test server. Each test gives an area, and sometimes a
 * customer, builds MainActivity through its lifecycle and waits for server data to reach its
 * views. It then clicks tiles, rows and drawer items and checks which activity each click started.
 * Robolectric only records started activities, so a test that follows a flow, such as city
 * selection, sign-up or log-in, builds the next screen itself from the recorded intent. Request
 * parameters are read from the server's last recorded call per script, and stored state from the
 * app's shared preferences.
 */
package ixdetro.bismapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ixdetro.bismapp.AppTestBase;
import ixdetro.bismapp.Food.Activities.FoodActivity;
import ixdetro.bismapp.R;
import ixdetro.bismapp.app.acitivies.CitySelection;
import ixdetro.bismapp.app.acitivies.Login;
import ixdetro.bismapp.app.acitivies.MainActivity;
import ixdetro.bismapp.app.acitivies.Register;
import ixdetro.bismapp.superstore.Activities.BrandItems;
import ixdetro.bismapp.superstore.Activities.SuperStoreActivity;

/** The home screen and the screens it leads to, offers and discounts. */
public class HomeJobsTest extends AppTestBase {

    private MainActivity home() {
        // setup() runs create, start and resume and makes the activity visible, so the returned
        // home has already sent its requests.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start; a
        // second call for the same click finds nothing.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void drawer(MainActivity home, int itemId) {
        NavigationView navigation = home.findViewById(R.id.navigation);
        // Routes the item through the menu to the navigation listener instead of calling the
        // home's handler directly, as AccountJobsTest does.
        navigation.getMenu().performIdentifierAction(itemId, 0);
    }

    private Menu drawerMenu(MainActivity home) {
        return ((NavigationView) home.findViewById(R.id.navigation)).getMenu();
    }

    private String title(MainActivity home) {
        // String.valueOf turns a null title into "null", so a missing title fails the comparison
        // instead of throwing.
        return String.valueOf(((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
    }

    /** The row view at position of a RecyclerView the screen has laid out. */
    private View row(Activity a, int recyclerId, int position) {
        RecyclerView rv = a.findViewById(recyclerId);
        // Only rows already laid out have a holder, so a row that is off screen or not yet bound
        // fails the assertion here and never reaches the caller as null.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        return holder.itemView;
    }

    private int count(Activity a, int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(recyclerId)).getAdapter();
        // -1 marks an adapter that is not set yet, so a condition like count > 0 stays false until
        // data arrives, while an empty adapter still reads 0.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void homeShowsBannersServicesBrandsAndTheCustomer() {
        givenArea(1, "1", "active");
        givenCustomer("1", "Ali Khan", "03001234567");
        MainActivity home = home();
        ViewPager2 slider = home.findViewById(R.id.viewPagerImagesSlider);
        // Both are awaited because banners and brands come from separate requests (showBanner.php
        // and getBands.php).
        await(() -> slider.getAdapter() != null && count(home, R.id.brand_recycler) > 0);
        assertEquals("1", server.lastParams("showBanner.php").get("cityId"));
        assertTrue(slider.getAdapter().getItemCount() >= 3);   // Lahore's three main banners
        // The area id given above ("1") reaches the brand request, just as city 1 reached the
        // banner request.
        assertEquals("1", server.lastParams("getBands.php").get("areaId"));
        assertEquals(6, count(home, R.id.brand_recycler));     // seven brands, the strip shows six

        assertEquals("Restaurants", ((TextView) row(home, R.id.rv_food_and_bakeries, 0).findViewById(R.id.cat_name)).getText().toString());
        assertEquals(5, count(home, R.id.services_recycler));
        // Position 2 of the five service tiles starts nothing; it only shows the toast text
        // checked next.
        row(home, R.id.services_recycler, 2).findViewById(R.id.services_image).performClick();
        assertEquals("Comming Soon", ShadowToast.getTextOfLatestToast());

        assertEquals("Welcome Ali Khan", title(home));
        assertFalse(drawerMenu(home).findItem(R.id.login).isVisible());
        assertTrue(drawerMenu(home).findItem(R.id.logout).isVisible());

        // A brand opens its items; "view all" lists every brand in the full-list rows. (Gulberg
        // sells six brands, so the count can't tell the modes apart; the row layout can.)
        row(home, R.id.brand_recycler, 0).findViewById(R.id.brand_layout).performClick();
        assertEquals("1", next(home, BrandItems.class).getStringExtra("brandId"));
        // In the strip, brand rows wrap their width; after "view all" they fill the parent.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row(home, R.id.brand_recycler, 0).getLayoutParams().width);
        home.findViewById(R.id.view_all_brands).performClick();
        // Waiting for position 5 means all six rows of the full list are laid out before the count
        // and the row width are read.
        await(() -> ((RecyclerView) home.findViewById(R.id.brand_recycler)).findViewHolderForAdapterPosition(5) != null);
        assertEquals(6, count(home, R.id.brand_recycler));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row(home, R.id.brand_recycler, 0).getLayoutParams().width);
    }

    @Test
    public void changeCityPicksCityThenAreaAndHomeShowsThatCity() {
        // City 2 and area "3" differ from what is picked below, so the values stored after
        // selection can only come from the picker.
        givenArea(2, "3", "active");
        MainActivity home = home();
        // Waits for this home's banner request (city 2), so the later check for cityId 1 reads the
        // second home's request and not this one's.
        await(() -> server.lastParams("showBanner.php") != null);
        shadowOf(home).clickMenuItem(R.id.changecity);
        // Changing city finishes home instead of leaving it under the picker.
        assertTrue(home.isFinishing());
        CitySelection pick = Robolectric.buildActivity(CitySelection.class, next(home, CitySelection.class)).setup().get();

        ListView cities = pick.findViewById(R.id.city_list);
        await(() -> cities.getAdapter() != null);
        assertEquals("Lahore", cities.getAdapter().getItem(0));
        // With a null view, performItemClick still calls the list's item listener for position 0
        // (Lahore), which leads to that city's areas being fetched.
        cities.performItemClick(null, 0, 0);
        ListView areas = pick.findViewById(R.id.area_list);
        await(() -> areas.getAdapter() != null);
        assertEquals("1", server.lastParams("getAreas.php").get("cityId"));
        assertEquals(2, areas.getAdapter().getCount());
        assertEquals("Model Town", areas.getAdapter().getItem(1));
        // Position 1 is Model Town, stored as areaId "2"; its food status is stored as "in
        // active", replacing the status given for area "3".
        areas.performItemClick(null, 1, 1);

        assertEquals(1, prefs("cityData").getInt("cityId", 0));
        assertEquals("2", prefs("cityData").getString("areaId", ""));
        assertEquals("in active", prefs("serviceStatus").getString("foodStatus", ""));
        assertTrue(pick.isFinishing());
        // The picker finishes and starts a fresh home, which must ask for city 1's banners and
        // area "2"'s brands.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next(pick, MainActivity.class)).setup().get();
        ViewPager2 slider = again.findViewById(R.id.viewPagerImagesSlider);
        await(() -> slider.getAdapter() != null);
        assertEquals("1", server.lastParams("showBanner.php").get("cityId"));
        assertTrue(slider.getAdapter().getItemCount() >= 3);
        assertEquals("2", server.lastParams("getBands.php").get("areaId"));
    }

    @Test
    public void signUpChecksTheFormThenRegistersAndOpensLogin() {
        givenArea(1, "1", "active");
        // Register is reached from Login's link.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.tv_register_now).performClick();
        Register register = Robolectric.buildActivity(Register.class, next(login, Register.class)).setup().get();

        type(register, R.id.register_user_name, "Zara Ali");
        // A seven-digit number is refused with an error on the phone field.
        type(register, R.id.register_user_phone, "0300123");
        type(register, R.id.register_user_pin, "4321");
        type(register, R.id.register_user_confrm_pin, "4321");
        type(register, R.id.register_user_home_address, "House 1, Gulberg");
        register.findViewById(R.id.register_user_btn).performClick();
        assertEquals("Invalid Number", ((EditText) register.findViewById(R.id.register_user_phone)).getError().toString());
        type(register, R.id.register_user_phone, "03451234567");
        // With a valid eleven-digit number, the PIN mismatch is caught next. Neither refusal sent
        // a request, as the null lastParams below shows.
        type(register, R.id.register_user_confrm_pin, "4322");
        register.findViewById(R.id.register_user_btn).performClick();
        assertEquals("PIN Not Match", ((EditText) register.findViewById(R.id.register_user_confrm_pin)).getError().toString());
        assertNull(server.lastParams("signUpUser.php"));

        type(register, R.id.register_user_confrm_pin, "4321");
        register.findViewById(R.id.register_user_btn).performClick();
        // Waiting on isFinishing covers the network round trip: Register finishes once the server
        // has accepted the sign-up.
        await(register::isFinishing);
        assertEquals("Account created successfully, please log in", ShadowToast.getTextOfLatestToast());
        assertEquals("03451234567", server.lastParams("signUpUser.php").get("cell"));
        // No email was typed, and the request carries the literal text "null" for it.
        assertEquals("null", server.lastParams("signUpUser.php").get("email"));
        // Register starts Login as it finishes; building that Login proves the new account can
        // sign in.
        Login next = Robolectric.buildActivity(Login.class, next(register, Login.class)).setup().get();

        // The new customer can log in at once.
        type(next, R.id.login_cell, "03451234567");
        type(next, R.id.login_pin, "4321");
        next.findViewById(R.id.login_btn).performClick();
        await(next::isFinishing);
        assertEquals("Zara Ali", prefs("customerData").getString("customerName", ""));
    }

    @Test
    public void logInRefusesAWrongPinThenHomeWelcomesTheCustomer() {
        givenArea(1, "1", "active");
        // The controller is kept so that home can be paused and stopped while Login covers it, and
        // restarted later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        assertTrue(drawerMenu(home).findItem(R.id.login).isVisible());
        drawer(home, R.id.login);
        Login login = Robolectric.buildActivity(Login.class, next(home, Login.class)).setup().get();
        controller.pause().stop();

        login.findViewById(R.id.login_btn).performClick();
        // An empty cell number is refused on the field itself.
        assertEquals("Enter Cell Number", ((EditText) login.findViewById(R.id.login_cell)).getError().toString());
        type(login, R.id.login_cell, "03001234567");
        type(login, R.id.login_pin, "9999");
        login.findViewById(R.id.login_btn).performClick();
        await(() -> "Wrong Cell Number or PIN".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A wrong PIN leaves Login open and stores no customer id.
        assertEquals("", prefs("customerData").getString("customerId", ""));

        type(login, R.id.login_pin, "1234");
        login.findViewById(R.id.login_btn).performClick();
        await(login::isFinishing);
        assertEquals("1", prefs("customerData").getString("customerId", ""));
        assertEquals("03001234567", prefs("customerData").getString("customerCell", ""));

        // Restart and resume make home show the customer stored by Login: the title and drawer
        // change without rebuilding the activity.
        controller.restart().resume();
        assertEquals("Welcome Ali Khan", title(home));
        assertFalse(drawerMenu(home).findItem(R.id.login).isVisible());
        assertTrue(drawerMenu(home).findItem(R.id.logout).isVisible());
        // With a customer stored, the wallet item now starts Wallet instead of Login.
        drawer(home, R.id.wallet);
        assertEquals("ixdetro.bismapp.app.acitivies.Wallet", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutFromTheDrawerForgetsTheCustomer() {
        givenArea(1, "1", "active");
        givenCustomer("1", "Ali Khan", "03001234567");
        MainActivity home = home();
        drawer(home, R.id.logout);
        assertEquals("Welcome to BISM APP", title(home));
        // contains() being false shows that logout removes the keys rather than blanking them.
        assertFalse(prefs("customerData").contains("customerId"));
        assertFalse(prefs("customerData").contains("customerName"));
        assertTrue(drawerMenu(home).findItem(R.id.login).isVisible());
        assertFalse(drawerMenu(home).findItem(R.id.logout).isVisible());

        // Drawer items that need a customer now open Login.
        int[] needCustomer = {R.id.profile, R.id.wallet, R.id.my_order, R.id.my_store_favourite, R.id.howtouse};
        // Each item must start Login; next consumes one intent per click, so a click that starts
        // nothing fails at that item.
        for (int item : needCustomer) {
            drawer(home, item);
            next(home, Login.class);
        }
    }

    @Test
    public void shareSendsTheDownloadLink() {
        // No area or customer is given, since the share item needs neither.
        MainActivity home = home();
        drawer(home, R.id.share);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Download The BISM APP\n \nhttps://play.google.com/store/apps/details?id=ixdetro.bismapp",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void categoryTilesOpenMartFoodOrTheChooser() {
        givenArea(1, "1", "active");
        MainActivity home = home();
        // The first mart tile and the first food tile each start their screen at once, without the
        // chooser dialog.
        row(home, R.id.mart_and_market_category_recycler, 0).findViewById(R.id.food_main_btn).performClick();
        next(home, SuperStoreActivity.class);
        row(home, R.id.rv_food_and_bakeries, 0).findViewById(R.id.food_main_btn).performClick();
        next(home, FoodActivity.class);

        // Any other tile (here Buses) opens the chooser; its mart button opens the mart.
        row(home, R.id.rv_cars_and_transport, 0).findViewById(R.id.food_main_btn).performClick();
        // The chooser is the latest dialog shown; its mart button starts SuperStoreActivity and
        // dismisses the dialog.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.btn_bism_mart).performClick();
        next(home, SuperStoreActivity.class);
        assertFalse(chooser.isShowing());

        // Where food is not served yet, Restaurants says so.
        givenArea(1, "2", "in active");
        // A second home for area "2", given as inactive, toasts instead of starting FoodActivity;
        // the null next intent confirms that nothing started.
        MainActivity other = home();
        row(other, R.id.rv_food_and_bakeries, 0).findViewById(R.id.food_main_btn).performClick();
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void aBrandRowReboundBeforeItsLogoArrivesKeepsTheNewLogo() throws Exception {
        givenArea(1, "1", "active");
        MainActivity home = home();
        RecyclerView brands = home.findViewById(R.id.brand_recycler);
        await(() -> count(home, R.id.brand_recycler) > 0);
        View logo = row(home, R.id.brand_recycler, 1).findViewById(R.id.brand_img);
        View other = row(home, R.id.brand_recycler, 2).findViewById(R.id.brand_img);
        // Both logos must be bitmaps, that is, delivered by Picasso, before anything is changed.
        assertTrue(letPicassoRun(200, () -> logo.getBackground() instanceof BitmapDrawable && other.getBackground() instanceof BitmapDrawable));
        // Brand 1's logo must come over the network again while brand 2's is at hand.
        Picasso.get().invalidate(server.link() + "img/brand1.png");
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) brands.getAdapter();
        // Position 0 is brand 1 (its row starts brandId "1"), whose logo was just evicted, so this
        // bind leaves a network request in flight. Rebinding the same holder to position 1
        // straight after shows that logo from memory, and shown holds it.
        adapter.onBindViewHolder(brands.findViewHolderForAdapterPosition(1), 0);
        adapter.onBindViewHolder(brands.findViewHolderForAdapterPosition(1), 1);
        Drawable shown = logo.getBackground();
        // A second row asks for brand 1's logo too; once it has it, the first row's request is done.
        Drawable before = other.getBackground();
        // Row 2 now asks for the same evicted logo; when its background changes, that fetch has
        // been delivered.
        adapter.onBindViewHolder(brands.findViewHolderForAdapterPosition(2), 0);
        assertTrue(letPicassoRun(200, () -> other.getBackground() != before));
        // Ten more rounds with a condition that never holds give any late delivery meant for row 1
        // time to arrive before the check.
        letPicassoRun(10, () -> false);
        // assertSame: row 1 must still hold the exact drawable from its latest bind, not brand 1's
        // logo from the earlier request.
        assertSame(shown, logo.getBackground());
    }

    /** Picasso's dispatcher delivers its images in batches on Android's clock: let it run. */
    private boolean letPicassoRun(int rounds, BooleanSupplier until) throws InterruptedException {
        // Stops once the condition holds or after the given number of rounds. Each round advances
        // the looper's clock by 50 ms and sleeps 50 ms of real time, so Picasso's threads can hand
        // results to the main thread; 200 rounds allow about 10 s.
        for (int i = 0; i < rounds && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // The condition is checked once more, so a result that arrived during the last round still
        // counts.
        return until.getAsBoolean();
    }

    @Test
    public void signUpWithTheServerDownSaysSoAndDropsItsDialog() {
        givenArea(1, "1", "active");
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        type(register, R.id.register_user_name, "Zara Ali");
        type(register, R.id.register_user_phone, "03451234567");
        type(register, R.id.register_user_pin, "4321");
        type(register, R.id.register_user_confrm_pin, "4321");
        type(register, R.id.register_user_home_address, "House 1, Gulberg");
        // The server stops only after the form is filled, so the sign-up request is the one that
        // fails.
        server.stop();
        register.findViewById(R.id.register_user_btn).performClick();
        await(() -> "Communication server error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Unlike a successful sign-up, the failed one leaves Register open.
        assertFalse(register.isFinishing());
    }
}
