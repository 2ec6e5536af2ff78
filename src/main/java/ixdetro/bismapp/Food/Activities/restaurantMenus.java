/*
 * Shows one restaurant's menus as swipeable tabs, each backed by a fragment that gets the menu
 * title, area id, hotel id and menu id. onCreate calls views() to bind widgets and read stored
 * ids, then getMenus posts hotelId and areaId to the menu endpoint; only after the response is
 * parsed into menuTabList does makeTabs build the fragments and custom tab views. A bottom bar
 * opens home, wallet, orders or profile, and sends the user to Login instead while no customer id
 * is stored. Static fields keep the latest instance and its cart badge views so the static
 * HandleCartNumbers can refresh the badge from the cart JSON in default shared preferences.
 */
package ixdetro.bismapp.Food.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import ixdetro.bismapp.Food.Adapters.RestaurantViewPagerAdapter;
import ixdetro.bismapp.Food.DataProviders.FoodBillModel;
import ixdetro.bismapp.Food.DataProviders.restaurantMenuDataPovider;
import ixdetro.bismapp.Food.Fragments.HotelDynamicFragment;
import ixdetro.bismapp.R;
import ixdetro.bismapp.app.HHTP.Constants;
import ixdetro.bismapp.app.acitivies.Login;
import ixdetro.bismapp.app.acitivies.UserAccount;
import ixdetro.bismapp.app.acitivies.Wallet;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class restaurantMenus extends AppCompatActivity {
    TabLayout restaurantMenuTabLayout;
    ViewPager restaurantMenuViewPager;
    RestaurantViewPagerAdapter restaurantViewPagerAdapter;
    /**
     * Filled by getMenus in server order; entry i matches fragment i in the adapter and custom
     * view i in hotelCustomView, so makeTabs relies on all three staying in step.
     */
    ArrayList<restaurantMenuDataPovider> menuTabList;
    restaurantMenuDataPovider restaurantMenuDataPovider;
    ProgressDialog progressDialog;
    ArrayList<View> restaurantCustomView;
    SharedPreferences readPref;
    /**
     * areaId comes from the "cityData" preferences and hotelId from the intent extra "hotelId";
     * both are sent as POST parameters and handed to every menu fragment.
     */
    String areaId,hotelId;
    /**
     * Static so the static HandleCartNumbers can reach them; views() reassigns them, so they
     * always point at the badge and cart icon of the most recently created instance.
     */
    public static TextView FoodTabMenuItemnumber;
    public static ImageView storeTabMenuCart;
    /**
     * Set in onCreate and used by HandleCartNumbers as the Context for preferences, dialogs,
     * intents and toasts.
     */
    public static Activity activity;
    /**
     * One inflated tab view per menu, appended by makeTabs and attached to the tabs after
     * setupWithViewPager.
     */
    ArrayList<View> hotelCustomView;

    //bottom Tab
    LinearLayout home,myOrders,profile,wallet,bottomHome,bottomMyOedres,bottomProfile,bottomWellat;
    ImageView homeImg,walletImg,myOrderImg,profileImg;
    SharedPreferences cartSharedPref;
    SharedPreferences.Editor clearCartSharedPref;
    SharedPreferences customerReadPref;
    /**
     * An empty string means no logged-in customer; every bottom-bar listener except home checks
     * for it.
     */
    String customerId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_menus);
        // Must run first: it sets hotelId, areaId, the dialog and the views that the lines below
        // and getMenus read.
        views();
        activity = this;
        // Created before getMenus so makeTabs has an adapter to add fragments to when the response
        // arrives.
        restaurantViewPagerAdapter = new RestaurantViewPagerAdapter(getSupportFragmentManager(),FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        // The request is asynchronous, so the tabs stay empty until its response callback runs
        // makeTabs.
        getMenus(hotelId,areaId);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(restaurantMenus.this, FoodActivity.class);
                startActivity(intent);
            }
        });
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the customerId read in views() and again in onResume.
                if (customerId.equals("")) {
                    Intent intent = new Intent(restaurantMenus.this, Login.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(restaurantMenus.this, Wallet.class);
                    startActivity(intent);
                }
            }
        });
        myOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same routing as the wallet row: an empty id opens Login, any other value opens
                // the orders screen.
                if (customerId.equals("")) {
                    Intent intent = new Intent(restaurantMenus.this, Login.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(restaurantMenus.this, FoodMyOdrders.class);
                    startActivity(intent);
                }
            }
        });
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(restaurantMenus.this, Login.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(restaurantMenus.this, UserAccount.class);
                    startActivity(intent);
                }
            }
        });

        //Icon
        homeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(restaurantMenus.this, FoodActivity.class);
                startActivity(intent);
            }
        });
        // The icon listeners repeat the row listeners, so tapping a row or its image leads to the
        // same screen.
        walletImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(restaurantMenus.this, Login.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(restaurantMenus.this, Wallet.class);
                    startActivity(intent);
                }
            }
        });
        myOrderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(restaurantMenus.this, Login.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(restaurantMenus.this, FoodMyOdrders.class);
                    startActivity(intent);
                }
            }
        });
        profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(restaurantMenus.this, Login.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(restaurantMenus.this, UserAccount.class);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login made on another screen is seen when this one comes back.
        customerId = customerReadPref.getString("customerId","");
    }

    private void views() {
        // Store side Shared Pref
        cartSharedPref = getSharedPreferences("FStore", MODE_PRIVATE);
        //Used for number of items in basket
        cartSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The editor belongs to the default preferences assigned just above, the same store
        // HandleCartNumbers reads "foodCart" from.
        clearCartSharedPref = cartSharedPref.edit();

        customerReadPref = getSharedPreferences("customerData",MODE_PRIVATE);
        // The empty default is what the listeners treat as logged out.
        customerId = customerReadPref.getString("customerId","");
        restaurantMenuTabLayout = findViewById(R.id.restaurant_menu_tablayout);
        restaurantMenuViewPager = findViewById(R.id.restaurant_menu_viewpager);
        home = findViewById(R.id.bottom_home);
        wallet = findViewById(R.id.bottom_wallet);
        myOrders = findViewById(R.id.bottom_my_orders);
        profile = findViewById(R.id.bottom_profile);
        homeImg = findViewById(R.id.home_img);
        walletImg = findViewById(R.id.wallet_img);
        myOrderImg = findViewById(R.id.order_img);
        profileImg = findViewById(R.id.profile_img);
        menuTabList = new ArrayList<>();
        restaurantCustomView = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        readPref = getSharedPreferences("cityData",MODE_PRIVATE);
        // With no area chosen the empty default is sent to the server unchanged.
        areaId = readPref.getString("areaId","");
        // getStringExtra returns null when the starting intent carries no "hotelId".
        hotelId = getIntent().getStringExtra("hotelId");
        hotelCustomView = new ArrayList<>();
        FoodTabMenuItemnumber = findViewById(R.id.store_tab_menu_item_number);
        storeTabMenuCart = findViewById(R.id.store_tab_menu_Cart);
    }
    /**
     * Clears the list, shows the blocking dialog and posts hotelId and areaId as form fields; on
     * success each element of the "hotelMenus" array becomes one entry of menuTabList, then the
     * dialog closes and makeTabs runs. A JSON problem toasts the exception message and a network
     * error toasts a fixed text; both paths dismiss the dialog, which cannot be closed by touching
     * outside.
     */
    public void getMenus(final String hotelId, final String areaId)
    {
        menuTabList.clear();
        menuTabList.clear();
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_HOTELS_MENU, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("TAGGG",response);
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray hotelMenus = object.getJSONArray("hotelMenus");
                    for (int i = 0; i < hotelMenus.length(); i++){
                        JSONObject menuObject = hotelMenus.getJSONObject(i);
                        // getInt and getString throw JSONException when a key is missing, so one
                        // bad entry, say the third of five, jumps to the catch before makeTabs and
                        // no tabs are shown at all.
                        restaurantMenuDataPovider = new restaurantMenuDataPovider(menuObject.getInt("id"),
                                menuObject.getString("img"),menuObject.getString("name"));
                        menuTabList.add(restaurantMenuDataPovider);
                    }
                    progressDialog.dismiss();
                    // Volley delivers responses on the main thread, so building fragments and
                    // views here is allowed.
                    makeTabs();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(restaurantMenus.this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(restaurantMenus.this, "Communication server error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley encodes this map as the form-urlencoded body of the POST.
                Map<String,String> map = new HashMap<>();
                map.put("hotelId",hotelId);
                map.put("areaId",areaId);
                return map;
            }
        };
        // A new queue is made per call; the finished listener fires after success or error and
        // stops the queue so its worker threads do not keep running.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    /**
     * For each menu, inflates a custom tab view, adds a fragment titled with the menu name, loads
     * the icon and sets the title text; then the tab layout is linked to the pager and each tab
     * gets its custom view. With three menus, three fragments give three tabs and tab i receives
     * hotelCustomView entry i.
     */
    public void makeTabs()
    {
        for (int i = 0; i < menuTabList.size(); i++){
            hotelCustomView.add(LayoutInflater.from(this).inflate(R.layout.custom_store_tab_layout,null));
            restaurantViewPagerAdapter.addfragment(new HotelDynamicFragment(menuTabList.get(i).getTitle(),areaId,hotelId,menuTabList.get(i).getId()), menuTabList.get(i).getTitle());
            ImageView icon = hotelCustomView.get(i).findViewById(R.id.store_tab_img);
            // Picasso loads the image asynchronously and shows the placeholder while it loads.
            Picasso.get().load(menuTabList.get(i).getImgURL()).placeholder(R.drawable.itemplaceholder).into(icon);
            TextView title = hotelCustomView.get(i).findViewById(R.id.store_tab_title);
            title.setText(menuTabList.get(i).getTitle());
            restaurantMenuViewPager.setAdapter(restaurantViewPagerAdapter);
        }
        // setupWithViewPager rebuilds the tabs from the adapter's pages and titles, which is why
        // the custom views are attached in a second loop after this call.
        restaurantMenuTabLayout.setupWithViewPager(restaurantMenuViewPager);
        for (int i = 0; i < hotelCustomView.size(); i++){
            restaurantMenuTabLayout.getTabAt(i).setCustomView(hotelCustomView.get(i));
        }
    }
    /**
     * Reads the "foodCart" JSON from default preferences, turns it into a list of FoodBillModel
     * with Gson, shows the item count on the badge and rebinds the cart icon's click. For example,
     * two stored items show "2"; an empty list or no stored string hides the badge. It reads
     * activity and the static views, so it needs onCreate to have run first.
     */
    public static void HandleCartNumbers() {
        SharedPreferences cartSharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        Gson gson = new Gson();
        // Generic types are erased at runtime, so the anonymous TypeToken subclass captures
        // List<FoodBillModel> for Gson.
        Type type = new TypeToken<List<FoodBillModel>>() {}.getType();
        String cartItemsStr = cartSharedPref.getString("foodCart", "");
        if (!cartItemsStr.equals("")){
            ArrayList<FoodBillModel> foodBillModels = gson.fromJson(cartItemsStr, type);
            // A stored "[]" gives size 0 and takes the else branch, hiding the badge.
            if (foodBillModels.size() >= 1){
                FoodTabMenuItemnumber.setText("" + foodBillModels.size());
                FoodTabMenuItemnumber.setVisibility(View.VISIBLE);
            }else {
                FoodTabMenuItemnumber.setVisibility(View.GONE);
            }
            storeTabMenuCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click tests the badge's visibility rather than rereading preferences, so
                    // it reflects the count from the last call to this method.
                    if (FoodTabMenuItemnumber.getVisibility() == View.VISIBLE) {
                        // The dialog offers two ways on: yes starts BottelsForFood, no starts
                        // FoodCartActiivty; each button dismisses the dialog after starting its
                        // screen, and setCancelable lets back close it without choosing.
                        final Dialog bottelDialog = new Dialog(activity);
                        bottelDialog.setContentView(R.layout.dialog_bottle_alert);
                        bottelDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        bottelDialog.setCancelable(true);
                        Button bottel_yes = bottelDialog.findViewById(R.id.bottel_yes);
                        Button bottel_no = bottelDialog.findViewById(R.id.bottel_no);
                        bottel_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.startActivity(new Intent(activity, BottelsForFood.class));
                                bottelDialog.dismiss();

                            }
                        });
                        bottel_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.startActivity(new Intent(activity, FoodCartActiivty.class));
                                bottelDialog.dismiss();
                            }
                        });
                        bottelDialog.show();
                    } else {
                        Toast.makeText(activity, "Cart is Empty", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            // With no stored cart string the badge is hidden and the cart icon only shows the
            // empty-cart toast.
            FoodTabMenuItemnumber.setVisibility(View.GONE);
            storeTabMenuCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        Toast.makeText(activity, "Cart is Empty", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
