/*
 * Shows the items of one hotel menu. The constructor keeps the menu title, area id, hotel id and
 * menu id in fields. onCreate prepares the item list and progress dialog. onCreateView inflates
 * the layout and calls loadHotelItems, which POSTs the hotel, menu and area ids and fills a
 * RestaurantItemsAdapter from the reply. onResume refreshes the cart badge through restaurantMenus
 * and redraws the rows, so counts changed on other screens show again.
 */
package ixdetro.bismapp.Food.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.Food.Activities.restaurantMenus;
import ixdetro.bismapp.Food.Adapters.RestaurantItemsAdapter;
import ixdetro.bismapp.Food.DataProviders.RestaurantItemsDataProvider;
import ixdetro.bismapp.R;
import ixdetro.bismapp.app.HHTP.Constants;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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

/**
 * Lists the items of one hotel menu, fetched by POST, so they can be added to the food cart.
 */
public class HotelDynamicFragment extends Fragment {
    RecyclerView hotelItemsRecycler;
    ProgressDialog progressDialog;
    /**
     * Holds only the item parsed most recently; restaurantItemsList holds all of them.
     */
    RestaurantItemsDataProvider restaurantItemsDataProvider;
    ArrayList<RestaurantItemsDataProvider> restaurantItemsList;
    RestaurantItemsAdapter restaurantItemsAdapter;
    String menuTitle, areaId, hotelId;
    /**
     * Sent as text through String.valueOf, so 4 goes out as "4".
     */
    int menuId;

    /**
     * Used when Android re-creates the fragment; the values are then null and menuId 0.
     */
    public HotelDynamicFragment() {

    }

    public HotelDynamicFragment(String menuTitle, String areaId, String hotelId, int menuId) {
        this.menuTitle = menuTitle;
        this.areaId = areaId;
        this.hotelId = hotelId;
        this.menuId = menuId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment, before the first load, so that every response clears and
        // refills this same list.
        restaurantItemsList = new ArrayList<>();
        // getActivity() can be used here because a fragment is already attached to its activity by
        // onCreate.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_dynamic, container, false);
        hotelItemsRecycler = view.findViewById(R.id.hotel_items_recycler);
        hotelItemsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // Runs each time the view is created, for example when the page's view is rebuilt. The
        // response clears the list first, so rows are not doubled.
        loadHotelItems();
        return view;
    }

    /**
     * POSTs hotelId, menuId and areaId and expects {"hotelItems":[{"itemId","itemImg","itemName",
     * "itemUnit","itemPrice","itemDiscount"}]}.
     */
    public void loadHotelItems() {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_HOTEL_ITEMS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                restaurantItemsList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("hotelItems");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // The constructor also works out the discounted price, so each row has it
                        // ready.
                        restaurantItemsDataProvider = new RestaurantItemsDataProvider(obj.getString("itemId"),
                                obj.getString("itemImg"), obj.getString("itemName"), obj.getString("itemUnit"),
                                obj.getString("itemPrice"), obj.getString("itemDiscount"));
                        restaurantItemsList.add(restaurantItemsDataProvider);
                    }
                    // A new adapter is set only after the whole array has parsed, so the recycler
                    // never gets a half-built list through this path.
                    restaurantItemsAdapter = new RestaurantItemsAdapter(getActivity(), restaurantItemsList);
                    hotelItemsRecycler.setAdapter(restaurantItemsAdapter);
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
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("hotelId", hotelId);
                params.put("menuId", String.valueOf(menuId));
                params.put("areaId", areaId);
                return params;
            }
        };
        // Each load creates its own request queue from the host activity.
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }

    @Override
    public void onResume() {
        // The cart can change on the cart or drinks screens, so the badge and the rows' counts are
        // refreshed every time this page comes back.
        restaurantMenus.HandleCartNumbers();
        // The adapter is null until the first successful response, which is the usual case on the
        // first resume, because the request is still in flight then.
        if (restaurantItemsAdapter != null) {
            restaurantItemsAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
