/*
 * Fetches the contact list once when the screen opens and shows it as plain text rows. getContacts
 * posts to the contact endpoint and parses the contactUs array into ContactUSModelClass objects
 * kept in contactList. It also builds a parallel list of display strings for a simple
 * ArrayAdapter. The progress dialog is shown before the request and dismissed on every response
 * path.
 */
package ixdetro.bismapp.app.acitivies;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.DataProviders.ContactUSModelClass;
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
 * Lists the contacts from the server, one row each with name, position and number.
 */
public class ContactUsActivity extends AppCompatActivity {
    ListView contactUsList;
    /**
     * Holds the parsed contacts in row order; the adapter shows the strings built from them, not
     * these objects.
     */
    ArrayList<ContactUSModelClass> contactList;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        views();
    }

    /**
     * Builds the dialog before getContacts runs, because getContacts shows it right away.
     */
    private void views() {
        contactUsList = findViewById(R.id.contact_us_list);
        contactList = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Loading...");
        getContacts();
    }

    public void getContacts() {
        progressDialog.show();
        // Cleared before the request is sent, not in the callback, so the reply's rows are added
        // to an empty list.
        contactList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.ContactUs, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("contactUs");
                    ArrayList<String> rows = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject row = jsonArray.getJSONObject(i);
                        // id is read with getInt; a value that cannot be coerced to int throws
                        // JSONException and lands in the catch below.
                        ContactUSModelClass contact = new ContactUSModelClass(row.getInt("id"), row.getString("name"),
                                row.getString("position"), row.getString("number"));
                        contactList.add(contact);
                        // The three fields are joined with newlines, so one list item shows name,
                        // position and number on three lines.
                        rows.add(contact.getName() + "\n" + contact.getPosition() + "\n" + contact.getNumber());
                    }
                    contactUsList.setAdapter(new ArrayAdapter<>(ContactUsActivity.this, android.R.layout.simple_list_item_1, rows));
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(ContactUsActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(ContactUsActivity.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<>();
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(ContactUsActivity.this);
        requestQueue.add(stringRequest);
    }
}
