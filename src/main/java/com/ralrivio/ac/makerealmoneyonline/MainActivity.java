/*
 * Registers a new user: the screen collects six fields, checks that each is filled, and posts them
 * to the registration endpoint with Volley. The click handler copies the trimmed input into holder
 * fields, and the request's getParams reads those fields when Volley builds the form body. The
 * response listener opens the login screen on success and otherwise shows the server's reply,
 * while a network failure shows the Volley error. A link below the form opens the login screen for
 * existing users.
 */
package com.ralrivio.ac.makerealmoneyonline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralrivio.ac.makerealmoneyonline.ServerUtils.ApiLink;
import com.ralrivio.ac.makerealmoneyonline.common.CommonMethods;
import com.ralrivio.ac.makerealmoneyonline.module.auth.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.edtUserName)
    EditText edtUserName;
    @BindView(R.id.edtUserMobileNumber)
    EditText edtUserMobileNumber;
    @BindView(R.id.edtUserPassword)
    EditText edtUserPassword;
    @BindView(R.id.edtUserEmail)
    EditText edtUserEmail;
    @BindView(R.id.edtUserProfession)
    EditText edtUserProfession;
    @BindView(R.id.edtUserSalary)
    EditText edtUserSalary;
    @BindView(R.id.btnRegistration)
    Button btnRegistration;
    @BindView(R.id.txtAllreadyHavAccout)
    TextView txtAllreadyHavAccout;

    /**
     * These are set on each registration click and read later by getParams, so they must be
     * assigned before the request is queued.
     */
    String nameHolder, mobileNumberHolder, passwordHolder, emailHolder, professionHolder, salaryHolder;

    /**
     * Created once in onCreate and shown, then dismissed, around the connectivity check, and
     * dismissed again by both response listeners.
     */
    ProgressDialog progressDialog;
    /**
     * Built lazily on the first valid submission and reused for every later request from this
     * activity.
     */
    RequestQueue requestQueue;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ragister_layout);
        ButterKnife.bind(this);
        setTitle("Make Real Money Online");
        progressDialog = new ProgressDialog(this);

     setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Registration");

        toolbar.setTitleTextColor(Color.WHITE);

    }

    @OnClick(R.id.txtAllreadyHavAccout)
    public void txtAllreadyHavAccout(View view) {
        // This screen is not finished, so pressing back on the login screen returns to the
        // registration form.
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
    }

    @OnClick(R.id.btnRegistration)
    public void btnRegistration(View view) {
        // The dialog is shown before the connectivity check, and every branch below dismisses it,
        // whether the input is rejected, the network is missing or a reply arrives.
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        if (CommonMethods.isNetworkAvailable(MainActivity.this)) {
            // Because of trimming, a field holding only spaces counts as empty and is rejected
            // below.
            nameHolder = edtUserName.getText().toString().trim();
            mobileNumberHolder = edtUserMobileNumber.getText().toString().trim();
            passwordHolder = edtUserPassword.getText().toString().trim();
            emailHolder = edtUserEmail.getText().toString().trim();
            professionHolder = edtUserProfession.getText().toString().trim();
            salaryHolder = edtUserSalary.getText().toString().trim();
            progressDialog.dismiss();
            // Only the first empty field is reported, in the order name, mobile number, password,
            // email, profession, salary; for example, a filled name with an empty mobile number
            // shows the mobile number toast and sends nothing.
            if (nameHolder.equals("")) {
                Toast.makeText(MainActivity.this, "Enter your full name", Toast.LENGTH_SHORT).show();
            } else if (mobileNumberHolder.equals("")) {
                Toast.makeText(MainActivity.this, "Enter your Mobile Number.", Toast.LENGTH_SHORT).show();
            } else if (passwordHolder.equals("")) {
                Toast.makeText(MainActivity.this, "Enter your password", Toast.LENGTH_SHORT).show();
            } else if (emailHolder.equals("")) {
                Toast.makeText(MainActivity.this, "Enter your correct emailid", Toast.LENGTH_SHORT).show();
            } else if (professionHolder.equals("")) {
                Toast.makeText(MainActivity.this, "Enter Profession", Toast.LENGTH_SHORT).show();
            } else if (salaryHolder.equals("")) {
                Toast.makeText(MainActivity.this, "Enter your salary.", Toast.LENGTH_SHORT).show();
            }
            else {
                // Volley delivers both listeners on the main thread, so they can touch the dialog
                // and show toasts directly.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiLink.API_REGISTRAION,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String ServerResponse) {
                                progressDialog.dismiss();
                                // Only message_code 1000 leads to the login screen; an error
                                // message or a body that is not JSON is shown in a toast.
                                boolean registered = false;
                                try {
                                    JSONObject jsonObject = new JSONObject(ServerResponse);
                                    Log.e("Json object", jsonObject.toString());
                                    // A missing key or a body that cannot be parsed throws and
                                    // leaves registered false; for example,
                                    // {"message_code":"1000"} passes, while any other code ends in
                                    // the toast with the raw body.
                                    registered = jsonObject.getString("message_code").equals("1000");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (registered) {
                                    // Finishing removes the registration form from the back stack
                                    // once the account exists.
                                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                                    finish();

                                    Toast.makeText(MainActivity.this, "Add your information.", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MainActivity.this, ServerResponse, Toast.LENGTH_LONG).show();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                progressDialog.dismiss();
                                // This covers timeouts, unreachable hosts and non-2xx status
                                // codes, each shown as the error's string form.
                                Toast.makeText(MainActivity.this, volleyError.toString(), Toast.LENGTH_LONG).show();

                                Log.e("Log print",volleyError.toString());
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("UserName", nameHolder);
                        params.put("UserEmail", emailHolder);
                        params.put("UserContact", mobileNumberHolder);
                        params.put("UserProfession", professionHolder);
                        params.put("UserSalary", salaryHolder);
                        params.put("Password", passwordHolder);
                        // Params hold the password, so only the URL is logged
                        Log.e("Url", ApiLink.API_REGISTRAION);
                        return params;
                    }
                };

                // Keeping one queue avoids starting a new set of network dispatcher threads on
                // every click.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(MainActivity.this);
                }

                requestQueue.add(stringRequest);
            }
        } else {
            // Without a connection nothing is read or sent: the dialog is closed and a toast is
            // shown.
            progressDialog.dismiss();
            Toast.makeText(this, "!Oops Check your connection", Toast.LENGTH_SHORT).show();
        }
    }
}
