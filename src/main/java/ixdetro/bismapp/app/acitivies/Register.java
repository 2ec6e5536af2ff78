/*
 * Collects a new customer's details, checks them locally, and posts them to the sign-up endpoint
 * together with the city and area read from the "cityData" preferences. view() binds the widgets
 * and reads those preference values. The register button's listener validates the input and calls
 * registerCustomer, whose response listener shows the server's "detail" message and moves to
 * Login. The sign-in link also goes to Login, and the cancel button just closes the screen.
 */
package ixdetro.bismapp.app.acitivies;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class Register extends AppCompatActivity {
    TextView signInNow;
    ImageButton btnCancel;
    Button registerCustomer;
    EditText etName,etCell,etPIN,etConfirmPIN,etAddress,etEmail;
    ProgressDialog progressDialog;
    SharedPreferences readPref;
    AlertDialog dialog;
    /**
     * Filled from the input fields on each register tap, except areaId, which view() loads from
     * preferences.
     */
    String name,cell,PIN,confirmPIN,address,email,areaId,referralCode;
    int cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        view();

        signInNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(Register.this,Login.class);
                startActivity(i);
                // finish() removes this screen, so Back from Login does not return to the form.
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        registerCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name=etName.getText().toString();
                cell=etCell.getText().toString();
                PIN=etPIN.getText().toString();
                confirmPIN=etConfirmPIN.getText().toString();
                address=etAddress.getText().toString();
                email=etEmail.getText().toString();
                // An empty email is replaced by the literal text "null", so the server always
                // receives a non-empty email value.
                if (email.equals("")){
                    email="null";
                }

                // The checks run in order and stop at the first failure, so only one field shows
                // an error per tap; e.g. with an empty name, a PIN problem is reported only after
                // the name is filled in.
                if (name.equals("")){
                    etName.setError("Enter Valid Name");
                }else if (cell.length()<11){
                    etCell.setError("Invalid Number");
                }else if (PIN.length()<4){
                    etPIN.setError("Enter 4 Digit PIN");
                }else if (!confirmPIN.equals(PIN)){

                    etConfirmPIN.setError("PIN Not Match");
                }else if (address.length()<5){
                    etAddress.setError("Invalid Address");
                }else {
                    // Every registration from this form sends this fixed referral code, a wallet
                    // price of "0" and the status "active".
                    referralCode="Bism0000";
                    registerCustomer(cityId,areaId,name,cell,PIN,address,email,referralCode,"0","active");
                }
            }
        });

    }

    private void view() {
        signInNow=findViewById(R.id.tv_signin_now);
        btnCancel=findViewById(R.id.register_cancel);
        readPref=getSharedPreferences("cityData",MODE_PRIVATE);
        // The defaults 0 and "" are used when the preference file holds no saved city or area.
        cityId=readPref.getInt("cityId",0);
        areaId=readPref.getString("areaId","");
        registerCustomer=findViewById(R.id.register_user_btn);
        etName=findViewById(R.id.register_user_name);
        etCell=findViewById(R.id.register_user_phone);
        etPIN=findViewById(R.id.register_user_pin);
        etConfirmPIN=findViewById(R.id.register_user_confrm_pin);
        etAddress=findViewById(R.id.register_user_home_address);
        etEmail=findViewById(R.id.register_user_email_address);
        progressDialog=new ProgressDialog(this);
        progressDialog.setTitle("Please Wait");
        // Touching outside cannot close the dialog, so it stays until the response or error
        // listener dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
    }
    public void registerCustomer(final int cityId,final String areaId,final String name,final String cell,final String pin,final String address,
                                 final String email,final String referralCode,final String walletPrice,final String status){
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,Constants.SIGN_UP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without a "detail" string throws JSONException, so the user stays
                    // on this screen and sees the error text instead of moving to Login.
                    String responseMessage = jsonObject.getString("detail");
                    Toast.makeText(Register.this, responseMessage, Toast.LENGTH_SHORT).show();
                    // Calling finish() before startActivity still starts Login, and this screen
                    // leaves the back stack.
                    finish();
                    Intent i = new Intent(Register.this,Login.class);
                    startActivity(i);
                    progressDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Register.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors land here with a generic message, and the form keeps its
                // values so the user can try again.
                progressDialog.dismiss();
                Toast.makeText(Register.this, "Communication server error", Toast.LENGTH_SHORT).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // These keys are the field names the sign-up POST sends. The final method
                // arguments are captured here and form-encoded into the body.
                Map<String,String> params = new HashMap<>();
                params.put("cityId",String.valueOf(cityId));
                params.put("areaId",areaId);
                params.put("name",name);
                params.put("cell",cell);
                params.put("pin",pin);
                params.put("address",address);
                params.put("email",email);
                params.put("referralCode",referralCode);
                params.put("walletPrice",walletPrice);
                params.put("status",status);
                return params;
            }
        };

        // As on the referrals screen, each call gets its own queue, and the queue is stopped after
        // its single request finishes.
        RequestQueue rQueue = Volley.newRequestQueue(this);
        rQueue.addRequestFinishedListener(finished -> rQueue.stop());
        rQueue.add(request);
    }
}
