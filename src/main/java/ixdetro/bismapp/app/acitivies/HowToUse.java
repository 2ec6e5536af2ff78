/*
 * Fetches the tutorial list once on creation and shows it in a RecyclerView. getHowToUse posts
 * with no form fields and turns each entry of the howToUse array into a HowToUseDataProviders
 * holding a name and a link. It then hands the list to HowToUseAdapter. The progress dialog shown
 * before the request is dismissed on success, on bad JSON and on a network error.
 */
package ixdetro.bismapp.app.acitivies;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.Adapters.HowToUseAdapter;
import ixdetro.bismapp.app.DataProviders.HowToUseDataProviders;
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
 * Lists the tutorial videos; each row's button opens YoutubeVideoActivity with its link.
 */
public class HowToUse extends AppCompatActivity {
    RecyclerView howToUseRecycler;
    /**
     * Filled in the response callback and then passed by reference to the adapter.
     */
    ArrayList<HowToUseDataProviders> howToUseList;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
        views();
    }

    /**
     * Builds the dialog before getHowToUse runs, because getHowToUse shows it immediately.
     */
    private void views() {
        howToUseRecycler = findViewById(R.id.how_to_use_recycler);
        howToUseList = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Loading...");
        getHowToUse();
    }

    public void getHowToUse() {
        progressDialog.show();
        // Cleared before the request goes out rather than in the callback, so the reply starts
        // from an empty list.
        howToUseList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_How_TO_Use, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("howToUse");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject row = jsonArray.getJSONObject(i);
                        howToUseList.add(new HowToUseDataProviders(row.getString("name"), row.getString("link")));
                    }
                    // A one-column GridLayoutManager lays the rows out as a vertical list; it is
                    // attached only after the data arrives.
                    howToUseRecycler.setLayoutManager(new GridLayoutManager(HowToUse.this, 1));
                    howToUseRecycler.setAdapter(new HowToUseAdapter(HowToUse.this, howToUseList));
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(HowToUse.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(HowToUse.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<>();
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(HowToUse.this);
        requestQueue.add(stringRequest);
    }
}
