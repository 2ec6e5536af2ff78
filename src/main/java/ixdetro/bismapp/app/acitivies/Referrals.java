/*
 * Fetches the referrals for the code passed in the launching intent, shows them in a single-column
 * list, and sums their monthly purchases into a total. views() binds the widgets, builds the
 * progress dialog and starts the first load, and a swipe-to-refresh calls getReferrals again.
 * getReferrals posts the code to the server, and its response listener rebuilds the shared list,
 * the total and the labels. totalSale is a field that each response adds onto, so it must be
 * zeroed before each reload.
 */
package ixdetro.bismapp.app.acitivies;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.Adapters.ReferralsAdapter;
import ixdetro.bismapp.app.DataProviders.ReferralsDataProvider;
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

public class Referrals extends AppCompatActivity {
    RecyclerView referralRecyclerView;
    ArrayList<ReferralsDataProvider> referralsDataProviderList;
    ReferralsDataProvider referralsDataProvider;
    TextView tvTotalSale,tvNoReferral;
    /**
     * Running sum of the parsed monthly purchases. It starts at 0 for the first load and is reset
     * by the refresh listener, since onResponse only adds to it.
     */
    int totalSale=0;
    ProgressDialog progressDialog;
    String referralCode;
    SwipeRefreshLayout refreshLayoutReferrals;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reffrals);
        views();
        refreshLayoutReferrals.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Zeroed before reloading because onResponse adds every purchase onto the current
                // value, so without this a second load would double the total.
                totalSale=0;
                getReferrals(referralCode);
                // Hides the swipe spinner as soon as the request is queued, not when it finishes;
                // the progress dialog shown by getReferrals covers the wait.
                refreshLayoutReferrals.setRefreshing(false);
            }
        });
    }

    private void views() {
        referralsDataProviderList=new ArrayList<>();
        referralRecyclerView=findViewById(R.id.referral_recycler);
        // Read before getReferrals is called below, because the request parameters use this value.
        referralCode=getIntent().getStringExtra("referalCode");
        progressDialog=new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Loading");
        tvTotalSale=findViewById(R.id.total_sale);
        tvNoReferral=findViewById(R.id.tv_no_referral);
        refreshLayoutReferrals=findViewById(R.id.swipeRefreshReferral);
        getReferrals(referralCode);
    }
    public void getReferrals(String referralCode){
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Constants.GET_REFERRAL_DETAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared first so that a refresh replaces the rows instead of appending
                // duplicates to the list the adapter shows.
                referralsDataProviderList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "referralDetail" key, or any entry that lacks one of the three
                    // fields, throws JSONException and stops the load, and the total and labels
                    // are then not updated.
                    JSONArray referralArray =  jsonObject.getJSONArray("referralDetail");
                    for (int i = 0; i < referralArray.length(); i++) {
                        JSONObject referralObject = referralArray.getJSONObject(i);
                        String referralName = referralObject.getString("customerName");
                        String referralPurchase = referralObject.getString("monthlyPurchase");
                        String referralMobile = referralObject.getString("customerCell");
                        referralsDataProvider = new ReferralsDataProvider(referralName,referralPurchase,referralMobile);
                        referralsDataProviderList.add(referralsDataProvider);

                    }
                    for (int i = 0; i <referralsDataProviderList.size() ; i++) {
                        // Each monthlyPurchase must parse as a whole number, e.g. "1500" and
                        // "2500" give 4000. Any other text throws NumberFormatException, which the
                        // catch below takes as it takes a JSONException.
                        totalSale+=Integer.parseInt(referralsDataProviderList.get(i).getPurchase());
                    }
                    // With no entries the label is shown and reads "No Referrals". Otherwise it is
                    // hidden, though its text is still set to the count, e.g. "3 Referrals".
                    if (referralsDataProviderList.size()==0){
                        tvNoReferral.setVisibility(View.VISIBLE);
                        tvNoReferral.setText("No Referrals");
                    }else {
                        tvNoReferral.setVisibility(View.GONE);
                        tvNoReferral.setText(referralsDataProviderList.size()+" Referrals");
                    }
                    tvTotalSale.setText(totalSale+" PKR");
                    // A grid with span 1 lays the rows out as a single column, and a new adapter
                    // is attached on every successful response.
                    referralRecyclerView.setLayoutManager(new GridLayoutManager(Referrals.this,1));
                    referralRecyclerView.setAdapter(new ReferralsAdapter(Referrals.this, referralsDataProviderList));
                    progressDialog.dismiss();


                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    // Concatenating with "" turns a null exception message into the text "null"
                    // instead of passing null to makeText.
                    Toast.makeText(Referrals.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Referrals.this, "Communication server error", Toast.LENGTH_SHORT).show();


            }
        })
        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The only form field sent; Volley form-encodes this map as the POST body.
                params.put("referralCode",referralCode);


                return params;
            }

        };
        // A fresh queue is built for each call, and the listener stops it once its request
        // finishes, so each load has its own queue.
        RequestQueue rQueue = Volley.newRequestQueue(this);
        rQueue.addRequestFinishedListener(finished -> rQueue.stop());
        rQueue.add(request);
    }
}
