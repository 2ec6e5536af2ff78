/*
 * Fetches the food menu for the area stored in the "cityData" preferences and shows one tab per
 * category, with the selected category's rows listed below. onCreate runs views(), which reads
 * areaId and prepares the lists and dialog, then attaches the tab listener and calls getMenu. The
 * response fills foodCategoryTabList and tabMenuLists side by side, and makeTabs turns the first
 * list into tabs. A tab's position is then the index showTabMenu uses in tabMenuLists, so both
 * lists must keep the same length and order.
 */
package ixdetro.bismapp.Food.Activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.Food.Adapters.TabMenuAdapter;
import ixdetro.bismapp.Food.DataProviders.FoodCategoryTabModel;
import ixdetro.bismapp.Food.DataProviders.GetTabMenu;
import ixdetro.bismapp.R;
import ixdetro.bismapp.app.HHTP.Constants;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the food categories of the stored area as tabs; the selected tab's rows (name and price)
 * are listed below them.
 */
public class FoodCategoryItems extends AppCompatActivity {
    TabLayout foodCategoryTabLayout;
    RecyclerView foodCategoryRecycler;
    /**
     * One entry per category, in the same order as the tabs and as tabMenuLists.
     */
    ArrayList<FoodCategoryTabModel> foodCategoryTabList;
    /**
     * The rows of each tab, at the same index as its tab.
     */
    ArrayList<ArrayList<GetTabMenu>> tabMenuLists;
    TabMenuAdapter tabMenuAdapter;
    ProgressDialog progressDialog;
    SharedPreferences readPref;
    String areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_category_items);
        views();

        // Attached before getMenu, so the tab that TabLayout selects while makeTabs adds tabs
        // already reaches showTabMenu.
        foodCategoryTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position doubles as the index into tabMenuLists.
                showTabMenu(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // areaId is set in views(), so this call has to come after it.
        getMenu(areaId);
    }

    private void views() {
        foodCategoryTabLayout = findViewById(R.id.food_category_tablayout);
        foodCategoryRecycler = findViewById(R.id.food_category_recycler);
        // A grid with a span count of 1 is a single-column list.
        foodCategoryRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        foodCategoryTabList = new ArrayList<>();
        tabMenuLists = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        readPref = getSharedPreferences("cityData", MODE_PRIVATE);
        // Gives "" when no area is stored, and the request is still sent with that empty value.
        areaId = readPref.getString("areaId", "");
    }

    /**
     * POSTs areaId and expects {"menu":[{"id","img","title","items":[{"name","price"}]}]}.
     */
    public void getMenu(final String areaId) {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_MENU, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both lists are cleared together, so a second response does not append to old
                // tabs or shift the indexes.
                foodCategoryTabList.clear();
                tabMenuLists.clear();
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray menu = object.getJSONArray("menu");
                    for (int i = 0; i < menu.length(); i++) {
                        JSONObject categoryObject = menu.getJSONObject(i);
                        // The tab model and its rows are added in the same pass, keeping index i
                        // of both lists on one category. For example, two categories whose first
                        // has three items give two tabs and a first row list of size 3.
                        foodCategoryTabList.add(new FoodCategoryTabModel(categoryObject.getInt("id"),
                                categoryObject.getString("img"), categoryObject.getString("title")));
                        ArrayList<GetTabMenu> rows = new ArrayList<>();
                        JSONArray items = categoryObject.getJSONArray("items");
                        for (int j = 0; j < items.length(); j++) {
                            JSONObject item = items.getJSONObject(j);
                            rows.add(new GetTabMenu(item.getString("name"), item.getString("price")));
                        }
                        tabMenuLists.add(rows);
                    }
                    // Reached only after the whole array has parsed. If a key is missing part way
                    // through, the tabs are not rebuilt, even though the lists already hold the
                    // categories parsed before the error.
                    makeTabs();
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(FoodCategoryItems.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            // Covers network failures and error HTTP responses. The dialog is closed and the
            // current tabs stay as they are.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(FoodCategoryItems.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("areaId", areaId);
                return map;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * One tab per category. Adding the first tab selects it, which lists its rows.
     */
    public void makeTabs() {
        // Cleared first so that a reload does not duplicate tabs. If the menu is empty, no tab is
        // added, so nothing is selected and the list keeps its previous adapter.
        foodCategoryTabLayout.removeAllTabs();
        for (int i = 0; i < foodCategoryTabList.size(); i++) {
            foodCategoryTabLayout.addTab(foodCategoryTabLayout.newTab().setText(foodCategoryTabList.get(i).getTitle()));
        }
    }

    public void showTabMenu(int position) {
        // A new adapter is built for each selection from that category's rows.
        tabMenuAdapter = new TabMenuAdapter(tabMenuLists.get(position), this);
        foodCategoryRecycler.setAdapter(tabMenuAdapter);
    }
}
