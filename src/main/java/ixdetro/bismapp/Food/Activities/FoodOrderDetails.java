/*
 * Shows one food order's details. views() binds the header and list views, reads "orderId" from
 * the launching intent, writes it into the header right away and then calls getPreviouOrderDetail.
 * That method posts the id with Volley. The response fills the date, time and total from top-level
 * keys and turns the "detail" array into FoodOrderDetailDataProvider rows. The rows are displayed
 * in a single-column list, with their count shown as the total items. A progress dialog covers the
 * request and is dismissed on every outcome.
 */
package ixdetro.bismapp.Food.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.Food.Adapters.FoodOrderDetailAdapter;
import ixdetro.bismapp.Food.DataProviders.FoodOrderDetailDataProvider;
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

public class FoodOrderDetails extends AppCompatActivity {

    /**
     * Bound in views() before the request is sent, because the response callback writes to them.
     */
    TextView tvOrderId,tvOrderDate,tvOrderTime,foodOrderListTotalBill,totalItems;
    String orderId;

    RecyclerView foodOrderListRecyclerView;

    ProgressDialog progressDialog;
    FoodOrderDetailDataProvider foodOrderDetailDataProvider;
    ArrayList<FoodOrderDetailDataProvider> foodOrderDetailDataProviderArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_order_details);

        views();
    }

    private void views() {
        foodOrderListRecyclerView = findViewById(R.id.food_order_list_recyclerview);
        foodOrderDetailDataProviderArrayList = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Loading...");

        // getStringExtra returns null when the extra is absent, and the header then reads "Order
        // ID: null".
        orderId = getIntent().getStringExtra("orderId");
        foodOrderListTotalBill = findViewById(R.id.food_order_list_total_bill);
        tvOrderId = findViewById(R.id.tv_food_order_id);

        tvOrderId.setText("Order ID: "+orderId);
        tvOrderDate = findViewById(R.id.tv_food_order_date);
        tvOrderTime = findViewById(R.id.tv_food_order_time);
        totalItems = findViewById(R.id.total_items);



        // Must come after all the findViewById calls above, since the callback uses those views.
        getPreviouOrderDetail(orderId);
    }

    /**
     * orderId is final so the anonymous getParams override below can read it.
     */
    public void getPreviouOrderDetail(final String orderId){
        progressDialog.show();
        // Cleared so that a repeated call does not append rows to those from an earlier response.
        foodOrderDetailDataProviderArrayList.clear();

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_FOOD_PREVIOUS_ORDERS_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            Log.i("orderResponse",response);
                            // The three header keys are read before the array, so a missing key
                            // stops parsing partway. For example, if totalPrice is absent, the
                            // date and time stay visible but the total, item count and list are
                            // not filled.
                            tvOrderDate.setText("Date: "+jsonObject.getString("orderDate"));
                            tvOrderTime.setText("Time: "+jsonObject.getString("orderTime"));
                            // The total is shown exactly as the server string, with no label
                            // added.
                            foodOrderListTotalBill.setText(jsonObject.getString("totalPrice"));

                            // Each element must carry itemName, itemSalePrice, itemUnit and
                            // itemQty as strings, or the whole list is abandoned in the catch.
                            JSONArray jsonArray = jsonObject.getJSONArray("detail");

                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject lineObject = jsonArray.getJSONObject(i);
                                String itemName = lineObject.getString("itemName");
                                String itemSalePrice = lineObject.getString("itemSalePrice");
                                String itemUnit = lineObject.getString("itemUnit");
                                String itemQty = lineObject.getString("itemQty");

                                foodOrderDetailDataProvider = new FoodOrderDetailDataProvider(
                                        itemName, itemSalePrice, itemUnit, itemQty);

                                foodOrderDetailDataProviderArrayList.add(foodOrderDetailDataProvider);
                            }

                            // This counts order lines, not quantities: two lines with quantities 3
                            // and 1 show "Total Items: 2".
                            totalItems.setText( "Total Items: "+foodOrderDetailDataProviderArrayList.size());
                            // A span count of 1 gives a single-column vertical list, and a new
                            // adapter is attached over the shared list on each response.
                            foodOrderListRecyclerView.setLayoutManager(new GridLayoutManager(FoodOrderDetails.this,1));
                            foodOrderListRecyclerView.setAdapter(new FoodOrderDetailAdapter(FoodOrderDetails.this,foodOrderDetailDataProviderArrayList));
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            // A parse failure shows the exception text, or "null" if it has no
                            // message.
                            Toast.makeText(FoodOrderDetails.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Network and HTTP failures give a fixed message, with no detail from the error.
                Toast.makeText(FoodOrderDetails.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("orderId",orderId);
                return params;
            }
        };


        // Each call creates a new request queue rather than sharing one, stopped once its
        // request has finished.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }


}
