/*
 * Shows one store item's detail screen from intent extras and keeps a local cart as a JSON list of
 * BillModel entries under the "cart" key of the default shared preferences, plus the item's
 * favourite state on a server. onCreate binds views through views(), fills the item fields from
 * one of two extra layouts chosen by "activityId", then uses verifyOrder to choose between the
 * add-to-cart button and the quantity stepper. Each cart method reads the whole "cart" string,
 * changes the list and writes it back with commit. The static activity and appSharedPrefs fields
 * let the static HandleCartNumber refresh the cart badge. The three favourite methods each post
 * customerId and itemId and switch the two heart buttons from the "favourite" field of the reply.
 */
package ixdetro.bismapp.superstore.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import ixdetro.bismapp.Food.Activities.FoodMyOdrders;
import ixdetro.bismapp.R;
import ixdetro.bismapp.app.HHTP.Constants;
import ixdetro.bismapp.app.acitivies.Login;
import ixdetro.bismapp.app.acitivies.MainActivity;
import ixdetro.bismapp.app.acitivies.UserAccount;
import ixdetro.bismapp.app.acitivies.Wallet;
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
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The item fields on the static line below outlive each instance, so each onCreate overwrites them
 * with the newly opened item before any cart action reads them.
 */
public class StoreTabMenuDetail extends AppCompatActivity {
    Button storeTabMenuAddtoCart;
    ImageButton addCartDetailPlus,addCartDetailMinus;
    ImageView storeTabMenuDetailImage;
    ImageButton storeTabMenuDetailFavButtonSimple,storeTabMenuDetailFavButtonGreen;
    TextView storeTabMenuDetailTitle;
    TextView storeTabMenuDetailUnit;
    TextView storeTabMenuDetailPrice;
    LinearLayout storeTabMenuCartCount;
    public static ImageView storeTabMenuCart;
    /**
     * Bound inside HandleCartNumber through the static activity reference rather than in views(),
     * and re-bound on every call.
     */
    public static TextView storeTabMenuItemnumber;
    TextView storeTabMenuItemQuentity, storeTabMenuItemDetailCuttedPrice, storeTabMenuItemDetailDiscount;
    TextView tvItemDescription;
    ProgressDialog progressDialog;
    LinearLayout cutPriceLayout;
    String customerId,itemId;
    SharedPreferences customerSharedPref;
    LinearLayout home,wallet,myOrders,profile;
    /**
     * Written with the position of the matched cart entry by verifyOrder, updateCart and
     * RemoveOrder.
     */
    private int index;

    List<GetStoreTabItems> foodItemlist;
    /**
     * Set first in onCreate so that the static HandleCartNumber can look up views and start
     * activities through this instance.
     */
    public static StoreTabMenuDetail activity;
    /**
     * Holds the "cart" JSON string. It is assigned in onCreate and again in HandleCartNumber, and
     * must be set before verifyOrder or any cart method runs.
     */
    public static SharedPreferences appSharedPrefs;


    /**
     * AddtoNormalCart copies title, price, unit, image, brandId and purchasePrice into a new cart
     * entry. The "1" branch of onCreate fills cuttedPrice, and the other branch fills cutPrice.
     */
    public static String activityid,image,title,price,cutPrice,cuttedPrice,discount,unit,shownItemId,itemDescription,brandId,purchasePrice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before setContentView so the static reference exists before any view or cart
        // code can use it.
        activity = this;

        setContentView(R.layout.activity_store_tab_menu_detail);

        // Must run before the listeners below, because it binds home, wallet and the other
        // widgets. It also reads customerId and starts the favourite check.
        views();
        // Needed before verifyOrder further down, which reads the cart from this field.
        appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Home always opens MainActivity. Wallet, orders and profile go to Login when customerId
        // is the empty default that views() gets when no "customerId" is stored.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StoreTabMenuDetail.this, MainActivity.class);
                startActivity(intent);
            }
        });
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(StoreTabMenuDetail.this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StoreTabMenuDetail.this, Wallet.class);
                    startActivity(intent);
                }
            }
        });
        myOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(StoreTabMenuDetail.this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StoreTabMenuDetail.this, FoodMyOdrders.class);
                    startActivity(intent);
                }

            }
        });
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerId.equals("")) {
                    Intent intent = new Intent(StoreTabMenuDetail.this, Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StoreTabMenuDetail.this, UserAccount.class);
                    startActivity(intent);
                }
            }
        });

        // The "activityId" extra must be present: getStringExtra returns null for a missing key,
        // and the equals call below would then throw NullPointerException.
        activityid=getIntent().getStringExtra("activityId");

        // Caller "1" sends the discount under "Discount" and the struck price under
        // "itemCuttedPrice". The other branch reads "discount" and "cuttedPrice".
        if(activityid.equals("1")) {
            Intent intent = getIntent();
            image = intent.getStringExtra("img");
            title = intent.getStringExtra("title");
            price = intent.getStringExtra("price");
            unit = intent.getStringExtra("unit");
            // shownItemId carries the "itemId" extra and is the key for cart entries. itemId, read in
            // views(), comes from the same extra and is used for favourites.
            shownItemId = intent.getStringExtra("itemId");
            brandId = intent.getStringExtra("brandId");
            purchasePrice = intent.getStringExtra("purchasePrice");
            discount = intent.getStringExtra("Discount");
            itemDescription = intent.getStringExtra("itemDescription");
            cuttedPrice = intent.getStringExtra("itemCuttedPrice");
            Picasso.get().load(image).into(storeTabMenuDetailImage);
            storeTabMenuDetailTitle.setText(title);
            storeTabMenuDetailPrice.setText("Rs. " + price);
            storeTabMenuDetailUnit.setText(unit);
            // For example, a Discount of "15" shows "15%" next to the struck-through old price,
            // while "0" hides both the cut-price block and the percentage.
            if (discount.equals("0")) {
                cutPriceLayout.setVisibility(View.GONE);
                storeTabMenuItemDetailDiscount.setVisibility(View.GONE);
            } else {
                cutPriceLayout.setVisibility(View.VISIBLE);
                storeTabMenuItemDetailDiscount.setVisibility(View.VISIBLE);
                storeTabMenuItemDetailDiscount.setText(discount + "%");
                storeTabMenuItemDetailCuttedPrice.setText(cuttedPrice);
            }
            // "No" is the marker for an item without a description, and it hides the description
            // view altogether.
            if (itemDescription.equals("No")) {
                tvItemDescription.setVisibility(View.GONE);
            } else {
                tvItemDescription.setText(itemDescription);
            }
        }
        else{
            // This branch sets the discount text and the cut price without checking for "0", so
            // their visibility stays as the layout declares it.
            Intent intent = getIntent();
            image = intent.getStringExtra("img");
            title = intent.getStringExtra("title");
            price = intent.getStringExtra("price");
            cutPrice = intent.getStringExtra("cuttedPrice");
            discount = intent.getStringExtra("discount");
            shownItemId = intent.getStringExtra("itemId");
            unit = intent.getStringExtra("unit");
            brandId = intent.getStringExtra("brandId");
            purchasePrice = intent.getStringExtra("purchasePrice");
            itemDescription = intent.getStringExtra("itemDescription");

            Picasso.get().load(image).into(storeTabMenuDetailImage);
            storeTabMenuDetailTitle.setText(title);
            storeTabMenuDetailPrice.setText("Rs. " + price);
            storeTabMenuDetailUnit.setText(unit);
            storeTabMenuItemDetailDiscount.setText(discount+"%");
            storeTabMenuItemDetailCuttedPrice.setText(cutPrice);
            storeTabMenuDetailUnit.setText(unit);
            if(itemDescription.equals("No")){
                tvItemDescription.setVisibility(View.GONE);
            }
            else{
                tvItemDescription.setText(itemDescription);
            }
        }

        // Adding a favourite needs a logged-in customer. It uses itemId from views(), which comes
        // from the same "itemId" extra as shownItemId.
        storeTabMenuDetailFavButtonSimple.setOnClickListener(view -> {
            if (customerId.equals("")) {
                startActivity(new Intent(StoreTabMenuDetail.this, Login.class));
            } else {
                addToFavourite(customerId, itemId);
            }
        });

        // No login check is made here. This button becomes visible when checkFavouriteItems or
        // addToFavourite receives "Yes".
        storeTabMenuDetailFavButtonGreen.setOnClickListener(view -> removeFromFavourite(customerId, itemId));


        // verifyOrder also copies the stored quantity into the quantity view, so the stepper opens
        // on the saved count. The quantity view is made visible in both branches.
        if (verifyOrder(shownItemId,storeTabMenuItemQuentity)){
            storeTabMenuAddtoCart.setVisibility(View.GONE);
            storeTabMenuCartCount.setVisibility(View.VISIBLE);
            storeTabMenuItemQuentity.setVisibility(View.VISIBLE);
        }
        else{
            storeTabMenuAddtoCart.setVisibility(View.VISIBLE);
            storeTabMenuCartCount.setVisibility(View.GONE);
            storeTabMenuItemQuentity.setVisibility(View.VISIBLE);
        }

        storeTabMenuAddtoCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AddtoNormalCart returns true on every path it has, so a tap always swaps in the
                // stepper and refreshes the badge count.
                if (AddtoNormalCart(shownItemId)) {
                    storeTabMenuAddtoCart.setVisibility(View.GONE);
                    storeTabMenuItemQuentity.setVisibility(View.VISIBLE);
                    storeTabMenuCartCount.setVisibility(View.VISIBLE);
                    HandleCartNumber();

                }
            }
        });
        // The quantity text must hold an integer for parseInt. For example, "2" becomes "3", which
        // is shown and written to the cart entry at once.
        addCartDetailPlus.setOnClickListener(view -> {
            int quantity=Integer.parseInt(storeTabMenuItemQuentity.getText().toString());
            quantity=quantity+1;
            storeTabMenuItemQuentity.setText(""+quantity);
            updateCart(""+quantity, shownItemId);
        });

        // Quantity never drops below 1. For example, "3" becomes "2" and is saved, while at "1"
        // the entry is removed from the cart and the add button returns.
        addCartDetailMinus.setOnClickListener(view -> {
            int quantity=Integer.parseInt(storeTabMenuItemQuentity.getText().toString());
            if(quantity==1){
                storeTabMenuAddtoCart.setVisibility(View.VISIBLE);
                storeTabMenuCartCount.setVisibility(View.GONE);
            }
            if(quantity!=1){
                quantity=quantity-1;
                storeTabMenuItemQuentity.setText(""+quantity);
                updateCart(""+quantity,shownItemId);
            }
            else if(RemoveOrder(shownItemId)){
                storeTabMenuItemQuentity.setVisibility(View.GONE);
                storeTabMenuAddtoCart.setVisibility(View.VISIBLE);
                HandleCartNumber();
            }

        });
    }

    /**
     * Binds every widget, prepares the progress dialog before checkFavouriteItems shows it, loads
     * customerId with "" as the default, and then starts the favourite request for itemId.
     */
    private void views() {

        home=findViewById(R.id.bottom_home);
        wallet=findViewById(R.id.bottom_wallet);
        myOrders=findViewById(R.id.bottom_my_orders);
        profile=findViewById(R.id.bottom_profile);
        storeTabMenuDetailImage=findViewById(R.id.store_tab_menu_detail_img);
        storeTabMenuDetailTitle=findViewById(R.id.tv_store_tab_menu_detail_title);
        storeTabMenuDetailUnit=findViewById(R.id.tv_store_tab_menu_detail_unit);
        storeTabMenuDetailPrice=findViewById(R.id.tv_store_tab_menu_detail_price);
        tvItemDescription = findViewById(R.id.item_description);
        storeTabMenuDetailFavButtonSimple=findViewById(R.id.store_tab_menu_detail_fav_btn_simple);
        storeTabMenuDetailFavButtonGreen=findViewById(R.id.store_tab_menu_detail_fav_btn_green);
        storeTabMenuAddtoCart=findViewById(R.id.btn_store_menu_detail_addcart);
        storeTabMenuCartCount=findViewById(R.id.cart_count_detail_container);
        storeTabMenuItemQuentity = findViewById(R.id.tv_store_menu_item_detail_quentity);
        addCartDetailPlus=findViewById(R.id.add_cart_detail_plus);
        addCartDetailMinus=findViewById(R.id.add_cart_detail_minus);
        storeTabMenuItemDetailCuttedPrice = findViewById(R.id.tv_store_tab_menu_detail_cuttedprice);
        // OR-ing keeps the existing paint flags and adds strike-through for the old price.
        storeTabMenuItemDetailCuttedPrice.setPaintFlags(storeTabMenuItemDetailCuttedPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        storeTabMenuItemDetailDiscount = findViewById(R.id.tv_store_menu_item_detail_discount);
        cutPriceLayout = findViewById(R.id.container3);
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be dismissed by touching outside it. Each favourite request closes it
        // in its success, parse-failure and error paths.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please Wait...");
        customerSharedPref = getSharedPreferences("customerData", MODE_PRIVATE);
        customerId = customerSharedPref.getString("customerId", "");
        itemId=getIntent().getStringExtra("itemId");
        checkFavouriteItems(customerId, itemId);
    }
    /**
     * Returns true on the first entry whose itemid equals temId, and as a side effect writes that
     * entry's quantity into view and its position into index. An empty cart string gives false
     * without parsing.
     */
    public boolean verifyOrder(String temId, TextView view) {

        Gson gson= new Gson();
        Type type = new TypeToken<List<BillModel>>(){}.getType();
        String pref = appSharedPrefs.getString("cart", "");
        boolean found=false;

        if (!pref.equals("")) {


            ArrayList<BillModel> list = gson.fromJson(pref, type);

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getItemid().equals(temId)){
                    index=i;
                    view.setText(list.get(i).getQuantity());
                    found=true;
                    break;
                }
            }

        }
        return found;

    }
    /**
     * Loads the stored list, or starts an empty one, and appends a new entry with quantity "1"
     * built from the static item fields. It appends without checking for an existing entry, and
     * the screen only offers this button when none was found.
     */
    private boolean AddtoNormalCart(String temId) {

        Gson gson= new Gson();
        Type type = new TypeToken<List<BillModel>>(){}.getType();
        String pref = appSharedPrefs.getString("cart", "");
        ArrayList<BillModel> list;
        if(!pref.equals("")){
            list =gson.fromJson(pref, type);
        }else {
            list = new ArrayList<>();
        }

        BillModel model =new BillModel();
        model.setExsist(true);
        model.setItemid(temId);
        model.setTitle(title);
        model.setSaleprice(price);
        model.setUnit(unit);
        model.setImg(image);
        model.setBrandId(brandId);
        model.setQuantity("1");
        model.setPurchasePrice(purchasePrice);
        list.add(model);
        SharedPreferences.Editor edit = appSharedPrefs.edit();
        edit.putString("cart",gson.toJson(list));
        // commit writes synchronously, so HandleCartNumber, called right after by the add
        // listener, already reads the new list.
        edit.commit();
        return true;

    }
    /**
     * Sets the quantity string on the first entry matching temId and rewrites the list. If nothing
     * matches, the list is stored unchanged. If the cart string was empty, it becomes "[]".
     */
    public void updateCart(String quantity, String temId) {

        Gson gson= new Gson();
        Type type = new TypeToken<List<BillModel>>(){}.getType();
        String pref = appSharedPrefs.getString("cart", "");
        ArrayList<BillModel> list;

        if (!pref.equals("")) {
            list=gson.fromJson(pref, type);
        }else {
            list = new ArrayList<>();
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemid().equals(temId)){

                index=i;

                list.get(i).setQuantity(quantity);
                break;
            }
        }


        SharedPreferences.Editor edit = appSharedPrefs.edit();
        edit.putString("cart",gson.toJson(list));
        edit.commit();
    }

    /**
     * Returns false only when no cart string is stored. Otherwise it removes the first matching
     * entry and rewrites the list. Removing the last entry leaves "[]" rather than "", which
     * HandleCartNumber treats as a list of size 0.
     */
    public boolean RemoveOrder(String temId) {

        Gson gson= new Gson();
        Type type = new TypeToken<List<BillModel>>(){}.getType();
        String pref = appSharedPrefs.getString("cart", "");

        if(pref.equals("")){
            return false;
        }else {
            ArrayList<BillModel> list = gson.fromJson(pref, type);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getItemid().equals(temId)){
                    index=i;
                    list.remove(i);
                    break;
                }
            }

            SharedPreferences.Editor edit = appSharedPrefs.edit();
            edit.putString("cart",gson.toJson(list));
            edit.commit();

            return true;
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen returns to the foreground, so cart changes made
        // on other screens appear here.
        HandleCartNumber();


    }
    /**
     * Static so that code without this instance can refresh the badge. It relies on activity being
     * set. The badge counts entries, not quantities: two entries with quantities 3 and 1 show "2".
     * The cart icon's click listener is replaced on every call.
     */
    public static void HandleCartNumber() {
        appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Gson gson= new Gson();
        Type type = new TypeToken<List<BillModel>>(){}.getType();

        storeTabMenuItemnumber=activity.findViewById(R.id.store_tab_menu_item_number);
        ImageView cartView=activity.findViewById(R.id.store_tab_menu_Cart);

        String pref = appSharedPrefs.getString("cart", "");

        if(!pref.equals("")){

            ArrayList<BillModel> list = gson.fromJson(pref, type);

            if (list.size() >= 1) {

                storeTabMenuItemnumber.setText(""+list.size());
                storeTabMenuItemnumber.setVisibility(View.VISIBLE);
            }
            else {

                storeTabMenuItemnumber.setVisibility(View.GONE);
            }

            cartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Badge visibility decides the action: the cart screen opens only when at
                    // least one entry exists, and otherwise a toast appears.
                    if (storeTabMenuItemnumber.getVisibility()==View.VISIBLE) {
                        activity.startActivity(new Intent(activity, SuperstoreCartActivity.class));
                    }else {
                        Toast.makeText(activity, "Cart is Empty", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }else {

            // No cart string stored at all, so the badge is hidden and the icon only reports an
            // empty cart.
            storeTabMenuItemnumber.setVisibility(View.GONE);
            cartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Toast.makeText(activity, "Cart is Empty", Toast.LENGTH_SHORT).show();
                }
            });
        }


    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Relaunches this same intent and finishes the current instance, so coming back to the
        // screen runs onCreate again and re-reads cart and favourite state.
        Intent intent = getIntent();
        startActivity(intent);
        finish();
    }
    /**
     * Posts customerId and itemId, including when customerId is empty. A "favourite" value of
     * "Yes" shows the green button, and any other value shows the plain one.
     */
    public void checkFavouriteItems(String customerId, String itemId) {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.CHECK_FAVOURITE_ITEMS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String tag = jsonObject.getString("favourite");
                            if (tag.equals("Yes")) {
                                storeTabMenuDetailFavButtonSimple.setVisibility(View.GONE);
                                storeTabMenuDetailFavButtonGreen.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            } else {
                                storeTabMenuDetailFavButtonSimple.setVisibility(View.VISIBLE);
                                storeTabMenuDetailFavButtonGreen.setVisibility(View.GONE);
                                progressDialog.dismiss();
                            }

                        } catch (Exception e) {
                            // Reached when the reply is not JSON or has no "favourite" key. The
                            // exception text is shown as a toast.
                            Toast.makeText(StoreTabMenuDetail.this, "" + e, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(StoreTabMenuDetail.this, "Communication server error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            // Volley sends these pairs as the form body of the POST request.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("customerId", customerId);
                params.put("itemId", itemId);
                return params;
            }
        };

        // Each call creates its own queue, and the finished listener stops it once this single
        // request completes, so its threads do not linger.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);

    }

    /**
     * Only a "Yes" reply switches to the green button. Any other value just closes the dialog and
     * leaves both buttons as they were.
     */
    public void addToFavourite(String customerId, String itemId) {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.ADD_TO_FAVOURITE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String tag = jsonObject.getString("favourite");
                            if (tag.equals("Yes")) {
                                storeTabMenuDetailFavButtonSimple.setVisibility(View.GONE);
                                storeTabMenuDetailFavButtonGreen.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                            }

                        } catch (Exception e) {
                            Toast.makeText(StoreTabMenuDetail.this, "" + e, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(StoreTabMenuDetail.this, "Communication server error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("customerId", customerId);
                params.put("itemId", itemId);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);

    }

    /**
     * Here "Yes" means the removal was accepted, and the plain button is shown again. Any other
     * value leaves the green button in place.
     */
    public void removeFromFavourite(String customerId, String itemId) {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.REMOVE_FROM_FAVOURITE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String tag = jsonObject.getString("favourite");
                            if (tag.equals("Yes")) {
                                storeTabMenuDetailFavButtonGreen.setVisibility(View.GONE);
                                storeTabMenuDetailFavButtonSimple.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                            }

                        } catch (Exception e) {
                            Toast.makeText(StoreTabMenuDetail.this, "" + e, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(StoreTabMenuDetail.this, "Communication server error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("customerId", customerId);
                params.put("itemId", itemId);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);

    }
}
