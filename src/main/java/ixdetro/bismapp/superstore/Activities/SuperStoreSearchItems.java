/*
 * Loads the store's items for the area saved in "cityData" with a Volley POST and shows them in a
 * single-column list. As the user types in the toolbar SearchView, the list is narrowed by title.
 * A badge over the cart button shows how many entries are in the JSON cart kept in the default
 * shared preferences. The static fields activity, storeTabMenuItemnumber and storeTabMenuCart let
 * the static HandleCartNumber reach this screen, so views() and the activity assignment in
 * onCreate must run before onResume calls it.
 */
package ixdetro.bismapp.superstore.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class SuperStoreSearchItems extends AppCompatActivity  {

    /***
     * get All data
     */
    GetStoreTabItems storeItemsDataProvider;
    /**
     * Full, unfiltered result of the last request; each search builds a new list from it, so
     * clearing the query can bring every item back.
     */
    ArrayList<GetStoreTabItems> storeItemsList;


    /**
     * get data for searching
     */

    RecyclerView recyclerSearchItem;

    /***
     * get area id
     */
    SharedPreferences citySharedPref;
    /**
     * Read once in views(); if no area was saved it is the empty string, and that is still sent as
     * the request parameter.
     */
    String areaId;

    /**
     * define progress dialog
     */

    ProgressDialog progressDialog;


    /***
     * define adapter
     */

    StoreTabMenuAdapter storeTabMenuAdapter;

    /**
     * Static so the static HandleCartNumber can set its click listener; assigned in views().
     */
    public static FloatingActionButton storeTabMenuCart;

    /**
     * Cart count badge; its visibility is what the cart button's click handler checks.
     */
    public static  TextView storeTabMenuItemnumber;



    //////////////////

    EditText etSearchMartItem;
    TextView noMatchFound;

    /**
     * Set in onCreate after views(); HandleCartNumber uses it as the Context for preferences,
     * toasts and intents.
     */
    public static SuperStoreSearchItems activity;


    // *** view are init
    public void views() {

        etSearchMartItem = findViewById(R.id.et_search_mart_items);

        progressDialog = new ProgressDialog(this);

        noMatchFound = findViewById(R.id.no_match_found);
        // Touching outside cannot hide the dialog, so it stays up until a response or error
        // dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Loading...");


        // Private "cityData" preferences hold the chosen area; views() runs from onCreate, so the
        // area is read once per instance.
        citySharedPref = getSharedPreferences("cityData", Context.MODE_PRIVATE);
        areaId = citySharedPref.getString("areaId", "");

        storeItemsList = new ArrayList<>();

        recyclerSearchItem = findViewById(R.id.recyler_search_items);

        storeTabMenuItemnumber = findViewById(R.id.store_tab_menu_item_number);

        storeTabMenuCart = findViewById(R.id.store_tab_menu_Cart);
        // A span count of 1 makes the grid a plain vertical list.
        recyclerSearchItem.setLayoutManager(new GridLayoutManager(this,1));

        // Starts the network load while the screen is still being created; the list fills in later
        // on the main thread when the response arrives.
        getAllItemsItems(areaId);


    }



    //****** get data methods
    public void getAllItemsItems(final String areaId) {
        // Cleared first so a repeated call replaces the earlier results instead of appending
        // duplicates.
        storeItemsList.clear();

        progressDialog.show();

        final StringRequest mStringRequest = new StringRequest(Request.Method.POST, Constants.GET_STORE_SEARCH_ITEMS ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The response must be an object with a "storeMenuItems" array; a
                            // missing key or a missing field in any item throws JSONException,
                            // which is handled below.
                            JSONArray jsonArray = object.getJSONArray("storeMenuItems");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject;
                                jsonObject = jsonArray.getJSONObject(i);

                                // All nine fields are read with getString, so numeric JSON values
                                // arrive as strings, and any missing field aborts the whole loop.
                                storeItemsDataProvider = new GetStoreTabItems(jsonObject.getString("itemId"),
                                        jsonObject.getString("img"),
                                        jsonObject.getString("title"),
                                        jsonObject.getString("purchasePrice"),
                                        jsonObject.getString("discountPrice"),
                                        jsonObject.getString("unit"),
                                        jsonObject.getString("salePrice"),
                                        jsonObject.getString("brandId"),
                                        jsonObject.getString("itemDescription"));

                                storeItemsList.add(storeItemsDataProvider);
                            }

                            // An empty array shows the "no match" label; otherwise the label is
                            // hidden.
                            if (storeItemsList.size()==0){
                                noMatchFound.setVisibility(View.VISIBLE);
                            }else {
                                noMatchFound.setVisibility(View.GONE);
                            }

                            // A new adapter is attached on each response; the search listener
                            // later fetches it back through getAdapter to filter it.
                            recyclerSearchItem.setAdapter(new StoreTabMenuAdapter(storeItemsList, SuperStoreSearchItems.this));

                            progressDialog.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The dialog is dismissed on both the success and failure paths so it
                            // never stays on screen.
                            progressDialog.dismiss();
                            Toast.makeText(SuperStoreSearchItems.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Covers network failures and HTTP error responses; the list stays as it was.
                Toast.makeText(SuperStoreSearchItems.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parms = new HashMap<>();
                // Sent as a form field in the POST body.
                parms.put("areaId", areaId);
                return parms;
            }
        };

        // A fresh queue is made for each call and stopped once its single request finishes, so its
        // worker threads do not stay alive.
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.addRequestFinishedListener(request -> mRequestQueue.stop());
        mRequestQueue.add(mStringRequest);
    }
    ///////////////// Handle cart

    public static void HandleCartNumber() {
        final SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(activity);
        Gson gson = new Gson();
        ArrayList<BillModel> arrayList;
        Type type = new TypeToken<List<BillModel>>() {}.getType();
        String json = appSharedPrefs.getString("cart", "");

        // An empty string means no cart has been saved yet, so the badge is hidden and the button
        // only shows a toast.
        if (!json.equals("")){
            arrayList = gson.fromJson(json, type);

            int size = arrayList.size();

            // For example, a cart with 3 entries shows "3"; a saved but empty list hides the
            // badge.
            if (size >= 1) {

                storeTabMenuItemnumber.setText(size + "");

                storeTabMenuItemnumber.setVisibility(View.VISIBLE);
            }
            else {
                storeTabMenuItemnumber.setVisibility(View.GONE);
            }


            storeTabMenuCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The decision rests on the badge state set above rather than on reading the
                    // cart again.
                    if (storeTabMenuItemnumber.getVisibility() == View.VISIBLE) {
                        activity.startActivity(new Intent(activity, SuperstoreCartActivity.class));
                    }else {

                        Toast.makeText(activity, "Cart is Empty", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {

            storeTabMenuItemnumber.setVisibility(View.GONE);

            storeTabMenuCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    {

                        Toast.makeText(activity, "Cart is Empty", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, so changes made in the cart screen show up in the
        // badge.
        HandleCartNumber();

        if (storeTabMenuAdapter != null) {
            storeTabMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRestart() {
        // Returning from another activity closes this one and starts a copy with the same intent,
        // so items are fetched again.
        finish();
        startActivity(getIntent());
        super.onRestart();
    }





    //// onCreate method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_store_search_items);
        views();

        // Assigned after views(), which is safe because HandleCartNumber is first reached in
        // onResume.
        activity= this;

    }

    // **** menu find menu item and create search
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_bar,menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchview = (SearchView) searchItem.getActionView();
        searchview.setQueryHint("Search By Name");

        //get text and search in list of letter
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Case-insensitive substring match on the title: "mil" matches "Milk", and an
                // empty query matches every title, restoring the full list.
                String search = newText.toLowerCase();
                ArrayList<GetStoreTabItems>  itemfilter = new ArrayList<>();
                for (GetStoreTabItems l: storeItemsList){
                    String title = l.getTitle().toLowerCase();
                    if (title.contains(search) ){
                        itemfilter.add(l);
                    }
                }

                StoreTabMenuAdapter adapter = (StoreTabMenuAdapter) recyclerSearchItem.getAdapter();
                // Before the first response no adapter is attached, so typing then has no effect.
                if (adapter != null) adapter.setFilter(itemfilter);
                return true;
            }
        });

        return true;
    }
}
