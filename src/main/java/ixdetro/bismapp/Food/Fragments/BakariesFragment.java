/*
 * Shows bakeries for the area stored under "areaId" in the "cityData" preferences. onCreateView
 * sets up the views and the progress dialog, then calls getBakeris. That method POSTs the area to
 * Constants.GET_BAKERY_DATA with Volley. It turns each entry of the reply's "bakery" array into a
 * restaurantDataProvider and shows the list with a new restaurantAdapter, so bakery cards behave
 * like restaurant cards when tapped. Pulling down to refresh repeats the request with the area
 * read at creation.
 */
package ixdetro.bismapp.Food.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ixdetro.bismapp.Food.Adapters.restaurantAdapter;
import ixdetro.bismapp.Food.DataProviders.restaurantDataProvider;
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

public class BakariesFragment extends Fragment {

    RecyclerView bakeryRecycler;
    /**
     * Temporary used only while parsing, holding the entry about to be added.
     */
    restaurantDataProvider bakeryDataProvider;
    /**
     * Allocated once per view; each response clears and refills it, and each new adapter receives
     * this same instance.
     */
    ArrayList<restaurantDataProvider> bakeryDataProviderArrayList;
    SharedPreferences citySharedPref;
    String areaId;
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.fragment_bakaries,container,false);
        bakeryRecycler=v.findViewById(R.id.bakery_recycler);
        swipeRefreshLayout=v.findViewById(R.id.swipeRefresh);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBakeris(areaId);
                // The swipe indicator is hidden right away; the progress dialog signals the
                // pending load instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        bakeryDataProviderArrayList=new ArrayList<>();
        citySharedPref=getActivity().getSharedPreferences("cityData", Context.MODE_PRIVATE);
        // Fixed for the life of this view, so refreshes keep using it. An unset area is sent as
        // "".
        areaId=citySharedPref.getString("areaId","");

        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        // Built before getBakeris is called, because that method shows the dialog first.
        progressDialog.setTitle("Loading...");


        // Loads once when the view is created; later loads come only from the refresh gesture.
        getBakeris(areaId);

        return v;

    }


    public void getBakeris(final String areaId){

        progressDialog.show();
        // The listener and error handler run on the main thread, so they may update views and show
        // toasts directly.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, Constants.GET_BAKERY_DATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The user left before the answer: there is nothing to show it in.
                if (getActivity() == null) return;
                bakeryDataProviderArrayList.clear();
                try {

                    JSONObject jsonObject=new JSONObject(response);
                    // The list sits under the "bakery" key. A missing key throws JSONException and
                    // leads to the toast below.
                    JSONArray jsonArray=jsonObject.getJSONArray("bakery");

                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject object=jsonArray.getJSONObject(i);
                        // Every one of the ten keys must be present: a missing one throws, stops
                        // the loop and leaves the adapter unchanged.
                        bakeryDataProvider=new restaurantDataProvider(object.getString("hotelId"),object.getString("image"),object.getString("hotelName"),object.getString("openingTime"),object.getString("closingTime"),object.getString("dCharges"),object.getString("minShoping"),object.getString("hotelAddress"),object.getString("availability"),object.getString("peparationTime"));
                        bakeryDataProviderArrayList.add(bakeryDataProvider);
                            }

                    // A new adapter is set on each successful load. GridLayoutManager with one
                    // span lays the cards out as a single column.
                    bakeryRecycler.setLayoutManager(new GridLayoutManager(getActivity(),1));
                    bakeryRecycler.setAdapter(new restaurantAdapter(getActivity(),bakeryDataProviderArrayList));
                    progressDialog.dismiss();

                }catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    // Prefixing "" keeps a null exception message from failing; it is shown as
                    // "null".
                    Toast.makeText(getActivity(),""+ e.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Guarded like the success path, since a toast needs an attached activity.
                if (getActivity() == null) return;
                progressDialog.dismiss();
                // One message covers every kind of network or server failure reported by Volley.
                Toast.makeText(getActivity(),"Communication server error",Toast.LENGTH_SHORT).show();
            }
        }){
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String>map=new HashMap<>();
                map.put("areaId",areaId);
                return map;
            }
        };

        // A new request queue is created for every load and stopped once its request has finished.
        RequestQueue requestQueue= Volley.newRequestQueue(getActivity());
        // The listener fires however the request ends, so the queue is stopped after success and
        // after failure.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);

    }
}
