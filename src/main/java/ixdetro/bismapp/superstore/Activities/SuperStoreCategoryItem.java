/*
 * Shows one store category as swipeable tabs, one tab per menu fetched from the server for the
 * category in the launching intent and the area stored in the "cityData" preferences. onCreate
 * first calls views() to bind widgets and read the intent extras and preferences. It then wires
 * the bottom-bar links, which go to Login while no customer id is stored. Last, it creates the
 * pager adapter and calls getMenus, whose response fills menuTabList and hands it to makeTabs. The
 * static activity, badge and cart-button fields let the static HandleCartNumber refresh the cart
 * count from the "cart" JSON in the default preferences.
 */
package ixdetro.bismapp.superstore.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.HHTP.Constants;
import ixdetro.bismapp.app.acitivies.Login;
import ixdetro.bismapp.app.acitivies.MyOrder;
import ixdetro.bismapp.app.acitivies.UserAccount;
import ixdetro.bismapp.app.acitivies.Wallet;
import ixdetro.bismapp.superstore.Adapters.StoreTabMenuAdapter;
import ixdetro.bismapp.superstore.Adapters.StoreTabViewPagerAdapter;
import ixdetro.bismapp.superstore.DataProvider.BillModel;
import ixdetro.bismapp.superstore.DataProvider.StoreCategoryTabModel;
import ixdetro.bismapp.superstore.Fragment.StoreTabFragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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

public class SuperStoreCategoryItem extends AppCompatActivity {
    /**
     * Static so the static HandleCartNumber can write the count into it; it is bound in views().
     */
    public static TextView storeTabMenuItemnumber;
    public static FloatingActionButton storeTabMenuCart;
    String catId,catName;
    ProgressDialog progressDialog;
    TabLayout storeCategoryTabLayout;
    ViewPager storeCategoryViewPager;
    ArrayList<StoreCategoryTabModel> menuTabList ;
    ArrayList<View> storeTabCustomView;
    StoreCategoryTabModel storeCategoryTabModel;
    StoreTabViewPagerAdapter storetabViewPagerAdapter;
    String areaId,customerId;
    SharedPreferences readPref,customerReadPref;
    Toolbar toolbar;
    LinearLayout search,wallet,myOrders,profile;
    ImageView searchImg,walletImg,myOrderImg,profileImg;
    StoreTabMenuAdapter storeTabMenuAdapter;
    /**
     * Set in onCreate; HandleCartNumber uses it as the Context for preferences, toasts and
     * starting the cart screen, so that method only works once an instance has been created.
     */
    public static Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_store_category_item);
        activity=this;
        // Must run before the title and getMenus below, because it is what sets catName, catId,
        // areaId, the progress dialog and the empty lists those steps use.
        views();
        toolbar.setTitle(catName);
        setSupportActionBar(toolbar);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuperStoreCategoryItem.this, SuperStoreSearchItems.class);
                startActivity(intent);
            }
        });
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // customerId defaults to "" when nothing is stored, which means no login. It is
                // read in views() and again in onResume, so logging in elsewhere is seen on return.
                if (customerId.equals("")){
                    Intent intent = new Intent(SuperStoreCategoryItem.this, Login.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(SuperStoreCategoryItem.this, Wallet.class);
                    startActivity(intent);
                }
            }
        });
        myOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals("")){
                    Intent intent = new Intent(SuperStoreCategoryItem.this, Login.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(SuperStoreCategoryItem.this, MyOrder.class);
                    startActivity(intent);
                }
            }
        });
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals("")){
                    Intent loginIntent = new Intent(SuperStoreCategoryItem.this, Login.class);
                    startActivity(loginIntent);
                }else {
                    Intent accountIntent = new Intent(SuperStoreCategoryItem.this, UserAccount.class);
                    startActivity(accountIntent);
                }
            }
        });
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuperStoreCategoryItem.this, SuperStoreSearchItems.class);
                startActivity(intent);
            }
        });
        walletImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals("")){
                    Intent intent = new Intent(SuperStoreCategoryItem.this, Login.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(SuperStoreCategoryItem.this, Wallet.class);
                    startActivity(intent);
                }
            }
        });
        myOrderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals("")){
                    Intent intent = new Intent(SuperStoreCategoryItem.this, Login.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(SuperStoreCategoryItem.this, MyOrder.class);
                    startActivity(intent);
                }
            }
        });
        profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerId.equals("")){
                    Intent loginIntent = new Intent(SuperStoreCategoryItem.this, Login.class);
                    startActivity(loginIntent);
                }else {
                    Intent accountIntent = new Intent(SuperStoreCategoryItem.this, UserAccount.class);
                    startActivity(accountIntent);
                }
            }
        });
        // Created before getMenus because makeTabs adds every fragment to this adapter. With
        // BEHAVIOR_SET_USER_VISIBLE_HINT, the fragments are told through setUserVisibleHint which
        // page is current.
        storetabViewPagerAdapter = new StoreTabViewPagerAdapter(getSupportFragmentManager(),FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        getMenus(catId,areaId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        customerId=customerReadPref.getString("customerId","");
    }

    public void views() {
        storeCategoryTabLayout = findViewById(R.id.super_store_category_item_tablayout);
        storeCategoryViewPager = findViewById(R.id.super_store_category_item_viewpager);
        storeTabMenuItemnumber=findViewById(R.id.store_tab_menu_item_number);
        storeTabMenuCart=findViewById(R.id.store_tab_menu_Cart);
        toolbar=findViewById(R.id.toolbar1);
        customerReadPref =getSharedPreferences("customerData",MODE_PRIVATE);
        customerId=customerReadPref.getString("customerId","");
        search = findViewById(R.id.bottom_search);
        wallet = findViewById(R.id.bottom_wallet);
        myOrders = findViewById(R.id.bottom_my_orders);
        profile = findViewById(R.id.bottom_profile);
        searchImg=findViewById(R.id.search_img);
        walletImg=findViewById(R.id.wallet_img);
        myOrderImg=findViewById(R.id.order_img);
        profileImg=findViewById(R.id.profile_img);
        menuTabList = new ArrayList<>();
        storeTabCustomView = new ArrayList<>();
        // Both extras come from whichever activity launched this screen; catId is later posted as
        // the "catId" parameter and handed to every tab fragment.
        catId=getIntent().getStringExtra("cat_id");
        catName=getIntent().getStringExtra("cat_name");
        progressDialog =new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Loading...");
        readPref= getSharedPreferences("cityData",MODE_PRIVATE);
        // Falls back to "" when no area was saved, and that empty value is still sent to the
        // server and passed to the fragments.
        areaId=readPref.getString("areaId","");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens search and finishes this screen, so pressing back in search does not return here.
        if (item.getItemId()==R.id.search_icon){
            startActivity(new Intent(SuperStoreCategoryItem.this,SuperStoreSearchItems.class));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds one pager fragment and one custom tab view per menu entry, at the same index in each
     * list. Call it only after menuTabList is filled. With an empty list the pager
     * never gets an adapter and no tabs appear.
     */
    public void makeTabs(){
        for (int i = 0; i < menuTabList.size(); i++) {
            // Inflated with no parent; TabLayout attaches the view later through setCustomView.
            storeTabCustomView.add(LayoutInflater.from(this).inflate(R.layout.custom_store_tab_layout,null));
            // Each fragment gets the area, the category and this menu's title and id; the title
            // also becomes the page title that setupWithViewPager turns into a tab label.
            storetabViewPagerAdapter.addfragment(new StoreTabFragment(areaId,catId, menuTabList.get(i).getTitle(),menuTabList.get(i).getId()), menuTabList.get(i).getTitle());
            ImageView storeTabImage = storeTabCustomView.get(i).findViewById(R.id.store_tab_img);
            // Picasso loads the image in the background and shows the placeholder until the image
            // arrives.
            Picasso.get().load(menuTabList.get(i).getImgURL())
                    .placeholder(R.drawable.itemplaceholder)
                    .into(storeTabImage);
            TextView catTabTitle=storeTabCustomView.get(i).findViewById(R.id.store_tab_title);
            catTabTitle.setText(menuTabList.get(i).getTitle());
            // Sits inside the loop, so after the last pass the pager holds the adapter with every
            // fragment added.
            storeCategoryViewPager.setAdapter(storetabViewPagerAdapter);
        }
        // Creates one tab per adapter page. It must come before the getTabAt calls below, because
        // the tabs only exist after this call.
        storeCategoryTabLayout.setupWithViewPager(storeCategoryViewPager);
        // Replace the default tab views with the inflated image/title views
        for (int i = 0; i < storeTabCustomView.size(); i++) {

            // Tab i came from page i, which was built from menuTabList.get(i) together with
            // storeTabCustomView.get(i), so image, title and page match. For example, menus A, B
            // and C give tabs 0, 1 and 2 in that order.
            storeCategoryTabLayout.getTabAt(i).setCustomView(storeTabCustomView.get(i));
        }
    }

    /**
     * Clears both lists and shows the dialog, then posts catid and areaId as form fields to
     * GET_MENUS. Volley runs the listeners below on the main thread, so they can touch views.
     */
    public void getMenus(final String catid,final String areaId){
        menuTabList.clear();
        storeTabCustomView.clear();
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_MENUS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects {"menus":[{"id":int,"img":string,"name":string},...]}. A missing key
                    // or a malformed body throws JSONException, which skips makeTabs; entries
                    // parsed before the error stay in menuTabList without tabs.
                    JSONArray jsonArray = jsonObject.getJSONArray("menus");
                    for(int i = 0; i<jsonArray.length(); i++){
                        JSONObject category_tab_jo = jsonArray.getJSONObject(i);
                        // The constructor takes the id, then the image URL, then the name; the
                        // name serves as the tab title.
                        storeCategoryTabModel = new StoreCategoryTabModel(category_tab_jo.getInt("id"), category_tab_jo.getString("img"), category_tab_jo.getString("name"));
                        menuTabList.add(storeCategoryTabModel);
                    }
                    makeTabs();
                    // The dialog is dismissed on each of the three ways this request can end:
                    // parsed, parse error and network error.
                    progressDialog.dismiss();

                }catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(SuperStoreCategoryItem.this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: only a toast is shown and no tabs are built.
                Toast.makeText(SuperStoreCategoryItem.this,"Communication server error",Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as the form-encoded POST body; the server reads the keys "catId" and
                // "areaId".
                Map<String,String> map= new HashMap<>();
                map.put("catId",catid);
                map.put("areaId",areaId);
                return map;
            }
        };
        // A fresh queue is built for each call. The finished-listener stops it once this single
        // request completes, whether it succeeded or failed, so its threads do not keep running.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
    /**
     * Reads the "cart" preference as a JSON list of BillModel and shows its size on the badge.
     * With three stored entries the badge reads "3" and is visible. "[]" parses to size 0 and
     * hides the badge. A missing key gives "", which hides the badge and installs a listener that
     * only toasts.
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
                    // The badge's visibility, set just above, serves as the "cart has items" test,
                    // so an empty parsed list makes the button toast instead of opening the cart.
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
}
