/*
 * Runs the food checkout screen. On creation it loads the hotel's minimum order and delivery
 * charge and the customer, city and area ids from SharedPreferences, totals the cart saved under
 * "foodCart", and asks the server for the customer's address. The user must pick a delivery time
 * slot fetched from the server and may edit the address. Sending posts the cart as a JSON array
 * with the bill, delivery charge, comments, address, time and the last GPS fix. The three network
 * calls share one progress dialog, and on the server's success message the food cart is removed
 * and a confirmation dialog leads back to FoodActivity.
 */
package ixdetro.bismapp.Food.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.Food.DataProviders.Constent;
import ixdetro.bismapp.Food.DataProviders.FoodBillModel;
import ixdetro.bismapp.R;
import ixdetro.bismapp.app.Adapters.astimatedTimeAdapter;
import ixdetro.bismapp.app.DataProviders.FoodAstimatedTimeDataProvider;
import ixdetro.bismapp.app.HHTP.Constants;
import ixdetro.bismapp.superstore.DataProvider.BillModel;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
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

public class FoodPlaceOrder extends AppCompatActivity {


    LocationManager locationManager;

    LocationListener locationListener;

    TextView myOrderCurrentAddress;

    /**
     * hotleId is read from "hotelData" in views and is the only parameter of the time-slot
     * request; hotelName travels with the order.
     */
    String hotleId, hotelName;

    /**
     * Static so that the static calculateBill can read it; views assigns it before calling
     * calculateBill, and any other caller needs it assigned first or the read dereferences null.
     */
    @SuppressLint("StaticFieldLeak")
    private static SharedPreferences cartSharedPref;

    JSONArray orederJsonArray;

    SharedPreferences.Editor clearCartSharedPref;

    SharedPreferences hotelSharefPref;

    /**
     * dCharges is the hotel's delivery charge as stored; delCharges is what is actually charged,
     * fixed each time Send is pressed and reused by the confirmation dialog.
     */
    int dCharges, delCharges;

    ArrayList<BillModel> arrayList;


    String customerId, areaId;

    SharedPreferences hotelDataSharedPref;

    public SharedPreferences customerData, cityDataSharedPref;


    Button sendOrder;


    RelativeLayout walletLayout;
    ProgressDialog progressDialog;

    /**
     * Bill total at or above which no delivery charge is added.
     */
    int minShopping;

    EditText comments;


    TextView tvDeliveryCharges, tvTotalBill, tvYourBill;

    TextView selectTime;


    astimatedTimeAdapter astimatedTimeAdapter;

    ImageButton editAddress, foodAstimatedTimeSelect;

    MediaPlayer mPlayer2;

    TextView walletPrice;
    int cityId;
    /**
     * Last GPS fix written by locationListener; both stay 0.0 until a fix arrives and are then
     * sent as "0.0".
     */
    double userlat, userlng;

    public FoodPlaceOrder() {
    }

    /**
     * Rows of the last time-slot response; the adapter and the item-click handler both index this
     * same list, so it is cleared and refilled in place rather than replaced.
     */
    final ArrayList<FoodAstimatedTimeDataProvider> timeList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_place_order);
        // views must run before the listeners below: it binds every view they touch and loads
        // minShopping, dCharges and the bill they compare.
        views();


        selectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTimedailog();
            }
        });

        sendOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is held back while the time label still reads exactly "Select Time";
                // picking a slot in the dialog opened by selectTimedailog replaces that text.
                if (selectTime.getText().toString().equals("Select Time")) {
                    selectTime.setError("Required");
                    selectTime.findFocus();
                } else {
                    // Delivery is free once the bill reaches the hotel's minimum order
                    if (Constent.foodtotalbill < minShopping) {
                        // For example, with minShopping 500 and dCharges 50, a bill of 450 charges
                        // 50 while a bill of 500 or more charges 0.
                        delCharges = dCharges;
                    } else if (Constent.foodtotalbill >= minShopping) {
                        delCharges = 0;
                    }
                    // The cart array is rebuilt from "foodCart" at this moment, so it matches the
                    // cart at send time; totalPrice is the cart total without delivery, which is
                    // sent separately as deliveryCharges.
                    sendFoodOrder(String.valueOf(cityId), areaId, customerId, String.valueOf(makeOrderJson()), hotelName, String.valueOf(Constent.foodtotalbill), comments.getText().toString(), String.valueOf(delCharges), myOrderCurrentAddress.getText().toString(), selectTime.getText().toString());
                }
            }
        });


        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only position changes matter here; the status and provider callbacks do nothing.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                userlat = location.getLatitude();
                userlng = location.getLongitude();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };


        editAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit dialog starts from the address currently shown, whether it came from
                // the server or from an earlier edit.
                changeAddresss(myOrderCurrentAddress.getText().toString());
            }
        });


        // Without either location permission the method returns before asking for updates; the
        // listeners above are already attached, so the screen still works and the order carries
        // coordinates 0.0, 0.0.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // GPS updates arrive at intervals of at least 5000 ms with no minimum distance, each one
        // overwriting userlat and userlng.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, locationListener);

        
    }

    @Override
    protected void onDestroy() {
        // The GPS updates requested in onCreate and the order sound end with the screen.
        locationManager.removeUpdates(locationListener);
        if (mPlayer2 != null) {
            mPlayer2.release();
        }
        super.onDestroy();
    }

    private void views() {


        // Missing entries fall back to "" for the string ids and 0 for cityId, and those defaults
        // are what get sent.
        hotelDataSharedPref = getSharedPreferences("hotelData", Context.MODE_PRIVATE);
        hotleId = hotelDataSharedPref.getString("hotelId", "");

        customerData = getSharedPreferences("customerData", Context.MODE_PRIVATE);
        customerId = customerData.getString("customerId", "");

        cityDataSharedPref = getSharedPreferences("cityData", Context.MODE_PRIVATE);
        cityId = cityDataSharedPref.getInt("cityId", 0);
        areaId = cityDataSharedPref.getString("areaId", "");

        sendOrder = findViewById(R.id.send_order);
        tvDeliveryCharges = findViewById(R.id.tv_place_order_delivery_charges);
        tvTotalBill = findViewById(R.id.tv_place_order_total_bill);

        hotelSharefPref = getSharedPreferences("hotelData", Context.MODE_PRIVATE);

        // Both values are kept as strings and must hold integer text; a missing key yields "" and
        // parseInt then throws NumberFormatException.
        minShopping = Integer.parseInt(hotelSharefPref.getString("minShopping", ""));
        dCharges = Integer.parseInt(hotelSharefPref.getString("dCharges", ""));
        hotelName = hotelSharefPref.getString("hotelName", "");
        editAddress = findViewById(R.id.edit_address);
        tvYourBill = findViewById(R.id.tv_place_order_your_bill);

        selectTime = findViewById(R.id.select_astimated_time);
        foodAstimatedTimeSelect = findViewById(R.id.astimated_time_select);


        walletPrice = findViewById(R.id.wallet_price);


        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please Wait...");

        customerData = getSharedPreferences("customerData", Context.MODE_PRIVATE);
        customerId = customerData.getString("customerId", "");

        myOrderCurrentAddress = findViewById(R.id.myorder_current_address);

        myOrderCurrentAddress = findViewById(R.id.myorder_current_address);

        walletPrice = findViewById(R.id.wallet_price);

        walletLayout = findViewById(R.id.wallet_layout);

        // The address request starts once the address view is bound; its response fills
        // myOrderCurrentAddress later, asynchronously.
        getCustomerAddressAndWallet(customerId);


        comments = findViewById(R.id.comments);

        cartSharedPref = getSharedPreferences("FStore", Context.MODE_PRIVATE);
        arrayList = null;
        Gson gson = new Gson();
        Type type = new TypeToken<List<BillModel>>() {
        }.getType();
        // cartSharedPref is switched to the default preferences, the same store in which
        // calculateBill reads "foodCart" and in which the editor made below removes it after a
        // successful order.
        cartSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String jsonText = cartSharedPref.getString("cart", "");
        if (!jsonText.equals("")) {
            arrayList = gson.fromJson(jsonText, type);
        }

        clearCartSharedPref = cartSharedPref.edit();

        // Must come after cartSharedPref is assigned and before any bill text is set, since the
        // lines below read Constent.foodtotalbill.
        calculateBill();

        tvYourBill.setText(Constent.foodtotalbill + "PKR");

        clearCartSharedPref = cartSharedPref.edit();


        mPlayer2 = MediaPlayer.create(this, R.raw.thankyousound);

        // At or above the minimum only the total is written and the delivery label keeps its
        // layout text; below it, a bill of 450 with dCharges 50 shows "Rs.50/-" and "Rs.500/-".
        if (Constent.foodtotalbill >= minShopping) {
            tvTotalBill.setText("Rs." + Constent.foodtotalbill + "/-");
        } else {
            tvDeliveryCharges.setText("Rs." + dCharges + "/-");
            tvTotalBill.setText("Rs." + (Constent.foodtotalbill + dCharges) + "/-");
        }
        orederJsonArray = makeOrderJson();

    }

    /**
     * Opens a cancelable dialog holding the given address; OK copies the edited text into
     * myOrderCurrentAddress, which is the address the order sends, while cancelling leaves it
     * unchanged.
     */
    public void changeAddresss(String address) {
        final Dialog changeAddressDailog = new Dialog(this);
        changeAddressDailog.setContentView(R.layout.dailog_edit_address_layout);
        changeAddressDailog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        changeAddressDailog.setCancelable(true);
        final EditText changeADdress = changeAddressDailog.findViewById(R.id.et_change_address);
        changeADdress.setText(address);
        TextView addressDailogOkButton = changeAddressDailog.findViewById(R.id.address_dailog_ok_btn);
        addressDailogOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myOrderCurrentAddress.setText(changeADdress.getText().toString());
                changeAddressDailog.dismiss();
            }
        });

        changeAddressDailog.show();
    }

    /**
     * Sums quantity times price over the saved food cart into the shared static
     * Constent.foodtotalbill, resetting it to 0 first so repeated calls do not accumulate.
     */
    public static void calculateBill() {
        ArrayList<FoodBillModel> arrayList = new ArrayList<>();
        Gson gson = new Gson();
        Type type = new TypeToken<List<FoodBillModel>>() {
        }.getType();
        // If "foodCart" is missing or empty, arrayList stays empty and the bill is 0.
        String jsonText = cartSharedPref.getString("foodCart", "");
        if (!jsonText.equals("")) {
            arrayList = gson.fromJson(jsonText, type);
        }
        Constent.foodtotalbill = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            // Both fields are stored as strings and parsed as integers; items with quantity "2"
            // and price "150" plus quantity "1" and price "100" give 2*150 + 1*100 = 400.
            Constent.foodtotalbill = Constent.foodtotalbill + (Integer.parseInt(arrayList.get(i).getItemQuantity()) * Integer.parseInt(arrayList.get(i).getItemPrice()));
        }
    }

    /**
     * Turns each cart item into an object with itemId, itemName, itemPrice, itemUnit and itemQty.
     * An item whose put throws is left out of the array. Like calculateBill, a missing or empty
     * "foodCart" gives an empty result.
     */
    private JSONArray makeOrderJson() {
        // The preferences are fetched again here, so the array reflects whatever "foodCart" holds
        // when this is called, not when the screen opened.
        cartSharedPref = android.preference.PreferenceManager.getDefaultSharedPreferences(this);
        String jsonText = cartSharedPref.getString("foodCart", "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<FoodBillModel>>() {
        }.getType();
        ArrayList<FoodBillModel> arrayList = new ArrayList<>();
        if (!jsonText.equals("")) {
            arrayList = gson.fromJson(jsonText, type);
        }

        JSONArray orderJsonArray = new JSONArray();
        for (int i = 0; i < arrayList.size(); i++) {
            JSONObject object = new JSONObject();

            try {
                object.put("itemId", arrayList.get(i).getItemId());
                object.put("itemName", arrayList.get(i).getItemName());
                object.put("itemPrice", arrayList.get(i).getItemPrice());
                object.put("itemUnit", arrayList.get(i).getItemUnit());
                object.put("itemQty", arrayList.get(i).getItemQuantity());
                orderJsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return orderJsonArray;

    }


    /**
     * Posts hotelId to the time-slot endpoint and, on a response holding a "timeSlots" array,
     * shows a dialog with one row per element's "slots" string.
     */
    public void selectTimedailog() {
        progressDialog.show();
        StringRequest myreq = new StringRequest(Request.Method.POST, Constants.GET_TIME_SLOTS,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared before refilling so that opening the dialog again does not
                        // duplicate slots from an earlier response.
                        timeList.clear();
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray timeSlotsJsonArray = obj.getJSONArray("timeSlots");

                            for (int i = 0; i < timeSlotsJsonArray.length(); i++) {
                                JSONObject keyObj = timeSlotsJsonArray.getJSONObject(i);
                                String time = keyObj.getString("slots");
                                timeList.add(new FoodAstimatedTimeDataProvider(time));
                            }
                            final Dialog dialog = new Dialog(FoodPlaceOrder.this);
                            dialog.setContentView(R.layout.dialog_astimated_time_layout);
                            dialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                            dialog.setCancelable(true);

                            RecyclerView astimatedRecyclerView = dialog.findViewById(R.id.select_astimated_time_recycler);
                            TextView closeButton = dialog.findViewById(R.id.time_dailog_close_btn);
                            ProgressBar timestampProgress = dialog.findViewById(R.id.time_stamp_progress);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(FoodPlaceOrder.this);
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            astimatedRecyclerView.setLayoutManager(mLayoutManager);
                            astimatedTimeAdapter = new astimatedTimeAdapter(FoodPlaceOrder.this, timeList);
                            // Choosing a row copies its text into selectTime, which both lifts the
                            // "Select Time" guard on Send and is sent as orderTimeStamp.
                            astimatedTimeAdapter.setOnItemClickListener(new astimatedTimeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    selectTime.setText(timeList.get(position).getAstimatedTime());
                                    dialog.dismiss();
                                }
                            });

                            astimatedRecyclerView.setAdapter(astimatedTimeAdapter);
                            astimatedTimeAdapter.notifyDataSetChanged();
                            dialog.show();

                            closeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                            // The progress dialog is closed only after the slot dialog is shown,
                            // keeping the screen blocked while the list is built.
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            // A missing "timeSlots" or "slots" key or a response that is not JSON
                            // ends here: the message is shown in a toast and no slot dialog opens.
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(FoodPlaceOrder.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(FoodPlaceOrder.this, "Communication server error", Toast.LENGTH_SHORT).show();
                    }


                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("hotelId", hotleId);
                return params;
            }
        };


        // Each call creates its own request queue, stopped once its request has finished.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(myreq);
    }


    /**
     * Posts customerId and takes only "customerAddress" from the first element of
     * "addressAndWalletPrice"; an empty array makes getJSONObject(0) throw JSONException, which
     * ends in the error toast and leaves the address view as it was.
     */
    public void getCustomerAddressAndWallet(final String customerId) {
        progressDialog.show();
        StringRequest myreq = new StringRequest(Request.Method.POST, Constants.GET_CUSTOMER_ADDRESS_AND_WALLET,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray keyArray = obj.getJSONArray("addressAndWalletPrice");
                            JSONObject keyObj = keyArray.getJSONObject(0);
                            myOrderCurrentAddress.setText(keyObj.getString("customerAddress"));
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(FoodPlaceOrder.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(FoodPlaceOrder.this, "Communication server error", Toast.LENGTH_SHORT).show();
                    }


                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("customerId", customerId);
                return params;
            }
        };


        RequestQueue queue = Volley.newRequestQueue(this);
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(myreq);
    }


    /**
     * All order values arrive already converted to strings when Send is pressed; only latitude and
     * longitude are read from the fields later, when Volley calls getParams to build the request
     * body.
     */
    public void sendFoodOrder(final String cityId, final String areaId, final String customerId, final String orderJsonArray, final String hotelName, final String totalPrice, final String orderComments, final String deliveryCharges, final String customerAddress, final String time) {
        progressDialog.show();
        StringRequest myreq = new StringRequest(Request.Method.POST, Constants.SEND_FOOD_ORDER,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            String message = obj.getString("message");
                            // Success is recognised only by this exact message text; any other
                            // message is shown as a toast and the cart is kept so the order can be
                            // sent again.
                            if (message.equals("Order has been submit successfully")) {
                                // Only "foodCart" is removed; the other keys in these
                                // preferences, such as the store's "cart", are kept.
                                clearCartSharedPref.remove("foodCart");
                                clearCartSharedPref.apply();
                                // The dialog receives the cart total alone and adds delCharges
                                // itself, so the shown amount matches what was charged.
                                showOrderSendDailog(message, Constent.foodtotalbill);
                            } else {
                                Toast.makeText(FoodPlaceOrder.this, message, Toast.LENGTH_SHORT).show();
                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(FoodPlaceOrder.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(FoodPlaceOrder.this, "Communication server error", Toast.LENGTH_SHORT).show();
                    }


                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                Log.i("dddddddddd", deliveryCharges);
                params.put("cityId", cityId);
                params.put("areaId", areaId);
                params.put("customerId", customerId);
                params.put("orderJsonArray", orderJsonArray);
                params.put("hotelName", hotelName);
                params.put("totalPrice", totalPrice);
                params.put("ordercomments", orderComments);
                params.put("deliveryCharges", deliveryCharges);
                params.put("address", customerAddress);
                params.put("latitude", String.valueOf(userlat));
                params.put("longitude", String.valueOf(userlng));
                params.put("orderTimeStamp", time);
                return params;
            }
        };


        RequestQueue queue = Volley.newRequestQueue(this);
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(myreq);
    }


    /**
     * Shows the confirmation with the server's message and the amount paid, plays the thank-you
     * sound, and cannot be cancelled, so OK is the only way out.
     */
    public void showOrderSendDailog(final String message, int totalbill) {
        final Dialog showOrderSendDailog = new Dialog(this);
        showOrderSendDailog.setContentView(R.layout.show_order_send_dailog);
        showOrderSendDailog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        showOrderSendDailog.setTitle("Order Detail");
        showOrderSendDailog.setCancelable(false);
        Button okButton = showOrderSendDailog.findViewById(R.id.show_order_send_ok_btn);
        TextView msg = showOrderSendDailog.findViewById(R.id.message);
        TextView tvTotalbill = showOrderSendDailog.findViewById(R.id.tv_dialog_total_bill);
        // delCharges holds the value chosen when Send was pressed; a bill of 450 with delCharges
        // 50 shows "Rs. 500/-", and a bill of 600 with delCharges 0 shows "Rs. 600/-".
        tvTotalbill.setText("Rs. " + (totalbill + delCharges) + "/-");
        Log.e("tagg", "" + delCharges);
        msg.setText(message);
        mPlayer2.start();
        showOrderSendDailog.show();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(FoodPlaceOrder.this, FoodActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the current task before FoodActivity
                // starts, so Back cannot return to this checkout after its cart was removed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                showOrderSendDailog.dismiss();
            }
        });
    }
}
