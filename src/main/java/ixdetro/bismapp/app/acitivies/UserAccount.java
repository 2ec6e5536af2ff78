/*
 * Loads the profile for the customer id stored in customerData and fills five text views from the
 * reply. getProfile posts that id and, on success, copies the name, cell, address, email and
 * referral code into the views, keeping the referral code in a field. The referrals button reads
 * that field when tapped, so a tap before the reply arrives passes the empty default.
 */
package ixdetro.bismapp.app.acitivies;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.HHTP.Constants;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the stored customer's profile and own referral code; the referrals button opens Referrals
 * with that code.
 */
public class UserAccount extends AppCompatActivity {
    TextView tvName, tvCell, tvAddress, tvEmail, tvReferralCode;
    Button btnReferrals;
    ProgressDialog progressDialog;
    SharedPreferences customerDataSharedPref;
    String customerId;
    /**
     * Starts empty and is replaced only when a profile reply parses that far; the button sends
     * whatever it holds at that moment.
     */
    String referralCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);
        views();
        btnReferrals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra's key is "referalCode" exactly as written; the receiving screen has to
                // read it with the same string.
                startActivity(new Intent(UserAccount.this, Referrals.class).putExtra("referalCode", referralCode));
            }
        });
    }

    /**
     * Reads the stored id and builds the dialog before calling getProfile, which uses both.
     */
    private void views() {
        tvName = findViewById(R.id.user_account_name);
        tvCell = findViewById(R.id.user_account_cell);
        tvAddress = findViewById(R.id.user_account_address);
        tvEmail = findViewById(R.id.user_account_email);
        tvReferralCode = findViewById(R.id.user_account_referral_code);
        btnReferrals = findViewById(R.id.user_account_referrals);
        customerDataSharedPref = getSharedPreferences("customerData", Context.MODE_PRIVATE);
        // Falls back to "" when customerData holds no customerId; getProfile is called with it
        // either way.
        customerId = customerDataSharedPref.getString("customerId", "");
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Loading...");
        getProfile(customerId);
    }

    public void getProfile(final String customerId) {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_CUSTOMER_PROFILE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Keys are read in order. A missing key throws partway through, leaving the
                    // views set so far filled and referralCode unchanged; e.g. without
                    // customerEmail, the name, cell and address show but the code stays empty.
                    JSONObject profile = new JSONObject(response);
                    tvName.setText(profile.getString("customerName"));
                    tvCell.setText(profile.getString("customerCell"));
                    tvAddress.setText(profile.getString("customerAddress"));
                    tvEmail.setText(profile.getString("customerEmail"));
                    referralCode = profile.getString("referralCode");
                    tvReferralCode.setText(referralCode);
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(UserAccount.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(UserAccount.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("customerId", customerId);
                return param;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(UserAccount.this);
        requestQueue.add(stringRequest);
    }
}
