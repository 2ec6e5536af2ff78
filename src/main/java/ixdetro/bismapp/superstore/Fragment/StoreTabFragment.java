/*
 * Shows one store menu tab as a single-column list of items fetched from the server. The
 * constructor stores the ids in the fragment's arguments, and onCreate reads them back and builds
 * the list and a progress dialog. onCreateView sets up the RecyclerView and starts the first load,
 * and pull-to-refresh repeats it. Each load POSTs the ids, parses the JSON reply into
 * GetStoreTabItems in one shared list and sets a new StoreTabMenuAdapter.
 */
package ixdetro.bismapp.superstore.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.HHTP.Constants;
import ixdetro.bismapp.superstore.Activities.SuperStoreCategoryItem;
import ixdetro.bismapp.superstore.Adapters.StoreTabMenuAdapter;
import ixdetro.bismapp.superstore.DataProvider.GetStoreTabItems;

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

public class StoreTabFragment extends Fragment {
    private Object StoreTabMenuAdapter;
    public RecyclerView tabMenuRecycler;
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    GetStoreTabItems storeItemsDataProvider;
    StoreTabMenuAdapter tabMenuAdapter;
    ArrayList<GetStoreTabItems> storeItemsList;
    /**
     * menu is set only by the constructor and is not put in the arguments, so a recreated fragment
     * has it null.
     */
    String areaId, catId, menu;
    int menuId;

    /**
     * Used by the system to recreate the fragment; onCreate reads the ids back from the arguments
     * the other constructor set.
     */
    public StoreTabFragment() {

    }

    /**
     * The ids are also kept in the arguments, which the system gives back to a fragment it
     * recreates through the empty constructor.
     */
    public StoreTabFragment(String areaId, String catId, String menu, int menuId) {
        this.areaId = areaId;
        this.catId = catId;
        this.menu = menu;
        this.menuId = menuId;
        Bundle args = new Bundle();
        args.putString("areaId", areaId);
        args.putString("catId", catId);
        args.putInt("menuId", menuId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment needs the constructor's
        // arguments; a missing menuId reads back as 0, a missing string as null.
        areaId = getArguments().getString("areaId");
        catId = getArguments().getString("catId");
        menuId = getArguments().getInt("menuId");
        storeItemsList = new ArrayList<>();
        // Built here because loadStoreMenuItems, first called from onCreateView, shows this dialog
        // at once.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_tab, container, false);

        tabMenuRecycler = view.findViewById(R.id.store_tab_menu_Recycler);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshStoreItems);
        tabMenuRecycler.setHasFixedSize(true);
        // One span makes the grid a single column, one item per row.
        tabMenuRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // Runs on every view creation, so a view rebuilt from the back stack fetches again.
        loadStoreMenuItems();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStoreMenuItems();
                // The swipe spinner is hidden at once; the progress dialog shown by the load marks
                // progress instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Each call builds its own request and queue and Volley answers on the main thread, so
     * overlapping refreshes each replace the adapter when their reply arrives.
     */
    public void loadStoreMenuItems() {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_STORE_MENU_ITEMS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The user left before the answer came: there is no screen to show it on.
                if (getActivity() == null) return;
                Log.i("Ressultssfffffs", response);
                // Cleared first so a refresh replaces the items rather than appending to the
                // previous load.
                storeItemsList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("storeMenuItems");

                    // getString throws if a key is missing, so one item without, say, unit sends
                    // the whole load to the catch and no new adapter is set.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String itemId = obj.getString("itemId");
                        String img = obj.getString("img");
                        String title = obj.getString("title");
                        String purchasePrice = obj.getString("purchasePrice");
                        String discountPrice = obj.getString("discountPrice");
                        String unit = obj.getString("unit");
                        String price = obj.getString("salePrice");
                        String brandId = obj.getString("brandId");
                        String itemDes = obj.getString("itemDescription");

                        // Argument order must match the GetStoreTabItems constructor: salePrice
                        // goes in seventh as price, and the description last.
                        storeItemsDataProvider = new GetStoreTabItems(itemId, img, title, purchasePrice, discountPrice, unit, price, brandId,itemDes);
                        storeItemsList.add(storeItemsDataProvider);

                    }
                    // A new adapter is built on each successful load, with the application context
                    // rather than the activity.
                    tabMenuAdapter = new StoreTabMenuAdapter(storeItemsList, getActivity().getApplicationContext());
                    tabMenuRecycler.setAdapter(tabMenuAdapter);
                    tabMenuAdapter.notifyDataSetChanged();

                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Communication server error", Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("catId", catId);
                params.put("areaId", areaId);
                params.put("menuId", String.valueOf(menuId));
                return params;
            }
        };


        // A new request queue is created on every load and stopped once its request finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // stop() ends the dispatcher threads that newRequestQueue started; the lambda can capture
        // requestQueue because the local is never reassigned.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    @Override
    public void onResume() {
        SuperStoreCategoryItem.HandleCartNumber();
        // The adapter stays null until the first successful response; after that each resume
        // redraws its rows from the current list.
        if (tabMenuAdapter != null) {
            tabMenuAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
