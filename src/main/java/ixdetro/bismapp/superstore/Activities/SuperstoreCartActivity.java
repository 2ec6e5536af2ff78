/*
 * Shows the JSON cart stored under "cart" in the default shared preferences, adds up its total
 * into Constant.totalbill and sets up the place-order button. The button text depends on whether a
 * customer phone number is saved in "customerData", and the click target is then chosen from that
 * text: Login or PlaceOrder. calculateBill is static and reads the static appSharedPrefs,
 * customerCell and placeOrder, so it needs onCreate to have run init and set the preferences
 * first. onRestart reads the login state again so the button changes after the user returns from
 * Login.
 */
package ixdetro.bismapp.superstore.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.acitivies.Login;
import ixdetro.bismapp.superstore.Adapters.SuperStoreCartAdapter;
import ixdetro.bismapp.superstore.DataProvider.BillModel;
import ixdetro.bismapp.superstore.DataProvider.Constant;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SuperstoreCartActivity extends AppCompatActivity {
    public static RecyclerView  recyclerView;
    public static Button placeOrder;
    public static SharedPreferences preferences;
    RelativeLayout layout;
    public static Activity activity;
    /**
     * Assigned in onCreate; calculateBill reads the cart through it.
     */
    private static SharedPreferences appSharedPrefs;
    ArrayList<BillModel> arrayList;
    SuperStoreCartAdapter SuperStoreCartAdapter;
    public static  SharedPreferences userDataSharedPref;
     /**
      * An empty value is treated as logged out.
      */
     public static String customerCell;



    //**** on create method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_superstore_cart);
        this.getSupportActionBar().hide();

        // **** init all views
        init();

        activity = this;

        recyclerView.setHasFixedSize(true);

        recyclerView
                .setLayoutManager(new GridLayoutManager(SuperstoreCartActivity.this,1));

        arrayList = null;
        appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        Gson gson = new Gson();

        Type type = new TypeToken<List<BillModel>>() {}.getType();
        String json = appSharedPrefs.getString("cart", "");

        // With no saved cart, arrayList stays null and the adapter is given null.
        if (!json.equals("")){
            arrayList = gson.fromJson(json, type);
        }


        SuperStoreCartAdapter = new SuperStoreCartAdapter(activity,arrayList);
        recyclerView.setAdapter(SuperStoreCartAdapter);

        // Must come after init and the appSharedPrefs assignment, since it reads those static
        // fields and writes the button text checked next.
        calculateBill();

        //******* check at the time of starting the activity user is login or not
        if (placeOrder.getText().toString().startsWith("Log in to Order")) {
            placeOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    startActivity(new Intent(SuperstoreCartActivity.this, Login.class));
                }
            });
        }
        else if (placeOrder.getText().toString().startsWith("Order Now")){
            placeOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(SuperstoreCartActivity.this, PlaceOrder.class)
                    .putExtra("totalBill",Constant.totalbill));

                }
            });
        }


    }

    //**** init all views and activity
    private void init() {
        preferences = getSharedPreferences("EStore",Context.MODE_PRIVATE);
        recyclerView = findViewById(R.id.list);
        placeOrder = findViewById(R.id.place_order);
        layout = findViewById(R.id.out);

        userDataSharedPref = getSharedPreferences("customerData", Context.MODE_PRIVATE);
        customerCell = userDataSharedPref.getString("customerCell", "");

    }

    public static void calculateBill()
    {
        Gson gson = new Gson();

        Type type =new TypeToken<List<BillModel>>() {}.getType();
        String json = appSharedPrefs.getString("cart", "");
        ArrayList<BillModel> arrayList = null;
        if (!json.equals("")){

            arrayList =  gson.fromJson(json,type);
        }


        // Reset before summing so repeated calls do not add to an earlier total.
        Constant.totalbill = 0;
        if (arrayList != null) {
            for(int i = 0; i < arrayList.size(); i++)
            {
                // Quantity and sale price are parsed as integer strings; for example entries of 2
                // × 50 and 3 × 10 give 130.
                Constant.totalbill += Integer.parseInt(arrayList.get(i).getQuantity()) * Integer.parseInt(arrayList.get(i).getSaleprice());
            }
        }


        // With no customerCell the text becomes "Log in to Order =  Rs. 130", otherwise "Order Now
        // =  Rs. 130".
        if (customerCell.equals("")){

            placeOrder.setText("Log in to Order = " + " Rs. "  + Constant.totalbill);
        }else {
            placeOrder.setText("Order Now = " + " Rs. "  + Constant.totalbill);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }



    /////////////
    @Override
    protected void onRestart() {
        // Read again because the user may have logged in while away from this screen.
        userDataSharedPref = getSharedPreferences("customerData", Context.MODE_PRIVATE);
        customerCell = userDataSharedPref.getString("customerCell", "");

        // Uses the stored total without decoding the cart again.
        if (customerCell.equals("")){

            placeOrder.setText("Log in to Order = " + " Rs. "  + Constant.totalbill);
        }else {
            placeOrder.setText("Order Now = " + " Rs. "  + Constant.totalbill);
        }

        // The listener is attached again because the login state, and with it the button text, may
        // have changed.
        if (placeOrder.getText().toString().startsWith("Log in to Order")) {
            placeOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    startActivity(new Intent(SuperstoreCartActivity.this, Login.class));
                    Toast.makeText(activity, "matched", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else if (placeOrder.getText().toString().startsWith("Order Now")){
            placeOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(SuperstoreCartActivity.this, PlaceOrder.class));

                }
            });
        }
        super.onRestart();
    }
}
