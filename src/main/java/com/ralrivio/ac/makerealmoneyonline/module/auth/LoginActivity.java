/*
 * Login screen. It checks the network and that both fields are filled, then posts the contact
 * number and password to the login endpoint on a background task. A JSON reply whose MSG is "true"
 * opens SplashScreen with the user id and name as extras, and stores the id, the logged-in flag
 * and the point count in preferences. A reply of "false" shows an error toast. The progressDialog
 * field is shared between the click handler and the task, and is replaced with a new dialog each
 * time a login starts.
 */
package com.ralrivio.ac.makerealmoneyonline.module.auth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrivio.ac.makerealmoneyonline.HttpParse;
import com.ralrivio.ac.makerealmoneyonline.MainActivity;
import com.ralrivio.ac.makerealmoneyonline.R;
import com.ralrivio.ac.makerealmoneyonline.ServerUtils.ApiLink;
import com.ralrivio.ac.makerealmoneyonline.common.CommonEnviornment;
import com.ralrivio.ac.makerealmoneyonline.common.CommonMethods;
import com.ralrivio.ac.makerealmoneyonline.module.startup.SplashScreen;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity
{
    @BindView(R.id.txtUserNewAccount)
    TextView txtUserNewAccount;
    @BindView(R.id.edtUserName)
    EditText edtUserName;
    @BindView(R.id.edtUserPassword)
    EditText edtUserPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    String userName;
    String userPassword;

    /**
     * Set by CheckEditTextIsEmptyOrNot and null until the first login tap; btnLogin reads it only
     * after that call.
     */
    Boolean CheckEditText ;

    /**
     * Created in onCreate, then overwritten by the dialog the login task shows, which is the one
     * its callbacks dismiss.
     */
    ProgressDialog progressDialog ;

    /**
     * Reused across attempts; each login overwrites the Contact and Password entries.
     */
    HashMap<String,String> hashMap = new HashMap<>();
    String finalResult ;
    HttpParse httpParse = new HttpParse();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(LoginActivity.this);
    }

    @OnClick(R.id.txtUserNewAccount)
    public void txtUserNewAccount(View view)
    {
        // The new-account link opens MainActivity and finishes this screen, so Back does not
        // return here.
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    @OnClick(R.id.btnLogin)
    public void btnLogin(View view)
    {
        // With no network the tap has no effect and shows no message.
        if(CommonMethods.isNetworkAvailable(LoginActivity.this))
        {
            userName = edtUserName.getText().toString().trim();
            userPassword = edtUserPassword.getText().toString().trim();

            // Reads and trims both fields again and sets CheckEditText, whose value decides
            // whether the request is sent.
            CheckEditTextIsEmptyOrNot();

            if(CheckEditText)
            {
                // Dismisses whichever dialog the field holds before the task creates a new one in
                // onPreExecute.
                progressDialog.dismiss();

                UserLoginFunction(userName, userPassword);
            }
            else
            {
                Toast.makeText(LoginActivity.this,"Please fill all form fields.", Toast.LENGTH_LONG).show();
            }
        }

    }

    private void UserLoginFunction(final String userName, final String password)
    {
        class UserLoginClass extends AsyncTask<String,Void,String>
        {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                // The dialog is indeterminate and can be cancelled by the user; the reference is
                // kept so onPostExecute can dismiss it.
                progressDialog = ProgressDialog.show(LoginActivity.this,"Loading Data",null,true,true);
            }

            @Override
            protected void onPostExecute(String httpResponseMsg)
            {
                super.onPostExecute(httpResponseMsg);

                try
                {
                    // A null or non-JSON reply throws JSONException and lands in the catch below,
                    // which dismisses the dialog and shows the exception text.
                    JSONObject object = new JSONObject(httpResponseMsg);
                    Log.e("main object",object.toString());
                    // MSG is compared as a string, so it must be exactly "true" or "false"; any
                    // other value leaves the dialog showing and gives no message.
                    String isSuccess = object.getString("MSG");

                    if(isSuccess.equals("true"))
                    {
                        progressDialog.dismiss();

                        JSONObject dataText = object.getJSONObject("data_text");
                        Log.e("array",dataText.toString());
                        String userId = dataText.getString("UserId");
                        String userName = dataText.getString("UserName");
                        // getInt throws if pointcount is missing or not numeric, which skips the
                        // navigation and all three preference writes.
                        int points = dataText.getInt("pointcount");

                        final Intent intent = new Intent(LoginActivity.this,SplashScreen.class);

                        //Create the bundle
                        final Bundle bundle = new Bundle();

                        //Add your data to bundle
                        bundle.putString("name", userId);
                        // SplashScreen receives the user id under the key "name" and the display
                        // name under "userName".
                        bundle.putString("userName", userName);

                        intent.putExtras(bundle);

                        startActivity(intent);
                        // finish() only marks the activity to close, so the preference writes
                        // below still run.
                        finish();

                        // The id is stored under KEY_NAME and the points under POINTS, which
                        // DashboardActivity reads back as an int.
                        CommonMethods.saveStringPreferences(LoginActivity.this, CommonEnviornment.KEY_NAME, userId);
                        CommonMethods.saveBooleanPreferences(LoginActivity.this, CommonEnviornment.KEY_IS_LOGGED_IN_USER, true);
                        CommonMethods.saveIntPreferences(LoginActivity.this, CommonEnviornment.POINTS, points);
                    }
                    else if (isSuccess.equals("false"))
                    {
                        progressDialog.dismiss();
                        Toast.makeText(LoginActivity.this,"Enter your valid number and password", Toast.LENGTH_LONG).show();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(LoginActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected String doInBackground(String... params)
            {
                // params holds the values passed to execute: index 0 is the trimmed user name,
                // sent as Contact, and index 1 is the password.
                hashMap.put("Contact", params[0]);
                hashMap.put("Password", params[1]);
                // Runs on the worker thread; the returned text goes unchanged to onPostExecute.
                finalResult = httpParse.postRequest(hashMap, ApiLink.API_LOGIN);
                return finalResult;
            }
        }
        UserLoginClass userLoginClass = new UserLoginClass();
        userLoginClass.execute(userName, password);
    }

    private void CheckEditTextIsEmptyOrNot()
    {
        userName = edtUserName.getText().toString().trim();
        userPassword = edtUserPassword.getText().toString().trim();

        // Whitespace-only input counts as empty, because both values are trimmed first.
        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPassword))
        {
            CheckEditText = false;
        }
        else
        {
            CheckEditText = true ;
        }

    }
}
