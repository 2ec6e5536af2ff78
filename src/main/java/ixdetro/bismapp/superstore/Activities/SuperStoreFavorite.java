/*
 * Lists the customer's favourite store items in a single-column grid. onCreate stores the static
 * activity reference and calls views(), which binds widgets, reads customerId and areaId from
 * preferences and immediately calls getFavouriteItems. That request posts both ids and, on
 * response, builds SuperStoreFavoriteAdapter from the "storeFavouriteItems" array. onResume
 * refreshes the cart badge through the static HandleCartNumber and asks the adapter to redraw once
 * it exists.
 */
package ixdetro.bismapp.superstore.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.HHTP.Constants;
import ixdetro.bismapp.superstore.Adapters.SuperStoreFavoriteAdapter;
import ixdetro.bismapp.superstore.DataProvider.BillModel;
import ixdetro.bismapp.superstore.DataProvider.SuperStoreFavoriteDataProvider;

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
import org.json.JSONObject;

public class SuperStoreFavorite extends AppCompatActivity {
    RecyclerView superStoreFavouriteRecyclerView;
    SuperStoreFavoriteAdapter superStoreFavoriteAdapter;
    /**
     * Static so HandleCartNumber can update it without an instance. This class keeps its own copy,
     * separate from the same-named field in SuperStoreCategoryItem.
     */
    public static TextView storeTabMenuItemnumber;
    public static FloatingActionButton storeTabMenuCart;
    ArrayList<SuperStoreFavoriteDataProvider>favouriteList;
    SuperStoreFavoriteDataProvider favouriteDataProvider;
    TextView noItemInFavourite;
    SharedPreferences customerDataSharedPref,areaSharedPref;
    String areaId,customerId;
    ProgressDialog progressDialog;
    public static Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_store_favorite);
        // HandleCartNumber, called from onResume, uses this reference for preferences, toasts and
        // starting the cart screen.
        activity = this;
        views();
    }
    public void views(){
        superStoreFavouriteRecyclerView = findViewById(R.id.super_store_favorite_recycler);
        storeTabMenuItemnumber=findViewById(R.id.store_tab_menu_item_number);
        storeTabMenuCart=findViewById(R.id.store_tab_menu_Cart);
        favouriteList=new ArrayList<>();
        areaSharedPref=getSharedPreferences("cityData",MODE_PRIVATE);
        areaId=areaSharedPref.getString("areaId","");
        customerDataSharedPref=getSharedPreferences("customerData",MODE_PRIVATE);
        customerId =customerDataSharedPref.getString("customerId","");
        progressDialog =new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        noItemInFavourite=findViewById(R.id.no_item_in_favourite);
        // Fires the request at the end of views(), after the dialog and list exist. A customerId
        // of "" (nothing stored) is posted unchanged.
        getFavouriteItems(customerId,areaId);
    }
    public void getFavouriteItems(final String customerId, final String areaId){
        progressDialog.show();
        // Emptied so each response rebuilds the list from scratch instead of adding to earlier
        // results.
        favouriteList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_STORE_FAVOURITE_ITEMS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Each entry supplies nine fields, all read with getString, which also turns
                    // numeric JSON values into their text form. A missing key throws and is caught
                    // below.
                    JSONArray jsonArray = jsonObject.getJSONArray("storeFavouriteItems");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject favouriteItemJo = jsonArray.getJSONObject(i);
                        favouriteDataProvider = new SuperStoreFavoriteDataProvider(favouriteItemJo.getString("itemId"),
                                favouriteItemJo.getString("brandId"),
                                favouriteItemJo.getString("img"),
                                favouriteItemJo.getString("itemName"),
                                favouriteItemJo.getString("purchasePrice"),
                                favouriteItemJo.getString("salePrice"),
                                favouriteItemJo.getString("unit"),
                                favouriteItemJo.getString("discount"),
                                favouriteItemJo.getString("itemDescription"));
                        favouriteList.add(favouriteDataProvider);
                    }
                    // An empty array shows the "no item" text, but the adapter is still attached
                    // with the empty list.
                    if (favouriteList.size()==0){
                        noItemInFavourite.setVisibility(View.VISIBLE);
                    }else {
                        noItemInFavourite.setVisibility(View.GONE);
                    }
                    // The layout manager and adapter are replaced on every response; a span count
                    // of 1 makes the grid a single column.
                    superStoreFavouriteRecyclerView.setLayoutManager(new GridLayoutManager(SuperStoreFavorite.this, 1));
                    // customerId is passed through so the adapter has the same id that was used
                    // for this request.
                    superStoreFavoriteAdapter = new SuperStoreFavoriteAdapter(SuperStoreFavorite.this, favouriteList, customerId);
                    superStoreFavouriteRecyclerView.setAdapter(superStoreFavoriteAdapter);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(SuperStoreFavorite.this, "" + e, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SuperStoreFavorite.this, "Communication server error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                map.put("customerId",customerId);
                map.put("areaId",areaId);
                return map;
            }
        };
        // As in the category screen, a queue is made per call and stopped once its only request
        // finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
    /**
     * Same logic as the category screen's version: the "cart" JSON list size drives the badge, and
     * the badge's visibility decides whether the cart button opens SuperstoreCartActivity or shows
     * "Cart is Empty".
     */
    public static void HandleCartNumber() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        Gson gson = new Gson();
        List<BillModel> list;
        Type type = new TypeToken<List<BillModel>>(){}.getType();
        String json = sharedPreferences.getString("cart", "");
        if (!json.equals("")){
            list = gson.fromJson(json, type);
            if (list.size() >= 1) {
                storeTabMenuItemnumber.setText("" + list.size());
                storeTabMenuItemnumber.setVisibility(View.VISIBLE);
            } else {
                storeTabMenuItemnumber.setVisibility(View.GONE);

            }
            storeTabMenuCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (storeTabMenuItemnumber.getVisibility() == View.VISIBLE) {
                        activity.startActivity(new Intent(activity, SuperstoreCartActivity.class));
                    } else {
                        Toast.makeText(activity, "Cart is Empty", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            storeTabMenuItemnumber.setVisibility(View.GONE);
            storeTabMenuCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(activity, "Cart is Empty", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    @Override
    protected void onResume() {
        // Runs on the first resume as well, which is after views() has bound the badge and cart
        // button. The adapter stays null until the first response arrives, hence the check before
        // notifyDataSetChanged.
        HandleCartNumber();
        if (superStoreFavoriteAdapter!=null) {
            superStoreFavoriteAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
