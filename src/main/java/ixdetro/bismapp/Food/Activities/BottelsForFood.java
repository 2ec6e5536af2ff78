/*
 * Lists the drinks offered for the user's saved area, filters them by name, and links to the cart,
 * the food home, wallet, orders and account screens. onCreate first reads the saved customer and
 * area ids in views(), then getBotels posts the area id to the server. The response fills
 * botelList and attaches a FoodBotelAdapter, and the search box filters that same list into the
 * adapter. HandleCartNumbers is static and works through the static activity, badge and cart-icon
 * fields that onCreate sets. onResume calls it so the badge follows the cart stored in default
 * preferences.
 */
package ixdetro.bismapp.Food.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import androidx.appcompat.widget.SearchView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.Food.Adapters.FoodBotelAdapter;
import ixdetro.bismapp.Food.DataProviders.FoodBillModel;
import ixdetro.bismapp.Food.DataProviders.FoodBottelDataProvider;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottelsForFood extends AppCompatActivity {
    RecyclerView bottlesRecycler;
    /**
     * Full, unfiltered list of drinks from the server; the search filter builds each result from
     * this list rather than from the rows the adapter currently shows.
     */
    ArrayList<FoodBottelDataProvider> botelList;
    FoodBottelDataProvider bottelDataProvider;
    FoodBotelAdapter adapter;

    /**
     * Both fall back to "" when nothing is saved; an empty customerId counts as signed out, so the
     * wallet, orders and profile buttons open Login instead.
     */
    String customerId, areaId;

    SharedPreferences citySharedPref, customerReadPref;
    ProgressDialog progressDialog;

    LinearLayout home, wallet, myOrders, profile;
    ImageView homeImg, walletImg, myOrderImg, profileImg;

    /**
     * Static so the static HandleCartNumbers can reach them; they hold the views of whichever
     * instance ran views() most recently.
     */
    public static ImageView storeTabMenuCart;
    public static TextView FoodTabMenuItemnumber;
    /**
     * Context that HandleCartNumbers uses to read preferences, show toasts and start the cart
     * screen.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottels_for_food);

        // activity must be set here because onResume, which follows onCreate, calls
        // HandleCartNumbers, and that method reads it.
        activity = BottelsForFood.this;
        // views() has to run before getBotels, since it loads areaId and creates the progress
        // dialog that getBotels shows.
        views();

        getBotels(areaId);

        // The text buttons and the icon buttons below carry the same four actions, so a tap on
        // either part of a bottom-bar entry behaves alike.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BottelsForFood.this, FoodActivity.class);
                startActivity(intent);
            }
        });
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(BottelsForFood.this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BottelsForFood.this, Wallet.class);
                    startActivity(intent);
                }
            }
        });
        myOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(BottelsForFood.this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BottelsForFood.this, FoodMyOdrders.class);
                    startActivity(intent);
                }
            }
        });
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(BottelsForFood.this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BottelsForFood.this, UserAccount.class);
                    startActivity(intent);
                }
            }
        });


        homeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BottelsForFood.this, FoodActivity.class);
                startActivity(intent);
            }
        });
        walletImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(BottelsForFood.this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BottelsForFood.this, Wallet.class);
                    startActivity(intent);
                }
            }
        });
        myOrderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(BottelsForFood.this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BottelsForFood.this, FoodMyOdrders.class);
                    startActivity(intent);
                }
            }
        });
        profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(BottelsForFood.this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BottelsForFood.this, UserAccount.class);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Binds the views and loads the saved ids; a missing preference becomes "", which the click
     * handlers treat as signed out and which getBotels still sends as the area.
     */
    public void views() {
        customerReadPref = getSharedPreferences("customerData", Context.MODE_PRIVATE);
        customerId = customerReadPref.getString("customerId", "");
        home = findViewById(R.id.bottom_home);
        wallet = findViewById(R.id.bottom_wallet);
        myOrders = findViewById(R.id.bottom_my_orders);
        profile = findViewById(R.id.bottom_profile);

        homeImg = findViewById(R.id.home_img);
        walletImg = findViewById(R.id.wallet_img);
        myOrderImg = findViewById(R.id.order_img);
        profileImg = findViewById(R.id.profile_img);


        botelList = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        // A touch outside does not close the dialog, so it stays up until the response or error
        // callback dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        citySharedPref = getSharedPreferences("cityData", Context.MODE_PRIVATE);
        areaId = citySharedPref.getString("areaId", "");

        bottlesRecycler = findViewById(R.id.food_bottels_recycler);
        FoodTabMenuItemnumber = findViewById(R.id.store_tab_menu_item_number);
        storeTabMenuCart = findViewById(R.id.store_tab_menu_Cart);
    }

    /**
     * On success, adds one FoodBottelDataProvider to botelList for each element of the
     * "coldDrinks" array, then builds the adapter over that list.
     */
    public void getBotels(final String areaId) {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_BOTELS_FOR_FOOD,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject res = new JSONObject(response);

                            JSONArray drinks = res.getJSONArray("coldDrinks");

                            // Every element needs all six string keys; if one is missing,
                            // JSONException stops the loop, the items added so far stay in
                            // botelList, no adapter is attached, and the exception message is
                            // toasted.
                            for (int i = 0; i < drinks.length(); i++) {
                                JSONObject object = drinks.getJSONObject(i);

                                String drinkId = object.getString("drinkId");
                                String drinkName = object.getString("drinkName");
                                String image = object.getString("image");
                                String drinkUnit = object.getString("drinkUnit");
                                String drinkPrice = object.getString("drinkPrice");
                                String drinkDesc = object.getString("drinkDesc");

                                bottelDataProvider = new FoodBottelDataProvider(
                                        drinkId, drinkName, image, drinkUnit, drinkPrice, drinkDesc
                                );

                                botelList.add(bottelDataProvider);
                            }
                            // A span count of 1 makes the grid a single-column list.
                            bottlesRecycler.setLayoutManager(new GridLayoutManager(BottelsForFood.this, 1));
                            // Each successful response builds a fresh adapter over the same
                            // botelList instance.
                            adapter = new FoodBotelAdapter(BottelsForFood.this, botelList);
                            bottlesRecycler.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(BottelsForFood.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, such as a timeout or a non-2xx status, ends here
                        // with one generic toast.
                        progressDialog.dismiss();
                        Toast.makeText(BottelsForFood.this, "Communication server error", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("areaId", areaId);
                return params;
            }
        };
        // A new queue is created on every call and stopped once its request has finished.
        RequestQueue queue = Volley.newRequestQueue(BottelsForFood.this);
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(stringRequest);
    }

    /**
     * Sets the cart badge and the cart icon's tap action from the JSON list saved under
     * "foodCart". For example, a stored list of three FoodBillModel entries shows "3", and a tap
     * opens FoodCartActiivty. A stored "[]" parses to size 0, which hides the badge, so a tap only
     * toasts "Cart is Empty".
     */
    public static void HandleCartNumbers() {
        SharedPreferences foodCartPref = PreferenceManager.getDefaultSharedPreferences(activity);
        Gson gson = new Gson();
        Type type = new TypeToken<List<FoodBillModel>>() {
        }.getType();
        String listJson = foodCartPref.getString("foodCart", "");
        // A missing key yields "", which skips parsing altogether and hides the badge.
        if (!listJson.equals("")) {
            ArrayList<FoodBillModel> foodCartList = gson.fromJson(listJson, type);
            if (foodCartList.size() >= 1) {
                FoodTabMenuItemnumber.setText(String.valueOf(foodCartList.size()));
                FoodTabMenuItemnumber.setVisibility(View.VISIBLE);
            } else {
                FoodTabMenuItemnumber.setVisibility(View.GONE);
            }
            storeTabMenuCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap checks the badge's visibility at that moment instead of reading the
                    // preferences again.
                    if (FoodTabMenuItemnumber.getVisibility() == View.VISIBLE) {
                        activity.startActivity(new Intent(activity, FoodCartActiivty.class));
                    } else {
                        Toast.makeText(activity, "Cart is Empty", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            FoodTabMenuItemnumber.setVisibility(View.GONE);
            storeTabMenuCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(activity, "Cart is Empty", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HandleCartNumbers();
        // adapter stays null until the first successful response, so before that there are no rows
        // to redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_bar, menu);


        MenuItem myActionMenuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) myActionMenuItem.getActionView();


        searchView.setQueryHint("Search By Name");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView; filtering already happens
                // on each change of text.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Both sides are lowercased, so matching ignores case. For example, the query "CO"
                // becomes "co" and matches an item whose getItemName is "Cola". An empty query
                // matches every drink, because contains("") is true.
                newText = newText.toLowerCase();
                ArrayList<FoodBottelDataProvider> newList = new ArrayList<>();

                for (FoodBottelDataProvider provider : botelList) {
                    String itemName = provider.getItemName().toLowerCase();
                    if (itemName.contains(newText)) {
                        newList.add(provider);
                    }
                }
                // The adapter is only set once the drinks have loaded
                FoodBotelAdapter botelAdapter = (FoodBotelAdapter) bottlesRecycler.getAdapter();
                if (botelAdapter != null) {
                    botelAdapter.setFilter(newList);
                }
                // Returning true marks the text change as handled here.
                return true;
            }
        });
        // Returning true makes the menu with the search item appear.
        return true;
    }

}
