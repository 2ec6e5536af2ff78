/*
 * Lists restaurants for the area saved in the "cityData" preferences. When the view is created,
 * the fragment reads areaId, builds a progress dialog and calls getAToZRestaurants. That method
 * POSTs the area to Constants.GET_ATOZ_DATA through Volley. It parses the reply's "ATOZ" array
 * into restaurantDataProvider objects and shows them with a new restaurantAdapter in a one-column
 * grid. Pulling to refresh sends the same request again with the areaId read at creation.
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

public class A_to_Z extends Fragment {

    RecyclerView aToZRecycler;
    /**
     * Only a loop temporary: it holds the object being added while a response is parsed.
     */
    restaurantDataProvider aToZDataProvider;
    /**
     * Created once per view and refilled on each response; every new adapter is handed this same
     * list instance.
     */
    ArrayList<restaurantDataProvider> aToZDataProviderArrayList;
    SharedPreferences citySharedPref;
    String areaId;
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_a_to__z,container,false);
        aToZRecycler=v.findViewById(R.id.atoz_recycler);
        swipeRefreshLayout=v.findViewById(R.id.swipeRefresh);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAToZRestaurants(areaId);
                // The swipe spinner is stopped at once, because the progress dialog shows the load
                // instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        aToZDataProviderArrayList=new ArrayList<>();
        citySharedPref=getActivity().getSharedPreferences("cityData", Context.MODE_PRIVATE);
        // Read only here, so a change of area takes effect only when the view is created again. If
        // no area was saved, "" is sent.
        areaId=citySharedPref.getString("areaId","");

        progressDialog=new ProgressDialog(getActivity());
        // Touching outside cannot close the dialog; only the response or error callbacks dismiss
        // it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Loading...");


        // Called after progressDialog is built, since getAToZRestaurants shows it first.
        getAToZRestaurants(areaId);

        return v;
    }

    public void getAToZRestaurants(final String areaId){

        progressDialog.show();
        StringRequest stringRequest=new StringRequest(Request.Method.POST, Constants.GET_ATOZ_DATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The user left before the answer: there is nothing to show it in.
                if (getActivity() == null) return;
                aToZDataProviderArrayList.clear();
                try {

                    JSONObject jsonObject=new JSONObject(response);
                    // A missing "ATOZ" key throws JSONException, which the catch below reports
                    // with a toast.
                    JSONArray jsonArray=jsonObject.getJSONArray("ATOZ");

                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject object=jsonArray.getJSONObject(i);
                        // All ten keys are required: getString throws on the first one missing,
                        // which ends the loop and skips setting the adapter.
                        aToZDataProvider=new restaurantDataProvider(object.getString("hotelId"),object.getString("image"),object.getString("hotelName"),object.getString("openingTime"),object.getString("closingTime"),object.getString("dCharges"),object.getString("minShoping"),object.getString("hotelAddress"),object.getString("availability"),object.getString("peparationTime"));
                        aToZDataProviderArrayList.add(aToZDataProvider);
                    }

                    // The layout manager and adapter are replaced on every successful response. A
                    // span count of 1 gives a single-column list.
                    aToZRecycler.setLayoutManager(new GridLayoutManager(getActivity(),1));
                    aToZRecycler.setAdapter(new restaurantAdapter(getActivity(), aToZDataProviderArrayList));
                    progressDialog.dismiss();

                }catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    // Concatenating with "" turns a null exception message into the text "null"
                    // rather than failing.
                    Toast.makeText(getActivity(),""+ e.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path has the same guard, since a toast needs a live activity.
                if (getActivity() == null) return;
                progressDialog.dismiss();
                // Shown for every Volley failure, whether a timeout, no connection or an error
                // status, without telling them apart.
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

        // Each call creates its own request queue, stopped once its request has finished.
        RequestQueue requestQueue= Volley.newRequestQueue(getActivity());
        // The finished listener runs on success and on error alike, so the queue stops whichever
        // way the request ends.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);

    }

}
