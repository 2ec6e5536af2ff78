/*
 * Checks that both fields are non-empty, then posts them and waits for a JSON reply. If the reply
 * contains customerId, the three customer fields are saved through the customerData editor and the
 * activity finishes. Otherwise the server's detail text is toasted. The register link swaps this
 * screen for Register and finishes it, so pressing back does not return to the form. The editor
 * and the progress dialog are set up in view() before any listener can fire.
 */
package ixdetro.bismapp.app.acitivies;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * Log-in form: cell and PIN are posted to LOG_IN. On success the customer is stored in the
 * "customerData" preferences and the screen closes; the screen that opened it re-reads them.
 */
public class Login extends AppCompatActivity {
    EditText etCell, etPIN;
    Button loginBtn;
    TextView registerNow;
    ProgressDialog progressDialog;
    SharedPreferences.Editor customerData;
    /**
     * Hold the last values read from the form; logIn receives them as arguments and captures its
     * own final copies.
     */
    String cell, PIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        view();

        registerNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Login.this, Register.class);
                startActivity(i);
                finish();
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cell = etCell.getText().toString();
                PIN = etPIN.getText().toString();
                // The checks run in order and stop at the first empty field, so each tap sets only
                // one error hint; with both fields empty, only the cell field is marked.
                if (cell.equals("")) {
                    etCell.setError("Enter Cell Number");
                } else if (PIN.equals("")) {
                    etPIN.setError("Enter PIN");
                } else {
                    logIn(cell, PIN);
                }
            }
        });
    }

    /**
     * The editor is obtained once; apply() in logIn commits the batched customer fields.
     */
    private void view() {
        etCell = findViewById(R.id.login_cell);
        etPIN = findViewById(R.id.login_pin);
        loginBtn = findViewById(R.id.login_btn);
        registerNow = findViewById(R.id.tv_register_now);
        customerData = getSharedPreferences("customerData", MODE_PRIVATE).edit();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * A reply with "customerId" is a log-in; any other reply carries the reason in "detail",
     * which is toasted while the form stays open.
     */
    public void logIn(final String cell, final String pin) {
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Constants.LOG_IN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success is decided by has() alone: only the key's presence is checked, not
                    // its value.
                    if (jsonObject.has("customerId")) {
                        customerData.putString("customerId", jsonObject.getString("customerId"));
                        // If customerName or customerCell is missing, getString throws before
                        // apply() runs, and control goes to the catch.
                        customerData.putString("customerName", jsonObject.getString("customerName"));
                        customerData.putString("customerCell", jsonObject.getString("customerCell"));
                        customerData.apply();
                        progressDialog.dismiss();
                        // Closing this screen returns to the one that started it, which then
                        // re-reads the preferences.
                        finish();
                    } else {
                        progressDialog.dismiss();
                        // A reply that has neither customerId nor detail throws JSONException
                        // here, and the catch handles it.
                        Toast.makeText(Login.this, jsonObject.getString("detail"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(Login.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Login.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("cell", cell);
                params.put("pin", pin);
                return params;
            }
        };

        RequestQueue rQueue = Volley.newRequestQueue(this);
        rQueue.add(request);
    }
}
