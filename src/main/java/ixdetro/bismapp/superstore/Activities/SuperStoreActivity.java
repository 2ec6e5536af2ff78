/*
 * Shows a store screen with a banner slider, a two-column grid of categories, a bottom navigation
 * bar and a cart badge. onCreate binds views and reads the saved customer and city data through
 * views(), then starts two POST requests, one for banners and one for categories, each sending the
 * saved area id. Each response fills its own list and dismisses the shared progress dialog.
 * onResume rereads the customer id and refreshes the cart badge. An empty customer id sends taps
 * on wallet, orders and profile to Login. The badge is set by a static method that reaches the
 * screen only through static view and activity fields, so onCreate must assign those before
 * onResume calls it.
 */
package ixdetro.bismapp.superstore.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.HHTP.Constants;
import ixdetro.bismapp.app.acitivies.Login;
import ixdetro.bismapp.app.acitivies.MainActivity;
import ixdetro.bismapp.app.acitivies.MyOrder;
import ixdetro.bismapp.app.acitivies.UserAccount;
import ixdetro.bismapp.app.acitivies.Wallet;
import ixdetro.bismapp.superstore.Adapters.StoreTabMenuAdapter;
import ixdetro.bismapp.superstore.Adapters.SuperStoreAdapter;
import ixdetro.bismapp.superstore.DataProvider.BillModel;
import ixdetro.bismapp.superstore.DataProvider.SuperStoreModel;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.DefaultSliderView;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperStoreActivity extends AppCompatActivity {

    StoreTabMenuAdapter storeTabMenuAdapter;
    private RecyclerView superStoreRecyclerView;
    SharedPreferences readPref, customerReadPref;
    SliderLayout sliderLayout;
    /**
     * Holds only the last model built by the categories loop; every model built is also added to
     * superStoreModelList, which is what the grid shows.
     */
    SuperStoreModel categoreisDataProvider;



    /**
     * Backs the category grid. getCategories clears it, and its response refills it; every adapter
     * it creates wraps this same list object.
     */
    ArrayList<SuperStoreModel> superStoreModelList;
    /**
     * Banner URLs that loadBanner appends in response order; setSliderViews turns them into
     * slides.
     */
    ArrayList<String> images;
    /**
     * A single dialog is shared by both requests; each request shows it on start and dismisses it
     * on success, parse failure or network error.
     */
    ProgressDialog progressDialog;
    /**
     * areaId is sent as the "areaId" parameter of both requests.
     */
    String customerId, areaId;
    int cityId;

    /**
     * Static so that the static HandleCartNumber can reach the badge and cart icon; they hold
     * views of the most recently created instance of this screen.
     */
    public static TextView storeTabMenuItemnumber;
    public static ImageView storeTabMenuCart;

    /**
     * Used by HandleCartNumber as the context for preferences, toasts and starting the cart
     * screen; assigned in onCreate.
     */
    public static Activity activity;
    TextView tvStoreSearch;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout home,wallet,myOrders,profile;
    ImageView homeImg,walletImg,myOrderImg,profileImg;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_store);

        storeTabMenuItemnumber = findViewById(R.id.store_tab_menu_item_number);
        storeTabMenuCart = findViewById(R.id.store_tab_menu_Cart);


        // Must run before loadBanner and getCategories, because both use the progress dialog,
        // areaId and the lists that views() creates, and getCategories also needs the recycler
        // view.
        views();
        loadBanner();
        getCategories();

        // Assigned before onResume runs, which is where HandleCartNumber is first called from this
        // class.
        activity = this;

        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        // A pull to refresh reloads only the categories, not the banners. The swipe spinner is
        // hidden at once rather than when the response arrives, because the progress dialog covers
        // the wait.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCategories();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // The home container and its icon, homeImg, both open MainActivity. Each of the other
        // three containers also has an icon that repeats its handler.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuperStoreActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // The same login check guards wallet, orders and profile and their three icons: an empty
        // id opens Login, and any other value opens the chosen screen.
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (customerId.equals(""))
                {
                    Intent si = new Intent(SuperStoreActivity.this, Login.class);
                    startActivity(si);
                }
                else
                {
                    Intent intent = new Intent(SuperStoreActivity.this, Wallet.class);
                    startActivity(intent);
                }
            }
        });

        myOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals(""))
                {
                    Intent si = new Intent(SuperStoreActivity.this, Login.class);
                    startActivity(si);
                }
                else
                {
                    Intent intent = new Intent(SuperStoreActivity.this, MyOrder.class);
                    startActivity(intent);
                }
            }
        });

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (customerId.equals(""))
                {
                    Intent si = new Intent(SuperStoreActivity.this, Login.class);
                    startActivity(si);
                }
                else
                {
                    Intent intent = new Intent(SuperStoreActivity.this, UserAccount.class);
                    startActivity(intent);
                }
            }
        });

        homeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuperStoreActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        walletImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (customerId.equals(""))
                {
                    Intent si = new Intent(SuperStoreActivity.this, Login.class);
                    startActivity(si);
                }
                else
                {
                    Intent intent = new Intent(SuperStoreActivity.this, Wallet.class);
                    startActivity(intent);
                }
            }
        });

        myOrderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals(""))
                {
                    Intent si = new Intent(SuperStoreActivity.this, Login.class);
                    startActivity(si);
                }
                else
                {
                    Intent intent = new Intent(SuperStoreActivity.this, MyOrder.class);
                    startActivity(intent);
                }
            }
        });

        profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (customerId.equals(""))
                {
                    Intent si = new Intent(SuperStoreActivity.this, Login.class);
                    startActivity(si);
                }
                else
                {
                    Intent intent = new Intent(SuperStoreActivity.this, UserAccount.class);
                    startActivity(intent);
                }
            }
        });

        // The slider advances every 3 seconds with a fill-style indicator animation.
        sliderLayout.setIndicatorAnimation(IndicatorAnimations.FILL);
        sliderLayout.setScrollTimeInSec(3);

        superStoreRecyclerView.setHasFixedSize(true);
        // The categories are laid out in two columns; setHasFixedSize tells the RecyclerView that
        // item changes will not resize it.
        superStoreRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        tvStoreSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SuperStoreActivity.this, SuperStoreSearchItems.class));
            }
        });



    }



    /**
     * Binds the views, reads the saved customer and city data, creates the empty lists and the
     * progress dialog, and hides the action bar.
     */
    private void views()
    {
        superStoreRecyclerView = findViewById(R.id.super_store_recycler);
        sliderLayout = findViewById(R.id.banner_slider);
        home=findViewById(R.id.bottom_home);
        wallet=findViewById(R.id.bottom_wallet);
        myOrders=findViewById(R.id.bottom_my_orders);
        profile=findViewById(R.id.bottom_profile);

        homeImg = findViewById(R.id.home_img);
        walletImg = findViewById(R.id.wallet_img);
        myOrderImg = findViewById(R.id.order_img);
        profileImg = findViewById(R.id.profile_img);

        // customerId is read here and again in onResume, so a log-in made elsewhere is seen on
        // return. An empty string is taken to mean nobody is logged in, and the bottom-bar handlers
        // send the user to Login.
        customerReadPref = getSharedPreferences("customerData", MODE_PRIVATE);
        customerId = customerReadPref.getString("customerId", "");

        // City data lives in its own preferences file. The area id read here is sent with both
        // requests.
        readPref = getSharedPreferences("cityData",MODE_PRIVATE);
        cityId = readPref.getInt("cityId",0);
        areaId = readPref.getString("areaId","");


        images = new ArrayList<>();
        superStoreModelList = new ArrayList<>();

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);

        tvStoreSearch=findViewById(R.id.tv_store_search);

        getSupportActionBar().hide();


    }

    /**
     * Rereads the customer id and refreshes the cart badge each time the screen returns to the
     * foreground. A log-in or cart change made on another screen is then shown without recreating
     * this one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        customerId = customerReadPref.getString("customerId", "");
        HandleCartNumber();
    }

    /**
     * Creates one slide per collected URL, in list order, each cropped to fill its frame. For
     * example, two URLs give two slides in the order the server sent them.
     */
    private void setSliderViews() {

        for (int i = 0; i < images.size(); i++) {
            DefaultSliderView sliderView = new DefaultSliderView(this);

            sliderView.setImageUrl(images.get(i));
            sliderView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            sliderLayout.addSliderView(sliderView);

        }


    }

    /**
     * Requests the banners for the saved area, with type "mart". The response must be an object
     * with a "banner" array whose entries each have a "url". For example,
     * {"banner":[{"url":"a"},{"url":"b"}]} appends "a" and "b" to the images list and builds two
     * slides.
     */
    public void loadBanner() {
        progressDialog.show();

        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.GET_CATEGORIES_BANNER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);

                            JSONArray jsonArray = jsonObject.getJSONArray("banner");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject bannerObject = jsonArray.getJSONObject(i);
                                String banner=bannerObject.getString("url");

                                images.add(banner);
                            }

                            setSliderViews();
                            progressDialog.dismiss();

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();

                            Toast.makeText(SuperStoreActivity.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(SuperStoreActivity.this, "Communication server error", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("areaId", areaId);
                params.put("type","mart");

                return params;
            }
        };
        // Each call creates its own request queue and stops it once its single request finishes,
        // so no queue is kept between calls.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(postRequest);
    }

    /**
     * Fetches the categories for the saved area and shows them in the grid, replacing whatever
     * list was shown before.
     */
    public void getCategories() {
        // Cleared before the request so a refresh replaces the list instead of appending to it. The
        // attached adapter shows this list, so it is told at once.
        superStoreModelList.clear();
        if (superStoreRecyclerView.getAdapter() != null) superStoreRecyclerView.getAdapter().notifyDataSetChanged();
        progressDialog.show();

        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.GET_STORE_CATEGORIES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //success


                        try {
                         JSONObject jsonObject = new JSONObject(response);
                         JSONArray jsonArray = jsonObject.getJSONArray("categories");

                            // Every entry must carry id, name, img, openCloseStatus and catDesc,
                            // all read as strings. A missing key throws, which ends the loop, and
                            // the catch block reports the error.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject categoryObject = jsonArray.getJSONObject(i);
                                String id = categoryObject.getString("id");
                                String name = categoryObject.getString("name");
                                String img = categoryObject.getString("img");
                                String openCloseStatus=categoryObject.getString("openCloseStatus");
                                String catDesc=categoryObject.getString("catDesc");

                                categoreisDataProvider = new SuperStoreModel(id, name, img,openCloseStatus,catDesc);
                                superStoreModelList.add(categoreisDataProvider);
                            }

                            // A new adapter is built on each successful response over the shared
                            // list, replacing the one attached before.
                            SuperStoreAdapter superStoreAdapter = new SuperStoreAdapter(SuperStoreActivity.this, superStoreModelList);
                            superStoreRecyclerView.setAdapter(superStoreAdapter);
                            progressDialog.dismiss();
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            Toast.makeText(SuperStoreActivity.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(SuperStoreActivity.this, "Communication server error", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("areaId", areaId);

                //returning parameters
                return params;
            }
        };
        // As in loadBanner, this queue is private to this one request and is stopped once the
        // request finishes.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(postRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.super_store_cart, menu);
        return true;
    }

    /**
     * The selected item's id is read but not acted on; every item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the "cart" entry from default shared preferences as JSON and decodes it with Gson into
     * a list of BillModel. The badge shows the item count when the list has at least one entry.
     * For example, three bills show "3"; a list of zero entries, or no stored cart at all, hides
     * the badge.
     */
    public static void HandleCartNumber()
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        Gson gson = new Gson();
        Type type = new TypeToken<List<BillModel>>(){}.getType();
        String storeBills = sp.getString("cart","");

        if(!storeBills.equals(""))
        {
            ArrayList<BillModel> cart = gson.fromJson(storeBills,type);
            if(cart.size() >= 1)
            {
                storeTabMenuItemnumber.setText(cart.size()+"");
                storeTabMenuItemnumber.setVisibility(View.VISIBLE);
            }
            else
            {
                storeTabMenuItemnumber.setVisibility(View.GONE);
            }
            // The listener is replaced on every call. It decides at tap time from the badge's
            // visibility: if the badge is visible it opens the cart screen, and if not it shows
            // "Cart is Empty".
            storeTabMenuCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(storeTabMenuItemnumber.getVisibility() == View.VISIBLE)
                        activity.startActivity(new Intent(activity,SuperstoreCartActivity.class));
                    else
                        Toast.makeText(activity,"Cart is Empty",Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
        {
            // With no stored cart, the badge is hidden and a tap on the cart only shows a toast.
            storeTabMenuItemnumber.setVisibility(View.GONE);
            storeTabMenuCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(activity,"Cart is Empty",Toast.LENGTH_SHORT).show();
                }
            });

        }
    }
}
