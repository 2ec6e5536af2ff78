/*
 * Lists the stored customer's previous orders in a single-column RecyclerView. views() reads
 * customerId from "customerData" and calls getCustomerOrder at once. That method posts the id,
 * turns each entry of the "previousOrder" array into an OrderListDataPrivider and attaches a new
 * MyOderAdapter. A progress dialog covers the request and is dismissed after success, after a
 * parse failure and after a network error.
 */
package ixdetro.bismapp.app.acitivies;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.Adapters.MyOderAdapter;
import ixdetro.bismapp.app.DataProviders.OrderListDataPrivider;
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

/**
 * MainActivity's drawer opens this screen only when a non-empty customerId is stored.
 */
public class MyOrder extends AppCompatActivity {
    RecyclerView myOrderRecycler;
    OrderListDataPrivider myPreviousOrderDataProvider;
    ArrayList<OrderListDataPrivider> myPreviousOrderList;
    ProgressDialog progressDialog;
    SharedPreferences customerDataSharedPref;
    String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        views();

    }



    /**
     * The list and the dialog must exist before getCustomerOrder runs, because it uses both
     * straight away.
     */
    private void views() {
        myOrderRecycler = findViewById(R.id.my_order_recyclerview);
        myPreviousOrderList = new ArrayList<>();
        customerDataSharedPref = getSharedPreferences("customerData", Context.MODE_PRIVATE);
        // Empty when signed out; even then it is posted as an empty customerId field.
        customerId = customerDataSharedPref.getString("customerId", "");
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Loading...");
        getCustomerOrder(customerId);
    }

    public void getCustomerOrder(final String customerId) {
        // Clearing the list first means a repeated call replaces the orders instead of appending
        // to them; an outside tap does not dismiss the dialog.
        progressDialog.show();
        myPreviousOrderList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_PREVIOUS_ORDER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject previousOrderObject = new JSONObject(response);
                    JSONArray jsonArray = previousOrderObject.getJSONArray("previousOrder");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each order needs all seven string fields. If one key is missing,
                        // JSONException is thrown and no list is shown, not even the orders
                        // already parsed.
                        myPreviousOrderDataProvider = new OrderListDataPrivider(jsonObject.getString("orderId"), jsonObject.getString("orderDate"),
                                jsonObject.getString("orderStatus"), jsonObject.getString("orderBill"), jsonObject.getString("qualityRating"),
                                jsonObject.getString("timeRating"), jsonObject.getString("behaviourRating"));
                        myPreviousOrderList.add(myPreviousOrderDataProvider);

                    }
                    // The layout manager and adapter are set again on every successful response.
                    myOrderRecycler.setLayoutManager(new GridLayoutManager(MyOrder.this, 1));
                    myOrderRecycler.setAdapter(new MyOderAdapter(MyOrder.this, myPreviousOrderList));
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(MyOrder.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(MyOrder.this, "Communication server error", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("customerId", customerId);
                return param;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(MyOrder.this);
        // The queue is created for this one request; stopping it once the request finishes, on
        // success or on error, ends the queue's dispatcher threads.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
