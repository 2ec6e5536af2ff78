/*
 * Builds the home screen: a navigation drawer, an auto-advancing banner pager, six fixed category
 * grids, a services strip and a brand strip. views() must run first, since every later step reads
 * the views, ids and lists it sets; loadBanner and loadBrands then post the stored city and area
 * ids and attach adapters when their responses arrive. Signed-in state lives in the "customerData"
 * preferences, where an empty name or id means signed out. It picks the toolbar title, which of
 * Login and Logout is visible, and whether account items in the drawer go to Login. A Handler
 * runnable drives the slider; page changes and onResume re-arm it and onPause cancels it.
 */
package ixdetro.bismapp.app.acitivies;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.Adapters.BrandAdapter;
import ixdetro.bismapp.app.Adapters.CategoryAdapter;
import ixdetro.bismapp.app.Adapters.ServicesCategoriesAdapter;
import ixdetro.bismapp.app.Adapters.SliderAdapter;
import ixdetro.bismapp.app.DataProviders.BrandDataProvider;
import ixdetro.bismapp.app.DataProviders.CategoryModel;
import ixdetro.bismapp.app.DataProviders.ImageSlider;
import ixdetro.bismapp.app.DataProviders.ServicesDataProvider;
import ixdetro.bismapp.app.DataProviders.SuperStoreDiscountModel;
import ixdetro.bismapp.app.HHTP.Constants;
import ixdetro.bismapp.superstore.Activities.SuperStoreFavorite;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drawer taps reach onNavigationItemSelected because onCreate registers this activity as the
 * NavigationView's listener.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawerLayout;
    Toolbar toolbar;
    NavigationView navigationView;
    MenuItem loginItem, logOutItem;
    SharedPreferences readPref, sharedPreferencesUser;
    /**
     * City id from "cityData", 0 when none is stored; posted as the cityId field of the banner
     * request.
     */
    int cityId;
    /**
     * Area id from "cityData", empty when none is stored; posted unchanged as the areaId field of
     * the brand request.
     */
    String areaId;
    ImageView striptAd, viewAllBtn;
    RecyclerView martAndMarketRecycler, rvFoodAndBakeries, rvPropertyAndConstructions, rvHealthSolution, rvCarsAndTransport, rvMoreOption;
    /**
     * Stored customer name; empty means signed out, and onCreate and onRestart pick the toolbar
     * title and the visible drawer item from it.
     */
    String welcomeUser;
    RecyclerView servicesCategoryRecyclerView;
    RecyclerView brandRecyclerView;
    /**
     * Filled by loadBrands and shared by both brand layouts, so the "view all" grid shows exactly
     * the entries that have arrived so far.
     */
    ArrayList<BrandDataProvider> brandList;
    BrandDataProvider brandDataProvider;
    ProgressDialog progressDialog;
    ArrayList<SuperStoreDiscountModel> superStoreDiscountModelList;
    SuperStoreDiscountModel superStoreDiscountModelDataProvider;
    RelativeLayout brandLayout, discountLayout;
    /**
     * Editor over the same "customerData" file that sharedPreferencesUser and customerReadPref
     * read; only the logout item uses it.
     */
    SharedPreferences.Editor customerData;
    SharedPreferences customerReadPref;
    /**
     * Empty when signed out; the drawer checks it before opening account screens, and logout and
     * onRestart refresh it.
     */
    String customerId;
    Button howToUse;
    // imageslider
    ImageSlider sliderImage;
    private ViewPager2 viewPager2;
    /**
     * Filled by loadBanner and handed to SliderAdapter once the whole response has been parsed.
     */
    List<ImageSlider> sliderImages = new ArrayList<>();
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * the runnable runs there; posting and removing must use this same instance for cancellation
     * to work.
     */
    private Handler sliderHandler = new Handler();
    Button viewAllBrands, viewAllDiscountProducts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        views();
        // loadBanner's callback uses viewPager2, which is assigned further down; Volley delivers
        // responses on the main thread, so the callback cannot run before onCreate has returned.
        loadBanner();
        loadBrands();
        striptAd.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, StriptAd.class)));
        viewAllDiscountProducts.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, SuperStoreViewAllDiscount.class)));
        // Re-lays the same brandList as a three-column grid with BrandAdapter mode 2 in place of
        // the horizontal mode-1 strip; if loadBrands has not answered yet, the grid is empty.
        viewAllBrands.setOnClickListener(v -> {
            brandRecyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
            brandRecyclerView.setAdapter(new BrandAdapter(MainActivity.this, brandList, 2));
        });

        // slider
        viewPager2 = findViewById(R.id.viewPagerImagesSlider);
        // Every page change, whether from a swipe or from the runnable itself, cancels the pending
        // advance and schedules a new one 2 s later; the runnable's own page change re-enters
        // here, which keeps the autoplay cycling.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                sliderHandler.removeCallbacks(sliderrunable);
                sliderHandler.postDelayed(sliderrunable, 2000);
            }
        });


        // recyclerView for mart and market layout
        martAndMarketRecycler.setHasFixedSize(true);
        martAndMarketRecycler.setLayoutManager(new GridLayoutManager(this, 4));

        // Category ids run from 1 to 23 across the six grids with no repeats; CategoryAdapter
        // receives each id together with its icon and label.
        List<CategoryModel> martAndMarketList = new ArrayList<>();
        martAndMarketList.add(new CategoryModel(1, R.drawable.ic_martbutton, "BISM mart"));
        martAndMarketList.add(new CategoryModel(2, R.drawable.ic_marketbutton, "Market"));
        martAndMarketList.add(new CategoryModel(3, R.drawable.ic_wholesaler, "Whole Salers"));
        martAndMarketList.add(new CategoryModel(4, R.drawable.ic_distributionbutton, "Distribution"));

        CategoryAdapter martAndMarketAdapter = new CategoryAdapter(this, martAndMarketList);
        martAndMarketRecycler.setAdapter(martAndMarketAdapter);
        martAndMarketAdapter.notifyDataSetChanged();

        // recyclerview for foodie and bakeneries
        rvFoodAndBakeries.setHasFixedSize(true);
        rvFoodAndBakeries.setLayoutManager(new GridLayoutManager(this, 4));
        List<CategoryModel> foodAndBakeriesList = new ArrayList<>();
        foodAndBakeriesList.add(new CategoryModel(5, R.drawable.ic_restaurant, "Restaurants"));
        foodAndBakeriesList.add(new CategoryModel(6, R.drawable.ic_bakery, "Bakeries"));
        foodAndBakeriesList.add(new CategoryModel(7, R.drawable.ic_fastfood, "Fast\nFood"));

        CategoryAdapter foodAndBakeriesAdapter = new CategoryAdapter(this, foodAndBakeriesList);
        rvFoodAndBakeries.setAdapter(foodAndBakeriesAdapter);
        foodAndBakeriesAdapter.notifyDataSetChanged();

        //recyclerviews for ptoperty and constructions
        rvPropertyAndConstructions.setHasFixedSize(true);
        // Four columns, so the six property entries fill one row of four and a second row of two.
        rvPropertyAndConstructions.setLayoutManager(new GridLayoutManager(this, 4));
        List<CategoryModel> propertyList = new ArrayList<>();
        propertyList.add(new CategoryModel(8, R.drawable.ic_housingschemes, "Housing\nSchemes"));
        propertyList.add(new CategoryModel(9, R.drawable.ic_buysale, "Buy & Sell"));
        propertyList.add(new CategoryModel(10, R.drawable.ic_dealers, "Dealers"));
        propertyList.add(new CategoryModel(11, R.drawable.ic_material, "Materials"));
        propertyList.add(new CategoryModel(12, R.drawable.ic_contractor, "Contractors"));
        propertyList.add(new CategoryModel(13, R.drawable.ic_houseplaning, "House\nPlaning"));

        CategoryAdapter propertyAdapter = new CategoryAdapter(this, propertyList);
        rvPropertyAndConstructions.setAdapter(propertyAdapter);
        propertyAdapter.notifyDataSetChanged();

        //recyclerview for health solutions
        rvHealthSolution.setHasFixedSize(true);
        rvHealthSolution.setLayoutManager(new GridLayoutManager(this, 4));
        List<CategoryModel> healthList = new ArrayList<>();
        healthList.add(new CategoryModel(14, R.drawable.ic_doctor, "Doctors"));
        healthList.add(new CategoryModel(15, R.drawable.ic_hospital, "Hospitals"));
        healthList.add(new CategoryModel(16, R.drawable.ic_medicine, "Medicines"));

        CategoryAdapter healthAdapter = new CategoryAdapter(this, healthList);
        rvHealthSolution.setAdapter(healthAdapter);
        propertyAdapter.notifyDataSetChanged();

        //recyclerview for cars and family transports
        rvCarsAndTransport.setHasFixedSize(true);
        rvCarsAndTransport.setLayoutManager(new GridLayoutManager(this, 4));

        List<CategoryModel> transportList = new ArrayList<>();
        transportList.add(new CategoryModel(17, R.drawable.ic_buses, "Buses"));
        transportList.add(new CategoryModel(18, R.drawable.ic_rentacar, "Rent A \nCar"));
        transportList.add(new CategoryModel(19, R.drawable.ic_goodstranport, "Goods Tranport"));

        CategoryAdapter transportAdapter = new CategoryAdapter(this, transportList);
        rvCarsAndTransport.setAdapter(transportAdapter);
        propertyAdapter.notifyDataSetChanged();

        // recyclerview for more option
        rvMoreOption.setHasFixedSize(true);
        rvMoreOption.setLayoutManager(new GridLayoutManager(this, 4));
        List<CategoryModel> moreOptionList = new ArrayList<>();
        moreOptionList.add(new CategoryModel(20, R.drawable.ic_tasker, "Taskers"));
        moreOptionList.add(new CategoryModel(21, R.drawable.ic_phonedirectory, "Phone Directory"));
        moreOptionList.add(new CategoryModel(22, R.drawable.ic_prayertime, "Prayer Times"));
        moreOptionList.add(new CategoryModel(23, R.drawable.ic_notices, "Notices"));

        CategoryAdapter moreOptionAdapter = new CategoryAdapter(this, moreOptionList);
        rvMoreOption.setAdapter(moreOptionAdapter);
        propertyAdapter.notifyDataSetChanged();


        // A single horizontally scrolling row of five service tiles; unlike the category grids,
        // these entries carry no id.
        LinearLayoutManager categoriesLayoutManager = new LinearLayoutManager(this);
        servicesCategoryRecyclerView.setLayoutManager(categoriesLayoutManager);
        categoriesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        List<ServicesDataProvider> categoryList = new ArrayList<>();
        categoryList.add(new ServicesDataProvider(R.drawable.services, "Services"));
        categoryList.add(new ServicesDataProvider(R.drawable.health, "Health"));
        categoryList.add(new ServicesDataProvider(R.drawable.transport, "Transport"));
        categoryList.add(new ServicesDataProvider(R.drawable.prayer, "Prayer"));
        categoryList.add(new ServicesDataProvider(R.drawable.property, "Property"));
        ServicesCategoriesAdapter servicesCategoriesAdapter = new ServicesCategoriesAdapter(this, categoryList);
        servicesCategoryRecyclerView.setAdapter(servicesCategoriesAdapter);
        servicesCategoriesAdapter.notifyDataSetChanged();

        // An empty name means signed out, so only Logout is hidden; otherwise the user is greeted
        // by name and Login is hidden.
        if (!welcomeUser.equals("")) {
            toolbar.setTitle("Welcome " + welcomeUser);
            loginItem.setVisible(false);
        } else {
            logOutItem.setVisible(false);
        }

        // The toolbar becomes the action bar before the ActionBarDrawerToggle is built on it;
        // syncState then makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        setSupportActionBar(toolbar);
        // Raises the NavigationView above the sibling content so that its items receive the
        // touches.
        navigationView.bringToFront();
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Looks up every view and reads all stored state; onCreate, loadBanner and loadBrands depend
     * on the fields set here.
     */
    public void views() {
        drawerLayout = findViewById(R.id.drawer);
        toolbar = findViewById(R.id.toolbar);
        navigationView = findViewById(R.id.navigation);
        loginItem = navigationView.getMenu().findItem(R.id.login);
        logOutItem = navigationView.getMenu().findItem(R.id.logout);
        // "cityData" holds the chosen city and area; the defaults 0 and "" stand when nothing has
        // been stored there.
        readPref = getSharedPreferences("cityData", Context.MODE_PRIVATE);
        cityId = readPref.getInt("cityId", 0);
        areaId = readPref.getString("areaId", "");
        striptAd = findViewById(R.id.script_ad_baner);

        martAndMarketRecycler = findViewById(R.id.mart_and_market_category_recycler);
        rvFoodAndBakeries = findViewById(R.id.rv_food_and_bakeries);
        rvPropertyAndConstructions = findViewById(R.id.rv_property_and_constructions);
        rvHealthSolution = findViewById(R.id.rv_health_solution);
        rvCarsAndTransport = findViewById(R.id.rv_cars_and_transport);
        rvMoreOption = findViewById(R.id.rv_more_option);
        // sharedPreferencesUser, customerReadPref and the customerData editor all open the same
        // "customerData" file.
        sharedPreferencesUser = getSharedPreferences("customerData", Context.MODE_PRIVATE);
        welcomeUser = sharedPreferencesUser.getString("customerName", "");
        servicesCategoryRecyclerView = findViewById(R.id.services_recycler);
        brandRecyclerView = findViewById(R.id.brand_recycler);
        brandList = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        superStoreDiscountModelList = new ArrayList<>();
        brandLayout = findViewById(R.id.brand_layout);
        customerReadPref = getSharedPreferences("customerData", Context.MODE_PRIVATE);
        customerId = customerReadPref.getString("customerId", "");
        viewAllBrands = findViewById(R.id.view_all_brands);
        viewAllDiscountProducts = findViewById(R.id.view_all_discount_products);
        customerData = getSharedPreferences("customerData", Context.MODE_PRIVATE).edit();

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Profile, how to use, wallet, orders and store favourites go to Login while customerId is
        // empty. Login, logout and these items close the drawer; share, contact, help and feedback
        // leave it open.
        switch (item.getItemId()) {
            case R.id.profile:
                if (customerId.equals("")) {
                    startActivity(new Intent(MainActivity.this, Login.class));
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    startActivity(new Intent(MainActivity.this, UserAccount.class));
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                break;
            case R.id.login:
                startActivity(new Intent(MainActivity.this, Login.class));
                drawerLayout.closeDrawer(GravityCompat.START);
                break;

            // Plain-text ACTION_SEND carrying the download message; it is started directly, not
            // through Intent.createChooser.
            case R.id.share:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Download The BISM APP\n \n" + "https://play.google.com/store/apps/details?id=ixdetro.bismapp");
                intent.setType("text/plain");
                startActivity(intent);
                break;

            case R.id.howtouse:
                if (customerId.equals("")) {
                    startActivity(new Intent(MainActivity.this, Login.class));
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    startActivity(new Intent(MainActivity.this, HowToUse.class));
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                break;
            // Clears every key in "customerData", not just the id. apply writes to disk later but
            // updates the in-memory copy at once, so the customerId read right after is already
            // empty and gated items lead to Login again. welcomeUser keeps its old value until
            // onRestart reads it again.
            case R.id.logout:
                drawerLayout.closeDrawer(GravityCompat.START);
                toolbar.setTitle("Welcome to BISM APP");
                customerData.clear();
                customerData.apply();
                customerId = customerReadPref.getString("customerId", "");
                logOutItem.setVisible(false);
                loginItem.setVisible(true);
                break;
            case R.id.wallet:
                if (customerId.equals("")) {
                    startActivity(new Intent(MainActivity.this, Login.class));
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    startActivity(new Intent(MainActivity.this, Wallet.class));
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                break;
            case R.id.my_order:
                if (customerId.equals("")) {
                    startActivity(new Intent(MainActivity.this, Login.class));
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    startActivity(new Intent(MainActivity.this, MyOrder.class));
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                break;
            case R.id.my_store_favourite:
                if (customerId.equals("")) {
                    startActivity(new Intent(MainActivity.this, Login.class));
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    startActivity(new Intent(MainActivity.this, SuperStoreFavorite.class));
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                break;
            case R.id.contact_us:
                startActivity(new Intent(MainActivity.this, ContactUsActivity.class));
                break;

            case R.id.help:
                startActivity(new Intent(MainActivity.this, Help.class));
                break;
            case R.id.feedback:
                startActivity(new Intent(MainActivity.this, ixdetro.bismapp.FeedBackActivity.class));
                break;

        }
        // Returns true for every item, unmatched ones included, so the tapped item is shown as
        // selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does the activity handle
        // back as usual.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);

        } else
            super.onBackPressed();
    }


    /**
     * Fetches banner URLs for the current city as a POST form and shows them in the slider. It
     * appends to sliderImages without clearing, so it relies on being called once per instance.
     */
    public void loadBanner() {
        // Expects {"banner":[{"url":...}]}. A missing key throws JSONException, which shows a
        // toast, and because the adapter is set only after the loop, no banner at all is shown in
        // that case.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_Banner, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject data = new JSONObject(response);
                    JSONArray bannerArray = data.getJSONArray("banner");
                    for (int i = 0; i < bannerArray.length(); i++) {
                        JSONObject bannerObject = bannerArray.getJSONObject(i);
                        sliderImage = new ImageSlider(bannerObject.getString("url"));
                        sliderImages.add(sliderImage);
                    }
                    viewPager2.setAdapter(new SliderAdapter(sliderImages, viewPager2, MainActivity.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only shows a toast; there is no retry, so the slider
                // stays empty.
                Toast.makeText(MainActivity.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields of the POST body; cityId goes as "0" when no city is stored,
                // next to the constant type "main".
                Map<String, String> params = new HashMap<>();
                params.put("cityId", String.valueOf(cityId));
                params.put("type", "main");
                return params;
            }
        };

        // A new RequestQueue is created for this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        requestQueue.add(stringRequest);

    }

    /** Fetches the brands of the stored area into the home strip (BrandAdapter mode 1, six at most). */
    public void loadBrands() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_BRAND, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects {"brands":[{"brandId":...,"brandImage":...}]}; entries are appended
                    // to brandList, the same list the "view all" grid later reuses.
                    JSONArray brandArray = new JSONObject(response).getJSONArray("brands");
                    for (int i = 0; i < brandArray.length(); i++) {
                        JSONObject brandObject = brandArray.getJSONObject(i);
                        brandDataProvider = new BrandDataProvider(brandObject.getString("brandId"), brandObject.getString("brandImage"));
                        brandList.add(brandDataProvider);
                    }
                    brandRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    brandRecyclerView.setAdapter(new BrandAdapter(MainActivity.this, brandList, 1));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // areaId is sent as is, including "" when no area is stored.
                params.put("areaId", areaId);
                return params;
            }
        };
        Volley.newRequestQueue(MainActivity.this).add(stringRequest);
    }

    /**
     * Moves the pager one page forward; the onPageSelected callback registered in onCreate then
     * schedules this runnable again.
     */
    private Runnable sliderrunable = new Runnable() {
        @Override
        public void run() {
            viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the change_city menu into the toolbar, which was made the action bar in
        // onCreate.
        getMenuInflater().inflate(R.menu.change_city, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Opens CitySelection and finishes this activity, so back does not return to a home screen
        // whose banners and brands were loaded for the old city.
        if (item.getItemId() == R.id.changecity) {
            startActivity(new Intent(MainActivity.this, CitySelection.class));
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        // Runs when the activity comes back after being stopped, for example after Login. It
        // re-reads the name and sets the title and both menu items explicitly, because the earlier
        // state may have been either signed in or signed out.
        sharedPreferencesUser = getSharedPreferences("customerData", Context.MODE_PRIVATE);
        welcomeUser = sharedPreferencesUser.getString("customerName", "");
        if (!welcomeUser.equals("")) {
            toolbar.setTitle("Welcome " + welcomeUser);
            loginItem.setVisible(false);
            logOutItem.setVisible(true);
        } else {
            toolbar.setTitle("Welcome to BISM APP");
            logOutItem.setVisible(false);
            loginItem.setVisible(true);
        }

        // customerId is refreshed as well, so the drawer's Login redirects match a sign-in or
        // sign-out made on another screen.
        customerId = customerReadPref.getString("customerId", "");
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending advance so the pager is not moved while the activity is paused.
        sliderHandler.removeCallbacks(sliderrunable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts autoplay 3 s after every resume, the first one included; later advances use the 2
        // s delay from onPageSelected.
        sliderHandler.postDelayed(sliderrunable, 3000);
    }
}
