/*
 * Collects what an order needs and posts it to the server in three steps. On creation, views()
 * reads the customer id, city id and area id from private preferences, shows the bill and starts a
 * request that fills the address field. The day and time fields fetch the area's delivery schedule
 * afresh on every tap and take a value only when an available row is picked. The send button
 * checks both fields, builds the item array from the stored cart at that moment and posts it with
 * the bill and address. A success answer clears the cart and ends in a dialog that restarts the
 * mart home.
 */
package ixdetro.bismapp.superstore.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.HHTP.Constants;
import ixdetro.bismapp.superstore.Adapters.SelectDayAdapter;
import ixdetro.bismapp.superstore.Adapters.SelectTimeAdapter;
import ixdetro.bismapp.superstore.DataProvider.BillModel;
import ixdetro.bismapp.superstore.DataProvider.Constant;
import ixdetro.bismapp.superstore.DataProvider.SelectDayDataProvider;
import ixdetro.bismapp.superstore.DataProvider.SelectTimeDataProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Places the mart cart ("cart" in the default preferences) as an order: shows the bill, the
 * customer's delivery address and a delivery day and time picked from the server's time stamps,
 * then sends the cart lines. Opened by SuperstoreCartActivity with the int extra "totalBill", or
 * without it after a log-in, when the total last computed by the cart is used.
 */
public class PlaceOrder extends AppCompatActivity {

    /**
     * Shows the bill in rupees, set once in views().
     */
    TextView tvYourBill;
    /**
     * Editable, so whatever the customer leaves here at send time is posted as the address, not
     * necessarily what the server returned.
     */
    EditText myOrderCurrentAddress;
    /**
     * Their text doubles as state: the prompts "Select Day" and "Select Time" mark an unpicked
     * field, and a picked value is sent exactly as shown.
     */
    TextView selectDay, selectTime;
    Button sendOrder;
    /**
     * One dialog shared by all three requests; each request shows it before it starts, and every
     * success, parse-failure and network-error branch dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Three stores: customer identity, chosen city and area, and the default preferences that hold
     * the cart JSON.
     */
    SharedPreferences customerData, cityDataSharedPref, cartSharedPref;
    /**
     * Read once in views(); an unset preference leaves these as empty strings and cityId as 0, and
     * those values are still posted.
     */
    String customerId, areaId;
    int cityId;
    /**
     * Both posted as totalPrice and shown in the success dialog, so the figure displayed matches
     * the one sent.
     */
    int totalBill;

    /**
     * Filled by each schedule response and read by position in the dialogs' click listeners, so a
     * position always indexes the same row the adapter showed.
     */
    final ArrayList<SelectDayDataProvider> dayList = new ArrayList<>();
    final ArrayList<SelectTimeDataProvider> timeList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        // Must run before the listeners below, which are attached to the views looked up there.
        views();

        // Both fields open the same dialog method; the flag only picks which list it shows.
        selectDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDeliveryDailog(true);
            }
        });

        selectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDeliveryDailog(false);
            }
        });

        sendOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent while a field still reads its prompt; picking a row in the
                // dialogs replaces it.
                if (selectDay.getText().toString().equals("Select Day")) {
                    // The error mark stays until a row is picked, when the dialog clears it.
                    selectDay.setError("Required");
                } else if (selectTime.getText().toString().equals("Select Time")) {
                    selectTime.setError("Required");
                } else {
                    // The item array is built from the cart at the moment of sending, and its
                    // string form is compact JSON text, e.g.
                    // [{"itemId":"7","itemName":"Rice","itemPrice":"199","itemUnit":"kg","itemQty":"2"}];
                    // totalBill 540 goes as "540".
                    sendMartOrder(String.valueOf(cityId), areaId, customerId, String.valueOf(makeOrderJson()), String.valueOf(totalBill), myOrderCurrentAddress.getText().toString(), selectDay.getText().toString(), selectTime.getText().toString());
                }
            }
        });
    }

    private void views() {

        customerData = getSharedPreferences("customerData", Context.MODE_PRIVATE);
        // An absent id reads as "", and the address request still goes out with it.
        customerId = customerData.getString("customerId", "");

        cityDataSharedPref = getSharedPreferences("cityData", Context.MODE_PRIVATE);
        // cityId is stored as an int and later sent as its decimal text.
        cityId = cityDataSharedPref.getInt("cityId", 0);
        areaId = cityDataSharedPref.getString("areaId", "");

        // The cart is read from the app-wide default preferences, so this must stay the store the
        // cart screen writes to.
        cartSharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        tvYourBill = findViewById(R.id.tv_place_order_your_bill);
        myOrderCurrentAddress = findViewById(R.id.myorder_current_address);
        selectDay = findViewById(R.id.select_delivery_day);
        selectTime = findViewById(R.id.select_delivery_time);
        sendOrder = findViewById(R.id.send_order);

        progressDialog = new ProgressDialog(this);
        // A touch outside does not close it; the request callbacks do.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please Wait...");

        // After a log-in the cart starts this screen without the extra; Constant.totalbill then
        // still holds the total the cart computed last.
        totalBill = getIntent().getIntExtra("totalBill", Constant.totalbill);
        // E.g. 540 shows as "Rs.540/-".
        tvYourBill.setText("Rs." + totalBill + "/-");

        // Runs last because it shows progressDialog at once, which only exists after the lines
        // above.
        getCustomerAddressAndWallet(customerId);
    }

    /**
     * Turns each cart entry into an object with itemId, itemName, itemPrice, itemUnit and itemQty.
     * An empty cart gives an empty array.
     */
    private JSONArray makeOrderJson() {
        // An absent cart reads as "", which skips Gson and leaves the list empty.
        String jsonText = cartSharedPref.getString("cart", "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<BillModel>>() {
        }.getType();
        ArrayList<BillModel> arrayList = new ArrayList<>();
        if (!jsonText.equals("")) {
            // Gson fills BillModel fields by name, so the stored JSON keys must match those field
            // names.
            arrayList = gson.fromJson(jsonText, type);
        }

        JSONArray orderJsonArray = new JSONArray();
        for (int i = 0; i < arrayList.size(); i++) {
            JSONObject object = new JSONObject();

            // If a put throws, that entry is left out and the loop goes on with the next one.
            try {
                object.put("itemId", arrayList.get(i).getItemid());
                object.put("itemName", arrayList.get(i).getTitle());
                // Each value is sent as the text stored in the cart entry, e.g. price "199" and
                // quantity "2".
                object.put("itemPrice", arrayList.get(i).getSaleprice());
                object.put("itemUnit", arrayList.get(i).getUnit());
                object.put("itemQty", arrayList.get(i).getQuantity());
                orderJsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return orderJsonArray;
    }

    /**
     * Asks the server for the area's delivery days and time slots, then lists the days (day true)
     * or the slots in a dialog. A row marked "in active" cannot be picked.
     */
    public void selectDeliveryDailog(final boolean day) {
        // Shown before the request is queued; every branch of both callbacks dismisses it.
        progressDialog.show();
        // The schedule is fetched again on each tap, so a status change on the server shows the
        // next time a dialog opens.
        StringRequest myreq = new StringRequest(Request.Method.POST, Constants.GET_TIME_STAMPS,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Both lists are rebuilt from the same answer, whichever of them this
                        // dialog will show.
                        dayList.clear();
                        timeList.clear();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A missing "days" or "times" key, or a missing field in any row,
                            // throws JSONException; the catch then toasts the message and no
                            // dialog opens.
                            JSONArray daysJsonArray = obj.getJSONArray("days");
                            for (int i = 0; i < daysJsonArray.length(); i++) {
                                JSONObject keyObj = daysJsonArray.getJSONObject(i);
                                dayList.add(new SelectDayDataProvider(keyObj.getString("day"), keyObj.getString("status")));
                            }
                            JSONArray timesJsonArray = obj.getJSONArray("times");
                            for (int i = 0; i < timesJsonArray.length(); i++) {
                                JSONObject keyObj = timesJsonArray.getJSONObject(i);
                                timeList.add(new SelectTimeDataProvider(keyObj.getString("startTime"), keyObj.getString("endTime"), keyObj.getString("status")));
                            }

                            final Dialog dialog = new Dialog(PlaceOrder.this);
                            dialog.setContentView(R.layout.dialog_select_delivery_layout);
                            // Full width, with height fitted to the list.
                            dialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                            dialog.setCancelable(true);

                            TextView title = dialog.findViewById(R.id.select_delivery_title);
                            RecyclerView recyclerView = dialog.findViewById(R.id.select_delivery_recycler);
                            TextView closeButton = dialog.findViewById(R.id.select_delivery_close_btn);
                            recyclerView.setLayoutManager(new LinearLayoutManager(PlaceOrder.this));

                            if (day) {
                                title.setText("Select Delivery Day");
                                SelectDayAdapter selectDayAdapter = new SelectDayAdapter(PlaceOrder.this, dayList);
                                selectDayAdapter.setOnItemClickListener(new SelectDayAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // Only the exact text "in active" blocks a row; any other
                                        // status, e.g. "active", can be picked.
                                        if (dayList.get(position).getStatus().equals("in active")) {
                                            Toast.makeText(PlaceOrder.this, "Not available", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Replacing the prompt text is what lets the send
                                            // button's check pass.
                                            selectDay.setText(dayList.get(position).getDay());
                                            selectDay.setError(null);
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                recyclerView.setAdapter(selectDayAdapter);
                            } else {
                                title.setText("Select Delivery Time");
                                SelectTimeAdapter selectTimeAdapter = new SelectTimeAdapter(PlaceOrder.this, timeList);
                                selectTimeAdapter.setOnItemClickListener(new SelectTimeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        if (timeList.get(position).getStatus().equals("in active")) {
                                            Toast.makeText(PlaceOrder.this, "Not available", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The slot is stored as start, " to ", end, e.g. start
                                            // "10" and end "12" give "10 to 12", the exact text
                                            // later sent as deliveryTime.
                                            selectTime.setText(timeList.get(position).getStartTime() + " to " + timeList.get(position).getEndTime());
                                            selectTime.setError(null);
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                recyclerView.setAdapter(selectTimeAdapter);
                            }

                            closeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            // Dismissed only after the list dialog is shown, so the screen is
                            // covered by one or the other throughout.
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            // The empty-string prefix turns a null message into the text "null"
                            // rather than passing null on.
                            Toast.makeText(PlaceOrder.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(PlaceOrder.this, "Communication server error", Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The schedule is asked for by area id alone.
                params.put("areaId", areaId);
                return params;
            }
        };

        // The request runs off the main thread; Volley delivers both callbacks back on the main
        // thread, where they touch the views.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(myreq);
    }

    /**
     * Fills the address field from the server using the stored customer id. The customer may
     * change it before sending.
     */
    public void getCustomerAddressAndWallet(final String customerId) {
        progressDialog.show();
        StringRequest myreq = new StringRequest(Request.Method.POST, Constants.GET_CUSTOMER_ADDRESS_AND_WALLET,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only the first entry is read, and only its customerAddress; an empty
                            // array throws, and the field stays as it was.
                            JSONArray keyArray = obj.getJSONArray("addressAndWalletPrice");
                            JSONObject keyObj = keyArray.getJSONObject(0);
                            myOrderCurrentAddress.setText(keyObj.getString("customerAddress"));
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(PlaceOrder.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(PlaceOrder.this, "Communication server error", Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The id read in views(), which may be empty.
                params.put("customerId", customerId);
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(myreq);
    }

    /**
     * Posts the order. On the server's success message the cart is removed and the message is
     * shown; any other message is shown as a toast and the cart is kept.
     */
    public void sendMartOrder(final String cityId, final String areaId, final String customerId, final String orderJsonArray, final String totalPrice, final String address, final String deliveryDay, final String deliveryTime) {
        progressDialog.show();
        StringRequest myreq = new StringRequest(Request.Method.POST, Constants.SEND_ORDER,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            String message = obj.getString("message");
                            // Success is recognised by this exact message text; any other text
                            // keeps the cart and is only toasted.
                            if (message.equals("Order has been submit successfully")) {
                                // commit() writes synchronously, so the cart is already gone when
                                // the dialog's OK opens the home screen.
                                cartSharedPref.edit().remove("cart").commit();
                                // Passes the field, the same figure posted as totalPrice.
                                showOrderSendDailog(message, totalBill);
                            } else {
                                Toast.makeText(PlaceOrder.this, message, Toast.LENGTH_SHORT).show();
                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(PlaceOrder.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(PlaceOrder.this, "Communication server error", Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Every value travels as a form field; the whole item list is one JSON text field.
                Map<String, String> params = new HashMap<>();
                params.put("cityId", cityId);
                params.put("areaId", areaId);
                params.put("customerId", customerId);
                params.put("orderJsonArray", orderJsonArray);
                params.put("totalPrice", totalPrice);
                params.put("address", address);
                params.put("deliveryDay", deliveryDay);
                params.put("deliveryTime", deliveryTime);
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(myreq);
    }

    /**
     * Not cancelable, so OK is the only way out. OK starts the mart home in a fresh task, so the
     * user cannot return to the cart or this screen.
     */
    public void showOrderSendDailog(String message, int totalbill) {
        // E.g. a message with total 540 reads as the message, a line break, then "Total: Rs.
        // 540/-".
        new AlertDialog.Builder(this)
                .setTitle("Order Detail")
                .setMessage(message + "\nTotal: Rs. " + totalbill + "/-")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(PlaceOrder.this, SuperStoreActivity.class);
                        // CLEAR_TASK takes effect only together with NEW_TASK; together they
                        // finish every activity in the task before the mart home starts.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                })
                .show();
    }
}
