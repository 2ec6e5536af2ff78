/*
 * Lists one brand's store items in a two-column grid and lets the user filter them by title.
 * views() reads the area id from the "cityData" preferences and the brand id from the launching
 * intent. getItemsByBrand posts both ids to GET_BRAND_ITEMS with Volley, parses the
 * "storeMenuItems" array into GetStoreTabItems and shows them through a new StoreTabMenuAdapter.
 * The static activity and preference fields let HandleCartNumber, a static method, update the cart
 * badge from the cart JSON saved in preferences. That badge is refreshed on every resume.
 */
package ixdetro.bismapp.superstore.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.HHTP.Constants;
import ixdetro.bismapp.superstore.Adapters.StoreTabMenuAdapter;
import ixdetro.bismapp.superstore.DataProvider.BillModel;
import ixdetro.bismapp.superstore.DataProvider.GetStoreTabItems;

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

public class BrandItems extends AppCompatActivity {
    SharedPreferences citySharedPref;
    TextView noItemFound;
    ArrayList<GetStoreTabItems> brandItemsList;
    GetStoreTabItems brandItemsDataProvider;
    RecyclerView brandItemsRecycler;
    ProgressDialog progressDialog;
    /**
     * Set in onCreate. HandleCartNumber finds its views and starts activities through this
     * reference, so it only works after onCreate has run.
     */
    public static BrandItems activity = null;
    public static SharedPreferences appSharedPrefs;
    String areaId, brandId;

    public static TextView storeTabMenuItemnumber;
    public static ImageView storeTabMenuCart;

    SwipeRefreshLayout refreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_items);

        // views() must run first. It fills areaId and brandId and creates brandItemsList and
        // progressDialog, all of which getItemsByBrand uses at once.
        views();
        getItemsByBrand(areaId, brandId);

        appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        activity = this;

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getItemsByBrand(areaId, brandId);
                // The swipe spinner is turned off as soon as the request is queued. The progress
                // dialog is what shows the load in progress.
                refreshLayout.setRefreshing(false);
            }
        });


    }

    public void views() {
        citySharedPref = getSharedPreferences("cityData", MODE_PRIVATE);
        // If the preference has no "areaId" entry, the empty default is sent to the server.
        areaId = citySharedPref.getString("areaId", "");

        brandId = getIntent().getStringExtra("brandId");

        brandItemsRecycler = findViewById(R.id.brand_items_recycler);
        brandItemsList = new ArrayList<>();

        progressDialog = new ProgressDialog(this);
        // Touching outside cannot close the dialog. Only the response and error handlers dismiss
        // it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Loading...");

        noItemFound = findViewById(R.id.no_item_found);

        refreshLayout = findViewById(R.id.swipeRefresh);
    }


    public void getItemsByBrand(final String areaId, final String brandId) {
        // Clearing the list first stops a refresh from appending to the old results. It also
        // leaves the list empty until the response arrives.
        brandItemsList.clear();
        progressDialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, Constants.GET_BRAND_ITEMS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObj = new JSONObject(response);
                    JSONArray jsonArray = jsonObj.getJSONArray("storeMenuItems");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Each of the nine keys must be present. A missing key throws
                        // JSONException, which jumps to the catch block, so no new adapter is set
                        // for that load.
                        brandItemsDataProvider = new GetStoreTabItems(object.getString("itemId"), object.getString("img"), object.getString("title"), object.getString("purchasePrice"), object.getString("discountPrice"), object.getString("unit"), object.getString("salePrice"), object.getString("brandId"), object.getString("itemDescription"));

                        brandItemsList.add(brandItemsDataProvider);
                    }

                    // An empty array still reaches the adapter step below. The grid then shows
                    // nothing and the "no item" text becomes visible.
                    if(brandItemsList.size() == 0){
                        noItemFound.setVisibility(View.VISIBLE);
                    }
                    else{
                        noItemFound.setVisibility(View.GONE);
                    }

                    // A new adapter and layout manager are created on every load, and the adapter
                    // is given the same brandItemsList object.
                    StoreTabMenuAdapter storeTabMenuAdapter = new StoreTabMenuAdapter(brandItemsList, BrandItems.this);
                    brandItemsRecycler.setLayoutManager(new GridLayoutManager(BrandItems.this, 2));
                    brandItemsRecycler.setAdapter(storeTabMenuAdapter);

                    progressDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(BrandItems.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server failure the list stays cleared and only a generic message
                // is shown.
                progressDialog.dismiss();
                Toast.makeText(BrandItems.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("areaId", areaId);
                params.put("brandId", brandId);

                return params;
            }
        };
        // Each call creates its own queue. The finished listener stops that queue once its single
        // request is done.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
        requestQueue.add(request);
    }

    /**
     * Reads the "cart" JSON list of BillModel from the default preferences and shows how many
     * entries it holds on the badge. For example, three entries show "3". The cart icon opens
     * SuperstoreCartActivity only while the badge is visible. A click listener is set again on
     * every call.
     */
    public static void HandleCartNumber() {

        appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        final Gson gson = new Gson();
        Type type = new TypeToken<List<BillModel>>() {
        }.getType();

        storeTabMenuItemnumber = activity.findViewById(R.id.store_tab_menu_item_number);
        // This local variable has the same name as the static field, so the static field is not
        // assigned here.
        final ImageView storeTabMenuCart = activity.findViewById(R.id.store_tab_menu_Cart);

        String json = appSharedPrefs.getString("cart", "");

        // A missing "cart" key returns the empty default and takes the else branch: the badge is
        // hidden and a click only shows a message.
        if (!json.equals("")) {
            ArrayList<BillModel> billList = gson.fromJson(json, type);

            // A stored empty list such as "[]" gives size 0, which hides the badge just as a
            // missing key does.
            if (billList.size() >= 1) {
                storeTabMenuItemnumber.setText("" + billList.size());
                storeTabMenuItemnumber.setVisibility(View.VISIBLE);
            } else {
                storeTabMenuItemnumber.setVisibility(View.GONE);
            }

            storeTabMenuCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The decision is based on the badge's visibility when the user clicks, which
                    // reflects the last HandleCartNumber call.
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

    @Override
    protected void onResume() {
        super.onResume();

        // The badge is recounted each time this screen comes back into view, for example after the
        // cart was changed on another screen.
        HandleCartNumber();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts a fresh copy of this screen with the same intent, and so the same brandId, then
        // finishes this one. The new copy reloads the items and sets the static activity reference
        // again.
        startActivity(getIntent());
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_bar, menu);
        MenuItem item = menu.findItem(R.id.search);
        SearchView mSearchView = (SearchView) item.getActionView();
        mSearchView.setQueryHint("Search By Name");

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Matching ignores case and looks for the text anywhere in the title: "mil"
                // matches "Fresh Milk". An empty query matches every title, so clearing the box
                // brings back the full list.
                newText = newText.toLowerCase();

                ArrayList<GetStoreTabItems> newList = new ArrayList<>();

                // The filter always starts from the full loaded list. Narrowing or widening the
                // query therefore works without a new request.
                for (GetStoreTabItems product : brandItemsList)
                {
                    String productName = product.getTitle().toLowerCase();

                    if (productName.contains(newText)) {
                        newList.add(product);
                    }

                }

                StoreTabMenuAdapter storeTabMenuTabAdapter = (StoreTabMenuAdapter) brandItemsRecycler.getAdapter();
                // The adapter is null until the first successful response, and typing before then
                // does nothing.
                if (storeTabMenuTabAdapter != null) storeTabMenuTabAdapter.setFilter(newList);



                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling. Filtering
                // already happens as the text changes.
                return false;

            }

        });

        return true;

    }


}
