/*
 * Runs a two-step pick. Opening the screen fetches the city list, a tap on a city fetches that
 * city's areas, and a tap on an area saves the choice and restarts the home screen. The city and
 * area data are held in parallel ArrayLists that the Volley response callbacks fill, so a list
 * row's position indexes straight into cityIds, areaList and areaServices. selectedCityId carries
 * the city tap forward to the area tap. Each fetch shows the shared progress dialog, and each
 * response path dismisses it.
 */
package ixdetro.bismapp.app.acitivies;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.DataProviders.ServiceStatus;
import ixdetro.bismapp.app.DataProviders.areaDataProvider;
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
 * Picks the city, then one of its areas. The pick is stored in "cityData" (cityId int, areaId)
 * and the area's food status in "serviceStatus" (foodStatus), then the home screen starts again.
 */
public class CitySelection extends AppCompatActivity {
    ListView cityListView, areaListView;
    /**
     * Holds the numeric ids in the same order as cityNames, so a list position maps directly to
     * its id.
     */
    ArrayList<Integer> cityIds;
    ArrayList<String> cityNames, areaNames;
    /**
     * areaList, areaNames and areaServices are filled together for each area in getAreas, so index
     * i of each refers to the same area.
     */
    ArrayList<areaDataProvider> areaList;
    ArrayList<ArrayList<ServiceStatus>> areaServices;
    /**
     * Set by a city tap and read later by the area tap when it stores cityId.
     */
    int selectedCityId;
    ProgressDialog progressDialog;
    /**
     * Both editors are opened once in views(); each apply() in the area tap writes that tap's
     * batched changes.
     */
    SharedPreferences.Editor cityData, serviceStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selection);
        views();

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row index in the adapter built from cityNames, which has the
                // same order as cityIds.
                selectedCityId = cityIds.get(position);
                getAreas(selectedCityId);
            }
        });
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stays the empty string when the area lists no service named food. The loop does
                // not break, so if food appears twice the last entry wins.
                String foodStatus = "";
                for (ServiceStatus status : areaServices.get(position)) {
                    if (status.getServiceName().equals("food")) {
                        foodStatus = status.getAssignServiceStatus();
                    }
                }
                // Both preference files are written before MainActivity starts; apply() updates
                // the in-memory values at once, so the next screen reads the new choice.
                cityData.putInt("cityId", selectedCityId);
                cityData.putString("areaId", areaList.get(position).getAreaId());
                cityData.apply();
                serviceStatus.putString("foodStatus", foodStatus);
                serviceStatus.apply();
                startActivity(new Intent(CitySelection.this, MainActivity.class));
                // Removes this picker from the back stack, so pressing back on the new home screen
                // does not return here.
                finish();
            }
        });
    }

    /**
     * Sets up the lists, editors and dialog that the callbacks use, then starts the city fetch
     * last, because getCities shows the dialog immediately.
     */
    private void views() {
        cityListView = findViewById(R.id.city_list);
        areaListView = findViewById(R.id.area_list);
        cityIds = new ArrayList<>();
        cityNames = new ArrayList<>();
        areaNames = new ArrayList<>();
        areaList = new ArrayList<>();
        areaServices = new ArrayList<>();
        cityData = getSharedPreferences("cityData", MODE_PRIVATE).edit();
        serviceStatus = getSharedPreferences("serviceStatus", MODE_PRIVATE).edit();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        getCities();
    }

    public void getCities() {
        progressDialog.show();
        // There is no getParams override, so this POST sends no form fields.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_CITIES, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The lists are cleared inside the response rather than before the request, so the
                // previous list stays visible until new data arrives.
                cityIds.clear();
                cityNames.clear();
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("cities");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // cityId arrives as a string and is parsed to int, e.g. "7" becomes 7. A
                        // NumberFormatException is not a JSONException, so it falls outside the
                        // catch below.
                        cityIds.add(Integer.parseInt(object.getString("cityId")));
                        cityNames.add(object.getString("cityName"));
                    }
                    // Each response sets a new ArrayAdapter that wraps cityNames itself.
                    cityListView.setAdapter(new ArrayAdapter<>(CitySelection.this, android.R.layout.simple_list_item_1, cityNames));
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(CitySelection.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(CitySelection.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * cityId is final so the anonymous request's getParams can capture it.
     */
    public void getAreas(final int cityId) {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GET_AREAS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // All three area lists are cleared together so their indexes stay aligned for the
                // new rows.
                areaList.clear();
                areaNames.clear();
                areaServices.clear();
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("areas");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Latitude and longitude are kept as the strings the server delivered.
                        areaList.add(new areaDataProvider(object.getString("areaId"), object.getString("areaName"),
                                object.getString("latitude"), object.getString("longitude")));
                        areaNames.add(object.getString("areaName"));
                        // Each area gets its own service list, added at the same index as its
                        // area; the area tap reads it back by position.
                        ArrayList<ServiceStatus> services = new ArrayList<>();
                        JSONArray statusArray = object.getJSONArray("serviceStatus");
                        for (int j = 0; j < statusArray.length(); j++) {
                            JSONObject status = statusArray.getJSONObject(j);
                            services.add(new ServiceStatus(status.getString("serviceName"), status.getString("assignServiceStatus")));
                        }
                        areaServices.add(services);
                    }
                    areaListView.setAdapter(new ArrayAdapter<>(CitySelection.this, android.R.layout.simple_list_item_1, areaNames));
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(CitySelection.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(CitySelection.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("cityId", String.valueOf(cityId));
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
