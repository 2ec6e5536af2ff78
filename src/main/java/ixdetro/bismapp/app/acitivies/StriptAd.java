/*
 * Shows a vertical list of offer packages fetched for the stored area, with a bottom bar that
 * routes to home, wallet, orders and profile, and a cart badge counted from saved cart data.
 * onCreate binds views through views(), which reads the customer and area preferences and starts
 * the POST request at once. The listeners and a one-row placeholder list are then set up. A
 * successful response later replaces the placeholder adapter with one built from offerList. The
 * static fields let HandleCartNumber, which onResume calls, reach this screen's badge and cart
 * button without an instance.
 */
package ixdetro.bismapp.app.acitivies;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.Adapters.StriptAdAdapter;
import ixdetro.bismapp.app.DataProviders.StriptOfferDataProvider;
import ixdetro.bismapp.app.HHTP.Constants;
import ixdetro.bismapp.superstore.Activities.SuperstoreCartActivity;
import ixdetro.bismapp.superstore.DataProvider.BillModel;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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

public class StriptAd extends AppCompatActivity {

    RecyclerView striptRecycler;
    /**
     * Filled by the response callback and handed to the adapter it builds. It is cleared at the
     * start of each response, so a repeated call does not stack rows.
     */
    ArrayList<StriptOfferDataProvider> offerList;
    /**
     * Holds only the most recently parsed row; each loop pass overwrites it after the previous row
     * is already in offerList.
     */
    StriptOfferDataProvider offerDataProvider;
    /**
     * Stays null until a response has been parsed, because onCreate puts its placeholder adapter
     * in a local variable of the same name; onResume tests for that.
     */
    StriptAdAdapter striptAdAdapter;

    /**
     * These are static so the static HandleCartNumber can update them. They point at the most
     * recently created StriptAd, and are set in onCreate.
     */
    public static TextView storeTabMenuItemnumber;
    public static FloatingActionButton storeTabMenuCart;
    public static Activity activity;


    LinearLayout home, wallet, myOrders, profile;
    ImageView homeImg, walletImg, myOrderImg, profileImg;
    SharedPreferences customerReadPref, cityPref;
    /**
     * customerId is read once in views(). An empty string, the default when nothing is stored,
     * counts as logged out in every bottom-bar listener.
     */
    String customerId, areaId;
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stript_ad);

        // Must run before the listeners below, since it binds the views they attach to. It also
        // starts the request, whose answer Volley delivers on the main thread only after onCreate
        // returns.
        views();

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StriptAd.this, MainActivity.class);
                startActivity(intent);
            }
        });

        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to Login instead of Wallet; the same check guards the orders
                // and profile entries.
                if (customerId.equals("")) {
                    Intent intent = new Intent(StriptAd.this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StriptAd.this, Wallet.class);
                    startActivity(intent);
                }
            }
        });

        myOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(StriptAd.this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StriptAd.this, MyOrder.class);
                    startActivity(intent);
                }
            }
        });

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(StriptAd.this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StriptAd.this, UserAccount.class);
                    startActivity(intent);
                }
            }

        });


        // The icons repeat the targets of the layouts above, so a tap on either part of a tab
        // opens the same screen.
        homeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StriptAd.this, MainActivity.class);
                startActivity(intent);
            }
        });


        walletImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(StriptAd.this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StriptAd.this, Wallet.class);
                    startActivity(intent);
                }
            }
        });


        myOrderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(StriptAd.this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StriptAd.this, MyOrder.class);
                    startActivity(intent);
                }
            }
        });

        profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (customerId.equals("")) {
                    Intent intent = new Intent(StriptAd.this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StriptAd.this, UserAccount.class);
                    startActivity(intent);
                }
            }
        });

        // HandleCartNumber dereferences these statics from onResume, which runs after onCreate, so
        // they are set by the time it reads them.
        storeTabMenuItemnumber = findViewById(R.id.store_tab_menu_item_number);
        storeTabMenuCart = findViewById(R.id.store_tab_menu_Cart);
        activity = StriptAd.this;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        striptRecycler.setLayoutManager(linearLayoutManager);

        // Placeholder row shown until a successful response installs a new adapter over offerList;
        // if the request fails, this row stays.
        ArrayList<StriptOfferDataProvider> arrayList = new ArrayList<>();
        arrayList.add(new StriptOfferDataProvider("", "Allu", "2kg", "200", "400", "2%", "Sample offer"));

        StriptAdAdapter striptAdAdapter = new StriptAdAdapter(this, arrayList);

        striptRecycler.setAdapter(striptAdAdapter);
        striptAdAdapter.notifyDataSetChanged();


    }

    /**
     * Binds views and reads preferences, then starts the request last, because the request needs
     * the dialog, offerList and areaId set here.
     */
    private void views() {

        striptRecycler = findViewById(R.id.stript_ad_offer);
        home = findViewById(R.id.bottom_home);
        wallet = findViewById(R.id.bottom_wallet);
        myOrders = findViewById(R.id.bottom_my_orders);
        profile = findViewById(R.id.bottom_profile);
        homeImg = findViewById(R.id.home_img);
        walletImg = findViewById(R.id.wallet_img);
        myOrderImg = findViewById(R.id.order_img);
        profileImg = findViewById(R.id.profile_img);
        customerReadPref = getSharedPreferences("customerData", MODE_PRIVATE);
        customerId = customerReadPref.getString("customerId", "");
        progressDialog = new ProgressDialog(StriptAd.this);
        progressDialog.setTitle("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        offerList = new ArrayList<>();
        cityPref = getSharedPreferences("cityData", MODE_PRIVATE);
        areaId = cityPref.getString("areaId", "");
        // An empty areaId, the default when no city data is stored, is still posted unchanged.
        getPackageProducts(areaId);

    }

    /**
     * Posts areaId to the offer endpoint and rebuilds the list on success. The dialog shown here
     * is dismissed in each of the three outcomes: parsed, malformed JSON or network error.
     */
    public void getPackageProducts(final String areaId) {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_OFFER_PRODUCTS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        offerList.clear();
                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            // Any missing key, here or in a row, throws JSONException and abandons
                            // the rest of the parse. The adapter is then not replaced, and the
                            // message appears in a toast.
                            JSONArray jsonArray = jsonObject.getJSONArray("offerProducts");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = jsonArray.getJSONObject(i);
                                // Arguments are positional: id, image, name, sale price,
                                // discounted price, discount, description.
                                offerDataProvider = new StriptOfferDataProvider(
                                        object.getString("packageId"),
                                        object.getString("img"),
                                        object.getString("packageName"),
                                        object.getString("packageSalePrice"),
                                        object.getString("packageDiscountedPrice"),
                                        object.getString("packageDiscount"),
                                        object.getString("packageDesc")
                                );
                                offerList.add(offerDataProvider);
                            }

                            // Every successful response creates a fresh layout manager and adapter
                            // rather than updating the existing adapter.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StriptAd.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            striptRecycler.setLayoutManager(linearLayoutManager);
                            striptAdAdapter = new StriptAdAdapter(StriptAd.this, offerList);
                            striptRecycler.setAdapter(striptAdAdapter);
                            striptAdAdapter.notifyDataSetChanged();

                            progressDialog.dismiss();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(StriptAd.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

                Toast.makeText(StriptAd.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("areaId", areaId);
                return params;
            }
        };
        // Each call makes its own queue and stops it once its single request finishes, so no queue
        // outlives its request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    /**
     * Counts saved cart entries and sets the badge and the cart-button click to match. It needs
     * activity and the two static views already set by onCreate.
     */
    public static void HandleCartNumber() {
        SharedPreferences cartPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        int no_of_item = 0;
        Gson gson = new Gson();
        Type type = new TypeToken<List<BillModel>>() {
        }.getType();
        // The cart is a JSON list of BillModel in the default shared preferences. An absent key
        // yields an empty string and takes the else branch.
        String json = cartPrefs.getString("cart", "");
        if (!json.equals("")) {
            ArrayList<BillModel> cartItems = gson.fromJson(json, type);
            no_of_item = cartItems.size();
            // For example, a stored list of 3 items shows "3". A stored empty list "[]" gives 0
            // and hides the badge, as in the missing-key case.
            if (no_of_item >= 1) {
                storeTabMenuItemnumber.setText("" + no_of_item);
                storeTabMenuItemnumber.setVisibility(View.VISIBLE);
            } else {
                storeTabMenuItemnumber.setVisibility(View.GONE);
            }
            // Where a tap goes depends on the badge's visibility at tap time, not on the count
            // read here.
            storeTabMenuCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (storeTabMenuItemnumber.getVisibility() == View.VISIBLE) {
                        activity.startActivity(new Intent(activity, SuperstoreCartActivity.class));
                    } else {
                        Toast.makeText(activity, "Cart is Empty", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            storeTabMenuItemnumber.setVisibility(View.GONE);
            storeTabMenuCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(activity, "Cart is Empty", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Runs after onCreate and again on each return to this screen, so the badge follows cart
     * changes made elsewhere. The adapter refresh happens only once a response has set the field.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HandleCartNumber();
        if (striptAdAdapter != null) {
            striptAdAdapter.notifyDataSetChanged();
        }
    }
}
