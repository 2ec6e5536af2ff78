/*
 * Loads three things for the stored customer when the screen opens: the balance and two history
 * lists. getWalletAmount fills the balance text and is the only method that uses the progress
 * dialog. getHistory serves both lists and takes its URL, JSON key, target list and RecyclerView
 * from its arguments. The three requests are queued one after another without waiting and may
 * finish in any order, so the histories can appear before or after the dialog closes.
 */
package ixdetro.bismapp.app.acitivies;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.Adapters.CommissonAdapter;
import ixdetro.bismapp.app.Adapters.WalletAdapter;
import ixdetro.bismapp.app.DataProviders.WalletDataProvider;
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
 * Shows the stored customer's wallet balance, wallet history and commission history.
 */
public class Wallet extends AppCompatActivity {
    TextView tvWalletAmount;
    RecyclerView walletHistoryRecycler, commissionHistoryRecycler;
    /**
     * Both histories use the same row type; each list is bound to its own RecyclerView in views().
     */
    ArrayList<WalletDataProvider> walletHistoryList, commissionHistoryList;
    ProgressDialog progressDialog;
    SharedPreferences customerDataSharedPref;
    String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        views();
    }

    private void views() {
        tvWalletAmount = findViewById(R.id.wallet_amount);
        walletHistoryRecycler = findViewById(R.id.wallet_history_recycler);
        commissionHistoryRecycler = findViewById(R.id.commission_history_recycler);
        walletHistoryList = new ArrayList<>();
        commissionHistoryList = new ArrayList<>();
        customerDataSharedPref = getSharedPreferences("customerData", Context.MODE_PRIVATE);
        // Falls back to "" when no customerId is stored; all three requests post it regardless.
        customerId = customerDataSharedPref.getString("customerId", "");
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Loading...");
        // These three calls do not wait on each other, and each one creates its own request queue.
        getWalletAmount(customerId);
        getHistory(Constants.GET_WALLET_HISTORY, "walletHistory", walletHistoryList, walletHistoryRecycler, customerId);
        getHistory(Constants.GET_Commission_HISTORY, "commissionHistory", commissionHistoryList, commissionHistoryRecycler, customerId);
    }

    public void getWalletAmount(final String customerId) {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_WALLET_AMOUNT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The amount is shown as received with a currency suffix, e.g. "150" displays
                    // as "150 PKR".
                    tvWalletAmount.setText(jsonObject.getString("walletAmount") + " PKR");
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(Wallet.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Wallet.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("customerId", customerId);
                return param;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(Wallet.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Both histories have the same rows (date, source, debit, credit) under their own key; the
     * wallet rows go to WalletAdapter, the commission rows to CommissonAdapter.
     */
    public void getHistory(String url, final String key, final ArrayList<WalletDataProvider> list, final RecyclerView recyclerView, final String customerId) {
        // Cleared before the request, so a repeated call does not append to the old rows.
        list.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // key picks the array inside the reply: views() passes walletHistory with the
                    // wallet URL and commissionHistory with the commission URL.
                    JSONArray jsonArray = jsonObject.getJSONArray(key);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject row = jsonArray.getJSONObject(i);
                        // All four fields are kept as strings; debit and credit are not parsed to
                        // numbers.
                        list.add(new WalletDataProvider(row.getString("date"), row.getString("source"),
                                row.getString("debit"), row.getString("credit")));
                    }
                    recyclerView.setLayoutManager(new GridLayoutManager(Wallet.this, 1));
                    // The adapter is chosen by comparing the reference with the
                    // walletHistoryRecycler field; any other RecyclerView, including one a new
                    // caller might pass, gets CommissonAdapter.
                    if (recyclerView == walletHistoryRecycler) {
                        recyclerView.setAdapter(new WalletAdapter(Wallet.this, list));
                    } else {
                        recyclerView.setAdapter(new CommissonAdapter(Wallet.this, list));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Wallet.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Wallet.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("customerId", customerId);
                return param;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(Wallet.this);
        requestQueue.add(stringRequest);
    }
}
