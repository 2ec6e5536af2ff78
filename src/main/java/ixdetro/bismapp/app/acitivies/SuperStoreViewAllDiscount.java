/*
 * Lists discounted store items for the area saved in preferences, with pull-to-refresh and a name
 * search in the action bar. views() binds the list, reads areaId and loads once, and each swipe
 * calls getDiscountedStoreItems again. Every successful response builds a new
 * SuperStoreDiscountAdapter over superStoreDiscountModelList. The search listener filters that
 * same full list and passes the matches to whichever adapter is attached.
 */
package ixdetro.bismapp.app.acitivies;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.Adapters.SuperStoreDiscountAdapter;
import ixdetro.bismapp.app.DataProviders.SuperStoreDiscountModel;
import ixdetro.bismapp.app.HHTP.Constants;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperStoreViewAllDiscount extends AppCompatActivity {


    RecyclerView viewAllRecycler;
    /**
     * The unfiltered result set. Search always filters from here, so deleting characters widens
     * the matches again instead of narrowing the previous result.
     */
    ArrayList<SuperStoreDiscountModel> superStoreDiscountModelList;
    SuperStoreDiscountModel superStoreDiscountModelDataProvider;
    ProgressDialog progressDialog;
    SharedPreferences readPref;
    /**
     * Read once from the cityData preferences. It is an empty string when no area is stored, and
     * is posted unchanged.
     */
    String areaId;
    RelativeLayout discountLayout;
    SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_store_view_all_discount);

        views();

        // The swipe spinner is turned off straight after the request is queued, before any answer
        // arrives; from then on the progress dialog shows loading.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDiscountedStoreItems(areaId);
                refreshLayout.setRefreshing(false);
            }
        });

    }

    private void views() {

        viewAllRecycler = findViewById(R.id.super_store_view_all_recycler);
        superStoreDiscountModelList = new ArrayList<>();
        progressDialog = new ProgressDialog(SuperStoreViewAllDiscount.this);
        readPref = getSharedPreferences("cityData", MODE_PRIVATE);
        areaId = readPref.getString("areaId", "");
        // Set once here. Each response only swaps the adapter, so this layout manager is kept.
        viewAllRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        refreshLayout = findViewById(R.id.swipeRefreshDiscount);
        getDiscountedStoreItems(areaId);

    }


    /**
     * Posts areaId and rebuilds the list from storeMenuDiscountItems; the dialog is dismissed
     * whatever the outcome.
     */
    public void getDiscountedStoreItems(final String areaId) {
        // The list is emptied before the response arrives, so a search typed while loading matches
        // nothing. The attached adapter shows this list, so it is told at once.
        superStoreDiscountModelList.clear();
        if (viewAllRecycler.getAdapter() != null) viewAllRecycler.getAdapter().notifyDataSetChanged();
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_STORE_MENU_DISCOUNT_ITEMS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // A missing array or row key throws JSONException. Any rows added
                            // before it stay in the list, no new adapter is built, and the message
                            // goes to a toast.
                            JSONArray jsonArray = jsonObject.getJSONArray("storeMenuDiscountItems");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = jsonArray.getJSONObject(i);
                                // Arguments are positional: id, image, title, cut price, discount
                                // percent, unit, brand id, purchase price, description.
                                superStoreDiscountModelDataProvider = new SuperStoreDiscountModel(
                                        object.getString("itemId"),
                                        object.getString("img"),
                                        object.getString("title"),
                                        object.getString("cuttedPrice"),
                                        object.getString("discountPercent"),
                                        object.getString("itemUnit"),
                                        object.getString("brandId"),
                                        object.getString("purchasePrice"),
                                        object.getString("itemDescription")

                                );
                                superStoreDiscountModelList.add(superStoreDiscountModelDataProvider);
                            }

                            Log.i("TAG", "" + superStoreDiscountModelList.size());

                            // discountLayout is never bound in this screen
                            if (superStoreDiscountModelList.size() == 0 && discountLayout != null) {
                                discountLayout.setVisibility(View.GONE);
                            }

                            // A new adapter is built on every success, replacing the previous one,
                            // so a refresh drops any filter the search had applied.
                            SuperStoreDiscountAdapter superStoreDiscountAdapter = new SuperStoreDiscountAdapter(SuperStoreViewAllDiscount.this, superStoreDiscountModelList, 1);
                            viewAllRecycler.setAdapter(superStoreDiscountAdapter);
                            superStoreDiscountAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(SuperStoreViewAllDiscount.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

                Toast.makeText(SuperStoreViewAllDiscount.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("areaId", areaId);
                return params;
            }
        };
        // Each call makes its own queue and stops it when its single request finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_bar, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Search By Name");
        // Filtering runs on each keystroke. Submit returns false, so the SearchView's default
        // handling runs.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Matching is a case-insensitive substring test on the title: typing "RIC" becomes
                // "ric" and matches a title "Basmati Rice". An empty query matches every item,
                // which restores the full list.
                newText = newText.toLowerCase();
                ArrayList<SuperStoreDiscountModel> newList = new ArrayList<>();
                for (SuperStoreDiscountModel itemModel : superStoreDiscountModelList) {
                    String name = itemModel.getTitle().toLowerCase();
                    if (name.contains(newText)) {
                        newList.add(itemModel);
                    }
                }
                // The cast relies on the adapter installed by getDiscountedStoreItems; until the
                // first answer there is none, and nothing to filter.
                SuperStoreDiscountAdapter discountAdapter = (SuperStoreDiscountAdapter) viewAllRecycler.getAdapter();
                if (discountAdapter != null) discountAdapter.setFilter(newList);
                return true;
            }
        });
        // Returning true lets the inflated menu be shown.
        return true;
    }
}
