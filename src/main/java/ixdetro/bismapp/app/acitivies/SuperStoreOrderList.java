/*
 * Shows the items and payment summary of one previous order, whose ID arrives as the intent extra
 * "orderId". onCreate only calls views(), which binds the header and list views, sets the ID label
 * and starts a POST to the previous-order endpoint. The response fills the date, time, amounts and
 * total. It then builds one row per detail entry and installs the adapter as a single column.
 */
package ixdetro.bismapp.app.acitivies;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.Adapters.OrderListAdapter;
import ixdetro.bismapp.app.DataProviders.OrderDetailList;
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

public class SuperStoreOrderList extends AppCompatActivity {

    RecyclerView orderListRecyclerView;
    /**
     * Cleared before each request and filled by the response; its size becomes the Total Items
     * count.
     */
    ArrayList<OrderDetailList> orderDetailList;
    String orderId;
    ProgressDialog progressDialog;
    /**
     * Holds only the latest parsed row; each pass overwrites it after adding the previous one.
     */
    OrderDetailList orderDetailDataProvider;
    TextView orderListTotalBill;
    TextView tvOrderId, tvOrderDate, tvOrderTime, tvOrderPayAble, tvOrderPaidByWallet, totalItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_store_order_list);

        views();

    }

    private void views() {
        getSupportActionBar().hide();
        orderListRecyclerView = findViewById(R.id.order_list_recyclerview);
        orderDetailList = new ArrayList<>();
        orderListTotalBill = findViewById(R.id.order_list_total_bill);
        // A missing extra leaves this null, and the label then reads "Order ID: null".
        orderId = getIntent().getStringExtra("orderId");
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Loading...");
        tvOrderId = findViewById(R.id.tv_order_id);
        tvOrderDate = findViewById(R.id.tv_order_date);
        tvOrderTime = findViewById(R.id.tv_order_time);
        tvOrderId.setText("Order ID: " + orderId);
        tvOrderPayAble = findViewById(R.id.price_payable);
        tvOrderPaidByWallet = findViewById(R.id.price_paid_from);
        totalItems = findViewById(R.id.total_items);
        getPreviouOrderDetail(orderId);
    }

    /**
     * The dialog shown here is dismissed on success, on malformed JSON and on network failure.
     */
    public void getPreviouOrderDetail(final String orderId) {

        progressDialog.show();
        orderDetailList.clear();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constants.GET_PREVIOUS_ORDER_DETAIL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // Header fields are set one by one as their keys are read. If a later
                            // key is missing, a JSONException stops the parse, leaving the earlier
                            // fields shown and no list installed.
                            String payByHand = jsonObject.getString("payByHand");
                            String paidByWallet = jsonObject.getString("paidByWallet");
                            tvOrderDate.setText("Date: " + jsonObject.getString("orderDate"));
                            tvOrderTime.setText("Time: " + jsonObject.getString("orderTime"));
                            tvOrderPayAble.setText(payByHand);
                            tvOrderPaidByWallet.setText(paidByWallet);
                            orderListTotalBill.setText(jsonObject.getString("totalPrice"));

                            JSONArray jsonArray = jsonObject.getJSONArray("detail");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = jsonArray.getJSONObject(i);

                                // Arguments are positional: name, sale price, unit, quantity.
                                orderDetailDataProvider = new OrderDetailList(
                                        object.getString("itemName"),
                                        object.getString("itemSalePrice"),
                                        object.getString("itemUnit"),
                                        object.getString("itemQty")
                                );
                                orderDetailList.add(orderDetailDataProvider);

                            }

                            // This counts rows, not quantities: two entries with quantity 3 each
                            // show "Total Items: 2".
                            totalItems.setText("Total Items: "+orderDetailList.size());
                            // A grid with span count 1 lays the rows out as a single column.
                            orderListRecyclerView.setLayoutManager(new GridLayoutManager(SuperStoreOrderList.this, 1));
                            orderListRecyclerView.setAdapter(new OrderListAdapter(SuperStoreOrderList.this, orderDetailList));
                            progressDialog.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(SuperStoreOrderList.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(SuperStoreOrderList.this,
                        "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("orderId", orderId);
                return params;
            }
        };

        // A queue is created per call and stopped when its one request finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(SuperStoreOrderList.this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

}
