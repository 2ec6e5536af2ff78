/*
 * Fetches and lists the current customer's previous food orders. onCreate calls views(), which
 * reads customerId from the "customerData" preferences, prepares a progress dialog and calls
 * getCustomerFoodOrder. That method posts the id to the server with Volley. The response's
 * "previousFoodOrder" array is parsed into FoodMyOrderDataProviders rows in a shared list, which a
 * new FoodMyOrderAdapters then shows in a single-column grid. Both the success and failure paths
 * dismiss the dialog, and the failure paths show a toast.
 */
package ixdetro.bismapp.Food.Activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.Food.Adapters.FoodMyOrderAdapters;
import ixdetro.bismapp.Food.DataProviders.FoodMyOrderDataProviders;
import ixdetro.bismapp.R;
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

public class FoodMyOdrders extends AppCompatActivity {

    RecyclerView foodMyOedrersRecycler;

    ProgressDialog progressDialog;
    String customerId;
    /**
     * Holds only the most recently parsed row; the full result lives in the list below.
     */
    FoodMyOrderDataProviders foodMyOrderDataProviders;
    /**
     * Created in views() and filled by the response callback, so views() must run before any
     * request.
     */
    ArrayList<FoodMyOrderDataProviders> foodMyOrderDataProvidersArrayList;
    SharedPreferences customerDataSharedPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_my_odrders);

        views();
    }

    private void views() {

        foodMyOedrersRecycler = findViewById(R.id.food_my_orders_recycler);
        foodMyOrderDataProvidersArrayList = new ArrayList<>();
        customerDataSharedPref=getSharedPreferences("customerData",MODE_PRIVATE);
        // Falls back to an empty string when no id is stored, and the request is still sent with
        // that empty value.
        customerId = customerDataSharedPref.getString("customerId","");
        progressDialog = new ProgressDialog(this);
        // Outside touches will not dismiss the dialog; the back key can still cancel it because
        // cancelable is left at its default.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Loading...");

        getCustomerFoodOrder(customerId);
    }

    public void getCustomerFoodOrder(String customerId) {
        // Every branch of both listeners dismisses this dialog, so it never stays open after the
        // request completes.
        progressDialog.show();
        // Cleared first so that a repeated call replaces the earlier results instead of appending
        // to them.
        foodMyOrderDataProvidersArrayList.clear();

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_FOOD_PREVIOUS_ORDERS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            Log.i("resssssss",response);
                            // getJSONArray and getString throw when a key is missing. In that case
                            // parsing stops, no adapter is set and the catch shows the message;
                            // for example, if the third order has no orderBill, two rows are
                            // already in the list but nothing is displayed.
                            JSONArray jsonArray = jsonObject.getJSONArray("previousFoodOrder");

                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject orderObject = jsonArray.getJSONObject(i);
                                String orderId = orderObject.getString("orderId");
                                String orderDate = orderObject.getString("orderDate");
                                String orderStatus = orderObject.getString("orderStatus");
                                String orderBill = orderObject.getString("orderBill");

                                foodMyOrderDataProviders = new FoodMyOrderDataProviders(
                                        orderId,         orderDate,         orderStatus, orderBill);

                                foodMyOrderDataProvidersArrayList.add(foodMyOrderDataProviders);
                            }
                            // A span count of 1 gives one column, so the grid behaves as a
                            // vertical list.
                            foodMyOedrersRecycler.setLayoutManager(new GridLayoutManager(FoodMyOdrders.this,1));
                            foodMyOedrersRecycler.setAdapter(new FoodMyOrderAdapters(FoodMyOdrders.this,foodMyOrderDataProvidersArrayList));
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            // String concatenation turns a null exception message into the text
                            // "null" instead of failing.
                            Toast.makeText(FoodMyOdrders.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(FoodMyOdrders.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("customerId",customerId);
                return params;
            }
        };


        // A fresh queue is made per call, and the finish listener stops it after its single
        // request so its worker threads do not linger.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
